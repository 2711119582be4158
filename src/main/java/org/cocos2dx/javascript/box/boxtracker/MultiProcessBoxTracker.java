/*
 * Logs each event with its parameters under the BoxTracker tag.
 */
package org.cocos2dx.javascript.box.boxtracker;

import android.util.Log;

import java.util.Map;

/**
 * The game's event tracker. Its report server is not part of this project, so each event is
 * written to the log instead, one line an event.
 */
public class MultiProcessBoxTracker {

    public static void onEvent(String event, Map<String, String> params) {
        // The map prints through its toString, as {key=value}; null params print "null".
        Log.d("BoxTracker", event + " " + params);
    }
}
