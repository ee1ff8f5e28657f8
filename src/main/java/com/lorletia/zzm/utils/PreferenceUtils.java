/*
 * Reads and writes booleans and strings in one private SharedPreferences file, chosen by name when
 * the object is constructed.
 */
package com.lorletia.zzm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** A named SharedPreferences file. */
public class PreferenceUtils {
    private final SharedPreferences prefs;

    public PreferenceUtils(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() writes to disk in the background: a read sees the new value at once, but it may
        // not be on disk yet when this returns.
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        // Returns defValue when the key is absent.
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
