/*
 * Shows short toasts. Overloads without a context use the application from ZcodeApplication, and
 * showToast and showWithContext only forward to show.
 */
package com.lorletia.zcode.utils;

import android.content.Context;
import android.widget.Toast;

import com.lorletia.zzm.config.ZcodeApplication;

/** Short toasts, with the given context or the application's. */
public class ToastUtils {
    /**
     * Relies on ZcodeApplication.getInstance() returning a usable context at the time of the call.
     */
    public static void show(String message) {
        show(ZcodeApplication.getInstance(), message);
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message) {
        show(message);
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showWithContext(Context context, String message) {
        show(context, message);
    }
}
