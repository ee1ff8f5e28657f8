// Stand-in for Umeng share's platform keys (not served): the keys are only kept.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    public static final Map<String, String[]> keys = new HashMap<>();

    public static void setWeixin(String id, String secret) {
        keys.put("weixin", new String[]{id, secret});
    }

    public static void setQQZone(String id, String key) {
        keys.put("qq", new String[]{id, key});
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        keys.put("sina", new String[]{key, secret, redirectUrl});
    }
}
