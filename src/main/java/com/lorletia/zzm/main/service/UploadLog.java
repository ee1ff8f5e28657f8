/*
 * Uploads stored HTTP error logs to the server as one JSON batch. toUploadLog loads the stored
 * logs into the shared AppConfig.httpLogs. When the first entry is at least a week old, or there
 * are at least 100 entries, it calls uploadLogRequest. That method posts a copy of the list on a
 * new thread and removes the sent entries only after the server reports success.
 */
package com.lorletia.zzm.main.service;

import android.content.Context;

import com.lorletia.zzm.config.AppConfig;
import com.lorletia.zzm.models.HttpLog;
import com.lorletia.zzm.network.YYResponseData;
import com.lorletia.zcode.utils.MiscUtils;
import com.lorletia.zcode.utils.StorageUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadLog {

    public static void toUploadLog(final Context context) {

        try {

            // The in-memory list is replaced by whatever readHttpLogs returns, so storage is the
            // source for each check.
            AppConfig.httpLogs = StorageUtils.readHttpLogs();

            if (AppConfig.httpLogs != null && AppConfig.httpLogs.size() > 0) {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date endDate = new Date(System.currentTimeMillis());
                // Only the first entry's time is checked. It must match the pattern above;
                // otherwise parse throws and the catch below skips the upload.
                Date startDate = sdf.parse(AppConfig.httpLogs.get(0).getCreateTime());

                long diff = endDate.getTime() - startDate.getTime();
                // Integer division counts whole days, so 6 days and 23 hours gives 6, which does
                // not meet the time rule.
                long days = diff / (1000 * 60 * 60 * 24);

                if (days >= 7 || AppConfig.httpLogs.size() >= 100) {
                    uploadLogRequest(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 上传日志文件到服务器
    private static void uploadLogRequest(Context context) {
        // With no network nothing is sent, and the logs stay stored until a later call.
        if (MiscUtils.isNetworkAvailable(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {

                        OkHttpClient client = new OkHttpClient();
                        // This serializes a copy of AppConfig.httpLogs as it is when the thread runs;
                        // the list is read and changed only while holding AppConfig.class.
                        final List<HttpLog> sent;
                        synchronized (AppConfig.class) {
                            sent = new ArrayList<>(AppConfig.httpLogs);
                        }
                        String jsonData = new Gson().toJson(sent);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);

                        // post请求参数必须添加body构造参数
                        Request request = new Request.Builder().url(System.getProperty("zzm.api.url", "https://app-api.example") + "/api/v1/errorlog/save/batch").post(body).build();
                        Response response = client.newCall(request).execute();

                        if (response.isSuccessful()) {
                            String result = response.body().string();
                            YYResponseData data = new Gson().fromJson(result, YYResponseData.class);
                            if (data != null && data.isSuccess()) {
                                // The sent logs are cleared only when both the HTTP status and the
                                // body report success; logs added since then stay stored.
                                synchronized (AppConfig.class) {
                                    AppConfig.httpLogs.removeAll(sent);
                                    StorageUtils.writeHttpLogs(AppConfig.httpLogs);
                                }
                            }
                        }
                        response.close();
                    } catch (IOException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                }
            }).start();
        }
    }

}
