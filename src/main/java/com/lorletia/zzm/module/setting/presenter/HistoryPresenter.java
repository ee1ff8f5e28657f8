package com.lorletia.zzm.module.setting.presenter;

import android.content.Context;

import com.lorletia.zzm.common.base.BasePresenter;

public interface HistoryPresenter extends BasePresenter {
    /** Fetches one page (1-based) of the device's scan history. */
    void getScanHistory(Context context, String param, int pageNo, int pageSize, String appKey, String deviceId);
}
