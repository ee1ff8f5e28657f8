/*
 * Asks the server whether a newer build exists for AppConfig.appVersion and AppConfig.platform,
 * then reacts to the answer. The caller's optional handler gets message 0 when the request
 * succeeds and 1 when it fails, and toasts appear only when showToast is set. For an optional or
 * forced update an UpdateAppDialog is shown and AppConfig.hasNewVersion is set. The dialog reports
 * back to a local Handler, which starts UpdateService to download the APK or finishes the
 * activity.
 */
package com.lorletia.zcode.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorletia.zzm.config.AppConfig;
import com.lorletia.zzm.main.service.HttpApiService;
import com.lorletia.zzm.main.service.UpdateService;
import com.lorletia.zzm.main.service.httpinterface.HttpApiServiceUrl;
import com.solvalio.library.widget.UpdateAppDialog;
import com.lorletia.zzm.main.ui.user.entity.VersionUpdatingResult;
import com.lorletia.zzm.network.YYResponseData;
import com.lorletia.zzm.network.subscribers.RxSubscriber;

public class UpdateChecker {
    /**
     * 检查版本
     * @param context
     */
    public static void checkVersion(final Context context, final boolean showToast, final Handler handler) {
        // AppConfig.appVersion must hold a decimal integer string, because Integer.parseInt throws
        // NumberFormatException before any request is made. The subscriber is given the full URL
        // of the version endpoint.
        HttpApiService.getInstance().getVersionUpdating(Integer.parseInt(AppConfig.appVersion), AppConfig.platform).subscribe(new RxSubscriber<YYResponseData<VersionUpdatingResult>>(HttpApiServiceUrl.getUrl("v1/start/version")) {
            @Override
            public void onFail(YYResponseData<VersionUpdatingResult> data) {
                super.onFail(data);
                if (showToast) {
                    // The server's failure message is toasted only when the caller asked for
                    // visible feedback, as with a manual check.
                    ToastUtils.show(data.getMessage());
                }
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
            @Override
            public void onSuccess(YYResponseData<VersionUpdatingResult> data) {
                super.onSuccess(data);
                if (handler != null) {
                    // Message 0 is sent before the payload is checked, so a successful reply with
                    // no data still reports success and then stops.
                    handler.sendEmptyMessage(0);
                }
                VersionUpdatingResult result = data.getData();
                if (result == null) {
                    return;
                }
                final int update = result.getUpdate(); // '是否需要更新:0== 不需要:1==需要:2==强制'
                final String url = result.getUrl(); // '升级URL'
                final String versionName = result.getVersionName(); // '版本号'

                // A Handler made with no Looper binds to the thread running onSuccess, so that
                // thread must have a Looper. The dialog sends its button choices here.
                Handler dialogHandler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        Intent updateIntent = new Intent(context, UpdateService.class);
                        switch (msg.what){
                            case UpdateAppDialog.FORCER_UPDATE: //立即更新
                                // The download is saved under a name built from the server's
                                // version, e.g. versionName "2.1.0" gives "Zcode2.1.0.apk".
                                // msg.obj is read as the download URL.
                                String appName = "Zcode" + versionName + ".apk";
                                Log.e("升级应用--",msg.obj.toString()+"---"+appName);
                                updateIntent.putExtra("notificationId", 1); //通知栏ID
                                updateIntent.putExtra("UpdateUrl", msg.obj.toString()); //下载AppUrl
                                updateIntent.putExtra("appName", appName); //下载存放AppName
                                context.startService(updateIntent);
                                break;
                            case UpdateAppDialog.INGNOR_FORCER_UPDATE: //退出
                                ((Activity)context).finish();
                                break;
                        }
                    }
                };

                if (result != null) {
                    // Only the values 0, 1 and 2 are handled; any other update value leaves things
                    // as they are, with no dialog and no toast.
                    if (update == 0) {// 已经是最新的版本
                        if(showToast){
                            ToastUtils.show("当前已是最新版本");
                        }
                    } else if (1 == update) {// 普通升级
                        AppConfig.hasNewVersion = true;
                        UpdateAppDialog dialog = new UpdateAppDialog(context,
                                versionName, false, url, dialogHandler);
                        // An optional update can still be closed with the back key, but touches
                        // outside the dialog do not close it.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else if (2 == update) {// 强制跟新
                        AppConfig.hasNewVersion = true;
                        UpdateAppDialog dialog = new UpdateAppDialog(context,
                                versionName, true, url, dialogHandler);
                        dialog.setCanceledOnTouchOutside(false);
                        // A forced update also blocks the back key, so the dialog's own buttons
                        // are the only way out.
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            }
        });
    }
}
