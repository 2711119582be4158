/*
 * Sends cloud-login debug lines to the log under one fixed tag.
 */
package app.sdk.internal.core.module.user.zennorio.info;

import app.sdk.internal.core.common.log.Logger;

public class ZennoRioLog {

    public static void debug(String msg) {
        Logger.debug("YSDK_CG_LOGIN", msg);
    }
}
