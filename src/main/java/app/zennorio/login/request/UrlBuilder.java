/*
 * Forms the command URL and switches to the second host when d.k().v() returns true.
 */
package app.zennorio.login.request;

import com.tencent.ysdk.shell.framework.d;

public class UrlBuilder {
    public static String buildUrl(String path) {
        String format = "https://zennorio.example/cmd/%s?";
        if (d.k().v()) {
            format = "http://zennorio-test.example/cmd/%s?";
        }

        // The path fills %s, e.g. "QQCodeLogin" gives a URL ending in /cmd/QQCodeLogin?, and
        // callers append their query after it.
        return String.format(format, path);
    }
}
