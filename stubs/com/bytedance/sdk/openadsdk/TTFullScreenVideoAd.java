package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Stand-in for Pangle/CSJ's full-screen video ad (an ad service that can't be had here). It keeps
 * the listeners it is given and reports the video shown when it is shown; what a player does on
 * the ad reaches the project through getListener() and getDownloadListener().
 */
public class TTFullScreenVideoAd {

    private final int interactionType;
    private FullScreenVideoAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    public TTFullScreenVideoAd(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        listener.onAdShow();
    }

    public FullScreenVideoAdInteractionListener getListener() {
        return listener;
    }

    public TTAppDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public interface FullScreenVideoAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
