/*
 * Application entry that, only in the main process, fills static fields other code reads: the
 * context, cache path, a hashed install ID, screen size and density, a device ID and a channel
 * name. onCreate sets instance and appContext first, configures the shared HTTP client, then
 * derives the remaining values. In any other process it returns early and every static field keeps
 * its default, such as null for instance and deviceId.
 */
package com.lorletia.zzm;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lorletia.zzm.api.ApiClients;
import com.lorletia.zzm.utils.AppInfoUtils;
import com.solvalio.library.log.KLog;
import com.solvalio.library.network.OkHttpClientManager;
import com.solvalio.library.utils.DigestUtils;
import com.solvalio.library.utils.TDevice;

import java.io.File;

public class SGApplication extends MultiDexApplication {
    private static final String TAG = "SGApplication";
    public static SGApplication instance;
    public static String uniqueId = "";
    public static String channel = "";
    public static String deviceId;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static float density;
    public static String cacheDirPath = "";
    public static String screenSize = "";

    private LocationManager locationManager;
    private static Context appContext;

    public void onCreate() {
        super.onCreate();
        String processName = TDevice.getCurProcessName(this);

        // Secondary processes run this class too but stop here; the check compares the running
        // process name with the package name.
        if ((processName == null) || (processName.equalsIgnoreCase("")) || (!(processName.equals(TDevice.getPackageName(this))))) {
            return;
        }

        instance = this;

        cacheDirPath = getCacheDir().toString();
        appContext = this;
        initLibraries();
        uniqueId = computeUniqueId(this);

        screenSize = getScreenSize();
        // getAppDeviceId does the lookup only while deviceId is empty, so later calls reuse the
        // value found here.
        deviceId = getAppDeviceId();
        channel = AppInfoUtils.getChannel(this);
        initScreenMetrics();
        // Meta-data is read only when AppConstants.channelName is exactly the empty string; a null
        // value is left as it is.
        if ("".equals(AppConstants.channelName)) {
            AppConstants.channelName = readChannel();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 获取应用程序相关尺寸参数
     */
    public void initScreenMetrics() {
        //获取屏幕尺寸信息
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }

    private void initHook() {
    }

    public void initLibraries() {
        KLog.init(false);
        // Points the OkHttpClientManager singleton at the client held in ApiClients before setting
        // its user agent from AppConstants.
        OkHttpClientManager.getInstance().setOkHttpClient(ApiClients.okHttpClient);
        OkHttpClientManager.getInstance().setUserAgent(AppConstants.userAgent);
    }

    /**
     * 计算用户唯一ID
     *
     * @param context context应用程序唯一键
     * @return a string of 32 length md5 hex digest
     */
    public String computeUniqueId(Context context) {

        // The hash input is the package name, getIMEI, getDeviceId, model, version code and
        // version name from TDevice, concatenated in that order, so a change in any of them, such
        // as an app update, yields a different ID.
        StringBuilder sb = new StringBuilder();
        sb.append(TDevice.getPackageName(context));
        sb.append(TDevice.getIMEI(context));
        sb.append(TDevice.getDeviceId(context));
        sb.append(TDevice.getAndroidModel());
        sb.append(TDevice.getVersionCode(context));
        sb.append(TDevice.getVersionName(context));
        return DigestUtils.md5(sb.toString());
    }

    @Override
    public File getCacheDir() {
        return super.getCacheDir();
    }

    public String readChannel() {
        String channelName = "";
        try {
            PackageManager packageManager = getPackageManager();
            // metaData is null when the manifest declares none; data.get then throws, and the
            // Throwable branch returns an empty result.
            Bundle data = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            String channelId = "";
            // CHANNEL may be an Integer or a String: an integer such as 42 becomes "42", and any
            // other type gives an empty ID.
            Object value = data.get("CHANNEL");
            if (value == null) return "";
            if (value instanceof Integer) {
                channelId += (Integer) value;
            } else if (value instanceof String) {
                channelId = (String) value;
            } else {
                channelId = "";
            }

            if (channelId == null) return channelId;
            // The fixed literal is removed wherever it occurs, then surrounding whitespace is
            // trimmed.
            return channelId.replaceAll("iflashbuyzzm", "").trim();
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged and falls through to the empty result.
            Log.e(TAG, "获取渠道版本值错误-->" + e);
        } catch (Throwable e) {
            return channelName;
        }
        return channelName;
    }

    /**
     * 获得设备的唯一标识
     */
    public String getAppDeviceId() {
        return loadDeviceId();
    }

    /**
     * 加载设备的唯一标识
     */
    public String loadDeviceId() {
        // The static deviceId acts as a cache. While it is empty, the sources are tried in order:
        // the stored value, then the telephony ID, then the Wi-Fi MAC address.
        if (TextUtils.isEmpty(deviceId)) {
            String storedDeviceId = AppInfoUtils.getStoredDeviceId(this);
            if (storedDeviceId == null || storedDeviceId.equals("")) {
                TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                //获取wifi服务
                WifiManager wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                deviceId = tm.getDeviceId();
                if (deviceId == null || "".equals(deviceId)) {

                    deviceId = wifiInfo.getMacAddress();
                }

                // A non-empty result is read back on later starts instead of querying the services
                // again; a null or empty one is not, because the stored-value check treats it as
                // missing.
                AppInfoUtils.saveDeviceId(this, deviceId);
            } else {
                deviceId = storedDeviceId;
            }
        }
        return deviceId;
    }

    /**
     * 获得屏幕大小 (px)
     */
    public String getScreenSize() {
        // Built once and cached in the static field, width first: a 1080 by 1920 display gives
        // "1080*1920".
        if (TextUtils.isEmpty(screenSize)) {

            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            screenSize = new StringBuffer().append(width).append("*").append(height).toString();
        }

        return screenSize;
    }
}
