package com.tencent.ysdk.module.user;

/**
 * Stand-in for YSDK's login result (YSDK can't be had here).
 */
public class UserLoginRet {
    public int ret;
    public int flag;
    public String msg;
    public int platform;
    public String open_id;
    public String access_token;
    public String pay_token;
    public String pf;
    public String pf_key;

    /** Copies every field of other; a null other copies nothing. */
    public void copy(UserLoginRet other) {
        if (other == null) {
            return;
        }
        ret = other.ret;
        flag = other.flag;
        msg = other.msg;
        platform = other.platform;
        open_id = other.open_id;
        access_token = other.access_token;
        pay_token = other.pay_token;
        pf = other.pf;
        pf_key = other.pf_key;
    }

    @Override
    public String toString() {
        return "UserLoginRet{ret=" + ret + ", flag=" + flag + ", msg='" + msg + "', platform=" + platform
                + ", open_id='" + open_id + "', access_token='" + access_token + "', pay_token='" + pay_token
                + "', pf='" + pf + "', pf_key='" + pf_key + "'}";
    }
}
