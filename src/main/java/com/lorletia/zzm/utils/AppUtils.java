/*
 * Passes the version code and version name lookups straight through to the library's TDevice.
 */
package com.lorletia.zzm.utils;

import android.content.Context;

import com.solvalio.library.utils.TDevice;

/** The installed version of the app. */
public class AppUtils {
    public static int getVersionCode(Context context) {
        return TDevice.getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return TDevice.getVersionName(context);
    }
}
