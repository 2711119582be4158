package com.tencent.ysdk.shell.framework.k;

import app.sdk.internal.core.common.util.JsonData;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.shell.framework.d;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;

/**
 * Stand-in for YSDK's HTTP request base (YSDK can't be had here): a POST of the body c to d(),
 * whose reply reaches a(flag, JsonData) and whose failure reaches a(flag, String).
 */
public abstract class f {

    /** The request body. */
    protected byte[] c;

    public f(String url) {
    }

    /** Sets the method (a connection with output posts) and timeouts; subclasses add their headers. */
    public void a(HttpURLConnection connection) {
        connection.setDoOutput(true);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
    }

    /** The common query string: app id, open id and platform. */
    protected String b(ePlatform platform, String openId) {
        return "appid=" + URLEncoder.encode(d.k().n(), StandardCharsets.UTF_8)
                + "&openid=" + URLEncoder.encode(openId, StandardCharsets.UTF_8)
                + "&platform=" + platform.val();
    }

    /** The request's URL. */
    protected abstract String d();

    protected abstract void a(int flag, JsonData root);

    protected abstract void a(int flag, String msg);

    /** Sends the request and hands the parsed reply, or the failure, to a(). */
    public void e() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(d()).openConnection();
            a(connection);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(c);
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                a(status, "http status " + status);
                return;
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(reply);
            }
            a(0, new JsonData(reply.toString(StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            a(-1, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
