package com.solvalio.library.network;

import okhttp3.Request;

/** The answer of an OkHttpRequest, called on the main thread: the body text, or the failure. */
public abstract class ResultCallback {
    public abstract void onResponse(Object response);

    public abstract void onError(Request request, Exception e);
}
