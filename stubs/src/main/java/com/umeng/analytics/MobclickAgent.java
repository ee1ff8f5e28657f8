// Stand-in for Umeng analytics (not served): records page and session calls, sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum EScenarioType { E_UM_NORMAL, E_UM_GAME }

    public static class UMAnalyticsConfig {
        public final String appKey;
        public final String channel;

        public UMAnalyticsConfig(Context context, String appKey, String channel, EScenarioType type, boolean catchUncaughtExceptions) {
            this.appKey = appKey;
            this.channel = channel;
        }
    }

    private static UMAnalyticsConfig config;
    private static String currentPage;

    public static void startWithConfigure(UMAnalyticsConfig c) {
        config = c;
    }

    public static void onPageStart(String page) {
        currentPage = page;
    }

    public static void onPageEnd(String page) {
        if (page != null && page.equals(currentPage)) {
            currentPage = null;
        }
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static String getCurrentPage() {
        return currentPage;
    }
}
