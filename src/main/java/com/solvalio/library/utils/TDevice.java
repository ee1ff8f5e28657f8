/*
 * Static, stateless helpers that read facts about the running process, the device and the
 * installed package from a Context. Most of them return a fallback, an empty string or 0, in place
 * of null or an exception, so callers can use the result directly.
 */
package com.solvalio.library.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** Facts about the device and the installed package. */
public class TDevice {
    /**
     * Matches this process's pid against the running app processes. If the ActivityManager or its
     * list is unavailable, or no entry matches, it falls back to the process name declared in the
     * application info.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getApplicationInfo().processName;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * A RuntimeException from the telephony lookup, such as a SecurityException when the
     * permission is not held, yields an empty string, as does a null id.
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getAndroidModel() {
        return Build.MODEL;
    }

    /**
     * Reads this package's own info; any failure, including the checked NameNotFoundException,
     * maps to 0.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Looks the framework dimension up by name at runtime. An id of 0 means the resource is
        // absent, and the height is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
