package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for Pangle/CSJ's express ad (an ad service that can't be had here). It keeps the
 * listeners it is given: render succeeds with a plain view and show reports that view shown; what
 * a player does on the ad reaches the project through getListener() and getDownloadListener().
 */
public class TTNativeExpressAd {

    private final View adView;
    private final int interactionType;
    private AdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    public TTNativeExpressAd(Context context, int interactionType) {
        this.adView = new View(context);
        this.interactionType = interactionType;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void render() {
        listener.onRenderSuccess(adView, 300f, 300f);
    }

    public void showInteractionExpressAd(Activity activity) {
        listener.onAdShow(adView, interactionType);
    }

    public void destroy() {
        listener = null;
        downloadListener = null;
    }

    public AdInteractionListener getListener() {
        return listener;
    }

    public TTAppDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public interface AdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }
}
