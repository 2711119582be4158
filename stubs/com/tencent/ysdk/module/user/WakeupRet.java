package com.tencent.ysdk.module.user;

/**
 * Stand-in for YSDK's wakeup result (YSDK can't be had here); the project only hands it on.
 */
public class WakeupRet {
}
