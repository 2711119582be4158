/*
 * Turns each ad event into one log line built by a single private report method, so every event
 * shares one format.
 */
package com.lannevel.union.sdk.report;

import android.util.Log;

import com.lannevel.union.sdk.interstitial.AdInfo;

/**
 * The union's ad event reports. The report server is not part of this project, so each report is
 * written to the log (tag UAD_LOG) with the ad's fields instead of being sent.
 */
public class AdEventTracker {

    public static void reportShow(AdInfo adInfo) {
        report("show", adInfo);
    }

    public static void reportImpression(AdInfo adInfo) {
        report("impression", adInfo);
    }

    public static void reportClick(AdInfo adInfo) {
        report("click", adInfo);
    }

    public static void reportClose(AdInfo adInfo) {
        report("close", adInfo);
    }

    public static void reportPlayDuration(AdInfo adInfo, long durationMs) {
        // The duration joins the event name: 1500 ms logs as "report play_duration 1500 {...}".
        report("play_duration " + durationMs, adInfo);
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        report("video_complete", adInfo);
    }

    public static void reportSkip(AdInfo adInfo) {
        report("skip", adInfo);
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        report("download_start", adInfo);
    }

    public static void reportDownloadFinish(AdInfo adInfo) {
        report("download_finish", adInfo);
    }

    public static void reportValidCheck(boolean valid, AdInfo adInfo) {
        // The check result joins the name too, as in "valid_check false".
        report("valid_check " + valid, adInfo);
    }

    private static void report(String event, AdInfo adInfo) {
        // The braces wrap AdInfo's toString; a null adInfo gives "{null}".
        Log.d("UAD_LOG", "report " + event + " {" + adInfo + "}");
    }
}
