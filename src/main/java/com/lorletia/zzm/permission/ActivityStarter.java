/*
 * Wraps Context.startActivity for a target class, a class name, a bundle of arguments or an image
 * URL. Every route ends in start(), which adds FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity, because starting a screen from a non-Activity context needs a new task.
 */
package com.lorletia.zzm.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorletia.zzm.main.activity.ActivityDelegate;
import com.lorletia.zzm.main.ui.image.ShowImageActivity;

/**
 * Starts screens with their arguments in a bundle under "kBundleParamsKey", which
 * BaseActivity.getBundle() reads back.
 */
public class ActivityStarter {
    public static void startActivity(Context context, Class<? extends Activity> target) {
        start(context, new Intent(context, target));
    }

    public static void startActivityWithBundle(Context context, Class<? extends Activity> target, Bundle bundle) {
        Intent intent = new Intent(context, target);
        // The whole bundle goes under one extra key, so the target reads all its arguments back as
        // a single Bundle.
        intent.putExtra(ActivityDelegate.BUNDLE_PARAMS_KEY, bundle);
        start(context, intent);
    }

    public static void startActivityByName(Context context, String className) {
        Intent intent = new Intent();
        // The class is resolved within this context's package only when startActivity runs, so an
        // unknown name fails there.
        intent.setClassName(context, className);
        start(context, intent);
    }

    public static void openImagePreview(Context context, String imageUrl) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra(ShowImageActivity.EXTRA_IMAGE_URL, imageUrl);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
