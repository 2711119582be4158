/*
 * Names the three launch modes and tests a mode against them; each test is an exact match.
 */
package app.sdk.internal.core.module.user.zennorio.info;

/**
 * The launch modes of a cloud-game login string.
 */
public class LoginModes {

    /** A plain launch: the player logs in by hand. */
    public static final int PLAIN_LAUNCH = 1;
    /** Cloud login: the server checks the host user (CloudCheckLoginRequest). */
    public static final int CLOUD_LOGIN = 2;
    /** Cloud auth: a QQ auth code is exchanged (QqCodeLoginRequest). */
    public static final int CLOUD_AUTH = 3;

    /**
     * 0, which the parser gives when loginMode is missing, is not a valid mode.
     */
    public static boolean isValidLaunchMode(int mode) {
        return mode == PLAIN_LAUNCH || mode == CLOUD_LOGIN || mode == CLOUD_AUTH;
    }

    public static boolean isCloudLoginMode(int mode) {
        return mode == CLOUD_LOGIN;
    }

    public static boolean isCloudAuthMode(int mode) {
        return mode == CLOUD_AUTH;
    }
}
