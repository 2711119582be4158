package com.valdanor.log;

import com.valdanor.time.ServerTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Implements LogConfig as the library's caller would and prints its defaults. */
@RunWith(RobolectricTestRunner.class)
public class LogConfigExample {

    @Test
    public void run() {
        LogConfig config = new LogConfigTest.GameLogConfig("com.huix.game");
        System.out.println("getDeviceInfo: " + config.getDeviceInfo());
        System.out.println("getSafeAppId: " + config.getSafeAppId());
        System.out.println("getChannel: " + config.getChannel());
        System.out.println("isServerTimeSynced: " + config.isServerTimeSynced());
        ServerTime.getInstance().sync(System.currentTimeMillis());
        System.out.println("isServerTimeSynced after sync: " + config.isServerTimeSynced());
        config.info(config.getLogTag(), "an info line");
        config.error(config.getLogTag(), "an error line");
        config.debug(config.getLogTag(), "a debug line");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(config.getLogTag())) {
            System.out.println("log " + item.type + " " + item.tag + ": " + item.msg);
        }
    }
}
