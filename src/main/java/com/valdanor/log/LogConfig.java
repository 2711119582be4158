package com.valdanor.log;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Only getAppId, getAppName and getLogTag must be implemented; every other method has a default.
 */
public interface LogConfig {

    String getAppId();

    String getAppName();

    default String getSuffix() {
        return "";
    }

    default String getChannel() {
        return "UNKNOWN";
    }

    default String getModel() {
        return Build.MODEL;
    }

    /**
     * Format android/<manufacturer>/<model>/<release>; the model part comes from getModel(), so
     * overriding that changes this too.
     */
    default String getDeviceInfo() {
        return "android/" + Build.MANUFACTURER + "/" + getModel() + "/" + Build.VERSION.RELEASE;
    }

    String getLogTag();

    /**
     * The default returns a new map on each call, so changes made by one caller do not reach the
     * next.
     */
    default Map<String, String> getExtraParams() {
        return new HashMap<>();
    }

    default boolean isEnabled() {
        return true;
    }

    default boolean isLogEnabled() {
        return true;
    }

    default boolean isDebuggable() {
        return false;
    }

    default String getExtra() {
        return "";
    }

    default String getProcessName() {
        return "main";
    }

    /**
     * @param tag log 入参
     * @param msg log 入参
     */
    default void info(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    /**
     * 同上 info 方法
     *
     * @param tag  log 入参
     * @param msg  log 入参
     * @param tr   log 入参
     */
    default void info(String tag, String msg, Throwable tr) {
        android.util.Log.i(tag, msg, tr);
    }

    /**
     * @param tag log 入参
     * @param msg log 入参
     */
    default void error(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    /**
     * 同上 error 方法
     *
     * @param tag  log 入参
     * @param msg  log 入参
     * @param tr   log 入参
     */
    default void error(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, msg, tr);
    }

    /**
     * @param tag log 入参
     * @param msg log 入参
     */
    default void debug(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    default void warn(String tag, String msg, Throwable tr) {
        android.util.Log.w(tag, msg, tr);
    }

    /**
     * Dots are removed and null yields an empty string, e.g. "com.example.app" becomes
     * "comexampleapp".
     */
    default String getSafeAppId() {
        String appId = getAppId();
        return appId != null ? appId.replace(".", "") : "";
    }

    default long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    default boolean isServerTimeSynced() {
        return com.valdanor.time.ServerTime.getInstance().isSynced();
    }
}
