/*
 * Tags the ad info with ssp, then shows the express interstitial in the given activity.
 */
package com.lannevel.union.sdk.helper;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.lannevel.union.sdk.interstitial.AdInfo;

/**
 * Shows a loaded ssp ad in the activity.
 */
public class BdAdShower {

    public static void show(ExpressInterstitialAd ad, AdInfo adInfo, Activity activity) {
        // A null adInfo only skips the tag; the ad is still shown.
        if (adInfo != null) {
            adInfo.markShowPlatform("ssp");
        }
        ad.show(activity);
    }
}
