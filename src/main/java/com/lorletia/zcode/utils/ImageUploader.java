/*
 * Uploads a local image in two asynchronous stages. First it asks HttpApiService for an upload
 * token for the given type. Then it compresses the file with Luban and passes the result, with the
 * token's bucket, token, URL prefix and CDN values, to NeteaseUploadFileService. A failure to get
 * the token is reported here through the listener; after that the same listener goes to the upload
 * service.
 */
package com.lorletia.zcode.utils;

import android.content.Context;
import android.util.Log;

import com.lorletia.zzm.main.service.HttpApiService;
import com.lorletia.zzm.main.service.NeteaseUploadFileService;
import com.lorletia.zzm.models.UploadTokenInfo;
import com.lorletia.zzm.network.YYResponseData;
import com.lorletia.zzm.network.subscribers.RxSubscriber;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * @Class: ImageUploader
 */

public class ImageUploader {
    public static void uploadFile(final Context context,
                                  final String filePath,
                                  final String type,
                                  final NeteaseUploadFileService.OnUploadSuccess listener) {
        // The same type string is sent with the token request and again with the upload, so both
        // stages see the same category.
        HttpApiService.getInstance().getUploadToken(type).subscribe(new RxSubscriber<YYResponseData<UploadTokenInfo>>() {
            @Override
            public void onSuccess(YYResponseData<UploadTokenInfo> data) {
                super.onSuccess(data);
                UploadTokenInfo info = data.getData();
                // The token response's fields go through unchanged as separate arguments; nothing
                // from this class is saved for later calls.
                compressAndUpload(context, filePath, type,
                        info.getBucket(), info.getToken(), info.getUrl_pre(), info.getCdn(), listener);
            }

            @Override
            public void onFail(YYResponseData<UploadTokenInfo> data) {
                super.onFail(data);
                // A null listener is allowed, and then a token failure is dropped without notice.
                // The reported text is a fixed prefix followed by the server's message.
                if (null != listener) {
                    listener.uploadFail("获取图片失败" + data.getMessage());
                }
            }
        });
    }

    public static void compressAndUpload(final Context context, final String filePath, final String type,
                                         final String bucket, final String token,
                                         final String urlPre, final String cdn,
                                         final NeteaseUploadFileService.OnUploadSuccess listener) {
        // Compression runs off the caller's path after launch(), so this method returns before any
        // upload begins.
        Luban.with(context).load(new File(filePath)).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final File file) {
                // The compressed file's path is uploaded, not the original filePath.
                NeteaseUploadFileService.getInstance().doUpload(context, file.getAbsolutePath(), type,
                        bucket, token, urlPre, cdn, listener);
            }

            @Override
            public void onError(Throwable e) {
                // When compression fails the upload still goes ahead with the original file and
                // the same credentials, so the listener hears only the upload's outcome.
                Log.e("LUBAN", "Exception:" + e.getMessage());
                // 压缩失败时上传原图
                NeteaseUploadFileService.getInstance().doUpload(context, filePath, type,
                        bucket, token, urlPre, cdn, listener);
            }
        }).launch();
    }
}
