package com.valdanor.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.valdanor.time.ServerTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogConfigTest {

    /** The library caller's configuration. */
    static class GameLogConfig implements LogConfig {
        private final String appId;

        GameLogConfig(String appId) {
            this.appId = appId;
        }

        @Override
        public String getAppId() {
            return appId;
        }

        @Override
        public String getAppName() {
            return "game";
        }

        @Override
        public String getLogTag() {
            return "GAME_LOG";
        }
    }

    @Test
    public void deviceInfoIsBuiltFromTheModel() {
        String tail = "/" + Build.VERSION.RELEASE;
        assertEquals("android/" + Build.MANUFACTURER + "/" + Build.MODEL + tail, new GameLogConfig("a").getDeviceInfo());
        LogConfig renamed = new GameLogConfig("a") {
            @Override
            public String getModel() {
                return "Pad-9";
            }
        };
        assertEquals("android/" + Build.MANUFACTURER + "/Pad-9" + tail, renamed.getDeviceInfo());
    }

    @Test
    public void safeAppIdDropsDotsAndNull() {
        assertEquals("comhuixgame", new GameLogConfig("com.huix.game").getSafeAppId());
        assertEquals("", new GameLogConfig(null).getSafeAppId());
    }

    @Test
    public void serverTimeIsSyncedOnlyAfterTheServerTimeIsGiven() {
        LogConfig config = new GameLogConfig("a");
        assertFalse(config.isServerTimeSynced());
        ServerTime.getInstance().sync(System.currentTimeMillis() + 1500);
        assertTrue(config.isServerTimeSynced());
    }
}
