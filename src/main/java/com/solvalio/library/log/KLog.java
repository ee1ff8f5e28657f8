package com.solvalio.library.log;

import android.util.Log;

/** Log helper: messages go to android.util.Log while enabled (init(false) keeps errors only). */
public class KLog {
    private static final String TAG = "KLog";
    private static boolean showAll = true;

    public static void init(boolean showLog) {
        showAll = showLog;
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
