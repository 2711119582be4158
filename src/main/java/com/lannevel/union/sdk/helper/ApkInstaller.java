/*
 * Opens the system package installer on a downloaded APK file from the activity that
 * UnionActivityUtils tracks.
 */
package com.lannevel.union.sdk.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.lannevel.union.sdk.interstitial.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.io.File;

/**
 * Installs an APK that a download ad fetched.
 */
public class ApkInstaller {

    /** Starts the system installer for the APK; nothing for an empty path or with no activity. */
    public static void install(String apkPath, AdInfo adInfo) {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        // The activity is null before any has resumed or after the tracked one is destroyed; in
        // either case nothing is started.
        if (TextUtils.isEmpty(apkPath) || activity == null) {
            return;
        }
        // adInfo is logged through its toString; a null one prints "null".
        Log.d("UAD_LOG", "install " + apkPath + " for " + adInfo);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // Starts the installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
