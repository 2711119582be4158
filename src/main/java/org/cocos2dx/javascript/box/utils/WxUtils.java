/*
 * Creates a WeChat API handle for the activity and registers the app id with it during
 * construction.
 */
package org.cocos2dx.javascript.box.utils;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxUtils {

    /** A placeholder: the game's real WeChat app id is not known here. */
    public static final String WX_APP_ID = "wx0000000000000000";

    private final IWXAPI api;

    public WxUtils(Activity activity) {
        // true asks the SDK to check the app's signature.
        api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    public IWXAPI getApi() {
        return api;
    }
}
