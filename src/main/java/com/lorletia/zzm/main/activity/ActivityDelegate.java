package com.lorletia.zzm.main.activity;

import android.os.Bundle;

/**
 * Hooks a screen provides for layout, loading state, bundle arguments and setup steps.
 */
public interface ActivityDelegate {

	/**
	 * Key under which screen arguments are passed in the bundle.
	 */
	String BUNDLE_PARAMS_KEY = "kBundleParamsKey";

	void addActivityResultListener(ActivityResultListener listener);

	void addPermissionListener(PermissionResultListener listener);

	void showLoading(String message);

	void showLoading(String message, boolean cancelable);

	void initUi();

	int getLayoutResId();

	void showLoading(boolean cancelable);

	Bundle getBundle();

	void initData();

	void showLoading();

	void dismissLoading();
}
