package com.lorletia.zzm.module.home.presenter;

import android.content.Context;

import com.lorletia.zzm.common.base.BasePresenter;

/** Loads the home screen's news pages and banner. */
public interface NewsPresenter extends BasePresenter {
    void loadNews(Context context, String param, int pageNo, int pageSize);

    void loadBanner(Context context, String param);
}
