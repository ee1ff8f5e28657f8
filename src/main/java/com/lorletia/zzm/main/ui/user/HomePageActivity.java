/*
 * Shows the user settings screen and switches it between a logged-in and a logged-out look based
 * on the login record kept in PrefsCache. onResume rebuilds that state each time the screen comes
 * back, so changes made in the login or nickname screens appear on return. onViewClicked routes
 * each bound tap to a network check, a confirmation dialog or another screen. Changing the avatar
 * takes three steps: a permission check, an image pick returned through onActivityResult, and an
 * upload whose success updates the cached login record, the avatar view and the server. The logout
 * dialog resets the views the same way the logged-out branch of onResume does.
 */
package com.lorletia.zzm.main.ui.user;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorletia.zzm.R;
import com.lorletia.zzm.config.AppConfig;
import com.lorletia.zzm.main.activity.AbsTitleHandler;
import com.lorletia.zzm.main.activity.BaseActivity;
import com.lorletia.zzm.main.service.HttpApiService;
import com.lorletia.zzm.main.service.NeteaseUploadFileService;
import com.lorletia.zzm.main.service.httpinterface.HttpApiServiceUrl;
import com.lorletia.zzm.main.ui.scannResult.ScanHistoryActivity;
import com.lorletia.zzm.main.ui.user.dialog.CustomDialog;
import com.lorletia.zzm.main.ui.user.entity.HeadPicResule;
import com.lorletia.zzm.main.ui.user.entity.LoginResule;
import com.lorletia.zzm.main.ui.user.entity.VersionUpdatingResult;
import com.lorletia.zzm.network.YYResponseData;
import com.lorletia.zzm.network.subscribers.RxSubscriber;
import com.lorletia.zzm.permission.ActivityStarter;
import com.lorletia.zcode.utils.ImageUploader;
import com.lorletia.zcode.utils.MiscUtils;
import com.lorletia.zcode.utils.PrefsCache;
import com.lorletia.zcode.utils.ToastUtils;
import com.lorletia.zcode.utils.UpdateChecker;
import com.lorletia.zcode.utils.VersionInfo;
import com.lorletia.zzm.utils.witegt.HexagonImageView;
import com.igexin.sdk.PushManager;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * permissionHelper, REQUEST_CODE, showLoading, dismissLoading and getStatusBarHeight used below
 * come from BaseActivity.
 */
public class HomePageActivity extends BaseActivity {

    /**
     * Filled by HomePageActivity$$ViewBinder; these fields are null before binding and after
     * unbind.
     */
    @Bind(R.id.login_view)
    View loginView;
    @Bind(R.id.tv_version_update)
    TextView tvVersionUpdate;
    @Bind(R.id.lly_version_update)
    LinearLayout llyVersionUpdate;
    @Bind(R.id.lly_logout)
    LinearLayout llyLogout;
    @Bind(R.id.tv_logout)
    TextView tvLogout;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_dot)
    ImageView ivRedDot;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.imgv_head_login)
    HexagonImageView imgvHeadLogin;

    private VersionUpdatingResult versionInfo;
    /**
     * Request code for the image picker; onActivityResult compares incoming results against this
     * value, 200.
     */
    private int requestCode = 200;
    private String tempName;
    private String pendingText;
    private int sendMsgType;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_setting;
    }

    @Override
    public AbsTitleHandler createTitleHandler() {
        return null;
    }

    /**
     * No permissions are asked for up front; camera and storage are checked only when the avatar
     * is tapped.
     */
    @Override
    public String[] getPermissions() {
        return new String[0];
    }

    /**
     * Moves the back button down by the status bar height. The cast requires ivBack's parent to be
     * a RelativeLayout. The red dot shows only when AppConfig.hasNewVersion is set.
     */
    @Override
    public void initUi() {
        RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
        ivParams.topMargin = getStatusBarHeight();
        if(AppConfig.hasNewVersion){
            ivRedDot.setVisibility(View.VISIBLE);
        }else{
            ivRedDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not once in initUi, so the view reflects a login or logout that
        // happened in another screen.
        if (PrefsCache.getInstance().isLoggedIn()) {
            llyLogout.setVisibility(View.VISIBLE);
            tvUserName.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.GONE);
            tvUserName.setText(PrefsCache.getInstance().getLoginInfo().getNickName());
            // setCompoundDrawables draws a drawable using its own bounds, so the bounds are set to
            // the drawable's minimum size first; without them the edit icon would not show.
            Drawable drawable = getResources().getDrawable(R.mipmap.user_edit_nickname);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvUserName.setCompoundDrawables(drawable, null, null, null);
            // If the avatar URL fails to load, Glide shows the default avatar instead.
            Glide.with(this)
                    .load(PrefsCache.getInstance().getLoginInfo().getAvatar())
                    .error(R.mipmap.ic_default_avatar)
                    .into(imgvHeadLogin);
        } else {
            llyLogout.setVisibility(View.GONE);
            tvUserName.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
            imgvHeadLogin.setImageResource(R.mipmap.ic_user_unlogin);
            // Clears the edit icon set by the logged-in branch so it does not remain beside the
            // hidden name.
            tvUserName.setCompoundDrawables(null, null, null, null);
        }
        // Set on both branches because the version name does not depend on login.
        tvVersionUpdate.setText("当前版本：" + VersionInfo.getVersionName(this));
    }

    @OnClick({R.id.iv_back, R.id.lly_suggestion, R.id.lly_version_update, R.id.lly_logout, R.id.imgv_head_login, R.id.tv_user_name, R.id.tv_login, R.id.lly_history})
    public void onViewClicked(View view) {
        // Each case matches one id listed in @OnClick; the version, nickname and history cases
        // return early with a toast when there is no network, while the avatar case shows the
        // toast and then reaches the break.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lly_suggestion:
                ActivityStarter.startActivity(this, SuggestionActivity.class);
                break;
            case R.id.lly_version_update:                //版本更新
                if (!MiscUtils.isNetworkAvailable(this)) {
                    ToastUtils.showToast(this, "无网络连接");
                    return;
                }
                checkVersion();
                break;
            case R.id.lly_logout:              //退出登录按钮
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setMessage("是否退出登录?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The alias is the user id as text and is read before saveLoginInfo(null)
                        // clears the record, so these two calls must keep this order.
                        PushManager.getInstance().unBindAlias(getApplicationContext(), "" + PrefsCache.getInstance().getLoginInfo().getId(), true);
                        PrefsCache.getInstance().saveLoginInfo(null);
                        dialog.dismiss();
                        // Same view changes as the logged-out branch of onResume, applied here at
                        // once because closing the dialog does not resume the activity.
                        llyLogout.setVisibility(View.GONE);
                        tvUserName.setVisibility(View.GONE);
                        loginView.setVisibility(View.VISIBLE);
                        imgvHeadLogin.setImageResource(R.mipmap.ic_user_unlogin);
                        tvUserName.setCompoundDrawables(null, null, null, null);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(false);
                builder.create().show();
                break;
            case R.id.imgv_head_login:         //更换头像
                if (!MiscUtils.isNetworkAvailable(this)) {
                    ToastUtils.showToast(this, "无网络连接");
                } else if (!PrefsCache.getInstance().isLoggedIn()) {
                    ActivityStarter.startActivity(this, UserLoginActivity.class);
                } else {
                    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE};
                    // The picker opens only if all three permissions are already held; otherwise
                    // they are requested under REQUEST_CODE, not under this.requestCode.
                    if (permissionHelper.checkPermissions(Arrays.asList(permissions))) {
                        // The picked images come back to onActivityResult under requestCode, 200.
                        startActivityForResult(new Intent(this, ImageGridActivity.class), requestCode);
                    } else {
                        if (permissions != null && permissions.length > 0) {
                            permissionHelper.requestPermissions(REQUEST_CODE, Arrays.asList(permissions));
                        }
                    }
                }
                break;
            case R.id.tv_user_name:            // 编辑昵称
                if (!MiscUtils.isNetworkAvailable(this)) {
                    ToastUtils.showToast(this, "无网络连接");
                    return;
                }
                if (PrefsCache.getInstance().isLoggedIn()) {
                    ActivityStarter.startActivity(this, NicknameActivity.class);
                } else {
                    ActivityStarter.startActivity(this, UserLoginActivity.class);
                }
                break;
            case R.id.tv_login:            //登录
                ActivityStarter.startActivity(this, UserLoginActivity.class);
                break;
            case R.id.lly_history:      //扫描历史
                if (!MiscUtils.isNetworkAvailable(this)) {
                    ToastUtils.showToast(this, "无网络连接");
                    return;
                }
                ActivityStarter.startActivity(this, ScanHistoryActivity.class);
                break;
        }

    }


    @Override
    public void initData() {
        super.initData();
    }


    /**
     * Calls showLoading, then starts the version check. Any message sent to the handler triggers
     * dismissLoading.
     */
    private void checkVersion() {
        showLoading();
        UpdateChecker.checkVersion(this, true, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                dismissLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying ImagePicker's item result code are handled; any other result code
        // is ignored without feedback.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // this.requestCode is needed because the parameter of the same name hides the field;
            // the else toast shows when data is null or the request code is not 200.
            if (data != null && requestCode == this.requestCode) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // A missing or empty list does nothing; with several images only index 0 is
                // uploaded.
                if (images != null && images.size() > 0) {
                    ImageItem item = images.get(0);//暂时之列出第一个
                    File file = new File(item.path);
                    // The name passed along is the file's last path segment, e.g. a.jpg for
                    // /sdcard/DCIM/a.jpg.
                    ImageUploader.uploadFile(this, item.path, file.getName(), new NeteaseUploadFileService.OnUploadSuccess() {
                        @Override
                        public void uploadSuccess(String result) {
                            // The cached login record gets the returned string as its avatar and
                            // is saved first, so a later onResume loads the same image that Glide
                            // shows here.
                            LoginResule loginInfo = PrefsCache.getInstance().getLoginInfo();
                            loginInfo.setAvatar(result);
                            PrefsCache.getInstance().saveLoginInfo(loginInfo);
                            Glide.with(HomePageActivity.this).load(result)
                                    .error(R.mipmap.ic_default_avatar)
                                    .into(imgvHeadLogin);
                            // Reports the new avatar to the server; both callbacks only run the
                            // base handling, so a server failure leaves the local avatar already
                            // changed.
                            HttpApiService.getInstance().getHeadPic(result).subscribe(new RxSubscriber<YYResponseData<HeadPicResule>>(HttpApiServiceUrl.getUrl("v1/account/update/user")) {
                                @Override
                                public void onFail(YYResponseData<HeadPicResule> response) {
                                    super.onFail(response);

                                }

                                @Override
                                public void onSuccess(YYResponseData<HeadPicResule> response) {
                                    super.onSuccess(response);

                                }

                            });
                        }

                        @Override
                        public void uploadFail(String result) {
                            // Shows the uploader's failure text; the cached avatar and the view
                            // stay as they were.
                            ToastUtils.showToast(HomePageActivity.this, result);
                        }
                    });
                }
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
