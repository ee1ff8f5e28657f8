// Stand-in for the Netease NOS Android SDK (not served): its log helper.
package com.netease.cloud.nos.android.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
