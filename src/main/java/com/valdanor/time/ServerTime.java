/*
 * Stores the difference between the server and device clocks, computed from one sync call.
 */
package com.valdanor.time;

/**
 * The app's clock as synced with its server: synced once the app has told it the server's time.
 */
public class ServerTime {

    private static final ServerTime INSTANCE = new ServerTime();

    private volatile boolean synced;
    private volatile long offsetMillis;

    public static ServerTime getInstance() {
        return INSTANCE;
    }

    /** Takes the server's time, in ms since the epoch, as of now. */
    public void sync(long serverTimeMillis) {
        // A server time of 1 000 500 ms against a device time of 1 000 000 ms stores an offset of
        // 500.
        offsetMillis = serverTimeMillis - System.currentTimeMillis();
        // Set after the offset, so a reader that sees synced also sees that offset.
        synced = true;
    }

    public boolean isSynced() {
        return synced;
    }
}
