package com.lorletia.zzm.module.setting.view.contract;

import com.lorletia.zzm.api.entity.UpDateEntity;
import com.lorletia.zzm.common.base.BaseView;

/** The settings screen: shows the version check's answer (null when the check failed). */
public interface SettingView extends BaseView {
    void onPageChanged(int page);

    void onLoadFinished();

    void onProgressChanged(int progress);

    void showNotice(String content);

    void showUpdateInfo(UpDateEntity entity);
}
