package com.lorletia.zcode.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lorletia.zzm.main.ui.user.entity.LoginResule;

/**
 * The app's preferences (one SharedPreferences file); objects are stored as JSON. The logged-in
 * user is the object under "kUSER_INFO_KEY".
 */
public class PrefsCache {
    public static final String USER_INFO_KEY = "kUSER_INFO_KEY";
    private static final String PREFS_NAME = "zcode_prefs";
    private static PrefsCache instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private PrefsCache(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new PrefsCache(context.getApplicationContext());
    }

    public static PrefsCache getInstance() {
        return instance;
    }

    public boolean getBooleanWithDefault(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /** Stores the object as JSON; null removes the key. */
    public void putObject(String key, Object value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, gson.toJson(value)).apply();
        }
    }

    public <T> T getObject(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    public boolean isLoggedIn() {
        return prefs.contains(USER_INFO_KEY);
    }

    /** The stored user, or an empty one when nobody is logged in. */
    public LoginResule getLoginInfo() {
        LoginResule info = getObject(USER_INFO_KEY, LoginResule.class);
        return info == null ? new LoginResule() : info;
    }

    /** null logs out. */
    public void saveLoginInfo(LoginResule info) {
        putObject(USER_INFO_KEY, info);
    }
}
