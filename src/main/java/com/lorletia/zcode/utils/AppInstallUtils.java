package com.lorletia.zcode.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether a shop app (JD, Taobao, Tmall, flashbuy) is on the phone.
 */
public class AppInstallUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
