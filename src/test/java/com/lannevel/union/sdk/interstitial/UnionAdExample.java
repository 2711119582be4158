/*
 * Walks through two interstitial ads, printing each listener callback as it happens and then every
 * UAD_LOG line. Each ad is wrapped in InteractionAdImpl with its AdInfo and the shared slot, given
 * the printing listener and rendered. The main looper is then idled before the network's click and
 * close callbacks are fired by hand. Nothing is asserted; the output shows the order of callbacks
 * and reports.
 */
package com.lannevel.union.sdk.interstitial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Plays the game's part: a tt express ad and a ks ad, rendered, clicked and closed. */
@RunWith(RobolectricTestRunner.class)
public class UnionAdExample {

    @Test
    public void run() {
        // Started before any ad is built, as InteractionAdImplTest's setUp does.
        UnionActivityUtils.getInstance().start(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Shared by both ads, so both closes preload under the same id.
        UnionAdSlot slot = new UnionAdSlot("interstitial-1");
        UnionInteractionAd.InteractionListener listener = new UnionInteractionAd.InteractionListener() {
            @Override
            public void onAdShow(View view) {
                System.out.println("listener: onAdShow");
            }

            @Override
            public void onAdClick(View view) {
                System.out.println("listener: onAdClick");
            }

            @Override
            public void onAdClose() {
                System.out.println("listener: onAdClose");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                System.out.println("listener: onRenderFail " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                System.out.println("listener: onRenderSuccess " + width + "x" + height);
            }
        };

        System.out.println("tt express ad");
        TTNativeExpressAd express = new TTNativeExpressAd(activity, 2);
        // false makes the wrapper report an impression as well as a show, as InteractionAdImplTest
        // checks.
        InteractionAdImpl ttAd = new InteractionAdImpl(express, new AdInfo("tt ad", "12.5", "1", 0, "tt", ""), false, slot);
        ttAd.setInteractionListener(listener);
        ttAd.render();
        // Runs the work render posted to the main looper, so the render and show lines print
        // before the click.
        shadowOf(Looper.getMainLooper()).idle();
        // Fires the callbacks the wrapper registered on the network ad, in the order a real click
        // then dismiss would come.
        express.getListener().onAdClicked(null, 2);
        express.getListener().onAdDismiss();

        System.out.println("ks ad");
        KsInterstitialAd ks = new KsInterstitialAd();
        InteractionAdImpl ksAd = new InteractionAdImpl(ks, new AdInfo("ks ad", "8.0", "2", 0, "ks", ""), false, slot);
        ksAd.setInteractionListener(listener);
        ksAd.render();
        shadowOf(Looper.getMainLooper()).idle();
        ks.getListener().onAdClicked();
        ks.getListener().onAdClosed();

        System.out.println("UAD_LOG:");
        // Prints raw lines, including the JSON payloads that InteractionAdImplTest's reports cuts
        // off.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UAD_LOG")) {
            System.out.println("  " + item.msg);
        }
    }
}
