/*
 * Wraps one loaded interstitial behind a single interface for every network: accessors for each
 * network's own ad object, the union's AdInfo and its ranking fields, and a render, resume and
 * release lifecycle. Callers attach an InteractionListener to hear about show, click, close and
 * the outcome of rendering.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.lannevel.union.sdk.interstitial.AdInfo;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * One interstitial ad of the union, whichever network loaded it.
 */
public interface UnionInteractionAd {

    AdInfo getAdInfo();

    ExpressInterstitialAd getBdExpressInterstitialAd();

    /** The ad's age in whole seconds. */
    String getCacheTime();

    String getCpm();

    InteractionListener getInteractionListener();

    KsInterstitialAd getKsInterstitialAd();

    String getSource();

    TTFullScreenVideoAd getTTFullScreenVideoAd();

    String getTitle();

    int getType();

    UnifiedInterstitialAD getUnifiedInterstitialAD();

    String getWfSort();

    boolean isValid();

    void release();

    void render();

    void resume();

    void setAdInfo(AdInfo adInfo);

    void setBdExpressInterstitialAd(ExpressInterstitialAd ad);

    void setInteractionListener(InteractionListener listener);

    void setUnifiedInterstitialAD(UnifiedInterstitialAD ad);

    String source();

    /**
     * The render callbacks carry the rendered view with either its size or the failure's message
     * and code.
     */
    interface InteractionListener {

        void onAdShow(View view);

        void onAdClick(View view);

        void onAdClose();

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
