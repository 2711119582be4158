package com.tencent.ysdk.shell.framework.k;

/**
 * Stand-in for YSDK's HTTP reply callback (YSDK can't be had here).
 */
public interface h {

    void a(g response);
}
