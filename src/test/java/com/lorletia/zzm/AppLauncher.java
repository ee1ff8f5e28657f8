package com.lorletia.zzm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorletia.zzm.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app in its host here (not a test; run with `mvn -q test -Dtest=AppLauncher`): resolves
 * the manifest's MAIN/LAUNCHER activity, starts it under the manifest's Application against the stub
 * API server, runs the main looper through the splash and prints each screen that opens (and each
 * dialog) with the texts it shows. -Dlaunch.click=ID (a view id name, e.g. btn_start) taps that view
 * once on each screen that has it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        System.out.println("API server: " + StubServer.get().url());
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        List<Dialog> printed = new ArrayList<>();
        Activity screen = open(main);
        // 20 s of app time, 250 ms a step; a started screen is opened and printed once it has settled
        for (int step = 0; step < 80; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(25);
            View tap = screen.findViewById(screen.getResources().getIdentifier(System.getProperty("launch.click", "none"), "id", screen.getPackageName()));
            if (tap != null && tap.getTag(R.id.toolbar) == null) {
                tap.setTag(R.id.toolbar, "tapped");
                print(screen);
                System.out.println("-- tap " + System.getProperty("launch.click"));
                tap.performClick();
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                print(screen);
                screen = open(next);
            }
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && !printed.contains(dialog) && step > 8) {
                    printed.add(dialog);
                    System.out.println("-- dialog " + dialog.getClass().getSimpleName() + ": " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
                }
            }
        }
        print(screen);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("== screen opens: " + type.getName());
        return activity;
    }

    private static void print(Activity screen) {
        System.out.println("   " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (left)" : "") + " shows: "
                + texts(screen.getWindow().getDecorView(), new ArrayList<>()));
    }

    private static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString().replace('\n', ' '));
        } else if (view.getContentDescription() != null && !(view instanceof ViewGroup)
                && !view.getContentDescription().toString().equals(view.getContext().getString(R.string.app_name))) {
            into.add("[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
