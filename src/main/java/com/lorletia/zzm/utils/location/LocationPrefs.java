/*
 * Stores latitude, longitude, province and city as strings in one "LocationPrefs" preferences
 * file, and each getter reads back from that same file.
 */
package com.lorletia.zzm.utils.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

/** The last known location and its province and city, read later by the scanner. */
public class LocationPrefs {
    private static final String PREFS = "LocationPrefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A null location leaves the stored one. */
    public static void saveLocation(Context context, Location location) {
        if (location != null) {
            // Coordinates are stored as text from String.valueOf and parsed back with
            // Double.parseDouble, which keeps the full double value.
            prefs(context).edit().putString("latitude", String.valueOf(location.getLatitude()))
                    .putString("longitude", String.valueOf(location.getLongitude())).apply();
        }
    }

    public static void saveProvince(Context context, String province) {
        prefs(context).edit().putString("province", province).apply();
    }

    public static void saveCity(Context context, String city) {
        prefs(context).edit().putString("city", city).apply();
    }

    public static double getLatitude(Context context) {
        // A latitude of 0 comes back both before any save and for a fix on the equator.
        return Double.parseDouble(prefs(context).getString("latitude", "0"));
    }

    public static double getLongitude(Context context) {
        return Double.parseDouble(prefs(context).getString("longitude", "0"));
    }

    public static String getProvince(Context context) {
        // Answers "" when nothing is saved; saving null removes the key, so this then answers ""
        // again.
        return prefs(context).getString("province", "");
    }

    public static String getCity(Context context) {
        return prefs(context).getString("city", "");
    }
}
