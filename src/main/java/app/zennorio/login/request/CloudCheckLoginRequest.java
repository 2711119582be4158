/*
 * Builds a signed POST for the CloudCheckLoginV2 command from a parsed login record and returns
 * the server's reply to a callback as a FreeLoginResponse. The constructor merges host, device,
 * channel, version and payment fields into the JSON held in the record's login info. It stores the
 * body bytes in the inherited c and signs method, path, content type, key id, timestamp and body.
 * a(HttpURLConnection) adds the key id, digest and timestamp as headers, and d() forms the URL
 * from UrlBuilder plus a query built from hostUserId. Replies that parse and replies that fail
 * both reach the same callback through FreeLoginResponse.
 */
package app.zennorio.login.request;

import app.sdk.internal.core.common.device.DeviceInfo;
import app.sdk.internal.core.common.log.Logger;
import app.sdk.internal.core.common.util.JsonData;
import app.sdk.internal.core.common.util.SignUtils;
import app.sdk.internal.core.common.util.StringUtils;
import app.sdk.internal.core.module.user.zennorio.info.ZennoRioInfo;
import app.sdk.internal.core.module.user.zennorio.login.CloudLoginRet;
import app.sdk.internal.core.module.user.zennorio.login.LoginResultRecorder;

import android.util.Base64;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.shell.framework.d;
import com.tencent.ysdk.shell.framework.k.f;
import com.tencent.ysdk.shell.framework.k.g;
import com.tencent.ysdk.shell.framework.k.h;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云游登录请求包
 */

public class CloudCheckLoginRequest extends f {
    /**
     * Used for the URL query in d(); stays null when no record is given.
     */
    private String hostUserId;
    private h callback;
    private String requestBody;
    /**
     * Whole seconds as text. The same value goes into the signed text and the Auth-Request-Time
     * header, so the two always agree.
     */
    private String requestTime;
    private String digest;


    /**
     * @param cgInfo   云游登录信息
     * @param callback 请求回调接口
     */
    public CloudCheckLoginRequest(ZennoRioInfo cgInfo, h callback) {
        // No URL is given here; d() supplies it.
        super("");//后面使用base url
        if (null != cgInfo) {
            try {
                Logger.debug("YSDK_CG_LOGIN", "cgInfo loginMode= " + cgInfo.getLoginMode());
                // Integer division drops the milliseconds, e.g. 12,345 ms gives "12".
                requestTime = String.valueOf(System.currentTimeMillis() / 1000);
                // The record's login info must be JSON object text; anything else throws
                // JSONException and goes to the catch below.
                JSONObject params = new JSONObject(cgInfo.getLoginInfo());

                params.put("hostAppid", cgInfo.getHostAppId());
                hostUserId = cgInfo.getHostUserId();
                params.put("hostUserID", hostUserId);
                params.put("imei", DeviceInfo.getImei());
                params.put("channel", YSDKApi.getChannelId());
                params.put("regchannel", YSDKApi.getRegisterChannelId());
                params.put("platform", "yybcloudgame");
                params.put("version", YSDKApi.getVersion());
                params.put("openappid", d.k().n());
                params.put("offerid", cgInfo.getOfferId());
                params.put("loginMode",cgInfo.getLoginMode());
                params.put("cloudPayToken",cgInfo.getCloudPayToken());
                requestBody = params.toString();

            } catch (JSONException e) {
                // The failure is recorded with the current second, and the request still goes out
                // with the unmodified login info as its body.
                CloudLoginRet loginRet = new CloudLoginRet();
                loginRet.ret = -1;
                loginRet.flag = 103101;
                loginRet.msg = "request exception:" + e.toString();
                LoginResultRecorder.record(loginRet, System.currentTimeMillis() / 1000);
                requestBody = cgInfo.getLoginInfo();
                Logger.error("sandbox", e);
            }
        }else{
            // A null record sends an empty body.
            requestBody = "";
        }

        // 请求体含有cloudPayToken，不写入日志
        Logger.debug("YSDK_FREE_LOGIN", "ZennoRioFreeloginRequest>>");
        Logger.debug("YSDK_CG_LOGIN", "ZennoRioFreeloginRequest>>");

        c = StringUtils.getBytes(requestBody);

        // Six lines joined by newlines are signed. The server must rebuild the same text, so the
        // path and content type here must match the URL from d() and the headers.
        byte[] sign = StringUtils.getBytes(StringUtils.join("\n", new String[]{"POST", "/cmd/CloudCheckLoginV2", "json", "YOUR_SECRET_ID", requestTime, requestBody}));
        byte[] hmacData = SignUtils.sign(sign, StringUtils.getBytes("YOUR_SECRET_KEY"));
        // NO_WRAP keeps the Base64 digest on a single line, which an HTTP header value needs.
        digest = Base64.encodeToString(hmacData, Base64.NO_WRAP);
        this.callback = callback;

    }


    /**
     * 解析应答内容包
     */
    @Override
    protected void a(int flag, JsonData root) {
        // A reply that parses is read into a FreeLoginResponse before it is handed to the
        // callback.
        g zennoRioResponse = new FreeLoginResponse();
        zennoRioResponse.a(flag, root);
        if (callback != null) {
            callback.a(zennoRioResponse);
        }
    }

    @Override
    protected void a(int flag, String msg) {
        // A failed request still gives the callback a FreeLoginResponse, carrying the flag and
        // message.
        g zennoRioResponse = new FreeLoginResponse();
        zennoRioResponse.a(flag, msg);
        if (callback != null) {//请求失败也会有数据返回
            callback.a(zennoRioResponse);
        }
    }

    @Override
    public void a(HttpURLConnection connection) {
        super.a(connection);
        connection.setRequestProperty("Content-Type", "json");
        connection.setRequestProperty("Auth-Secret-ID", "YOUR_SECRET_ID");
        connection.setRequestProperty("Auth-Secret-Digest", digest);
        connection.setRequestProperty("Auth-Request-Time", String.valueOf(requestTime));
    }

    @Override
    protected String d() {
        String query = "";
        try {
            // If building the query throws, the query stays empty and the URL ends at the base's
            // trailing '?'.
            query = b(ePlatform.QQ, hostUserId);
        } catch (Exception e) {
        }
        return UrlBuilder.buildUrl("CloudCheckLoginV2") + query;
    }
}
