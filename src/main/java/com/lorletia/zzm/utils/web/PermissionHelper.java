/*
 * Static helpers for Android runtime permissions. They report whether the running system uses
 * runtime permissions (API 23 and up), check a single permission, and narrow a list to the
 * permissions not yet granted. They then request only those in one system prompt under a request
 * code the caller chooses. The answer arrives in the Activity's onRequestPermissionsResult.
 */
package com.lorletia.zzm.utils.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    private static final String PERMISSION_CAMERA = "android.permission.CAMERA";
    private static final String PERMISSION_WRITE_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String PERMISSION_READ_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    private static final String PERMISSION_GET_ACCOUNTS = "android.permission.GET_ACCOUNTS";
    private static final String PERMISSION_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    private static final String PERMISSION_RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    private static PermissionHelper instance = null;

    /**
     * 判断当前系统版本是否支持运行时权限
     *
     * @return true 支持, false 不支持
     */
    public static final boolean isRuntimePermissionSupported() {
        // VERSION_CODES.M is API level 23, the first level with permissions granted at run time.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    /**
     * 判断是否有此特定权限
     *
     * @param activity
     * @param perm     （特定权限）
     * @return true 已有权限 false 未够权限
     */
    public static final boolean hasPermission(Activity activity, String perm) {
        // Starting at true makes any system below API 23 report the permission as held, while an
        // exception during the check counts as not granted.
        boolean result = true;
        try {
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
        }catch (Exception e){
            e.printStackTrace();
            result=false;
        }
        return result;
    }

    /**
     * 从所给的权限列表中，过滤出未授权的权限
     *
     * @param activity
     * @param permissions 权限列表
     * @return 未授权的权限列表，权限列表为空时返回null
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static final List<String> filterDeniedPermissions(Activity activity, List<String> permissions) {
        // Null or empty input returns null, but when every permission is granted the result is an
        // empty list, so callers must handle both. A permission whose check throws is left out,
        // which treats it like a granted one.
        List<String> denyPermissions = null;
        if (permissions != null && permissions.size() != 0) {
            denyPermissions = new ArrayList<String>();
            for (String permission : permissions) {
                try {
                    int checkResult = activity.checkSelfPermission(permission);
                    if (checkResult != PackageManager.PERMISSION_GRANTED) {
                        denyPermissions.add(permission);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return denyPermissions;
    }

    /**
     * 批量请求权限
     *
     * @param activity
     * @param permissions 权限列表
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static final void requestPermissions(Activity activity, int requestCode, List<String> permissions) {
        // The system prompt appears only on API 23+, for a non-empty list, when at least one
        // permission is still denied. For example, with [CAMERA, WRITE_EXTERNAL_STORAGE] and
        // camera already granted, only the storage permission is requested. When all are granted
        // no request is made, so no result callback follows.
        if (permissions != null && permissions.size() != 0 && isRuntimePermissionSupported()) {
            List<String> deniedPermissions = filterDeniedPermissions(activity, permissions);
            if (deniedPermissions != null && deniedPermissions.size() > 0) {
                activity.requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
            }
        }
    }

}
