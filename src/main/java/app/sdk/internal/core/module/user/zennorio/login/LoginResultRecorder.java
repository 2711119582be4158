/*
 * Writes one debug line per result, with the given time exactly as passed and the ret, flag and
 * msg fields.
 */
package app.sdk.internal.core.module.user.zennorio.login;

import app.sdk.internal.core.common.log.Logger;

/**
 * Records cloud login results to the log.
 */
public class LoginResultRecorder {

    public static void record(CloudLoginRet ret, long timeSeconds) {
        Logger.debug("YSDK_CG_LOGIN", "login result at " + timeSeconds + ": ret=" + ret.ret + ", flag=" + ret.flag
                + ", msg=" + ret.msg);
    }
}
