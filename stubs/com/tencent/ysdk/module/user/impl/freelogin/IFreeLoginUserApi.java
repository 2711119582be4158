package com.tencent.ysdk.module.user.impl.freelogin;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * Stand-in for YSDK's free-login interface, through which YSDK calls the cloud-game login (YSDK
 * can't be had here).
 */
public interface IFreeLoginUserApi {

    int loginBeforeCheck(ePlatform platform, UserLoginRet ret);

    boolean isDebug();

    boolean isCloudEnv();

    boolean isCloudLaunchInfoValid();

    String getLoginInfo();

    ePlatform getLoginPlatformFormInfo();

    void setLoginInfo(String newInfo);

    void setupCGLoginInfo();

    void sendGameEvent(String extraInfo);

    boolean userCloudLoginRecord();
}
