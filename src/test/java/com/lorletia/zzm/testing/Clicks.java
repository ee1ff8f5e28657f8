package com.lorletia.zzm.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Clicks a view and idles the main looper. ButterKnife's DebouncingOnClickListener keeps a static
 * enabled flag that a click turns off until a re-enable posted on the main looper runs; a test that
 * ends right after a click leaves it off and later tests' clicks vanish. This turns it on first and
 * idles after the click so the re-enable runs.
 */
public final class Clicks {
    private Clicks() {
    }

    public static void click(View view) {
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
