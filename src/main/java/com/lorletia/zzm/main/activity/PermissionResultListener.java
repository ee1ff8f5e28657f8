/*
 * Callback contract for a runtime permission request's outcome: the request code, the permissions
 * asked for, and a grant result for each.
 */
package com.lorletia.zzm.main.activity;

import android.support.annotation.NonNull;

public interface PermissionResultListener {

	void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

}
