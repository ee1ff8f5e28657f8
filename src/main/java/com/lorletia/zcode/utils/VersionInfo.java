package com.lorletia.zcode.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app's own version, as the package manager knows it. */
public class VersionInfo {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
