/*
 * Computes an HMAC-SHA256 tag over raw bytes, with no encoding of the input or the output.
 */
package app.sdk.internal.core.common.util;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtils {

    /** HMAC-SHA256 of data under key. */
    public static byte[] sign(byte[] data, byte[] key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            // Checked algorithm and key failures become unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
