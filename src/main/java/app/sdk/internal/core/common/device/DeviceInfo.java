/*
 * Reads the device IMEI through the TelephonyManager and always hands back a string, never null or
 * an exception.
 */
package app.sdk.internal.core.common.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tencent.ysdk.shell.framework.d;

public class DeviceInfo {

    /** The device's IMEI, or "" where it can't be read. */
    public static String getImei() {
        try {
            TelephonyManager manager = (TelephonyManager) d.k().e().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getImei();
            return imei != null ? imei : "";
        } catch (RuntimeException e) {
            return "";
        }
    }
}
