package com.lorletia.zzm;

/** App-wide constants; the API host follows the setting zzm.api.url. */
public class AppConstants {
    /** The app's own API host, used when the setting zzm.api.url is not given. */
    public static final String DEFAULT_BASE_URL = "https://api.example";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    public static String channelName = "";
    public static String userAgent = "zzm-android";

    public static String getBaseUrl() {
        return System.getProperty("zzm.api.url", DEFAULT_BASE_URL);
    }
}
