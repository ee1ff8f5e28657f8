/*
 * Builds and sends a form-encoded POST. Builder.post fixes url and params and sends at once,
 * reading the client and the User-Agent from OkHttpClientManager at that moment. The call runs on
 * OkHttp's threads. Success and each failure path are posted through the manager's main-thread
 * handler, so ResultCallback methods run on the UI thread, and a null callback is skipped there.
 */
package com.solvalio.library.network;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/** A form POST through OkHttpClientManager's client; the answer's text goes to a ResultCallback. */
public class OkHttpRequest {
    private final String url;
    private final Map<String, String> params;

    private OkHttpRequest(Builder builder) {
        this.url = builder.url;
        this.params = builder.params;
    }

    void post(final ResultCallback callback) {
        final OkHttpClientManager manager = OkHttpClientManager.getInstance();
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value is sent as an empty field; null params give an empty form body.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        Request.Builder rb = new Request.Builder().url(url).post(form.build());
        if (!TextUtils.isEmpty(manager.getUserAgent())) {
            rb.header("User-Agent", manager.getUserAgent());
        }
        final Request request = rb.build();
        manager.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                deliverError(callback, request, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Codes outside 2xx become an IOException such as "HTTP 404" and reach onError
                    // like network failures.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The body is read here on the background thread; only the string crosses to
                    // the main thread.
                    final String body = response.body().string();
                    manager.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onResponse(body);
                        }
                    });
                } catch (Exception e) {
                    // Every exception while checking or reading the answer, read errors included,
                    // goes to onError.
                    deliverError(callback, request, e);
                } finally {
                    // Closed in every case, whether the body was read or not.
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final ResultCallback callback, final Request request, final Exception e) {
        OkHttpClientManager.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onError(request, e);
            }
        });
    }

    public static class Builder {
        private String url;
        private Map<String, String> params;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public OkHttpRequest post(ResultCallback callback) {
            OkHttpRequest request = new OkHttpRequest(this);
            request.post(callback);
            return request;
        }
    }
}
