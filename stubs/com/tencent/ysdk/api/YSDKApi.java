package com.tencent.ysdk.api;

/**
 * Stand-in for YSDK's public API (YSDK can't be had here): the host's channels and version.
 */
public class YSDKApi {

    public static String getChannelId() {
        return "00000000";
    }

    public static String getRegisterChannelId() {
        return "00000000";
    }

    public static String getVersion() {
        return "standin-1.0";
    }
}
