/*
 * Turns launch info into one login request, chosen by login mode, and passes its result as a
 * UserLoginRet to CloudLoginManager. setupLoginInfo checks the info, builds the request with a
 * callback that copies the response's fields into the result, and starts it on a new thread; a
 * plain launch or an unknown mode sends nothing. sendGameEvent stands apart and only broadcasts a
 * string under the game-event action.
 */
package app.sdk.internal.core.module.user.zennorio;

import android.content.Intent;

import app.sdk.internal.core.module.BaseModule;
import app.sdk.internal.core.module.user.zennorio.info.LoginModes;
import app.sdk.internal.core.module.user.zennorio.info.ZennoRioInfo;
import app.sdk.internal.core.module.user.zennorio.info.ZennoRioLog;
import app.sdk.internal.core.module.user.zennorio.model.CloudLoginInfo;
import app.zennorio.login.CloudLoginManager;
import app.zennorio.login.request.CloudCheckLoginRequest;
import app.zennorio.login.request.FreeLoginResponse;
import app.zennorio.login.request.QqCodeLoginRequest;
import app.zennorio.login.request.QqCodeLoginResponse;

import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.shell.framework.d;
import com.tencent.ysdk.shell.framework.k.f;

/**
 * The cloud-game user module: logs in for the launch info's mode and hands game events on to the
 * cloud platform.
 */
public class ZennoRioUserModule extends BaseModule {

    /** The broadcast that the cloud platform's agent receives game events from. */
    public static final String ACTION_GAME_EVENT = "app.zennorio.action.GAME_EVENT";
    public static final String EXTRA_INFO = "extraInfo";

    private ZennoRioInfo cgInfo;

    public void fillLoginInfo(ZennoRioInfo info) {
        cgInfo = info;
    }

    /**
     * Cloud auth exchanges the QQ code, cloud login has the server check the host user; the
     * request is sent off the calling thread and its result goes to CloudLoginManager.
     */
    public void setupLoginInfo(ZennoRioInfo info) {
        // Null info, or info without a host app id or host user id, stops here: no request is made
        // and CloudLoginManager hears nothing.
        if (!ZennoRioInfo.isValid(info)) {
            ZennoRioLog.debug("setupLoginInfo: invalid info");
            return;
        }
        // Read once here, so both callbacks report the launch platform whatever thread they later
        // run on.
        final int platform = info.getPlatform().val();
        final f request;
        if (LoginModes.isCloudAuthMode(info.getLoginMode())) {
            request = new QqCodeLoginRequest(info, response -> {
                CloudLoginInfo loginInfo = ((QqCodeLoginResponse) response).toCloudLoginInfo();
                // ret and msg come from the converted login info, but the flag comes from the raw
                // response's b.
                UserLoginRet ret = loginRet(loginInfo.ret, response.b, loginInfo.msg, platform);
                ret.open_id = loginInfo.open_id;
                ret.access_token = loginInfo.accessToken;
                ret.pay_token = loginInfo.payToken;
                CloudLoginManager.getInstance().OnLoginNotify(ret);
            });
        } else if (LoginModes.isCloudLoginMode(info.getLoginMode())) {
            request = new CloudCheckLoginRequest(info, response -> {
                FreeLoginResponse reply = (FreeLoginResponse) response;
                // The reply's a_5, b and c become result, flag and message; this mode then adds pf
                // and pf_key rather than open id or tokens.
                UserLoginRet ret = loginRet(reply.a_5, reply.b, reply.c, platform);
                ret.pf = reply.pf;
                ret.pf_key = reply.pfKey;
                CloudLoginManager.getInstance().OnLoginNotify(ret);
            });
        } else {
            // Covers PLAIN_LAUNCH and any out-of-range mode, such as the 0 a login string without
            // loginMode parses to.
            ZennoRioLog.debug("setupLoginInfo: no cloud login for mode " + info.getLoginMode());
            return;
        }
        // Each call starts its own thread and keeps no handle to it, so two calls can run side by
        // side.
        new Thread(request::e).start();
    }

    private static UserLoginRet loginRet(int result, int flag, String msg, int platform) {
        UserLoginRet ret = new UserLoginRet();
        ret.ret = result;
        ret.flag = flag;
        ret.msg = msg;
        ret.platform = platform;
        return ret;
    }

    /** Hands the game's event to the cloud platform's agent. */
    public void sendGameEvent(String extraInfo) {
        Intent intent = new Intent(ACTION_GAME_EVENT);
        intent.putExtra(EXTRA_INFO, extraInfo);
        // The broadcast is implicit and carries only the action and the extra; a null extraInfo is
        // put as a null string extra.
        d.k().e().sendBroadcast(intent);
    }
}
