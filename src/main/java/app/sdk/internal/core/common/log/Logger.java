/*
 * Thin wrappers over Android's log at the debug and error levels.
 */
package app.sdk.internal.core.common.log;

import android.util.Log;

public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, Throwable tr) {
        // String.valueOf gives the throwable's text, or "null", and the stack trace is logged with
        // it.
        Log.e(tag, String.valueOf(tr), tr);
    }
}
