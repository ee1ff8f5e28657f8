/*
 * Sends one feedback form to the API server and reports the outcome to the FeedBackView it was
 * built with. The reply is parsed as a GsonResult, and status 1 means success. Any other status,
 * an unparsable reply or a network error hides the loading state and shows an error text.
 * onDestroy nulls the view, so late replies are ignored.
 */
package com.lorletia.zzm.module.setting.presenter;

import android.content.Context;

import com.lorletia.zzm.AppConstants;
import com.lorletia.zzm.common.bean.GsonResult;
import com.lorletia.zzm.module.setting.view.iview.FeedBackView;
import com.solvalio.library.log.KLog;
import com.solvalio.library.network.OkHttpRequest;
import com.solvalio.library.network.ResultCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class FeedBackPresenterImpl implements FeedBackPresenter {
    private FeedBackView view;

    public FeedBackPresenterImpl(FeedBackView view) {
        this.view = view;
    }

    @Override
    public void submit(Context context, String param, int type, String content, String contact) {
        Map<String, String> params = new HashMap<>();
        params.put("param", param);
        // Sent as a decimal string, so type 3 becomes "3"; the range is not checked here.
        params.put("type", String.valueOf(type));
        params.put("content", content);
        params.put("contact", contact);
        new OkHttpRequest.Builder().url(AppConstants.getBaseUrl() + "/code-zcode/index/feedback.do").params(params)
                .post(new ResultCallback() {
                    @Override
                    public void onResponse(Object response) {
                        // Checked before parsing, so a reply that arrives after onDestroy costs no
                        // work.
                        if (view == null) return;
                        GsonResult result = null;
                        try {
                            result = new Gson().fromJson((String) response, GsonResult.class);
                        } catch (RuntimeException e) {
                            KLog.e("feedback: " + e);
                        }
                        if (result != null && result.getStatus() == 1) {
                            view.onSubmitSuccess(result);
                        } else {
                            view.hideLoading();
                            // Shows the server's info text when there is one; a parse failure
                            // passes null.
                            view.showError(result == null ? null : result.getInfo());
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.e("feedback_onError" + e);
                        if (view == null) return;
                        view.hideLoading();
                        // getMessage() can return null, so the view may receive null here as well.
                        view.showError(e.getMessage());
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
