/*
 * Runs the phone-number login screen: the user types a number, asks for an SMS code through
 * tv_get_captcha or image_get_captcha, then submits the code with btn_login. Each network call
 * goes through HttpApiService, and an RxSubscriber reports back: onFail shows the server message
 * and onSuccess updates the screen. A sliding puzzle captcha lives in a dialog that is built once;
 * its images come from the logo list fetched by loadCodeLogos and are taken in turn through
 * captchaImageIndex, and a successful match dismisses the dialog and goes on to sendVerifyCode.
 * After login the user record is cached and the push alias is bound. The activity then starts the
 * class named in EXTRA_TO_CLASS, sets RESULT_OK when EXTRA_ACTIVITY_RESULT was true, or simply
 * finishes.
 */
package com.lorletia.zzm.main.ui.user;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorletia.zzm.R;
import com.lorletia.zzm.main.activity.AbsTitleHandler;
import com.lorletia.zzm.main.activity.BaseActivity;
import com.lorletia.zzm.main.activity.PermissionResultListener;
import com.lorletia.zzm.main.service.HttpApiService;
import com.lorletia.zzm.main.service.httpinterface.HttpApiServiceUrl;
import com.lorletia.zzm.main.ui.user.entity.CodeLogoResule;
import com.lorletia.zzm.main.ui.user.entity.LoginResule;
import com.lorletia.zzm.main.ui.user.entity.TestGetResult;
import com.lorletia.zzm.network.YYResponseData;
import com.lorletia.zzm.network.subscribers.RxSubscriber;
import com.lorletia.zzm.permission.ActivityStarter;
import com.lorletia.zcode.utils.MiscUtils;
import com.lorletia.zcode.utils.PrefsCache;
import com.lorletia.zcode.utils.SwipeCaptchaView;
import com.lorletia.zcode.utils.ToastUtils;
import com.lorletia.zzm.utils.witegt.SendCodeCountdown;
import com.lorletia.zzm.utils.witegt.XEditText;
import com.lorletia.zzm.webview.WebViewPageActivity;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：登陆页面
 */
public class UserLoginActivity extends BaseActivity {

    /**
     * Intent extra key naming the activity to start after a successful login; read in
     * initUi and used in login.
     */
    public static final String EXTRA_TO_CLASS_KEY = "EXTRA_TO_CLASS";
    /**
     * Boolean extra; when it is true and no target class is given, a successful login returns
     * RESULT_OK to the caller before finishing.
     */
    public static final String EXTRA_ACTIVITY_RESULT_KEY = "EXTRA_ACTIVITY_RESULT";

    /**
     * Refreshed from edtPhone on every validation and request path; the SMS countdown and the
     * saved user name read this field rather than the text box, so they use the number as it was
     * at the last send or login.
     */
    private String phone;//手机号
    private String captchaCode;//验证码
    private SwipeCaptchaView swipeCaptchaView;
    private SeekBar dragBar;
    /**
     * Replaced by a new instance on every successful SMS send, which is started at once.
     */
    private SendCodeCountdown codeCountdown;

    private String targetClassName;//登录后跳转的目标界面
    private boolean needActivityResult;//是否需要返回值

    /**
     * 验证码类型：登录 LOGIN
     */
    String loginType = "LOGIN";

    @Bind(R.id.edt_phone)
    XEditText edtPhone;//手机号
    @Bind(R.id.edt_get_captcha)
    XEditText edtGetCaptcha;//验证码
    @Bind(R.id.tv_get_captcha)
    TextView tvGetCaptcha;
    @Bind(R.id.btn_login)
    TextView btnLogin;
    @Bind(R.id.tv_treaty)
    TextView tvTreaty;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.tv_service_agreement)
    TextView tvServiceAgreement;
    @Bind(R.id.image_get_captcha)
    TextView imageGetCaptcha;

    private List<CodeLogoResule> codeLogos;//拼图验证 logo 图
    /**
     * Filled only by loadCodeLogos, which clears it first; showNextCaptcha and the refresh button
     * index into it modulo its size.
     */
    ArrayList<String> captchaImageUrls = new ArrayList<>();//验证码图片地址列表

    //当前图片轮换序号
    public int captchaImageIndex = 0;

    /**
     * 验证码步骤，短信验证码发送成功后为 TWO
     */
    private String verifyStep = "";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void initUi() {
        // setFlags replaces all of the paint's flags, so anti-aliasing has to be switched on again
        // after the underline flag is set.
        imageGetCaptcha.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        imageGetCaptcha.getPaint().setAntiAlias(true);

        //目标界面
        targetClassName = getIntent().getStringExtra(UserLoginActivity.EXTRA_TO_CLASS_KEY);
        //是否需要返回值
        needActivityResult = getIntent().getBooleanExtra(UserLoginActivity.EXTRA_ACTIVITY_RESULT_KEY, false);
        view.setVisibility(View.GONE);
        SpannableString privacyText = new SpannableString("登录代表同意隐私条款");
        UnderlineSpan privacyUnderline = new UnderlineSpan();
        // Offsets 6 to 10 cover the last four characters of this ten-character text, so only the
        // privacy-terms words get the blue colour and underline, and the first six keep the
        // TextView's default style.
        privacyText.setSpan(new ForegroundColorSpan(Color.parseColor("#326ab7")), 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyText.setSpan(privacyUnderline, 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append keeps any text already set in the layout and adds the styled phrase after it.
        tvTreaty.append(privacyText);

        SpannableString agreementText = new SpannableString("及服务使用协议");
        UnderlineSpan agreementUnderline = new UnderlineSpan();
        // Offsets 1 to 7 span every character of this seven-character text except the leading one.
        agreementText.setSpan(new ForegroundColorSpan(Color.parseColor("#326ab7")), 1, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementText.setSpan(agreementUnderline, 1, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvServiceAgreement.append(agreementText);

        addPermissionListener(new PermissionResultListener() {
            @Override
            public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//授权成功
                }
            }
        });
    }

    @Override
    public AbsTitleHandler createTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle("登录真知码").enableToolbar(true);
        return titleHandler;
    }

    @Override
    public String[] getPermissions() {
        // READ_PHONE_STATE is the only permission this screen reports through getPermissions.
        return new String[]{Manifest.permission.READ_PHONE_STATE};
    }

    @Override
    public void initData() {
        super.initData();

    }

    /**
     * 拼图验证码加载
     *
     * @param showCaptcha 是否显示拼图验证码
     */
    private void loadCodeLogos(boolean showCaptcha) {
        // showCaptcha decides whether this load is visible: only then are the loading indicator,
        // the failure toast and the captcha display triggered, so passing false just refreshes
        // captchaImageUrls.
        if (showCaptcha) {
            showLoading();
        }
        HttpApiService.getInstance().getCodeLogo()
                .subscribe(new RxSubscriber<YYResponseData<List<CodeLogoResule>>>(HttpApiServiceUrl.getUrl("v1/account/logo/get/all")) {
                    @Override
                    public void onFail(YYResponseData<List<CodeLogoResule>> value) {
                        super.onFail(value);
                        if (showCaptcha) {
                            dismissLoading();
                            ToastUtils.show(value.getMessage());
                        }

                    }

                    @Override
                    public void onSuccess(YYResponseData<List<CodeLogoResule>> value) {
                        super.onSuccess(value);
                        dismissLoading();
                        Log.e("拼图验证logo", "拼图验证logo------" + new Gson().toJson(value));
                        codeLogos = value.getData();
                        // A null data list leaves captchaImageUrls unchanged; a non-null list
                        // replaces its contents with each logo's URL in server order.
                        if (codeLogos != null) {
                            captchaImageUrls.clear();
                            for (int i = 0; i < codeLogos.size(); i++) {
                                captchaImageUrls.add(codeLogos.get(i).getUrl());
                                if (showCaptcha) {
                                    showNextCaptcha();
                                }
                            }
                        }

                    }
                });
    }

    private void showNextCaptcha() {
        // The index is taken modulo the list size, so it wraps. For example, with three URLs and
        // captchaImageIndex 4, 4 % 3 = 1 picks the second URL and the index moves to 5. An empty
        // list instead starts a fetch with the captcha shown, which comes back here once URLs
        // arrive.
        if (captchaImageUrls.size() > 0) {
            //取一张图片
            String captchaImageUrl = captchaImageUrls.get(captchaImageIndex % captchaImageUrls.size());
            captchaImageIndex++;

            showSlidingCaptcha(captchaImageUrl);
        } else {
            loadCodeLogos(true);
        }

    }

    /**
     * Built on first use in showSlidingCaptcha and reused afterwards, so the listeners attached at
     * creation stay in place for later displays.
     */
    Dialog captchaDialog = null;//滑动验证码的弹出框

    @OnClick({R.id.tv_get_captcha, R.id.btn_login, R.id.tv_treaty, R.id.tv_service_agreement, R.id.image_get_captcha})
    public void onViewClicked(View view) {
        // Both get-code views share one branch. A blank or whitespace-only number stops here with
        // a toast, while sendVerifyCode re-reads the untrimmed text and also checks its format.
        switch (view.getId()) {
            case R.id.tv_get_captcha://获取验证码
            case R.id.image_get_captcha:
                if (TextUtils.isEmpty(edtPhone.getText().toString().trim())) {
                    ToastUtils.show("请输入手机号");
                } else {
                    sendVerifyCode();//发送短信验证码
                }

                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_treaty://隐私条款
                // Both agreement links open the same web page activity; they differ only in the
                // page address and the webviewType value put in the bundle.
                Bundle bundle = new Bundle();
                bundle.putString("web_url", "https://wap.app.example/privacyPolicy.html");
                bundle.putInt("webviewType", 2);
                ActivityStarter.startActivityWithBundle(UserLoginActivity.this, WebViewPageActivity.class, bundle);

                break;
            case R.id.tv_service_agreement://使用协议
                bundle = new Bundle();
                bundle.putString("web_url", "https://wap.app.example/useAgreement.html");
                bundle.putInt("webviewType", 3);
                ActivityStarter.startActivityWithBundle(UserLoginActivity.this, WebViewPageActivity.class, bundle);

                break;
        }
    }

    /**
     * Validates the phone number, builds the dialog on the first call, loads currentUrl into the
     * captcha view and shows the dialog if it is hidden. A failed check returns before any dialog
     * or image work.
     */
    private void showSlidingCaptcha(String currentUrl) {
        //判断手机号
        phone = edtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
            return;

        } else if (!MiscUtils.isPhoneNumber(phone)) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }

        // This block runs at most once per activity; later calls go straight to loading the new
        // image into the existing views.
        if (captchaDialog == null) {
            captchaDialog = new Dialog(UserLoginActivity.this, R.style.GoodsDialog);
            final LayoutInflater inflater = (LayoutInflater) getSystemService(
                    LAYOUT_INFLATER_SERVICE);
            final View dialogView = inflater.inflate(R.layout.sliding_verification_code, null);

            swipeCaptchaView = (SwipeCaptchaView) dialogView.findViewById(R.id.swipeCaptchaView);
            dragBar = (SeekBar) dialogView.findViewById(R.id.dragBar);
            ImageView closeButton = (ImageView) dialogView.findViewById(R.id.image_deleve);//取消按钮
            ImageView refreshButton = (ImageView) dialogView.findViewById(R.id.image_Change);//刷新

            // Not cancelable, so back presses and outside taps leave it open; the only dismiss
            // here is in onMatchSuccess.
            captchaDialog.setCancelable(false);

            //将布局设置给Dialog
            captchaDialog.setContentView(dialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            refreshButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    ToastUtils.show("刷新");

                    dragBar.setEnabled(true);//点击刷新滑动条重新可以使用
                    // Progress goes back to one eighth of the swipe range, the same starting point
                    // used after layout and after a failed match; for example, a range of 800
                    // starts the bar at 100.
                    dragBar.setProgress(swipeCaptchaView.getMaxSwipeValue() / 8);
                    // Takes the next URL in the same rotation as showNextCaptcha, so refresh and
                    // first display never repeat the same image back to back while more than one
                    // URL exists.
                    String url = captchaImageUrls.get(captchaImageIndex % captchaImageUrls.size());
                    captchaImageIndex++;
                    // The bitmap is set and the puzzle regenerated only when Glide delivers it,
                    // the same way as the main image load further down.
                    Glide.with(UserLoginActivity.this).load(url).asBitmap().into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                            showBitmap((Bitmap) resource, glideAnimation);
                        }

                        public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (swipeCaptchaView != null) {
                                swipeCaptchaView.setImageBitmap(bitmap);
                                swipeCaptchaView.refreshCaptcha();
                            }
                        }
                    });
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            if (swipeCaptchaView != null) {
                // getMaxSwipeValue is read only after the first layout pass, not when the dialog
                // is built. The listener removes itself at once so later layout passes do not
                // reset the bar's range and progress in the middle of a drag.
                swipeCaptchaView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        swipeCaptchaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        dragBar.setMax(swipeCaptchaView.getMaxSwipeValue());
                        dragBar.setProgress(swipeCaptchaView.getMaxSwipeValue() / 8);
                    }
                });

                swipeCaptchaView.setSwipeCaptchaListener(new SwipeCaptchaView.SwipeCaptchaListener() {
                    @Override
                    public void onMatchSuccess(SwipeCaptchaView swipeCaptchaView) {
                        Toast.makeText(UserLoginActivity.this, "恭喜你啊 验证成功 可以搞事情了", Toast.LENGTH_SHORT).show();
                        // Disabling the bar stops further checks on the solved puzzle; the refresh
                        // button enables it again.
                        dragBar.setEnabled(false);//验证成功之后，不允许滑动条滑动
                        captchaDialog.dismiss();

                        //滑动码匹配成功，第二步发送验证码
                        sendVerifyCode();

                    }

                    @Override
                    public void onMatchFailed(SwipeCaptchaView swipeCaptchaView) {
                        Log.d("captcha", "matchFailed() called with: swipeCaptchaView = [" + swipeCaptchaView + "]");
                        Toast.makeText(UserLoginActivity.this, "你有80%的可能是机器人，现在走还来得及", Toast.LENGTH_SHORT).show();
                        // After resetSwipe, the bar returns to its one-eighth start for another
                        // try on the same image. The outer field is named explicitly because the
                        // callback parameter shadows it.
                        swipeCaptchaView.resetSwipe();
                        dragBar.setProgress(UserLoginActivity.this.swipeCaptchaView.getMaxSwipeValue() / 8);//重置滑动条
                    }
                });

                if (dragBar != null) {
                    dragBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Every progress change moves the captcha view to the same value,
                            // whether it comes from the user or from the setProgress calls above,
                            // so bar and puzzle stay in step.
                            swipeCaptchaView.setCurrentSwipeValue(progress);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            Log.d("captcha", "onStopTrackingTouch() called with: seekBar = [" + seekBar + "]");
                            // The match is checked only when the finger lifts, not on each
                            // progress step.
                            swipeCaptchaView.checkSwipe();
                        }
                    });
                }
            }
        }


        //加载验证图片


        Glide.with(this).load(currentUrl).asBitmap().into(new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                showBitmap((Bitmap) resource, glideAnimation);
            }

            // The load is asynchronous, so the image may arrive after the dialog is shown below.
            // The null check covers a dialog layout that has no captcha view.
            public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                if (swipeCaptchaView != null) {
                    swipeCaptchaView.setImageBitmap(bitmap);
                    swipeCaptchaView.refreshCaptcha();
                }
            }
        });


        // The isShowing guard keeps a repeat call from showing an already open dialog again; the
        // new image still replaces the old one once it loads.
        if (captchaDialog != null && !captchaDialog.isShowing()) {
            captchaDialog.show();
        }

    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        //判断手机号
        phone = edtPhone.getText().toString();
        // Empty input and malformed numbers are rejected with different toasts before any request
        // is made.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
            return;

        } else if (!MiscUtils.isPhoneNumber(phone)) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }

        // loginType is the class field, "LOGIN", sent as the purpose of the code.
        getTextCode(loginType, phone);

    }

    //请求发送短信验证码
    private void getTextCode(String loginType, String phone) {


        HttpApiService.getInstance().getTextCode(phone, loginType)
                .subscribe(new RxSubscriber<YYResponseData<TestGetResult>>(HttpApiServiceUrl.getUrl("v1/account/send/verifycode")) {
                    @Override
                    public void onFail(YYResponseData<TestGetResult> value) {
                        super.onFail(value);
                        // The server message is shown as it is; unlike login, there is no fallback
                        // text for an empty message.
                        ToastUtils.show(value.getMessage());
                    }

                    @Override
                    public void onSuccess(YYResponseData<TestGetResult> value) {
                        super.onSuccess(value);
                        Log.e("发送验证码", "发送验证码------" + new Gson().toJson(value));
                        // After a successful send the underlined link is hidden, and tvGetCaptcha
                        // is shown and handed to a new countdown that starts at once with the
                        // number of this request.
                        imageGetCaptcha.setVisibility(View.GONE);
                        tvGetCaptcha.setVisibility(View.VISIBLE);
                        codeCountdown = new SendCodeCountdown(tvGetCaptcha, UserLoginActivity.this.phone, 0xFFF30008, 0x80969696);
                        codeCountdown.start();

                        //第二步：验证码已发送
                        verifyStep = "TWO";
                    }
                });

    }

    //登录接口
    private void login() {
        phone = edtPhone.getText().toString();
        captchaCode = edtGetCaptcha.getText().toString();
        // Only emptiness is checked here, not the phone format, so format errors are left to the
        // server response.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(captchaCode)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        if (captchaCode.length() < 1) {
            return;
        }

        HttpApiService.getInstance().getLogin(phone, captchaCode)
                .subscribe(new RxSubscriber<YYResponseData<LoginResule>>(HttpApiServiceUrl.getUrl("v1/account/login")) {
                    @Override
                    public void onFail(YYResponseData<LoginResule> value) {
                        super.onFail(value);
                        // An empty server message falls back to the fixed login-failed text.
                        ToastUtils.show(TextUtils.isEmpty(value.getMessage()) ? "登录失败" : value.getMessage());
                    }

                    @Override
                    public void onSuccess(YYResponseData<LoginResule> value) {
                        super.onSuccess(value);
                        // The response data is cached under kUSER_INFO_KEY, and its id, turned
                        // into a string, becomes the push alias, so getData must be non-null here.
                        PrefsCache.getInstance().putObject("kUSER_INFO_KEY", value.getData());
                        boolean success = PushManager.getInstance().bindAlias(UserLoginActivity.this.getApplicationContext(), value.getData().getId() + "");
                        Log.d("GTIntentService", "设置别名" + success + value.getData().getId());

                        //保存登录用户名
                        LoginResule loginInfo = PrefsCache.getInstance().getLoginInfo();
                        // The cached login info is read back, given this request's phone number as
                        // user name and saved again, so getLoginInfo must return an object here.
                        loginInfo.setUserName(phone);
                        PrefsCache.getInstance().saveLoginInfo(loginInfo);

                        // A target class name takes priority over needActivityResult: when both
                        // are present the target starts and no result is set. In every case the
                        // login screen finishes.
                        if (!TextUtils.isEmpty(targetClassName)) {//先目标界面并退出
                            ActivityStarter.startActivityByName(UserLoginActivity.this, targetClassName);
                        } else if (needActivityResult) {
                            setResult(RESULT_OK);
                        }
                        finish();
                    }
                });
    }

}
