/*
 * Fills a fresh default info from the login string's JSON keys, mapping the platform number to an
 * ePlatform value.
 */
package app.sdk.internal.core.module.user.zennorio.info;

import com.tencent.ysdk.framework.common.ePlatform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the login string's JSON into a ZennoRioInfo.
 */
public class ZennoRioInfoParser {

    /** A string that isn't JSON gives the default info, keeping the raw string. */
    public ZennoRioInfo parse(String loginInfo) {
        ZennoRioInfo info = ZennoRioInfo.createDefault();
        info.loginInfo = loginInfo;
        try {
            // Only this constructor can throw in the block, so bad JSON leaves every field but
            // loginInfo at its default.
            JSONObject json = new JSONObject(loginInfo);
            info.hostAppId = json.optString("hostAppid");
            info.hostUserId = json.optString("hostUserID");
            info.offerId = json.optString("offerid");
            // optInt gives 0 when loginMode is missing, which LoginModes rejects as a mode.
            info.loginMode = json.optInt("loginMode");
            info.cloudPayToken = json.optString("cloudPayToken");
            info.loginCode = json.optString("loginCode");
            int platform = json.optInt("platform");
            // There is no break, so with duplicate numbers the last match wins; no match keeps
            // None.
            for (ePlatform value : ePlatform.values()) {
                if (value.val() == platform) {
                    info.platform = value;
                }
            }
        } catch (JSONException e) {
            ZennoRioLog.debug("login info is not json: " + e);
        }
        return info;
    }
}
