/*
 * Tags the ad info with gdt, then shows the unified interstitial in the given activity.
 */
package com.lannevel.union.sdk.helper;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.lannevel.union.sdk.interstitial.AdInfo;

/**
 * Shows a loaded gdt ad in the activity.
 */
public class GdtAdShower {

    public static void show(UnifiedInterstitialAD ad, AdInfo adInfo, Activity activity) {
        // Without an adInfo no platform is recorded, but the ad is still shown.
        if (adInfo != null) {
            adInfo.markShowPlatform("gdt");
        }
        ad.show(activity);
    }
}
