/*
 * Runs the settings screen. Four rows open the scan history, feedback, cooperation and about
 * screens, one row checks for an update, and the back icon closes the screen. checkUpdate sends
 * the query JSON that initArguments built, so initArguments must run before the first tap. The
 * presenter's reply arrives in showUpdateInfo. If the server's version number is higher than the
 * installed one, it stores the version name and opens UpdateAppDialog with mHandler;
 * MessageHandler then either closes the app or starts UpdateService to download.
 */
package com.lorletia.zzm.module.setting.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorletia.zzm.R;
import com.lorletia.zzm.api.entity.UpDateEntity;
import com.lorletia.zzm.request.ParamBuilder;
import com.lorletia.zzm.request.RequestParams;
import com.lorletia.zzm.common.base.BaseActivity;
import com.lorletia.zzm.common.base.CloseEvent;
import com.lorletia.zzm.module.setting.presenter.SettingPresenter;
import com.lorletia.zzm.module.setting.presenter.SettingPresenterImpl;
import com.lorletia.zzm.module.setting.view.contract.SettingView;
import com.lorletia.zzm.main.service.UpdateService;
import com.lorletia.zzm.config.ActivityStack;
import com.lorletia.zzm.utils.Navigator;
import com.lorletia.zzm.utils.RxBus;
import com.lorletia.zzm.utils.AppUtils;
import com.solvalio.library.log.KLog;
import com.solvalio.library.widget.UpdateAppDialog;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 设置页
 */

public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingView {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.btn_decode_layout)
    RelativeLayout btnDecodeLayout;
    @Bind(R.id.btn_feedback_layout)
    RelativeLayout btnFeedbackLayout;
    @Bind(R.id.btn_cooperation_layout)
    RelativeLayout btnCooperationLayout;
    @Bind(R.id.btn_checkUpdate_layout)
    RelativeLayout btnCheckUpdateLayout;
    @Bind(R.id.btn_about_layout)
    RelativeLayout btnAboutLayout;

    /**
     * requestParams is filled by ParamBuilder.buildUpdateParams, and its result, queryJson, is
     * sent again on each checkUpdate tap.
     */
    private RequestParams requestParams = null;
    private JSONObject queryJson = null;

    /**
     * Static, and set by every update response that finds a newer version. MessageHandler reads
     * it to build the download file name, so a name of "2.1" gives "zzm2.1.apk".
     */
    public static String latestVersionName = "";
    /**
     * Passed to every UpdateAppDialog, which reports the user's choice back through its messages.
     */
    public MessageHandler mHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new MessageHandler(this);//初始化handler
    }

    @Override
    public void initArguments() {
        presenter = new SettingPresenterImpl(this);
        requestParams = new RequestParams();//初始化请求查询条件
        queryJson = ParamBuilder.buildUpdateParams(this, requestParams);//初始化查询条件请求参数
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity;
    }


    @SuppressLint("StringFormatInvalid")
    @Override
    protected CharSequence getTitleText() {
        // Title comes from the action_settings string, with the white colour value passed as its
        // format argument.
        return getString(R.string.action_settings, getResources().getColor(R.color.white));
    }

    /**
     * These view callbacks do nothing; update results are handled only in showUpdateInfo.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onPageChanged(int page) {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void showNotice(String content) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showUpdateInfo(UpDateEntity entity) {
        KLog.e("更新UigetUpDate:" + new Gson().toJson(entity));
        if (entity != null && entity.getData() != null) {
            // The version number is a string parsed as an int and compared with the installed
            // version code. For example, "12" against code 11 offers the update, while "11" shows
            // the up-to-date toast.
            if (Integer.valueOf(entity.getData().getVerNum()) > AppUtils.getVersionCode(this)) {//有新版本
                String updateUrl = entity.getData().getVersionUrl();
                String description = entity.getData().getRemark();
                // Stored before the dialog opens, so a later download names its file after this
                // reply's version.
                latestVersionName = entity.getData().getName();
                KLog.e("有新版本，类型：" + entity.getData().getIsForced());
                // isForced equal to 1 passes true to the dialog and any other value passes false;
                // the two branches differ only in that flag.
                if (entity.getData().getIsForced() == 1) {//1强制更新
                    UpdateAppDialog updateAppDialog = new UpdateAppDialog(this, description, true, updateUrl, mHandler);
                    updateAppDialog.show();
                } else {
                    UpdateAppDialog updateAppDialog = new UpdateAppDialog(this, description, false, updateUrl, mHandler);
                    updateAppDialog.show();
                }

            } else {
                Toast.makeText(this, "已经是最新版本！", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Reached when the entity or its data is null.
            Toast.makeText(this, "获取最新版本失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static and holding the activity through a WeakReference, so a queued message does not keep
     * the activity itself reachable.
     */
    private static class MessageHandler extends Handler {
        WeakReference<SettingActivity> activityRef;

        public MessageHandler(SettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingActivity activity = activityRef.get();
            switch (msg.what) {
                // The user declined a forced update: every activity on ActivityStack is finished,
                // a CloseEvent(0) is posted on "rxfinishactivity" for other listeners, and then
                // this activity finishes.
                case UpdateAppDialog.INGNOR_FORCER_UPDATE://不升级
                    KLog.e("updateMsg", "不升级关闭应用");
                    ActivityStack.getInstance().finishAll();
                    RxBus.getInstance().post("rxfinishactivity", new CloseEvent(0));
                    activity.finish();
                    break;
                case UpdateAppDialog.FORCER_UPDATE:
                    // msg.obj must carry the download URL. The service is started with
                    // notification id 1 and the file name built from latestVersionName.
                    String appName = "zzm" + latestVersionName + ".apk";
                    Intent updateIntent = new Intent(activity, UpdateService.class);
                    updateIntent.putExtra("notificationId", 1);
                    updateIntent.putExtra("UpdateUrl", msg.obj.toString());
                    updateIntent.putExtra("appName", appName);
                    activity.startService(updateIntent);
                    break;
            }
        }
    }

    public UpdateCallback mUpdateListener;
    public static String defaultAppName;

    public void setUpdateListener(UpdateCallback listener) {
        this.mUpdateListener = listener;
    }

    @OnClick(R.id.iv_back)
    void goBack() {
        finish();
    }

    /**
     * Each tap sends a new request with platform "android"; the answer returns through
     * showUpdateInfo.
     */
    @OnClick(R.id.btn_checkUpdate_layout)
    void checkUpdate() {
        presenter.checkUpdate(this, queryJson.toString(), "YOUR_APP_KEY", "android");
    }

    /**
     * The Navigator helpers here take this activity as the starting context for the screen they
     * open.
     */
    @OnClick(R.id.btn_about_layout)
    void goAbout() {
        Navigator.openAbout(this);
    }

    @OnClick(R.id.btn_cooperation_layout)
    void goBusiness() {
        Navigator.openCooperation(this);
    }

    @OnClick(R.id.btn_feedback_layout)
    void goFeedback() {
        Navigator.openFeedback(this);

    }

    @OnClick(R.id.btn_decode_layout)
    void goScannerHistory() {
        Navigator.openScanHistory(this);
    }

    /**
     * Single-method callback that is stored through setUpdateListener.
     */
    public interface UpdateCallback {
        public void onUpdateRequested();
    }

}
