/*
 * Holds one mutable static string that any code may set and read.
 */
package org.cocos2dx.javascript.box.boxtracker.config;

public class Constants {

    /** Where the current WeChat request came from; reported with each WeChat response. */
    public static String mWXFrom = "";
}
