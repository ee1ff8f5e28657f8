/*
 * Requests one page of this device's scan history from the API server and passes the parsed
 * ScanHistoryEntity to ScannerHistoryView. A network error or an unparsable body only hides the
 * loading state, which is how the view learns that the request failed. onDestroy nulls the view,
 * so late replies are dropped.
 */
package com.lorletia.zzm.module.setting.presenter;

import android.content.Context;

import com.lorletia.zzm.AppConstants;
import com.lorletia.zzm.api.entity.ScanHistoryEntity;
import com.lorletia.zzm.module.setting.view.contract.ScannerHistoryView;
import com.solvalio.library.log.KLog;
import com.solvalio.library.network.OkHttpRequest;
import com.solvalio.library.network.ResultCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class HistoryPresenterImpl implements HistoryPresenter {
    private ScannerHistoryView view;

    public HistoryPresenterImpl(ScannerHistoryView view) {
        this.view = view;
    }

    @Override
    public void getScanHistory(Context context, String param, int pageNo, int pageSize, String appKey, String deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("param", param);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("appKey", appKey);
        // A null device id is replaced with an empty string, so the field is still posted.
        params.put("deviceId", deviceId == null ? "" : deviceId);
        new OkHttpRequest.Builder().url(AppConstants.getBaseUrl() + "/code-zcode/index/scanHistory.do").params(params)
                .post(new ResultCallback() {
                    @Override
                    public void onResponse(Object response) {
                        if (view == null) return;
                        ScanHistoryEntity entity;
                        // A parse error is caught here, so a bad body stops the loading state
                        // instead of throwing inside the callback and never reaches showHistory.
                        try {
                            entity = new Gson().fromJson((String) response, ScanHistoryEntity.class);
                        } catch (RuntimeException e) {
                            KLog.e("scanHistory: " + e);
                            view.hideLoading();
                            return;
                        }
                        // Reached only when parsing succeeded, yet the entity can still be null
                        // when the body is empty.
                        view.showHistory(entity);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.e("scanHistory_onError" + e);
                        if (view != null) view.hideLoading();
                    }
                });
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
