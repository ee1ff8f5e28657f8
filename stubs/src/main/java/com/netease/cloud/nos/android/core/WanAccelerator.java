// Stand-in for the Netease NOS Android SDK (not served): uploads a file in one request to the
// upload host (the setting zzm.api.url, else the NOS host) under /nos/<bucket>/<object>, with the
// upload token in the x-nos-token header; the server stores and serves it. Callbacks run on the
// main thread.
package com.netease.cloud.nos.android.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

public class WanAccelerator {
    private static AcceleratorConf conf = new AcceleratorConf();

    public static void setConf(AcceleratorConf newConf) {
        conf = newConf;
    }

    static String uploadHost() {
        return System.getProperty("zzm.api.url", "https://nos.netease.com");
    }

    public static UploadTaskExecutor putFileByHttps(Context context, final File file, final Object fileParam,
                                                    final String uploadContext, final WanNOSObject object,
                                                    final Callback callback) {
        final UploadTaskExecutor executor = new UploadTaskExecutor();
        final Handler main = new Handler(Looper.getMainLooper());
        final String newContext = uploadContext != null ? uploadContext : UUID.randomUUID().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String response;
                try {
                    if (uploadContext == null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onUploadContextCreate(fileParam, null, newContext);
                            }
                        });
                    }
                    // Even when an upload context is passed in, offset stays 0 and complete is
                    // true, so the whole file goes up again in one request. NOS would resume a
                    // chunked upload from that context instead.
                    URL url = new URL(uploadHost() + "/nos/" + object.getNosBucketName() + "/"
                            + URLEncoder.encode(object.getNosObjectName(), "UTF-8").replace("+", "%20")
                            + "?offset=0&complete=true&context=" + newContext);
                    HttpURLConnection http = (HttpURLConnection) url.openConnection();
                    http.setConnectTimeout(conf.getConnectionTimeout());
                    http.setReadTimeout(conf.getSoTimeout());
                    http.setRequestMethod("POST");
                    http.setDoOutput(true);
                    http.setRequestProperty("x-nos-token", object.getUploadToken());
                    http.setRequestProperty("Content-Type", object.getContentType() != null
                            ? object.getContentType() : "application/octet-stream");
                    final long total = file.length();
                    try (InputStream in = new FileInputStream(file); OutputStream out = http.getOutputStream()) {
                        byte[] buffer = new byte[Math.max(1024, conf.getChunkSize())];
                        long sent = 0;
                        for (int n; (n = in.read(buffer)) > 0 && !executor.isUpCancelled(); ) {
                            out.write(buffer, 0, n);
                            sent += n;
                            final long current = sent;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onProcess(fileParam, current, total);
                                }
                            });
                        }
                    }
                    code = http.getResponseCode();
                    InputStream body = code < 400 ? http.getInputStream() : http.getErrorStream();
                    response = body == null ? "" : read(body);
                } catch (Exception e) {
                    response = String.valueOf(e);
                }
                final CallRet ret = new CallRet(fileParam, newContext, code, response, response);
                // There is no retry here: any failed request or thrown exception goes straight to
                // onFailure, and AcceleratorConf's chunk and query retry counts are never read.
                final boolean ok = code == HttpURLConnection.HTTP_OK;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (executor.isUpCancelled()) {
                            callback.onCanceled(ret);
                        } else if (ok) {
                            callback.onSuccess(ret);
                        } else {
                            callback.onFailure(ret);
                        }
                    }
                });
            }
        }, "nos-upload").start();
        return executor;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
