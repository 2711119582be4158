package com.tencent.ysdk.shell.framework.k;

import app.sdk.internal.core.common.util.JsonData;

/**
 * Stand-in for YSDK's HTTP reply base (YSDK can't be had here): ret, flag and message.
 */
public abstract class g {
    public int a_5;
    public int b;
    public String c;

    /** A reply arrived: keeps the flag and parses the reply. */
    public void a(int flag, JsonData root) {
        b = flag;
        b(root);
    }

    /** The request failed. */
    public void a(int flag, String msg) {
        a_5 = -1;
        b = flag;
        c = msg;
    }

    public abstract void b(JsonData root);
}
