/*
 * Downloads an app update APK in the background and installs it. onStartCommand reads
 * notificationId, UpdateUrl and appName from the intent and calls downNewFile. downNewFile uses
 * the static download map to start a worker thread only when that id is not already downloading.
 * The worker creates the target file, posts DOWNLOAD_START, streams the body with OkHttp while
 * reporting progress to the listener and by broadcast, then posts DOWNLOAD_COMPLETE or
 * DOWNLOAD_FAIL. updateHandler handles these messages on the main thread: it checks signatures,
 * installs or deletes the file, releases the id and stops the service.
 */
package com.lorletia.zzm.main.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.lorletia.zzm.R;
import com.solvalio.library.widget.UpdateAppDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an APK to the app's own files folder as /merchant/<name>.apk, where no other app can
 * replace it. It installs the file only when its signatures match this app's.
 */
public class UpdateService extends Service {

    /*
    下载包安装路径
     */
    public static final String savePath = "/merchant/";

    /**
     * Serves as the key in download and as the notification id. When an intent has no extras it
     * keeps its previous value, which is 0 at first.
     */
    private int notificationId = 0;
    /**
     * downNewFile puts notificationId as a key and skips the download when it is already one.
     * DOWNLOAD_COMPLETE and DOWNLOAD_FAIL remove the key.
     */
    public static Map<Integer, Integer> download = new HashMap<Integer, Integer>();

    private File updateDir = null;
    private File updateFile = null;

    private String updateUrl;
    private String fileName;
    OnProgressListener onProgressListener;

    /***** 下载步骤 *****/
    private static final int DOWNLOAD_COMPLETE = 0;
    private static final int DOWNLOAD_FAIL = 1;
    private static final int DOWNLOAD_START = 2;

    /**
     * Created while the service is constructed on the main thread, so handleMessage runs there and
     * not on the download thread.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_COMPLETE:
                    if (onProgressListener != null) {
                        onProgressListener.onFinish();
                    }
                    // isSignedLikeThisApp also returns false for a file the package manager cannot
                    // parse, so such a file is deleted too.
                    if (isSignedLikeThisApp(updateFile)) {
                        installAPK(Uri.fromFile(updateFile));
                    } else {
                        updateFile.delete();
                    }
                    // Removing the key lets a later start command with the same id download again.
                    download.remove(notificationId);
                    UpdateService.this.stopSelf();
                    break;
                case DOWNLOAD_FAIL:
                    if (onProgressListener != null) {
                        onProgressListener.onFinish();
                    }
                    download.remove(notificationId);
                    UpdateService.this.stopSelf();
                    break;
                case DOWNLOAD_START:
                    if (onProgressListener != null) {
                        onProgressListener.onStart();
                    }
                    break;
                default:
                    UpdateService.this.stopSelf();
                    break;
            }
        }
    };

    /**
     * These counters are fields shared by every download of this service instance;
     * downloadUpdateFile resets totalSize and downloadCount each time it starts.
     */
    long totalSize = 0;//总共下载的文件大小
    long fileTotalSize = 0;//下载文件的大小
    int downloadCount = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The system passes a null intent when it restarts the service. START_NOT_STICKY means
        // such a call does not lead to another restart.
        if (intent == null) {
            return START_NOT_STICKY;
        }

        if (intent.getExtras() != null) {
            notificationId = intent.getIntExtra("notificationId", 0);
            updateUrl = intent.getStringExtra("UpdateUrl");
            fileName = intent.getStringExtra("appName");
        }

        // A new listener is created on every start command, even when downNewFile then skips
        // because the id is already downloading. Progress from the running download then goes to
        // the listener of the latest intent.
        onProgressListener = new NotificationProgress(getApplicationContext(), notificationId);
        downNewFile();
        return super.onStartCommand(intent, flags, startId);
    }

    public void downNewFile() {
        if (!download.containsKey(notificationId)) {
            // 判断SD卡是否存在
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // The file goes under the app's private files directory; for example, appName
                // "shop" gives files/merchant/shop.apk.
                updateDir = new File(getFilesDir(), savePath);
                updateFile = new File(updateDir.getPath(), fileName + ".apk");
            }
            // The key is added before the thread starts, so a second start command for the same id
            // that arrives meanwhile is ignored.
            download.put(notificationId, notificationId);
            // 下载文件
            new Thread(new UpdateRunnable()).start();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class UpdateRunnable implements Runnable {

        @Override
        public void run() {
            try {
                if (!updateDir.exists()) {
                    updateDir.mkdirs();
                }
                updateFile.createNewFile();
                // The installer may read the file, but only this app writes it.
                updateDir.setExecutable(true, false);
                updateFile.setReadable(true, false);

                Message msg = updateHandler.obtainMessage();
                msg.what = DOWNLOAD_START;
                updateHandler.sendMessage(msg);

                long fileSize = downloadUpdateFile(updateUrl, updateFile);
                // A zero return, as from an empty body, counts as a failure, just as an exception
                // does.
                if (fileSize > 0) {
                    // 下载成功
                    // 下载成功安装APK
                    Message resultMsg = updateHandler.obtainMessage();
                    resultMsg.what = DOWNLOAD_COMPLETE;
                    updateHandler.sendMessage(resultMsg);

                } else {
                    // 下载失败
                    Message resultMsg = updateHandler.obtainMessage();
                    resultMsg.what = DOWNLOAD_FAIL;
                    updateHandler.sendMessage(resultMsg);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Message resultMsg = updateHandler.obtainMessage();
                resultMsg.what = DOWNLOAD_FAIL;
                updateHandler.sendMessage(resultMsg);
            }
        }
    }

    public long downloadUpdateFile(String downloadUrl, File saveFile)
            throws Exception {
        InputStream inputStream = null;
        FileOutputStream fos = null;

        totalSize = 0;
        downloadCount = 0;
        try {

            Request okRequest = new Request.Builder()
                    .url(downloadUrl)
                    .tag(downloadUrl)
                    .build();

            OkHttpClient client = new OkHttpClient();
            Response response = client.newCall(okRequest).execute();
            // On a non-2xx response the response is closed and inputStream stays null. The read
            // loop then throws, and the caller turns that into DOWNLOAD_FAIL.
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                inputStream = responseBody.byteStream();
                fileTotalSize = responseBody.contentLength();
            } else {
                response.close();
            }
            fos = new FileOutputStream(saveFile);
            // Each read may return fewer than 1 MiB, and only len bytes are written.
            byte[] buf = new byte[1024 * 1024];
            int len = -1;

            // 下载文件
            while ((len = inputStream.read(buf)) > 0) {
                System.out.println("===============fileTotalSize=" + fileTotalSize + "   totalSize = " + totalSize);
                fos.write(buf, 0, len);
                totalSize += len;

                // The first read always reports. After that, a report needs the percent minus 1 to
                // exceed downloadCount, and each report raises downloadCount by only 1. For a 10
                // MiB file read in full 1 MiB chunks: 10% reports and the count becomes 1; at 20%,
                // 19 > 1 reports and the count becomes 2; at 30%, 29 > 2; so every chunk reports.
                if (downloadCount == 0 || (int) (totalSize * 100 / fileTotalSize) - 1 > downloadCount) {
                    downloadCount += 1;

                    int progress = (int) (totalSize * 100 / fileTotalSize);
                    onProgressListener.onProgress(progress);

                    Intent intent = new Intent(UpdateAppDialog.percentAction);
                    // Listeners of UpdateAppDialog.percentAction read the extra named procent as
                    // text such as 45%.
                    intent.putExtra("procent", progress + "%");
                    sendBroadcast(intent);
                }
            }

            // The result is the number of bytes written, not the Content-Length.
            return totalSize;
        } catch (Exception e) {
            throw e;
        } finally {
            // Both streams are closed whether the copy ends normally or with an exception; the
            // exception is then rethrown to UpdateRunnable.
            if (inputStream != null) {
                inputStream.close();
            }
            if (fos != null) {
                fos.close();
            }
        }

    }

    /**
     * Compares the signers of the archive and of the installed app as sets, so order and duplicate
     * entries don't matter. It returns false when the archive can't be parsed, carries no
     * signatures, or this package's info can't be found.
     */
    private boolean isSignedLikeThisApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(installed.signatures)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installAPK(Uri uri) {
        Intent intent = new Intent();
        // startActivity is called from a Service, not an Activity, so the installer has to open in
        // a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri,
                "application/vnd.android.package-archive");
        startActivity(intent);
    }


    public interface OnProgressListener {
        void onStart();

        void onProgress(int progress);

        void onFinish();
    }

    /**
     * Shows download progress as an ongoing notification under the id given at construction.
     * onProgress does nothing until onStart has built the notification, and onFinish removes it.
     */
    public static class NotificationProgress implements OnProgressListener {
        private Context mContext;
        private NotificationCompat.Builder mBuilder;
        private int mNotifyId;

        public NotificationProgress(Context context, int notifyId) {
            mContext = context;
            mNotifyId = notifyId;
        }

        @Override
        public void onStart() {
            if (mBuilder == null) {
                // The title includes the app label resource, so labelRes has to be a string
                // resource id.
                String title = "下载中 - " + mContext.getString(mContext.getApplicationInfo().labelRes);

                mBuilder = new NotificationCompat.Builder(mContext);
                mBuilder.setOngoing(true).setAutoCancel(false).setPriority(NotificationCompat.PRIORITY_MAX)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setTicker(title).setContentTitle(title);
            }
            onProgress(0);
        }

        @Override
        public void onProgress(int progress) {
            if (mBuilder == null) {
                return;
            }

            // The 0% update posts with maximum priority. Later updates drop to default priority
            // and clear the default sound, vibration and lights flags.
            if (progress > 0) {
                mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                mBuilder.setDefaults(0);
            }
            // The bar is determinate with a maximum of 100, matching the percent values that
            // downloadUpdateFile computes.
            mBuilder.setProgress(100, progress, false);
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(mNotifyId, mBuilder.build());
        }


        @Override
        public void onFinish() {
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(mNotifyId);
        }

    }
}
