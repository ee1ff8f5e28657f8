/*
 * Settings screen with a push-notification switch, an about page, a version check, a feedback
 * entry and logout. initUi reads the update flag and the stored push preference from PrefsCache to
 * set up the views. The switch listener keeps PushManager and the stored flag in step. Row clicks
 * arrive through onViewClicked, whose switch on the view id starts SuggestionActivity, opens a web
 * page, runs UpdateChecker, or asks before logging out. onHandleMessage reacts to a forced-update
 * message by starting UpdateService with the download URL carried in the message.
 */
package com.lorletia.zzm.main.ui.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorletia.zzm.R;
import com.lorletia.zzm.main.activity.AbsTitleHandler;
import com.lorletia.zzm.main.activity.BaseActivity;
import com.lorletia.zzm.main.service.UpdateService;
import com.lorletia.zzm.scanner.ScannerActivity;
import com.lorletia.zzm.main.ui.user.dialog.CustomDialog;
import com.lorletia.zzm.main.ui.user.entity.VersionUpdatingResult;
import com.lorletia.zzm.permission.ActivityStarter;
import com.lorletia.zcode.utils.PrefsCache;
import com.lorletia.zcode.utils.UpdateChecker;
import com.lorletia.zzm.webview.WebViewPageActivity;
import com.solvalio.library.widget.UpdateAppDialog;
import com.igexin.sdk.PushManager;

public class SettingActivity extends BaseActivity {

    @Bind(R.id.cb_audio)
    CheckBox cbAudio;
    @Bind(R.id.lly_about)
    LinearLayout llyAbout;
    @Bind(R.id.tv_version_update)
    TextView tvVersionUpdate;
    @Bind(R.id.lly_version_update)
    LinearLayout llyVersionUpdate;
    @Bind(R.id.lly_logout)
    LinearLayout llyLogout;
    @Bind(R.id.tv_logout)
    TextView tvLogout;
    @Bind(R.id.view)
    View view;

    private VersionUpdatingResult versionInfo;
    private String apkVersion;
    private int updateFlag;
    private String updateUrl;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    public AbsTitleHandler createTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("设置")
                .enableToolbar(true);
        return titleHandler;
    }

    @Override
    public String[] getPermissions() {
        return new String[0];
    }

    @Override
    public void initUi() {
        view.setVisibility(View.GONE);
        // Zero from the saved login info shows the up-to-date text, and any other value, such as
        // 1, shows the download-new-version text.
        updateFlag = PrefsCache.getInstance().getLoginInfo().getUpdata();
        if (updateFlag == 0) {
            tvVersionUpdate.setText("当前已是最新版本");
        } else {
            tvVersionUpdate.setText("下载新版本安装");
        }
        // With no stored value the switch starts checked, so push counts as on until the user
        // turns it off. The listener is attached after this call, so setting the initial state
        // does not call turnOnPush or turnOffPush.
        cbAudio.setChecked(PrefsCache.getInstance().getBooleanWithDefault("is_push_message", true));
        /**
         * 消息提醒
         */
        cbAudio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PushManager.getInstance().turnOnPush(SettingActivity.this);
                } else {
                    PushManager.getInstance().turnOffPush(SettingActivity.this);
                }
                // Saving the choice lets the next initUi restore the same switch state.
                PrefsCache.getInstance().putBoolean("is_push_message", isChecked);
            }
        });
    }

    @OnClick({R.id.cb_audio, R.id.lly_about, R.id.lly_version_update, R.id.lly_logout, R.id.lly_suggestion})
    public void onViewClicked(View view) {
        // cb_audio is registered for clicks but has no case here, so a tap on it does nothing
        // beyond the checked-change listener set in initUi.
        switch (view.getId()) {
            case R.id.lly_suggestion:
                ActivityStarter.startActivity(this, SuggestionActivity.class);
                break;
            case R.id.lly_about:
                Bundle bundle = new Bundle();
                bundle.putString("web_url", "https://app.example/about.html");
                ActivityStarter.startActivityWithBundle(this, WebViewPageActivity.class, bundle);
                break;
            case R.id.lly_version_update:
                checkVersion();
                break;

            case R.id.lly_logout:
                //退出登录：解绑推送别名并清空登录信息
                CustomDialog.Builder builder = new CustomDialog.Builder(SettingActivity.this);
                builder.setMessage("是否退出登录?")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The login id is read here, before saveLoginInfo(null)
                                        // clears the login info on the next line, so the alias
                                        // that gets unbound is the current user's.
                                        PushManager.getInstance().unBindAlias(getApplicationContext(), PrefsCache.getInstance().getLoginInfo().getId() + "", true);
                                        PrefsCache.getInstance().saveLoginInfo(null);
                                        dialog.dismiss();
                                        // After logout the user is sent to ScannerActivity, and
                                        // this activity is not finished here.
                                        ActivityStarter.startActivity(SettingActivity.this, ScannerActivity.class);

                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                builder.setCancelable(false);
                builder.create().show();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * 检查版本更新
     */
    private void checkVersion() {
        UpdateChecker.checkVersion(this, true, null);
    }


    //消息处理Handler

    @Override
    public void onHandleMessage(Activity activity, Message msg) {
        switch (msg.what) {
            // msg.obj carries the download URL as its string form. The file name joins a fixed
            // prefix with apkVersion, so apkVersion "2.0" gives "Zcode2.0.apk". Messages with any
            // other what value are ignored.
            case UpdateAppDialog.FORCER_UPDATE: {
                String apkFileName = "Zcode" + apkVersion + ".apk";
                Log.e("升级应用--", msg.obj.toString() + "---" + apkFileName);
                Intent intent = new Intent(activity, UpdateService.class);
                intent.putExtra("notificationId", 1);
                intent.putExtra("UpdateUrl", msg.obj.toString());
                intent.putExtra("appName", apkFileName);
                activity.startService(intent);
            }
            break;
        }
    }


}
