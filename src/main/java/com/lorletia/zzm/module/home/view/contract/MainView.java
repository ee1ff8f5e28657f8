/*
 * Lists the callbacks the home screen offers: showing news pages and banners, reporting counts,
 * page starts, tab selection and titles, and signalling that there is no data.
 */
package com.lorletia.zzm.module.home.view.contract;

import com.lorletia.zzm.api.entity.BannerEntity;
import com.lorletia.zzm.api.entity.NewsListEntity;
import com.lorletia.zzm.common.base.BaseView;

/** The home screen as its presenter sees it. */
public interface MainView extends BaseView {
    void showNews(NewsListEntity newsEntity);

    void showBanner(BannerEntity bannerEntity);

    void onCountChanged(int count);

    void onPageStarted();

    void onTabSelected(int index);

    void onTabTitle(String title);

    void onDataEmpty();
}
