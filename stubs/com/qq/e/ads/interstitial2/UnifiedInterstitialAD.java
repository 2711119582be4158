package com.qq.e.ads.interstitial2;

import android.app.Activity;

/**
 * Stand-in for GDT's interstitial ad (an ad service that can't be had here). An ad is valid until
 * it has been shown, closed or destroyed.
 */
public class UnifiedInterstitialAD {

    private final int adPatternType;
    private boolean used;

    public UnifiedInterstitialAD(int adPatternType) {
        this.adPatternType = adPatternType;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public boolean isValid() {
        return !used;
    }

    public void show(Activity activity) {
        used = true;
    }

    public void close() {
        used = true;
    }

    public void destroy() {
        used = true;
    }
}
