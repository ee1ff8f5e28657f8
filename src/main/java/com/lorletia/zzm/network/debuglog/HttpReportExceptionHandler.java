/*
 * Keeps one handler, created by init from an Android Context, behind a static getInstance; its
 * four IExceptionHandler methods have empty bodies, so calls on it have no effect.
 */
package com.lorletia.zzm.network.debuglog;

import android.content.Context;

public class HttpReportExceptionHandler implements IExceptionHandler {

    static HttpReportExceptionHandler _handler;
    final String LogFileRootDir = "log/{appName}/";
    Context applicationContext;

    /**
     * Returns null until init has run; each init call replaces the instance.
     */
    public static HttpReportExceptionHandler getInstance() {
        return _handler;
    }

    public static void init(Context context) {
        _handler = new HttpReportExceptionHandler(context);
    }

    private HttpReportExceptionHandler(Context context) {
        applicationContext = context;
    }

    @Override
    public void reportInformation(String message) {
    }

    @Override
    public void reportException(Class tag, String message, String error) {
    }

    @Override
    public void reportException(Exception error) {
    }

    @Override
    public void sendReport() {
    }
}
