/*
 * Plain mutable holder; the module copies ret, msg, open_id, accessToken and payToken into a
 * UserLoginRet, but not flag or the times.
 */
package app.sdk.internal.core.module.user.zennorio.model;

/**
 * A cloud login's result with its tokens; times are in seconds.
 */
public class CloudLoginInfo {
    public int ret;
    public int flag;
    public String msg;
    public String open_id;
    public String accessToken;
    public String payToken;
    public long create_timestamp;
    public long accessTokenExpireTime;
    public long loginExpireTime;
}
