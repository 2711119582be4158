package com.baidu.mobads.sdk.api;

import android.app.Activity;

/**
 * Stand-in for Baidu's express interstitial ad (an ad service that can't be had here): showing it
 * shows nothing.
 */
public class ExpressInterstitialAd {

    public void show(Activity activity) {
    }
}
