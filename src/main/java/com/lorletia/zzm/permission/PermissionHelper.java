/*
 * Checks or requests runtime permissions for the one Activity it wraps. checkPermissions and
 * requestDeniedPermissions both go through getDeniedPermissions, which reports nothing denied
 * below Android 6.0 (API 23), where permissions are granted at install. requestPermissions asks
 * for every listed permission. The answers come back to the activity's onRequestPermissionsResult
 * under the given request code.
 */
package com.lorletia.zzm.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Checks and requests runtime permissions for one screen. */
public class PermissionHelper<T extends Activity> {
    private final T activity;

    private PermissionHelper(T activity) {
        this.activity = activity;
    }

    public static <T extends Activity> PermissionHelper<T> from(T activity) {
        return new PermissionHelper<>(activity);
    }

    /** True when every permission is granted. */
    public boolean checkPermissions(List<String> permissions) {
        // An empty list gives true.
        return getDeniedPermissions(permissions).isEmpty();
    }

    public void requestPermissions(int requestCode, List<String> permissions) {
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), requestCode);
    }

    /** Requests only those not yet granted; nothing when all are. */
    public void requestDeniedPermissions(int requestCode, List<String> permissions) {
        List<String> denied = getDeniedPermissions(permissions);
        if (!denied.isEmpty()) {
            requestPermissions(requestCode, denied);
        }
    }

    private List<String> getDeniedPermissions(List<String> permissions) {
        List<String> denied = new ArrayList<>();
        // Before API 23 (M) the list stays empty, so requestDeniedPermissions then requests
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return denied;
        }
        for (String permission : permissions) {
            // The input order is kept, and a permission listed twice appears twice in the result.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
