/*
 * Builds a signed POST for the QQCodeLogin command whose body holds only the app id and the
 * record's login code, and returns the reply to the callback as a QqCodeLoginResponse. Signing
 * uses the same newline-joined layout as the cloud check request, with the timestamp fixed when
 * the object is created. d() builds the query from the record's platform and host user id.
 */
package app.zennorio.login.request;

import app.sdk.internal.core.common.log.Logger;
import app.sdk.internal.core.common.util.JsonData;
import app.sdk.internal.core.common.util.SignUtils;
import app.sdk.internal.core.common.util.StringUtils;
import app.sdk.internal.core.module.user.zennorio.info.ZennoRioInfo;

import android.util.Base64;

import com.tencent.ysdk.shell.framework.d;
import com.tencent.ysdk.shell.framework.k.f;
import com.tencent.ysdk.shell.framework.k.g;
import com.tencent.ysdk.shell.framework.k.h;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * qq code登录请求包
 */
public class QqCodeLoginRequest extends f {
    /**
     * A null record is tolerated by both try blocks: the body then lacks loginCode and the query
     * is empty.
     */
    private ZennoRioInfo cgInfo;
    private String digest;
    private h callback;
    /**
     * Fixed when the object is created, so the signed text and the header carry the same time.
     */
    private String requestTime = String.valueOf(System.currentTimeMillis() / 1000);

    public QqCodeLoginRequest(ZennoRioInfo cgInfo, h callback) {
        super("");

        this.cgInfo = cgInfo;

        JSONObject params = new JSONObject();
        try {
            params.put("appID", d.k().n());
            params.put("loginCode",cgInfo.getLoginCode());

        } catch (Exception e) {
            // After a failure the body still holds whatever fields were added before the error.
            Logger.error("YSDK_CG_LOGIN", "create qq authCode login params fail." + e.getMessage());
        }

        String body = params.toString();
        c = StringUtils.getBytes(body);

        // Path, content type and timestamp must match the URL and headers so that the server's
        // rebuilt text gives the same digest.
        byte[] sign = StringUtils.getBytes(StringUtils.join("\n", new String[]{"POST", "/cmd/QQCodeLogin", "json", "YOUR_SECRET_ID", requestTime, body}));
        byte[] hmacData = SignUtils.sign(sign, StringUtils.getBytes("YOUR_SECRET_KEY"));
        digest = Base64.encodeToString(hmacData, Base64.NO_WRAP);

        this.callback = callback;
    }

    @Override
    protected void a(int flag, JsonData root) {
        // Both reply paths build a QqCodeLoginResponse, so the callback always receives this type.
        g zennoRioResponse = new QqCodeLoginResponse();
        zennoRioResponse.a(flag, root);

        if (callback != null) {
            callback.a(zennoRioResponse);
        }
    }

    @Override
    protected void a(int flag, String msg) {
        g zennoRioResponse = new QqCodeLoginResponse();
        zennoRioResponse.a(flag, msg);

        if (callback != null) {
            callback.a(zennoRioResponse);
        }
    }

    @Override
    public void a(HttpURLConnection connection) {
        super.a(connection);
        connection.setRequestProperty("Content-Type", "json");
        connection.setRequestProperty("Auth-Secret-ID", "YOUR_SECRET_ID");
        connection.setRequestProperty("Auth-Secret-Digest", digest);
        connection.setRequestProperty("Auth-Request-Time", requestTime);
    }

    @Override
    protected String d() {
        String query = "";
        try {
            // If this throws, the query stays empty and the URL ends at the trailing '?'.
            query = b(cgInfo.getPlatform(), cgInfo.getHostUserId());
        } catch (Exception e) {
            Logger.error("YSDK_CG_LOGIN", "build qqCodeLogin url fail." + e.getMessage());
        }

        return UrlBuilder.buildUrl("QQCodeLogin") + query;
    }

}
