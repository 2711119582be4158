package com.lanvonia.sxhcqq.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plays WeChat's part: hands the entry activity an auth response and prints what wx_login got. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryExample {

    @Test
    public void run() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println("wx_login receiver got code: " + intent.getStringExtra("code"));
            }
        }, new IntentFilter("wx_login"));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "081AbcDef";
        System.out.println("WeChat answers the login with code " + resp.code);
        boolean finishing = WXEntryActivityTest.deliver(WXEntryActivity.class, resp).get().isFinishing();
        System.out.println("WXEntryActivity finishing: " + finishing);
    }
}
