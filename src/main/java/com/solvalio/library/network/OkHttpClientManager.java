/*
 * A lazily created process-wide holder that OkHttpRequest reads on each post. It holds the OkHttp
 * client, the User-Agent (empty means none is sent) and a Handler on the main looper that carries
 * answers back to the UI thread.
 */
package com.solvalio.library.network;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

/** The shared OkHttp client, the user agent sent with each request, and the main-thread handler for answers. */
public class OkHttpClientManager {
    private static OkHttpClientManager instance;
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    private String userAgent = "";
    private final Handler delivery = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpClientManager getInstance() {
        if (instance == null) {
            instance = new OkHttpClientManager();
        }
        return instance;
    }

    public void setOkHttpClient(OkHttpClient client) {
        // Replaces the client for requests started after this call.
        mOkHttpClient = client;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public Handler getDelivery() {
        return delivery;
    }
}
