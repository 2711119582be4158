/*
 * Wraps one interstitial ad from one of several ad networks behind the UnionInteractionAd
 * interface, choosing the network by a source tag ("tt", "ks", "gdt", "ssp") and by which ad
 * object is non-null. Callers set a listener, may check isValid, then call render, which on the
 * main thread binds the network's callbacks and shows the ad once in the current activity. Bound
 * callbacks pass show, click and close events to the listener, report them through AdEventTracker,
 * and on close ask AdLoaderManager to preload the next interstitial for the same slot. For ads of
 * interaction type 4, download start and finish are each reported once and the finished APK is
 * handed to ApkInstaller.
 */
package com.lannevel.union.sdk.interstitial;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.helper.ApkInstaller;
import com.lannevel.union.sdk.helper.BdAdShower;
import com.lannevel.union.sdk.helper.GdtAdShower;
import com.lannevel.union.sdk.helper.KsAdShower;
import com.lannevel.union.sdk.manager.AdLoaderManager;
import com.lannevel.union.sdk.report.AdEventTracker;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class InteractionAdImpl implements UnionInteractionAd {

    private UnifiedInterstitialAD gdtAd;
    private TTFullScreenVideoAd fullScreenVideoAd;
    private KsInterstitialAd ksAd;
    private TTNativeExpressAd nativeExpressAd;
    private AdInfo adInfo;
    /**
     * Set when the object is built; getCacheTime and isValid measure the ad's age from it.
     */
    private long createTime = 0L;
    private InteractionListener listener;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private String source;
    /**
     * Read and set only inside the runnable that render posts to the main thread, so the show
     * logic runs at most once per instance.
     */
    private boolean rendered;
    /**
     * Set by the full-screen video's onAdShow; onAdClose subtracts it from the current time to get
     * the play duration it reports.
     */
    private long showTime = 0L;
    /**
     * When true, the show callbacks skip reportImpression and report only the show event.
     */
    private boolean isBidding;
    private UnionAdSlot adSlot;

    /**
     * Filled only through setBdExpressInterstitialAd; render shows it when the source is "ssp".
     */
    ExpressInterstitialAd bdExpressInterstitialAd;


    public InteractionAdImpl(TTFullScreenVideoAd fullScreenVideoAd, AdInfo adInfo, boolean isBidding, UnionAdSlot adSlot) {
        source = "tt";
        this.fullScreenVideoAd = fullScreenVideoAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.isBidding = isBidding;
        this.adSlot = adSlot;
    }

    public InteractionAdImpl(TTNativeExpressAd nativeExpressAd, AdInfo adInfo, boolean isBidding, UnionAdSlot adSlot) {
        source = "tt";
        this.nativeExpressAd = nativeExpressAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.isBidding = isBidding;
        this.adSlot = adSlot;
    }

    public InteractionAdImpl(KsInterstitialAd ksAd, AdInfo adInfo, boolean isBidding, UnionAdSlot adSlot) {
        source = "ks";
        this.ksAd = ksAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.isBidding = isBidding;
        this.adSlot = adSlot;
    }


    /**
     * Leaves adInfo and adSlot null and isBidding false, so adInfo must come later through
     * setAdInfo; the source tag is taken from the caller instead of being fixed.
     */
    public InteractionAdImpl(UnifiedInterstitialAD gdtAd, String source) {
        this.source = source;
        this.gdtAd = gdtAd;
        createTime = System.currentTimeMillis();
    }

    /**
     * Called from render just before the video is shown, so the listener is in place before the
     * first callback; a null ad is ignored.
     */
    private void bindFullScreenVideoAd(TTFullScreenVideoAd fullScreenVideoAd) {
        if (fullScreenVideoAd == null) {
            return;
        }
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                AdEventTracker.reportShow(adInfo);
                showTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.onAdShow(null);
                }
            }

            @Override
            public void onAdVideoBarClick() {

                AdEventTracker.reportClick(adInfo);
                if (listener != null) {
                    listener.onAdClick(null);
                }
            }

            @Override
            public void onAdClose() {
                // Duration in milliseconds from onAdShow to close, e.g. shown at 1000 and closed
                // at 16000 reports 15000.
                AdEventTracker.reportPlayDuration(adInfo, System.currentTimeMillis() - showTime);
                if (listener != null) {
                    listener.onAdClose();
                }
                AdEventTracker.reportClose(adInfo);
                // The next interstitial for this slot starts loading after each close, so a later
                // show may find one ready.
                AdLoaderManager.getInstance().preloadInteractionAdWf(adSlot);
            }

            @Override
            public void onVideoComplete() {
                AdEventTracker.reportVideoComplete(adInfo);
            }

            @Override
            public void onSkippedVideo() {
                AdEventTracker.reportSkip(adInfo);
            }
        });
        // Download listening is attached only when the interaction type equals 4; every other type
        // gets only the interaction listener.
        if (fullScreenVideoAd.getInteractionType() == 4) {
            fullScreenVideoAd.setDownloadListener(new TTAppDownloadListener() {

                // These flags belong to this listener instance, so repeated progress callbacks
                // report download start once and download finish once.
                boolean downloadActiveSent;
                boolean downloadFinishedSent;

                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    if (!downloadActiveSent) {
                        Log.d("UAD_LOG", "头条全屏视频广告下载开始");
                        AdEventTracker.reportDownloadStart(adInfo);
                        downloadActiveSent = true;
                    }

                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    Log.d("UAD_LOG", "头条全屏视频广告下载出错");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    if (!downloadFinishedSent) {
                        Log.d("UAD_LOG", "头条全屏视频广告下载完成");
                        AdEventTracker.reportDownloadFinish(adInfo);

                        // Installation needs the APK path from adInfo; without adInfo the finish
                        // is reported but nothing is installed, and the flag is still set.
                        if (adInfo != null) {
                            String apkPath = adInfo.getApkPath();
                            Log.d("UAD_LOG", "准备安装头条全屏视频广告 " + apkPath);
                            ApkInstaller.install(apkPath, adInfo);
                        }
                        downloadFinishedSent = true;
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {

                }
            });
        }
    }

    /**
     * Binds click, show, render and dismiss callbacks; the ad is shown from onRenderSuccess, not
     * from render, so a failed render means it never appears and the listener only gets
     * onRenderFail.
     */
    private void bindNativeExpressAd(TTNativeExpressAd mTTAd) {

        if (mTTAd == null) {
            return;
        }
        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

                Log.d("UAD_LOG", "头条模版信息流广告点击");
                if (listener != null) {
                    listener.onAdClick(view);
                }

                AdEventTracker.reportClick(adInfo);

            }

            @Override
            public void onAdShow(View view, int type) {

                Log.d("UAD_LOG", "头条模版信息流广告展示");
                if (listener != null) {
                    listener.onAdShow(view);
                }
                if (adInfo != null) {
                    adInfo.markShowPlatform("tt");
                }
                // Bidding ads skip the impression report here; the show report is sent in both
                // cases.
                if(!isBidding){
                    AdEventTracker.reportImpression(adInfo);
                }
                AdEventTracker.reportShow(adInfo);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("UAD_LOG", "onRenderFail:" + msg);
                if (listener != null) {
                    listener.onRenderFail(view, msg, code);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

                Log.d("UAD_LOG", "onRenderSuccess");


                if (listener != null) {
                    listener.onRenderSuccess(view, width, height);
                }


                // Showing waits for a successful render, which is why render only calls render()
                // on the native express ad.
                nativeExpressAd.showInteractionExpressAd(UnionActivityUtils.getInstance().getCurrentActivity());

            }

            @Override
            public void onAdDismiss() {

                Log.d("UAD_LOG", "onAdDismiss");
                if (listener != null) {
                    listener.onAdClose();
                }
                AdEventTracker.reportClose(adInfo);
                AdLoaderManager.getInstance().preloadInteractionAdWf(adSlot);
            }
        });
        // Only ads of interaction type 4 get the download listener below; others stop after the
        // interaction listener.
        if (mTTAd.getInteractionType() != 4) {
            return;
        }


        mTTAd.setDownloadListener(new TTAppDownloadListener() {
            boolean downloadActiveSent;
            boolean downloadFinishedSent;

            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!downloadActiveSent) {
                    Log.d("UAD_LOG", "头条模版信息流广告下载开始");
                    AdEventTracker.reportDownloadStart(adInfo);
                    downloadActiveSent = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                Log.d("UAD_LOG", "头条模版信息流广告下载出错");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {


                if (!downloadFinishedSent) {
                    Log.d("UAD_LOG", "头条模版信息流广告下载完成");
                    AdEventTracker.reportDownloadFinish(adInfo);

                    if (adInfo != null) {
                        String apkPath = adInfo.getApkPath();
                        Log.d("UAD_LOG", "准备安装头条广告 " + apkPath);
                        ApkInstaller.install(apkPath, adInfo);
                    }
                    downloadFinishedSent = true;
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });

    }

    /**
     * Only click, show and close do work; page dismiss, video and skip callbacks are left empty.
     */
    private void bindKsAd(KsInterstitialAd ksAd) {
        if (ksAd == null) {
            return;
        }
        ksAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                Log.d("UAD_LOG", "快手模版信息流广告点击");
                if (listener != null) {
                    listener.onAdClick(null);
                }

                AdEventTracker.reportClick(adInfo);
            }

            @Override
            public void onPageDismiss() {

            }

            @Override
            public void onVideoPlayError(int code, int extra) {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onAdShow() {
                Log.d("UAD_LOG", "快手模版插屏广告展示");
                if (listener != null) {
                    listener.onAdShow(null);
                }
                if (adInfo != null) {
                    adInfo.markShowPlatform("ks");
                }
                if(!isBidding){
                    AdEventTracker.reportImpression(adInfo);
                }
                AdEventTracker.reportShow(adInfo);
            }

            @Override
            public void onAdClosed() {
                Log.d("UAD_LOG", "onPageDismiss");
                if (listener != null) {
                    listener.onAdClose();
                }
                AdEventTracker.reportClose(adInfo);
                AdLoaderManager.getInstance().preloadInteractionAdWf(adSlot);
            }

            @Override
            public void onSkippedAd() {

            }
        });
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public ExpressInterstitialAd getBdExpressInterstitialAd() {
        return bdExpressInterstitialAd;
    }

    @Override
    public String getCacheTime() {
        // Age in whole seconds as text, using integer division: 125400 ms after creation gives
        // "125".
        return (System.currentTimeMillis() - createTime) / 1000 + "";
    }

    @Override
    public String getCpm() {
        // Falls back to an empty string when no adInfo has been set, as getTitle and getWfSort do.
        return adInfo != null ? adInfo.getCpm() : "";
    }

    @Override
    public InteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    public KsInterstitialAd getKsInterstitialAd() {
        return this.ksAd;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public TTFullScreenVideoAd getTTFullScreenVideoAd() {
        return fullScreenVideoAd;
    }

    @Override
    public String getTitle() {
        return adInfo != null ? adInfo.getTitle() : "";
    }

    @Override
    public int getType() {

        // A native express ad takes precedence over a full-screen video when both are set; "ks",
        // "ssp" and unmatched cases return 0.
        if ("tt".equalsIgnoreCase(source) && nativeExpressAd != null) {
            return nativeExpressAd.getInteractionType();
        }

        if ("tt".equalsIgnoreCase(source) && fullScreenVideoAd != null) {
            return fullScreenVideoAd.getInteractionType();
        }

        if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
            return gdtAd.getAdPatternType();
        }

        return 0;
    }

    @Override
    public UnifiedInterstitialAD getUnifiedInterstitialAD() {
        return this.gdtAd;
    }

    @Override
    public String getWfSort() {
        return adInfo == null ? "" : adInfo.getWfSort();
    }

    @Override
    public boolean isValid() {
        // Default lifetime is 20 minutes (1,200,000 ms); a positive valid time in adInfo replaces
        // it.
        long validTime = 20 * 60 * 1000;
        if (adInfo != null && adInfo.getValidTime() > 0) {
            validTime = adInfo.getValidTime();
        }
        long time = System.currentTimeMillis() - createTime;
        // Age beyond the limit fails without asking the network, e.g. 21 minutes old with no
        // override returns false.
        if (time >= validTime) {
            return false;
        }
        // Only the GDT ad is asked for its own validity, and that answer is reported; other
        // sources are valid whenever they are inside the time limit.
        if (gdtAd != null) {
            boolean valid = gdtAd.isValid();
            AdEventTracker.reportValidCheck(valid, adInfo);
            return valid;
        } else {
            return true;
        }
    }

    @Override
    public void release() {
        // Native express and GDT ads are destroyed and their fields cleared, so later getType and
        // render treat them as absent.
        if (nativeExpressAd != null) {
            nativeExpressAd.destroy();
            nativeExpressAd = null;
        }
        if (gdtAd != null) {
            gdtAd.close();
            gdtAd.destroy();
            gdtAd = null;
        }
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }

    }

    @Override
    public void render() {

        // Posting to the main looper lets callers invoke render from any thread while all showing
        // happens on the UI thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                if (!rendered) {

                    if ("tt".equalsIgnoreCase(source) && nativeExpressAd != null) {

                        bindNativeExpressAd(nativeExpressAd);

                        // Showing happens later, in onRenderSuccess bound just above.
                        nativeExpressAd.render();
                    } else if ("tt".equalsIgnoreCase(source) && fullScreenVideoAd != null) {
                        bindFullScreenVideoAd(fullScreenVideoAd);

                        fullScreenVideoAd.showFullScreenVideoAd(UnionActivityUtils.getInstance().getCurrentActivity(), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                        // The field is cleared once the video is shown, so getTTFullScreenVideoAd
                        // then returns null and getType no longer reports its type.
                        fullScreenVideoAd = null;

                    } else if ("ks".equalsIgnoreCase(source) && ksAd != null) {
                        bindKsAd(ksAd);
                        KsAdShower.show(ksAd, adInfo, UnionActivityUtils.getInstance().getCurrentActivity());
                    } else if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
                        // GDT and SSP ads get no callback binding here; they go straight to their
                        // shower helpers with adInfo.
                        GdtAdShower.show(gdtAd, adInfo, UnionActivityUtils.getInstance().getCurrentActivity());
                    } else if ("ssp".equalsIgnoreCase(source) && bdExpressInterstitialAd != null) {

                        BdAdShower.show(bdExpressInterstitialAd, adInfo, UnionActivityUtils.getInstance().getCurrentActivity());
                    }

                    // Set even when no branch matched, so a later render call will not show an ad
                    // supplied afterwards through a setter.
                    rendered = true;
                }

            }
        });



    }

    @Override
    public void resume() {

    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void setBdExpressInterstitialAd(ExpressInterstitialAd ad) {
        this.bdExpressInterstitialAd = ad;
    }

    /**
     * Callbacks read this field when an event fires, so a listener set after render still receives
     * later events.
     */
    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setUnifiedInterstitialAD(UnifiedInterstitialAD ad) {
        this.gdtAd = ad;
    }

    /**
     * Returns the network name held in adInfo, or null without adInfo, unlike getSource, which
     * returns the tag set by the constructor.
     */
    @Override
    public String source() {
        return adInfo != null ? adInfo.getSourceName() : null;
    }
}
