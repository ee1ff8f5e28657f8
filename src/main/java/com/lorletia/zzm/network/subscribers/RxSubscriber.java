/*
 * Turns RxJava results of YYResponseData type into ResponseListener callbacks. onNext calls
 * onSuccess or onFail according to isSuccess, first opening the login screen for code 3; onError
 * builds a code-500 YYResponseData with a readable message, calls onFail, then appends an HttpLog
 * to the shared AppConfig.httpLogs and writes the list out. Constructors either take an outside
 * listener or make the subscriber its own listener, whose empty onSuccess and onFail are then the
 * hooks that subclasses override.
 */
package com.lorletia.zzm.network.subscribers;

import android.content.Intent;
import android.os.Environment;

import com.lorletia.zzm.config.ZcodeApplication;
import com.lorletia.zzm.config.AppConfig;
import com.lorletia.zzm.main.ui.user.UserLoginActivity;
import com.lorletia.zzm.models.HttpLog;
import com.lorletia.zzm.network.ResponseListener;
import com.lorletia.zzm.network.YYResponseData;
import com.lorletia.zcode.utils.StorageUtils;
import com.lorletia.zcode.utils.PrefsCache;
import com.lorletia.zcode.utils.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.Subscriber;

public class RxSubscriber<T extends YYResponseData> extends Subscriber<T> implements ResponseListener<T> {

    protected int requestId;
    /**
     * Recorded as the URL of any error log; null unless the String constructor is used.
     */
    protected String requestString;
    protected ResponseListener responseListener;

    public RxSubscriber(int requestId, ResponseListener listener) {
        this.requestId = requestId;
        responseListener = listener;
    }

    public RxSubscriber(ResponseListener listener) {
        responseListener = listener;
    }

    public RxSubscriber(String requestString) {
        this.requestString = requestString;
        this.responseListener = this;
    }
    public RxSubscriber() {
        responseListener = this;
    }

    /**
     * A SocketTimeoutException shows a timeout message and logs its own text; a
     * NullPointerException shows a generic network message but logs the fixed timeout text; any
     * other type shows and logs getLocalizedMessage, which may be null for display.
     */
    @Override
    public void onError(Throwable e) {
        String errorMessage = e.getLocalizedMessage();
        // String.valueOf turns a null message into the text null for the log.
        String error = String.valueOf(e.getLocalizedMessage());
        if (e instanceof SocketTimeoutException) {
            errorMessage = "连接超时，请稍后再试.";
        } else if (e instanceof ConnectException) {
            errorMessage = "网络异常，请稍后再试.(" + e.getLocalizedMessage() + ")";
        } else if (e instanceof NullPointerException) {
            errorMessage = "网络异常，请稍后再试.";
            e.printStackTrace();
            error = "java.net.SocketTimeoutException: timeout";
        }

        if (null != responseListener) {
            YYResponseData data = new YYResponseData();
            data.setCode(500);//修改异常时的状态码 android:自行赋值的
            data.setMessage(errorMessage);
            // The raw listener type lets this YYResponseData reach onFail whatever T is.
            responseListener.onFail(data);
        }

        try {
            HttpLog log = new HttpLog();
            // The user id is set only while logged in.
            if(PrefsCache.getInstance().isLoggedIn()) {
                log.setUserId(PrefsCache.getInstance().getLoginInfo().getId());
            }
            log.setUrl(requestString);
            log.setMessage(error);
            log.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
            log.setPlatform("android");
            log.setVersion(DeviceInfo.getVersionName());
            if(AppConfig.httpLogs == null){
                AppConfig.httpLogs = new ArrayList<>();
            }
            // The list is static and is not cleared here, so each error rewrites every entry
            // collected so far. UploadLog's thread reads and changes it too, under the same lock.
            synchronized (AppConfig.class) {
                AppConfig.httpLogs.add(log);
                StorageUtils.writeHttpLogs(AppConfig.httpLogs);
            }
        } catch (Exception ex) {
            // An exception while logging is printed and not rethrown.
            ex.printStackTrace();
        }

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(T data) {

        // With a null listener the result is dropped, and code 3 opens no login screen either.
        if (null != responseListener) {
            if (data.isSuccess()) {
                responseListener.onSuccess(data);
            } else {
                if (data.getCode() == 3) {
                    Intent intent = new Intent();
                    intent.setClass(ZcodeApplication.getInstance(), UserLoginActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from the application
                    // context rather than from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ZcodeApplication.getInstance().startActivity(intent);
                }
                responseListener.onFail(data);
            }
        }
    }

    public void onSuccess(T data) {
    }

    public void onFail(T data) {
    }


    /**
     * Writes content to hello.txt in external storage when it is mounted, else in the download
     * cache directory. The file is overwritten, not appended to, the bytes use the platform
     * default charset, and exceptions are printed rather than thrown.
     */
    public static void saveFile(String content) {
        File file = null;
        //SDCard是否存在判断
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "hello.txt");
        else
            file = new File(Environment.getDownloadCacheDirectory().toString() + File.separator + "hello.txt");
        //输出流
        try {
            //如果文件不存在，建立一个新文件
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                byte[] buf = content.getBytes();
                fos.write(buf);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
