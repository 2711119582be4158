/*
 * Tags the ad info with ks, then shows the interstitial through showInterstitialAd in the given
 * activity.
 */
package com.lannevel.union.sdk.helper;

import android.app.Activity;

import com.kwad.sdk.api.KsInterstitialAd;
import com.lannevel.union.sdk.interstitial.AdInfo;

/**
 * Shows a loaded ks ad in the activity.
 */
public class KsAdShower {

    public static void show(KsInterstitialAd ad, AdInfo adInfo, Activity activity) {
        // A null adInfo skips the tag, and the ad is still shown.
        if (adInfo != null) {
            adInfo.markShowPlatform("ks");
        }
        ad.showInterstitialAd(activity);
    }
}
