package com.tencent.ysdk.framework.common;

/**
 * Stand-in for YSDK's login platforms (YSDK can't be had here).
 */
public enum ePlatform {
    None(0), WX(1), QQ(2), Guest(3);

    private final int value;

    ePlatform(int value) {
        this.value = value;
    }

    public int val() {
        return value;
    }
}
