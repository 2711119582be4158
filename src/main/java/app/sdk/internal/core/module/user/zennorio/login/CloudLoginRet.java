/*
 * Plain mutable holder of a login step's code, flag and message.
 */
package app.sdk.internal.core.module.user.zennorio.login;

/**
 * The result of a cloud login step.
 */
public class CloudLoginRet {
    public int ret;
    public int flag;
    public String msg;
}
