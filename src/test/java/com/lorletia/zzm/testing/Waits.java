package com.lorletia.zzm.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Waits (up to 8 s), idling the main looper, for what the app's background calls bring; fails on time out. */
public final class Waits {
    private Waits() {
    }

    public static void waitFor(Callable<Boolean> done) {
        try {
            for (long end = System.currentTimeMillis() + 8000; ; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                if (done.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
