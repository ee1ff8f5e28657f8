/*
 * Gathers details about the installed app and the device it runs on. The version and meta-data
 * getters ask the application singleton's PackageManager about the app's own package. On a failed
 * lookup they return an empty string or null instead of throwing. The device ID getter tries the
 * telephony service first and falls back to a UUID from DeviceUuidFactory. The last three getters
 * return android.os.Build fields unchanged, and nothing is cached between calls.
 */
package com.lorletia.zcode.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorletia.zzm.config.ZcodeApplication;

public class DeviceInfo {

    /**
     * 获取软件的版本号
     *
     * @return
     */
    public static String getVersionCode() {
        // The result starts as an empty string and is replaced only when the lookup succeeds, so a
        // NameNotFoundException yields "" rather than null. The int versionCode is turned into
        // decimal text by concatenation, e.g. 12 becomes "12".
        PackageManager pm = ZcodeApplication.getInstance().getPackageManager();
        String version = "";
        try {
            PackageInfo pi = pm.getPackageInfo(ZcodeApplication.getInstance().getPackageName(), 0);
            version = pi.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取软件的版本名称
     *
     * @return
     */
    public static String getVersionName() {
        PackageManager pm = ZcodeApplication.getInstance().getPackageManager();
        String version = "";
        try {
            PackageInfo pi = pm.getPackageInfo(ZcodeApplication.getInstance().getPackageName(), 0);
            // Unlike versionCode this is copied as is, so the result is null when the package
            // declares no version name.
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取meta-data
     */
    public static String getMetaData(String key) {
        // Returns null for a null or empty key, a missing meta-data bundle, a failed lookup, or a
        // key absent from the bundle. Bundle.getString also gives null when the stored value is
        // not a String, such as a numeric meta-data entry.
        String value = null;
        if (!TextUtils.isEmpty(key)) {
            try {
                PackageManager packageManager = ZcodeApplication.getInstance().getPackageManager();
                if (packageManager != null) {
                    // GET_META_DATA is required for the PackageManager to fill in info.metaData;
                    // without the flag the bundle stays null.
                    ApplicationInfo info = packageManager.getApplicationInfo(ZcodeApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
                    if (info != null && info.metaData != null) {
                        value = info.metaData.getString(key);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 获取手机的唯一标识
     *
     * @return
     */
    public static String getDeviceId() {
        TelephonyManager telephonyManager = (TelephonyManager) ZcodeApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        try {
            // Any exception here is swallowed, including a missing telephony service or a refused
            // permission, and deviceId stays "" so the UUID fallback below takes over. A null
            // return from getDeviceId leads to the same fallback.
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
        }
        // 无法获取设备ID时改用UUID
        if (TextUtils.isEmpty(deviceId)) {
            // The constructor is run with the application instance before the static getter is
            // read; the created object itself is not kept.
            new DeviceUuidFactory(ZcodeApplication.getInstance());
            deviceId = DeviceUuidFactory.getDeviceUuid().toString();
        }
        return deviceId;
    }

    /**
     * 获取手机的型号
     *
     * @return
     */
    public static String getModel() {
        // The model, manufacturer and OS release are fixed by the system image, so repeated calls
        // return the same text.
        return Build.MODEL;
    }

    /**
     * 获取手机的品牌
     *
     * @return
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取手机的系统版本
     *
     * @return
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
