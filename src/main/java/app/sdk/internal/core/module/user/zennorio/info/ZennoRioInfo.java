/*
 * Holds the launch fields as package-private state that ZennoRioInfoParser fills in place; outside
 * the package they are read only through getters.
 */
package app.sdk.internal.core.module.user.zennorio.info;

import android.text.TextUtils;

import com.tencent.ysdk.framework.common.ePlatform;

/**
 * The cloud-game launch info read from the login string.
 */
public class ZennoRioInfo {
    String loginInfo;
    String hostAppId;
    String hostUserId;
    String offerId;
    int loginMode;
    String cloudPayToken;
    String loginCode;
    /**
     * Starts at None and stays there when the parsed platform number matches no ePlatform value.
     */
    ePlatform platform = ePlatform.None;

    /**
     * Every string starts null and loginMode at 0, so a default info fails isValid.
     */
    public static ZennoRioInfo createDefault() {
        return new ZennoRioInfo();
    }

    /** Valid when present and naming the host app and host user. */
    public static boolean isValid(ZennoRioInfo info) {
        // TextUtils.isEmpty treats null and "" alike, so info parsed without those keys, where
        // optString gives "", is invalid as well.
        return info != null && !TextUtils.isEmpty(info.hostAppId) && !TextUtils.isEmpty(info.hostUserId);
    }

    /** The raw login string. */
    public String getLoginInfo() {
        return loginInfo;
    }

    public String getHostAppId() {
        return hostAppId;
    }

    public String getHostUserId() {
        return hostUserId;
    }

    public String getOfferId() {
        return offerId;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public String getCloudPayToken() {
        return cloudPayToken;
    }

    public String getLoginCode() {
        return loginCode;
    }

    public ePlatform getPlatform() {
        return platform;
    }
}
