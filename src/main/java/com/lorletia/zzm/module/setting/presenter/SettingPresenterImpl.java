/*
 * Calls the API server's software-update check with the app id and type, then hands the parsed
 * UpDateEntity to SettingView. While the view is attached, each reply or error calls
 * showUpdateInfo exactly once: with the entity on success, or with null when the body fails to
 * parse or the request fails. onDestroy nulls the view so that later replies are ignored.
 */
package com.lorletia.zzm.module.setting.presenter;

import android.content.Context;

import com.lorletia.zzm.AppConstants;
import com.lorletia.zzm.api.entity.UpDateEntity;
import com.lorletia.zzm.module.setting.view.contract.SettingView;
import com.solvalio.library.log.KLog;
import com.solvalio.library.network.OkHttpRequest;
import com.solvalio.library.network.ResultCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class SettingPresenterImpl implements SettingPresenter {
    private SettingView view;

    public SettingPresenterImpl(SettingView view) {
        this.view = view;
    }

    @Override
    public void checkUpdate(Context context, String param, String appId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("param", param);
        params.put("appId", appId);
        params.put("type", type);
        new OkHttpRequest.Builder().url(AppConstants.getBaseUrl() + "/code-zcode/index/softwareUpdate.do").params(params)
                .post(new ResultCallback() {
                    @Override
                    public void onResponse(Object response) {
                        if (view == null) return;
                        UpDateEntity entity = null;
                        try {
                            // On a parse error the entity stays null, so the view sees the same
                            // null as for a network failure.
                            entity = new Gson().fromJson((String) response, UpDateEntity.class);
                        } catch (RuntimeException e) {
                            KLog.e("checkUpdate: " + e);
                        }
                        // Also reached with an entity Gson parsed as null from an empty body.
                        view.showUpdateInfo(entity);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.e("checkUpdate_onError" + e);
                        if (view != null) view.showUpdateInfo(null);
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
