/*
 * Uploads one local file to a NOS bucket through the NetEase WanAccelerator client and reports the
 * result through OnUploadSuccess. getInstance creates the single service on its first call,
 * together with the shared WanNOSObject, and applies the accelerator settings at that point.
 * doUpload resolves the file and fills the shared object with bucket, token, object name and
 * content type. It then looks up any saved upload context and starts an HTTPS upload. The Callback
 * saves new contexts and clears the executor field when an upload ends. On success it builds a URL
 * from host and file name; on failure or cancel it passes an error string to the listener.
 */
package com.lorletia.zzm.main.service;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.lorletia.zcode.utils.FileUriUtils;
import com.netease.cloud.nos.android.core.AcceleratorConf;
import com.netease.cloud.nos.android.core.CallRet;
import com.netease.cloud.nos.android.core.Callback;
import com.netease.cloud.nos.android.core.UploadTaskExecutor;
import com.netease.cloud.nos.android.core.WanAccelerator;
import com.netease.cloud.nos.android.core.WanNOSObject;
import com.netease.cloud.nos.android.utils.LogUtil;
import com.netease.cloud.nos.android.utils.Util;

import java.io.File;

public class NeteaseUploadFileService {

    private static final int chunkRetryCount = 2;
    // 缺省设置
    private static final int chunkSize = 128 * 1024; // 分割大小128K
    private static final int connectionTimeOut = 30000; // 连接超时时间，单位毫秒
    private static final int readTimeOut = 30000; // 读取数据超时时间，单位毫秒
    /**
     * 60000 ms times 120 gives 7,200,000 ms, which is the 2 hours in the comment.
     */
    private static final int refreshInterval = 60000 * 120;// 2小时
    private static final int monitorInterval = 60000;// 1分钟

    private static final String LOGTAG = "NETEASE_LOG";
    /**
     * Only getInstance creates wanNOSObject, and doUpload uses it without a null check. An
     * instance made with new before any getInstance call would therefore reach the catch in
     * doUpload and report uploadFail.
     */
    private static NeteaseUploadFileService service;
    private static WanNOSObject wanNOSObject;
    /**
     * Holds the task of the latest upload. Each callback sets it to null when its upload ends, and
     * a second doUpload overwrites it, so it refers to at most one upload.
     */
    private UploadTaskExecutor executor;

    /**
     * Only the first call creates wanNOSObject and applies the accelerator configuration; later
     * calls return the same instance unchanged.
     */
    public static NeteaseUploadFileService getInstance() {
        if (service == null) {
            service = new NeteaseUploadFileService();
            wanNOSObject = new WanNOSObject();
            initAcceleratorConf();
        }
        return service;
    }

    /**
     * Builds the accelerator settings from the constants above and hands them to WanAccelerator. A
     * NumberFormatException from a setter is printed, and setConf still runs with the values set
     * before it. Any other exception returns early, so setConf is not called at all.
     */
    public static void initAcceleratorConf() {
        AcceleratorConf conf = new AcceleratorConf();
        conf.setMonitorInterval(monitorInterval);
        try {
            conf.setConnectionTimeout(connectionTimeOut);
            conf.setRefreshInterval(refreshInterval);
            conf.setSoTimeout(readTimeOut);
            conf.setChunkSize(chunkSize);
            conf.setChunkRetryCount(chunkRetryCount);
            conf.setQueryRetryCount(2);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        WanAccelerator.setConf(conf);
    }

    public interface OnUploadSuccess {
        void uploadSuccess(String url);

        void uploadFail(String error);
    }

    /**
     * @param filePath       从相册选取的文件路径
     * @param fileName       上传后的文件名，如：xxx.jpg
     * @param bucket         上传到的那个桶
     * @param uploadToken    上传令牌，从后台拿
     * @param fileExtension  上传后返回的路径格式，如：jpg,png
     * @param host           cdn地址
     */
    public void doUpload(final Context context, String filePath, final String fileName, String bucket, String uploadToken, String fileExtension, final String host, final OnUploadSuccess uploadSuccess) {


        // The path is wrapped into a file Uri and then resolved back to a File through
        // FileUriUtils.getPath.
        File file = transformFile(context, Uri.fromFile(new File(filePath)));

        long expireSeconds = System.currentTimeMillis() / 1000;

        try {

            expireSeconds = expireSeconds + 311040000;

            // put params
            wanNOSObject.setNosBucketName(bucket);
            // wanNOSObject is shared by every call, so these setters replace the values left by
            // the previous upload.
            wanNOSObject.setUploadToken(uploadToken);
            wanNOSObject.setNosObjectName(fileName);

            // Both checks test substrings anywhere in the name, not only the suffix. When a name
            // contains both, the later check runs last and the type ends up as video/mp4.
            if (file.getName().contains(".jpg")) {
                wanNOSObject.setContentType("image/jpeg");
            }
            if (file.getName().contains(".mp4")) {
                wanNOSObject.setContentType("video/mp4");
            }


            // Stays null unless an earlier onUploadContextCreate stored a non-empty context under
            // this file's absolute path. In that case the stored context is passed to
            // putFileByHttps along with the file.
            String uploadContext = null;

            if (Util.getData(context, file.getAbsolutePath()) != null && !Util.getData(context, file.getAbsolutePath()).equals("")) {
                // 此处建议开发者存储起来以便再次上传相同文件时使用
                uploadContext = Util.getData(context, file.getAbsolutePath());
            }
            // 上传
            executor = WanAccelerator.putFileByHttps(context, file,
                    file.getAbsoluteFile(), uploadContext, wanNOSObject, new Callback() {

                        @Override
                        public void onUploadContextCreate(Object fileParam, String oldUploadContext,
                                                          String newUploadContext) {
                            // The context is saved under fileParam.toString(). The lookup above reads
                            // by absolute path, so a resume needs the two keys to be the same
                            // string.
                            LogUtil.e(LOGTAG, "context create: " + fileParam + ", newUploadContext: " + newUploadContext);
                            // 此处建议开发者存储newUploadContext以便下次继续上传使用
                            Util.setData(context, fileParam.toString(), newUploadContext);
                        }

                        @Override
                        public void onProcess(Object processContext, long current, long total) {
                            LogUtil.e(LOGTAG, "on process: " + current + ", total: " + total);
                        }

                        @Override
                        public void onSuccess(CallRet ret) {
                            LogUtil.e(LOGTAG, "on success: " + ret.getHttpCode()
                                    + ", msg:" + ret.getResponse() + ", context:" + ret.getUploadContext()
                                    + ", param:" + ret.getFileParam() + ", callbackMsg: "
                                    + ret.getCallbackRetMsg());
                            executor = null;
                            if (uploadSuccess != null) {
                                // The URL is built only from host and fileName, with nothing taken
                                // from the response: the http scheme, the host, a slash, then the
                                // object name.
                                uploadSuccess.uploadSuccess("http://" + host + "/" + fileName);
                            }
                        }


                        @Override
                        public void onFailure(CallRet ret) {
                            LogUtil.d(LOGTAG, "on failure code: " + ret.getHttpCode()
                                    + ", msg:" + ret.getResponse() + ", context:" + ret.getUploadContext()
                                    + ", param:" + ret.getFileParam());
                            // The cancel flag is read before executor is cleared on the next line;
                            // executor is null before putFileByHttps returns or after another
                            // upload's callback cleared it.
                            LogUtil.e(LOGTAG, "is cancel: "
                                    + (executor != null && executor.isUpCancelled()));
                            executor = null;
                            Toast.makeText(context, "upload fail", Toast.LENGTH_SHORT).show();
                            if (uploadSuccess != null) {
                                // Failure and cancel both end in uploadFail with the response
                                // text, so the listener receives the same kind of call for either.
                                uploadSuccess.uploadFail(ret.getResponse().toString());
                            }
                        }

                        @Override
                        public void onCanceled(CallRet ret) {
                            LogUtil.d(LOGTAG, "on calceled code: " + ret.getHttpCode()
                                    + ", msg:" + ret.getResponse() + ", context:" + ret.getUploadContext()
                                    + ", param:" + ret.getFileParam());
                            LogUtil.e(LOGTAG, "is cancel: "
                                    + (executor != null && executor.isUpCancelled()));
                            executor = null;
                            Toast.makeText(context, "upload cancel", Toast.LENGTH_SHORT).show();
                            if (uploadSuccess != null) {
                                uploadSuccess.uploadFail(ret.getResponse().toString());
                            }
                        }
                    });

        } catch (Exception e) {
            // Exceptions thrown while preparing or starting the upload reach the listener as the
            // exception message, which Java allows to be null.
            e.printStackTrace();
            if (uploadSuccess != null) {
                uploadSuccess.uploadFail(e.getMessage());
            }
        }
    }

    private File transformFile(Context context, Uri uri) {
        String path = FileUriUtils.getPath(context, uri);
        return new File(path);
    }
}
