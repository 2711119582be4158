/*
 * Drives InteractionAdImpl with each network's ad: tt express and full-screen video, ks, gdt, and
 * an ssp source shown through an express interstitial. Each test wraps a network ad and renders it
 * through rendered, which records listener callbacks by name in calls. It then fires the network's
 * own callbacks and compares calls and the UAD_LOG report lines. The checks cover showing each
 * source only once, report order, download reports with the install intent, age-based validity,
 * getType and release.
 */
package com.lannevel.union.sdk.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InteractionAdImplTest {

    /**
     * Its id appears in the preload line logged after every close, for example preload interaction
     * wf slot-7.
     */
    private final UnionAdSlot slot = new UnionAdSlot("slot-7");
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private AdInfo adInfo;

    @Before
    public void setUp() {
        UnionActivityUtils.getInstance().start(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The fourth argument is the cache time: 0 keeps the ad valid, while the validity test
        // shows 5 expiring within 10 ms. The last argument is the path that the install intent
        // opens.
        adInfo = new AdInfo("title", "12.5", "3", 0, "union", "/sdcard/ad.apk");
    }

    /**
     * Renders twice on purpose, so every test also checks that a second render shows nothing.
     * Idling the main looper runs work the render posted there before the test looks at calls.
     */
    private <T extends UnionInteractionAd> T rendered(T ad) {
        ad.setInteractionListener(new UnionInteractionAd.InteractionListener() {
            @Override
            public void onAdShow(View view) {
                calls.add("show");
            }

            @Override
            public void onAdClick(View view) {
                calls.add("click");
            }

            @Override
            public void onAdClose() {
                calls.add("close");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                calls.add("renderFail");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                calls.add("renderSuccess");
            }
        });
        ad.render();
        ad.render();
        shadowOf(Looper.getMainLooper()).idle();
        return ad;
    }

    /** The UAD_LOG lines so far, each once in order. */
    private static List<String> reports() {
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UAD_LOG")) {
            // Keeps only report and preload lines and cuts each at the first space-brace, dropping
            // the JSON payload so lines compare as plain names.
            if (item.msg.startsWith("report ") || item.msg.startsWith("preload ")) {
                reports.add(item.msg.split(" \\{")[0]);
            }
        }
        return reports;
    }

    @Test
    public void renderShowsEachSourceOnceThroughItsNetwork() {
        TTNativeExpressAd express = new TTNativeExpressAd(activity, 2);
        rendered(new InteractionAdImpl(express, adInfo, false, slot));
        // Two renders give one renderSuccess and one show, and the tt source sets showPlatform to
        // tt.
        assertEquals(List.of("renderSuccess", "show"), calls);
        assertEquals("tt", adInfo.getShowPlatform());
        // With the third constructor argument false, an impression is reported before the show;
        // the callback test passes true and gets no impression line.
        assertEquals(List.of("report impression", "report show"), reports());

        TTFullScreenVideoAd video = new TTFullScreenVideoAd(2);
        InteractionAdImpl videoAd = rendered(new InteractionAdImpl(video, adInfo, false, slot));
        // Once the full-screen video has been shown, the wrapper no longer hands it out.
        assertNull(videoAd.getTTFullScreenVideoAd());

        AdInfo ksInfo = new AdInfo("ks", "1", "1", 0, "ks", "");
        rendered(new InteractionAdImpl(new KsInterstitialAd(), ksInfo, true, slot));
        assertEquals("ks", ksInfo.getShowPlatform());
        // The video and ks ads each added only a show, so renderSuccess comes from the express ad
        // alone.
        assertEquals(List.of("renderSuccess", "show", "show", "show"), calls);

        UnifiedInterstitialAD gdt = new UnifiedInterstitialAD(1);
        InteractionAdImpl gdtAd = new InteractionAdImpl(gdt, "gdt");
        AdInfo gdtInfo = new AdInfo("gdt", "1", "1", 0, "gdt", "");
        gdtAd.setAdInfo(gdtInfo);
        rendered(gdtAd);
        assertEquals("gdt", gdtInfo.getShowPlatform());
        // Showing through the gdt source uses up the gdt ad, so its own isValid turns false.
        assertFalse(gdt.isValid());

        InteractionAdImpl sspAd = new InteractionAdImpl((UnifiedInterstitialAD) null, "ssp");
        AdInfo sspInfo = new AdInfo("ssp", "1", "1", 0, "ssp", "");
        sspAd.setAdInfo(sspInfo);
        // The ssp source is shown through the express ad set here, which is why a null gdt ad is
        // accepted.
        sspAd.setBdExpressInterstitialAd(new ExpressInterstitialAd());
        rendered(sspAd);
        assertEquals("ssp", sspInfo.getShowPlatform());

        UnifiedInterstitialAD unknown = new UnifiedInterstitialAD(1);
        rendered(new InteractionAdImpl(unknown, "other"));
        // A source name that matches no network shows nothing and leaves the gdt ad valid.
        assertTrue(unknown.isValid());
    }

    @Test
    public void networkCallbacksReachTheListenerAndTheReports() {
        TTNativeExpressAd express = new TTNativeExpressAd(activity, 2);
        rendered(new InteractionAdImpl(express, adInfo, true, slot));
        // Calls the listener the wrapper registered on the network ad, as the network would, so
        // listener calls and reports both follow.
        express.getListener().onAdClicked(null, 2);
        express.getListener().onRenderFail(null, "bad", 3);
        express.getListener().onAdDismiss();
        assertEquals(List.of("renderSuccess", "show", "click", "renderFail", "close"), calls);
        // A close is followed by a preload of the slot's interaction ad.
        assertEquals(List.of("report show", "report click", "report close", "preload interaction wf slot-7"), reports());

        ShadowLog.clear();
        TTFullScreenVideoAd video = new TTFullScreenVideoAd(2);
        rendered(new InteractionAdImpl(video, adInfo, false, slot));
        video.getListener().onAdVideoBarClick();
        video.getListener().onVideoComplete();
        video.getListener().onSkippedVideo();
        video.getListener().onAdClose();
        List<String> videoReports = reports();
        // The fifth line, play_duration between skip and close, carries a value that changes from
        // run to run, so only its prefix is checked before it is removed.
        assertTrue(videoReports.get(4).startsWith("report play_duration "));
        videoReports.remove(4);
        assertEquals(List.of("report show", "report click", "report video_complete", "report skip", "report close",
                "preload interaction wf slot-7"), videoReports);

        ShadowLog.clear();
        KsInterstitialAd ks = new KsInterstitialAd();
        rendered(new InteractionAdImpl(ks, adInfo, false, slot));
        ks.getListener().onAdClicked();
        ks.getListener().onAdClosed();
        assertEquals(List.of("report impression", "report show", "report click", "report close",
                "preload interaction wf slot-7"), reports());
    }

    /**
     * Two progress updates, a failure and two finishes, so the test can see that repeated events
     * are reported once.
     */
    private void download(TTAppDownloadListener listener) {
        listener.onDownloadActive(100, 10, "ad.apk", "App");
        listener.onDownloadActive(100, 50, "ad.apk", "App");
        listener.onDownloadFailed(100, 50, "ad.apk", "App");
        listener.onDownloadFinished(100, "ad.apk", "App");
        listener.onDownloadFinished(100, "ad.apk", "App");
    }

    @Test
    public void downloadAdsReportStartAndFinishOnceAndInstall() {
        TTNativeExpressAd express = new TTNativeExpressAd(activity, 4);
        rendered(new InteractionAdImpl(express, adInfo, false, slot));
        TTFullScreenVideoAd video = new TTFullScreenVideoAd(4);
        rendered(new InteractionAdImpl(video, adInfo, false, slot));
        ShadowLog.clear();
        for (TTAppDownloadListener listener : List.of(express.getDownloadListener(), video.getDownloadListener())) {
            download(listener);
            // One download_start for two active updates and one download_finish for two finishes,
            // with no line for the failure.
            assertEquals(List.of("report download_start", "report download_finish"), reports());
            // The finish opens the AdInfo path as a package archive, once only, since the next
            // poll is null.
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("/sdcard/ad.apk", install.getData().getPath());
            assertNull(shadowOf(activity).getNextStartedActivity());
            ShadowLog.clear();
        }

        TTNativeExpressAd plain = new TTNativeExpressAd(activity, 2);
        rendered(new InteractionAdImpl(plain, adInfo, false, slot));
        TTFullScreenVideoAd plainVideo = new TTFullScreenVideoAd(3);
        rendered(new InteractionAdImpl(plainVideo, adInfo, false, slot));
        // Types 2 and 3 get no download listener, while type 4 did above.
        assertNull(plain.getDownloadListener());
        assertNull(plainVideo.getDownloadListener());
    }

    @Test
    public void validityByAgeAndGdtsOwnCheck() throws Exception {
        assertTrue(new InteractionAdImpl(new KsInterstitialAd(), adInfo, false, slot).isValid());
        InteractionAdImpl shortLived = new InteractionAdImpl(new KsInterstitialAd(),
                new AdInfo("t", "1", "1", 5, "ks", ""), false, slot);
        // Waiting 10 ms is enough for a cache time of 5 to make the ad invalid, after which
        // getCacheTime reads 0.
        Thread.sleep(10);
        assertFalse(shortLived.isValid());
        assertEquals("0", shortLived.getCacheTime());

        UnifiedInterstitialAD gdt = new UnifiedInterstitialAD(1);
        InteractionAdImpl gdtAd = new InteractionAdImpl(gdt, "gdt");
        assertTrue(gdtAd.isValid());
        gdt.show(activity);
        assertFalse(gdtAd.isValid());
        // Each isValid on a gdt source logs valid_check with its result, in call order.
        assertEquals(List.of("report valid_check true", "report valid_check false"), reports());
    }

    @Test
    public void typeComesFromTheSourcesAd() {
        // getType gives the tt ad's own type, the gdt ad's type only for source gdt, and 0 for ssp
        // and ks.
        assertEquals(4, new InteractionAdImpl(new TTNativeExpressAd(activity, 4), adInfo, false, slot).getType());
        assertEquals(3, new InteractionAdImpl(new TTFullScreenVideoAd(3), adInfo, false, slot).getType());
        assertEquals(2, new InteractionAdImpl(new UnifiedInterstitialAD(2), "gdt").getType());
        assertEquals(0, new InteractionAdImpl(new UnifiedInterstitialAD(2), "ssp").getType());
        assertEquals(0, new InteractionAdImpl(new KsInterstitialAd(), adInfo, false, slot).getType());
    }

    @Test
    public void releaseDropsTheNetworksAds() {
        TTNativeExpressAd express = new TTNativeExpressAd(activity, 2);
        InteractionAdImpl expressAd = rendered(new InteractionAdImpl(express, adInfo, false, slot));
        // release clears the listener on the network ad, and getType then reads 0.
        expressAd.release();
        assertNull(express.getListener());
        assertEquals(0, expressAd.getType());

        UnifiedInterstitialAD gdt = new UnifiedInterstitialAD(1);
        InteractionAdImpl gdtAd = new InteractionAdImpl(gdt, "gdt");
        // Releasing a gdt source makes the gdt ad invalid and drops the wrapper's reference to it.
        gdtAd.release();
        assertFalse(gdt.isValid());
        assertNull(gdtAd.getUnifiedInterstitialAD());

        InteractionAdImpl videoAd = new InteractionAdImpl(new TTFullScreenVideoAd(2), adInfo, false, slot);
        videoAd.release();
        assertNull(videoAd.getTTFullScreenVideoAd());
    }
}
