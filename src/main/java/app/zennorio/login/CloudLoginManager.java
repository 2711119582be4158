/*
 * Keeps one login state for the whole process: it passes user callbacks on to a registered
 * listener, remembers the last login result and platform, and turns raw login info into a parsed
 * record that the cloud-login checks read. setLoginInfo replaces cgInfo, and when the free-login
 * module is registered it hands the record on; setupCGLoginInfo, isCloudLaunchInfoValid and
 * userCloudLoginRecord then all read that same cgInfo. OnLoginNotify stamps the stored platform
 * onto each result before it stores and forwards it, and loginBeforeCheck copies the stored result
 * into the caller's object. Call setPlatform and setUserListener before callbacks arrive, since a
 * notification that comes with no listener is not forwarded.
 */
package app.zennorio.login;

import app.sdk.internal.core.common.log.Logger;
import app.sdk.internal.core.module.BaseModule;
import app.sdk.internal.core.module.ModuleManager;
import app.sdk.internal.core.module.user.zennorio.ZennoRioUserModule;
import app.sdk.internal.core.module.user.zennorio.info.ZennoRioInfo;
import app.sdk.internal.core.module.user.zennorio.info.ZennoRioInfoParser;
import app.sdk.internal.core.module.user.zennorio.info.ZennoRioLog;
import app.sdk.internal.core.module.user.zennorio.info.LoginModes;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.tencent.ysdk.module.user.impl.freelogin.IFreeLoginUserApi;
import com.tencent.ysdk.shell.framework.d;

public class CloudLoginManager implements UserListener, IFreeLoginUserApi {

    /**
     * Receives forwarded login, relation and wakeup callbacks; while null, those callbacks go
     * nowhere.
     */
    private UserListener userListener;
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CloudLoginManager instance;
    private String loginInfo;
    private String loginToken;
    /**
     * Set by setPlatform or loginBeforeCheck, and written onto each login result in OnLoginNotify.
     */
    private ePlatform platform;


    private ZennoRioUserModule cgUserInterface;
    /**
     * Returned by getLoginPlatformFormInfo; nothing in this class changes it from QQ.
     */
    private ePlatform loginPlatform = ePlatform.QQ;
    /**
     * Starts from createDefault() and is replaced on every setLoginInfo call, so the checks always
     * read the newest parsed info.
     */
    private ZennoRioInfo cgInfo = ZennoRioInfo.createDefault();
    /**
     * The same object passed to OnLoginNotify, including the platform stamped onto it there.
     */
    private UserLoginRet lastLoginRet;

    private CloudLoginManager() {

    }

    public static CloudLoginManager getInstance() {
        if (instance == null) {

            // The second null check inside the lock stops two threads that both saw null from
            // building two instances.
            synchronized (CloudLoginManager.class) {
                if (instance == null) {
                    instance = new CloudLoginManager();
                }
            }
        }

        return instance;
    }

    /**
     * Looks up "user_free_login" once and caches it only if it is a ZennoRioUserModule. Otherwise
     * it returns null and tries again on the next call.
     */
    private ZennoRioUserModule getCgUserInterface() {
        if (null != cgUserInterface) {
            return cgUserInterface;
        }
        ModuleManager moduleManager = ModuleManager.getInstance();
        if (null != moduleManager) {
            BaseModule module = moduleManager.getModule("user_free_login");
            if (module instanceof ZennoRioUserModule) {
                cgUserInterface = (ZennoRioUserModule) module;
            }
        }
        return cgUserInterface;
    }

    public String getLoginToken() {
        return loginToken;
    }


    /**
     * 登录结果回调
     * params ret  回调数据
     */
    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        // Stored before the null check, so a null result also replaces what loginBeforeCheck later
        // copies.
        lastLoginRet = ret;

        // The result's own platform is overwritten with the one last set, so the listener and
        // later copies see the requested platform.
        if (ret != null && platform != null) {
            ret.platform = platform.val();
        }
        Logger.debug("YSDK_LOGIN", "OnLoginNotify>>>");
        if (userListener != null) {
            userListener.OnLoginNotify(ret);
        }
    }

    @Override
    public void OnRelationNotify(UserRelationRet ret) {
        if (userListener != null) {
            userListener.OnRelationNotify(ret);
        }
    }


    @Override
    public int loginBeforeCheck(ePlatform platform, UserLoginRet ret) {
        // Records the requested platform so that the next OnLoginNotify stamps it onto the result.
        setPlatform(platform);
        if (ret != null) {
            ret.copy(lastLoginRet);
        }
        Logger.debug("YSDK_LOGIN", "loginBeforeCheck return");
        // Gives 0 for a null ret; otherwise gives ret.platform as it stands after the copy.
        return ret == null ? 0 : ret.platform;
    }

    @Override
    public boolean isDebug() {
        return d.k().s();
    }

    public void setPlatform(ePlatform platform) {
        this.platform = platform;
    }

    public void setUserListener(UserListener userListener) {
        this.userListener = userListener;
    }


    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        if (userListener != null) {
            userListener.OnWakeupNotify(ret);
        }
    }


    @Override
    public boolean isCloudEnv() {
        // Reports no cloud environment whatever cgInfo holds.
        return false;
    }

    @Override
    public boolean isCloudLaunchInfoValid() {
        // True only when cgInfo is valid and its login mode is a valid launch mode.
        if (ZennoRioInfo.isValid(cgInfo)
                && LoginModes.isValidLaunchMode(cgInfo.getLoginMode())) {
            return true;
        }
        return false;
    }



    /**
     * 获取用户授权信息
     */
    @Override
    public String getLoginInfo() {
        return loginInfo;
    }

    @Override
    public ePlatform getLoginPlatformFormInfo() {
        return loginPlatform;
    }

    @Override
    public void setLoginInfo(String newInfo) {
        Logger.debug("YSDK_LOGIN", "setLoginInfo>>>");
        // The raw text stays available through getLoginInfo, while the parsed form replaces
        // cgInfo.
        loginInfo = newInfo;
        //将loginInfo转成cgInfo
        cgInfo = new ZennoRioInfoParser().parse(newInfo);
        Logger.debug("YSDK_CG_LOGIN", "cgInfo loginMode= " + cgInfo.getLoginMode());
        ZennoRioUserModule cgUserInterface = getCgUserInterface();
        if (null != cgUserInterface) {
            // If the module is not registered yet, filling is skipped; getCgUserInterface tries
            // the lookup again on the next call.
            cgUserInterface.fillLoginInfo(cgInfo);
        }
        Logger.debug("YSDK_CG_LOGIN", "fill cgInfo");
    }

    @Override
    public void setupCGLoginInfo(){
        // Passes the current cgInfo, so call this after setLoginInfo to pass the newly parsed
        // info.
        ZennoRioUserModule cgUserInterface = getCgUserInterface();
        if (null != cgUserInterface) {
            cgUserInterface.setupLoginInfo(cgInfo);
        }
    }

    @Override
    public void sendGameEvent(String extraInfo) {
        ZennoRioUserModule cgUserInterface = getCgUserInterface();
        // Without the module the event is logged as an error and dropped.
        if (null == cgUserInterface) {
            Logger.error("YSDK", "sendGameEvent but cgUserInterface is null");
            return;
        }
        cgUserInterface.sendGameEvent(extraInfo);
    }


    @Override
    public boolean userCloudLoginRecord() {
        boolean cloudLogin = false;
        // True only for a valid cgInfo whose mode is either a cloud-login mode or a cloud-auth
        // mode.
        if (ZennoRioInfo.isValid(cgInfo)
                && (LoginModes.isCloudLoginMode(cgInfo.getLoginMode()) || LoginModes.isCloudAuthMode(cgInfo.getLoginMode()))) {
            cloudLogin = true;
        }
        ZennoRioLog.debug("userCloudLoginRecord= " + cloudLogin);
        return cloudLogin;
    }


}
