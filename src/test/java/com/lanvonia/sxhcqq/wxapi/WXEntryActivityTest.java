/*
 * Checks the wxapi entry activity of four app flavours against responses sent through the
 * OpenSDK's own channel. deliver packs a response into a bundle, sends it with MMessageActV2 and
 * builds the activity from the Intent that the send started. listen registers a local receiver for
 * wx_login that stores each code. The tests then check that an auth success broadcasts its code
 * and finishes, a share success shows a toast without a broadcast, and a cancel only finishes.
 */
package com.lanvonia.sxhcqq.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.box.boxtracker.config.Constants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * The same auth test runs against each class, so all four must broadcast and finish in the
     * same way.
     */
    private static final List<Class<? extends Activity>> FLAVOURS = List.of(
            com.lanvonia.sxhcqq.wxapi.WXEntryActivity.class,
            com.lanvonia.wzdzk.vivo.wxapi.WXEntryActivity.class,
            com.syrolix.jnjs.wxapi.WXEntryActivity.class,
            com.syrolix.zxcg.wxapi.WXEntryActivity.class);

    private final List<String> codes = new ArrayList<>();

    /** Plays WeChat's part: sends resp to the activity through the SDK's channel and launches it. */
    static ActivityController<? extends Activity> deliver(Class<? extends Activity> activity, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = activity.getName();
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // send only starts an activity, so the Intent is taken from the application's shadow and
        // used to build the activity; setup runs its create path, where the response is handled.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(activity, intent).setup();
    }

    private void listen() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Codes are kept in arrival order; the auth test compares the last one and the
                // total count.
                codes.add(intent.getStringExtra("code"));
            }
        }, new IntentFilter("wx_login"));
    }

    @Test
    public void authResponseBroadcastsCodeAndFinishesInEveryFlavour() {
        listen();
        for (Class<? extends Activity> flavour : FLAVOURS) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = 0;
            resp.code = "code-" + flavour.getName();
            // Set before each delivery, because destroy clears it, as the check below shows per
            // flavour.
            Constants.mWXFrom = "login";
            ActivityController<? extends Activity> controller = deliver(flavour, resp);
            // The activity is already finishing after setup, so handling the response alone ends
            // it.
            assertTrue(controller.get().isFinishing());
            assertEquals("code-" + flavour.getName(), codes.get(codes.size() - 1));
            controller.destroy();
            assertEquals("", Constants.mWXFrom);
        }
        // One code per flavour means no flavour broadcast twice.
        assertEquals(FLAVOURS.size(), codes.size());
    }

    @Test
    public void shareResponseFinishesWithToastAndNoBroadcast() {
        listen();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        Activity activity = deliver(FLAVOURS.get(0), resp).get();
        assertTrue(activity.isFinishing());
        // A successful share shows this toast text.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(codes.isEmpty());
    }

    @Test
    public void cancelledResponseOnlyFinishes() {
        listen();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A code is given so that the empty list shows the cancel, and not a missing code, kept
        // the broadcast from being sent.
        resp.code = "unused";
        Activity activity = deliver(FLAVOURS.get(0), resp).get();
        assertTrue(activity.isFinishing());
        assertTrue(codes.isEmpty());
        // A cancel shows no toast either.
        assertNull(ShadowToast.getLatestToast());
    }
}
