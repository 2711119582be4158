package com.kwad.sdk.api;

import android.app.Activity;

/**
 * Stand-in for Kuaishou's interstitial ad (an ad service that can't be had here). It keeps the
 * listener it is given and reports the ad shown when it is shown; what a player does on the ad
 * reaches the project through getListener().
 */
public class KsInterstitialAd {

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity) {
        listener.onAdShow();
    }

    public AdInteractionListener getListener() {
        return listener;
    }

    public interface AdInteractionListener {

        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
