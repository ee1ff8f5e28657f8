package com.lorletia.zzm.main.activity;

import android.os.Bundle;

/**
 * Hooks a screen provides for layout, title, loading state, bundle arguments and setup steps.
 */
public interface ActivityDelegate {

	/**
	 * Key under which screen arguments are passed in the bundle.
	 */
	String BUNDLE_PARAMS_KEY = "kBundleParamsKey";

	void addActivityResultListener(ActivityResultListener listener);

	void addPermissionListener(PermissionResultListener listener);

	void setTitle2(String title);

	void setTitleWithFlag(String title, boolean flag);

	void dismissLoading();

	int getLayoutResId();

	void setProgressVisible(boolean visible);

	Bundle getBundle();

	void initData();

	void initListeners();

	void initUi();
}
