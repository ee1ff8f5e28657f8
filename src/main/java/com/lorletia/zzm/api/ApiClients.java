package com.lorletia.zzm.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The HTTP client SGApplication hands to OkHttpClientManager for the app's requests. */
public class ApiClients {
    public static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
}
