/*
 * Creates one UUID per process and saves it to a private preferences file, so later runs read back
 * the same value. Only the first constructor call does the work, under double-checked locking;
 * until some instance has been built, both getters return null. On a fresh install the id is a
 * name-based UUID of ANDROID_ID, or a random UUID when ANDROID_ID is null or equals the one fixed
 * value the code rejects.
 */
package com.lorletia.zcode.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A stable id for this installation: made once (from ANDROID_ID, or random) and kept in the
 * preferences. The constructor fills the static value that getDeviceUuid returns.
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    /**
     * volatile lets the unsynchronized outer null check see a value that another thread has fully
     * assigned.
     */
    private static volatile UUID uuid;

    public DeviceUuidFactory(Context context) {
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id != null) {
                        // UUID.fromString throws IllegalArgumentException when the stored text is
                        // not in UUID form.
                        uuid = UUID.fromString(id);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        uuid = androidId != null && !"9774d56d682e549c".equals(androidId)
                                ? UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8))
                                : UUID.randomUUID();
                        // apply writes to disk in the background; the in-memory uuid is already
                        // set, so callers don't wait for the write.
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
                    }
                }
            }
        }
    }

    public static UUID getDeviceUuid() {
        return uuid;
    }

    public UUID getUuid() {
        return uuid;
    }
}
