package com.lorletia.zzm.module.setting.view.contract;

import com.lorletia.zzm.api.entity.ScanHistoryEntity;
import com.lorletia.zzm.common.base.BaseView;

/** The scan history screen: shows one page; hideLoading reports a failed request. */
public interface ScannerHistoryView extends BaseView {
    void onPageChanged(int page);

    void onLoadFinished();

    void onProgressChanged(int progress);

    void showNotice(String content);

    void showHistory(ScanHistoryEntity entity);
}
