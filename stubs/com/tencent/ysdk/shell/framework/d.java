package com.tencent.ysdk.shell.framework;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for YSDK's framework core, the host that hands this project its context, current
 * activity and settings. YSDK can't be had here; the host's start sets them through start().
 */
public class d {

    private static final d INSTANCE = new d();

    private Context context;
    private Activity activity;
    private String appId;
    private boolean debug;
    private boolean testEnv;

    public static d k() {
        return INSTANCE;
    }

    /** The host's start: its application context, current activity, app id and environment. */
    public void start(Context context, Activity activity, String appId, boolean debug, boolean testEnv) {
        this.context = context;
        this.activity = activity;
        this.appId = appId;
        this.debug = debug;
        this.testEnv = testEnv;
    }

    /** The application context. */
    public Context e() {
        return context;
    }

    /** The current activity. */
    public Activity b() {
        return activity;
    }

    /** The app id. */
    public String n() {
        return appId;
    }

    /** Whether the host runs in debug mode. */
    public boolean s() {
        return debug;
    }

    /** Whether the host talks to the test environment. */
    public boolean v() {
        return testEnv;
    }
}
