/*
 * UTF-8 encoding and joining helpers; join puts the separator only between parts, so a single part
 * comes back alone.
 */
package app.sdk.internal.core.common.util;

import java.nio.charset.StandardCharsets;

public class StringUtils {

    public static byte[] getBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static String join(String separator, String[] parts) {
        return String.join(separator, parts);
    }
}
