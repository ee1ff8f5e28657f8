/*
 * Reads the CHANNEL meta-data value from the app's manifest, and saves or reads a device id in the
 * "AppInfo" preferences file.
 */
package com.lorletia.zzm.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** App facts: the channel from the manifest and the stored device id. */
public class AppInfoUtils {
    private static final String PREFS = "AppInfo";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("CHANNEL");
            // A missing meta-data block or key gives "", and a non-string value, such as a number,
            // becomes its text form.
            return channel == null ? "" : String.valueOf(channel);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getStoredDeviceId(Context context) {
        // Answers "" when no id has been saved yet.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("deviceId", "");
    }

    public static void saveDeviceId(Context context, String deviceId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("deviceId", deviceId).apply();
    }
}
