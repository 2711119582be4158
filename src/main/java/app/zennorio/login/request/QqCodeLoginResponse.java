/*
 * Turns the QQ code login reply into token fields and can convert them into a CloudLoginInfo. b
 * checks three cases in order: no root, a nonzero top-level code, and a missing data object. Each
 * one sets inherited failure values and stops. Otherwise it reads ret, message and tokens from
 * data with opt methods, so absent keys give empty strings or zero. toCloudLoginInfo stamps the
 * current second and works out the expiry times from it.
 */
package app.zennorio.login.request;

import app.sdk.internal.core.common.log.Logger;
import app.sdk.internal.core.common.util.JsonData;
import app.sdk.internal.core.module.user.zennorio.model.CloudLoginInfo;

import com.tencent.ysdk.shell.framework.k.g;

import org.json.JSONObject;

public class QqCodeLoginResponse extends g {

    // 服务器返回的openid
    private String openId;
    // 服务器返回的accessToken
    private String accessToken;
    // accessToken过期时间
    private long expiresIn;
    // 服务器返回的refreshToken
    private String refreshToken;
    // 服务器返回的payToken
    private String payToken;


    @Override
    public void b(JsonData root) {
        if (root == null) {
            // A null reply is reported as a failure without reading any field.
            a_5 = 1002;
            b = 103105;
            c = "qqCode login fail.result is empty";
            Logger.error("YSDK_CG_LOGIN", "qqCodeLogin result is null");
            return;
        }

        int code = root.optInt("code");
        String errmsg = root.optString("errmsg");
        if (code != 0) {
            Logger.error("YSDK_CG_LOGIN", "qq code login fail.code= " + code + " , msg= " + errmsg);
            a_5 = -1;
            // The server's own code is passed on as the flag, so the caller can tell failures
            // apart.
            b = code;
            c = "qq code login request fail.";
            return;
        }

        JSONObject dataJson = root.optJSONObject("data");
        if (null == dataJson) {
            a_5 = -1;
            b = 103106;
            c = "qq code login data empty";
            return;
        }

        // The data's ret becomes the result, and toCloudLoginInfo treats 0 as success.
        a_5 = dataJson.optInt("ret");
        c = dataJson.optString("errmsg");
        openId = dataJson.optString("openID");
        accessToken = dataJson.optString("accessToken");
        refreshToken = dataJson.optString("refreshToken");
        payToken = dataJson.optString("payToken");
        expiresIn = dataJson.optLong("expiresIn");

    }

    @Override
    public String toString() {
        return "ZennoRioQQAuthLoginResponse{" +
                "openId='" + openId + '\'' +
                ", expires=" + expiresIn +
                '}';
    }

    public CloudLoginInfo toCloudLoginInfo() {
        CloudLoginInfo info = new CloudLoginInfo();
        info.ret = this.a_5;
        // The flag is 0 whether or not ret shows success.
        info.flag = 0;
        info.msg = (info.ret == 0 ? "qq code login succ!" : "qq code login fail");
        long currentTime = System.currentTimeMillis() / 1000;
        info.open_id = this.openId;
        info.accessToken = this.accessToken;
        info.create_timestamp = currentTime;
        info.payToken = this.payToken;
        // expiresIn counts seconds from now, e.g. at second 1000 with expiresIn 7200 the token
        // expires at 8200.
        info.accessTokenExpireTime = currentTime + this.expiresIn;
        // 24*60*60*6 = 518,400 seconds, so the login ends six days after creation, whatever the
        // token expiry.
        info.loginExpireTime = currentTime + 24 * 60 * 60 * 6;
        return info;
    }

}
