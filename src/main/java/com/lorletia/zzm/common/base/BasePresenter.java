package com.lorletia.zzm.common.base;

/** A screen's presenter: BaseActivity forwards its resume and destroy to it. */
public interface BasePresenter {
    void onResume();

    void onDestroy();
}
