package com.lorletia.zzm.module.setting.presenter;

import android.content.Context;

import com.lorletia.zzm.common.base.BasePresenter;

public interface SettingPresenter extends BasePresenter {
    /** Asks the server's version check (the same one as home) and shows its answer. */
    void checkUpdate(Context context, String param, String appId, String type);
}
