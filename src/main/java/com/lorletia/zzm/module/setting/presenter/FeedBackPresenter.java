package com.lorletia.zzm.module.setting.presenter;

import android.content.Context;

import com.lorletia.zzm.common.base.BasePresenter;

public interface FeedBackPresenter extends BasePresenter {
    /** Posts one feedback: type 0-4, the problem and a contact. */
    void submit(Context context, String param, int type, String content, String contact);
}
