/*
 * Receives the callback intent from the WeChat OpenSDK, reports each step to
 * MultiProcessBoxTracker, and closes itself once a response has been handled. onCreate builds a
 * WxUtils API and passes the launching intent to handleIntent, which calls back onReq or onResp on
 * the anonymous handler. A successful auth response is passed on as a local "wx_login" broadcast
 * carrying the code; a successful share only shows a toast. The static Constants.mWXFrom is shared
 * with other code: it is copied into the tracking event here and reset to an empty string in
 * onDestroy.
 */
package com.syrolix.jnjs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appbox.baseutils.LogUtils;
import com.huix.game.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

import org.cocos2dx.javascript.box.boxtracker.MultiProcessBoxTracker;
import org.cocos2dx.javascript.box.boxtracker.config.Constants;
import org.cocos2dx.javascript.box.utils.WxUtils;

public class WXEntryActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("WXTest", ">>>> WXEntryActivity = ");
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once the content has been installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wx_entry_activity);
        MultiProcessBoxTracker.onEvent("wx_login_page", null);

        WxUtils wxUtils = new WxUtils(WXEntryActivity.this);
        wxUtils.getApi().handleIntent(getIntent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
                MultiProcessBoxTracker.onEvent("wx_login_on_req", null);
            }

            @Override
            public void onResp(BaseResp baseResp) {
                LogUtils.log("WXTest","baseResp code = " + baseResp.errCode);
                LogUtils.log("WXTest","baseResp errStr = " + baseResp.errStr);
                LogUtils.log("WXTest","baseResp type = " + baseResp.getType());

                HashMap<String, String> params = new HashMap<>();
                params.put("errCode", "" + baseResp.errCode);
                params.put("mWXFrom", Constants.mWXFrom);
                params.put("errStr", baseResp.errStr);
                params.put("type", "" + baseResp.getType());
                // Every response is reported before any branching, so cancels and errors also show
                // up in wx_login_status alongside successes.
                MultiProcessBoxTracker.onEvent("wx_login_status", params);

                // Any code but ERR_OK, such as a user cancel, just finishes, so no wx_login
                // broadcast is sent.
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    // A successful share response only finishes and shows a toast; finish() only
                    // schedules the teardown, so the toast still appears.
                    if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                        finish();
                        Toast.makeText(WXEntryActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other successful type is handled as a login response, and the cast
                        // assumes the SDK delivered a SendAuth.Resp.
                        String code = ((SendAuth.Resp) baseResp).code;
                        LogUtils.log("WXTest", ">>>> code received");

                        Intent intent = new Intent("wx_login");
                        intent.putExtra("code", code);

                        // LocalBroadcastManager delivers only inside this process, so the
                        // "wx_login" receiver must be registered in the same process to get the
                        // code.
                        LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The origin value is cleared each time this screen closes, so later events report an
        // empty mWXFrom unless the caller sets it again.
        Constants.mWXFrom = "";
    }

}
