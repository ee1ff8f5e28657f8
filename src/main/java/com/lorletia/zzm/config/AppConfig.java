package com.lorletia.zzm.config;

import com.lorletia.zzm.models.HttpLog;
import com.lorletia.zcode.utils.DeviceInfo;

import java.util.List;

/**
 * Process-wide mutable settings held in static fields; values live only as long as the process.
 */
public class AppConfig {
    public static final String PUSH_MESSAGE_KEY = "is_push_message";
    public static final String NEWS_COUNT_KEY = "news_count";

    public static String userToken = "";
    public static String userName = "";

    //渠道号
    public static String channel = "vivo";

    /**
     * Filled from DeviceInfo.getVersionName() once, when AppConfig is first loaded. Requests send
     * it as "vname"; the device itself goes as "imei".
     */
    public static String versionName = DeviceInfo.getVersionName();
    public static String appVersion = DeviceInfo.getVersionCode();
    public static String platform = "android";

    public static boolean loggedIn = false;

    public static String pushClientId = "";

    /**
     * Starts as null; nothing here creates the list.
     */
    public static List<HttpLog> httpLogs;

    public static boolean hasNewVersion = false;
}
