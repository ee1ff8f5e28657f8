/*
 * Shows a share panel for a Share passed in the launching Intent and sends it through WeChat
 * (session or timeline), Weibo or QQ. onCreate binds the views, then reads the Share and a flag
 * from the Intent and starts caching the Share's image on a worker thread. It then builds
 * ShareHandler and the Weibo and QQ helpers. Results return by three routes: ShareHandler
 * messages, onResponse and onNewIntent for Weibo, and onActivityResult for QQ. Several of these,
 * the cancel text and a tap above the panel finish the activity with the alpha fade.
 */
package com.lorletia.zzm.module.share.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorletia.zzm.R;
import com.lorletia.zzm.api.entity.Share;
import com.lorletia.zzm.common.base.BaseActivity;
import com.lorletia.zzm.module.share.helper.QQShareHelper;
import com.lorletia.zzm.module.share.helper.WeiboShareHelper;
import com.lorletia.zzm.module.share.helper.WechatShareHelper;
import com.lorletia.zzm.utils.image.ImageCacheManager;
import com.solvalio.library.log.KLog;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.lang.ref.WeakReference;

/**
 * 第三方分享类
 */
public class ShareActivity extends BaseActivity implements View.OnTouchListener,IWeiboHandler.Response {
    @Bind(R.id.btn_weix)  	Button btnWeix;
    @Bind(R.id.btn_weix_pyq)  Button btnWeixPyq;
    @Bind(R.id.btn_sina_weib) Button btnSinaWeib;
    @Bind(R.id.btn_qq)  	Button btnQq;
    @Bind(R.id.btn_cancel)	TextView btnCancel;
    @Bind(R.id.pop_layout)   	LinearLayout popLayout;
    @Bind(R.id.rl_share)     	RelativeLayout rlShare;

    private boolean transparent = false;
    /**
     * Kept only to hand to WeiboShareHelper.share when the Weibo button is tapped; it is null on a
     * fresh start.
     */
    private Bundle savedState;
    /**
     * Read once from the "share.key" extra; stays null when the extra is absent.
     */
    private Share share;
    private ShareHandler shareHandler;
    private QQShareHelper qqShareHelper = null;
    WeiboShareHelper weiboShareHelper = null;

    @Override
    public void initArguments() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    private void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        savedState = savedInstanceState;
        // loadShareData must run before initHelpers, which hands share to WeiboShareHelper and
        // uses the already bound rlShare.
        loadShareData();
        initHelpers();
    }

    private void loadShareData() {
        initViews();
        share = (Share) getIntent().getSerializableExtra("share.key");
        transparent = getIntent().getBooleanExtra("share.transparent",
                false);
        if (share != null) {
            // download the share image in the background when it is not cached yet
            if (!TextUtils.isEmpty(share.getImage())
                    && TextUtils.isEmpty(ImageCacheManager.getInstance().getCachePath(
                    share.getImage()))) {
                // The worker thread holds ShareActivity.this and share until cacheImage returns,
                // even if the activity finishes first.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ImageCacheManager.getInstance().cacheImage(ShareActivity.this,
                                share.getImage());
                    }
                }).start();
            }

        }
    }

    protected void initHelpers() {
        shareHandler = new ShareHandler(this);
        // rlShare gets a transparent background and sends every touch to onTouch, which is how a
        // tap outside the panel closes it.
        rlShare.setBackgroundColor(getResources().getColor(R.color.transparent));
        rlShare.setOnTouchListener(this);

        weiboShareHelper = new WeiboShareHelper(this, share, this);
        qqShareHelper = new QQShareHelper(this);

    }

    private void prepareShare() {
    }

    @OnClick(R.id.btn_weix)
    void shareByWechat() {
        prepareShare();
        // Precondition: share must be non-null, since getMessage is called directly; an empty or
        // null message only toasts the failure text.
        if (!TextUtils.isEmpty(share.getMessage())) {
            // scene 0: WeChat session
            WechatShareHelper.share(this, shareHandler, share,
                    SendMessageToWX.Req.WXSceneSession);
        }else {
            Toast.makeText(this, R.string.txt_share_fialed, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_weix_pyq)
    void shareByWechatPyq() {
        prepareShare();
        if (!TextUtils.isEmpty(share.getMessage())) {
            // scene 1: WeChat timeline
            WechatShareHelper.share(this, shareHandler, share,
                    SendMessageToWX.Req.WXSceneTimeline);
        }else {
            Toast.makeText(this, R.string.txt_share_fialed, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_sina_weib)
    void shareBySinaWeibo() {
        prepareShare();
        // Passes the Bundle captured in onCreate, not the current state.
        weiboShareHelper.share(savedState);
    }

    @OnClick(R.id.btn_qq)
    void shareByQQ() {
        prepareShare();
        qqShareHelper.share(share);
    }
    @OnClick(R.id.btn_cancel)
    void clickCancel(){
        // RESULT_CANCELED tells a caller that used startActivityForResult that nothing was shared;
        // overridePendingTransition after finish swaps the default exit animation for the alpha
        // fade.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }
    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Finishes on every Weibo response, whatever its status, once the helper has seen it.
        if (weiboShareHelper != null) {
            weiboShareHelper.onResponse(baseResponse);
        }
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    protected void onDestroy() {
        // Passing null drops every queued message and callback, so handleMessage never finishes or
        // toasts for a destroyed activity.
        shareHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Static with a weak reference, so a queued message does not keep the activity alive; a
     * message that arrives after the activity is collected is ignored.
     */
    private static class ShareHandler extends Handler {

        WeakReference<ShareActivity> activityRef;

        public ShareHandler(ShareActivity activity) {
            activityRef = new WeakReference<ShareActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ShareActivity activity = activityRef.get();
            if (activity != null) {
                KLog.e("ShareHandler" + msg.what);
                // msg.what is matched against resource ids: failure toasts and keeps the panel
                // open, success closes it, and any other value does nothing.
                switch (msg.what) {

                    case R.id.share_fialed : //分享失败
                        Toast.makeText(activity, R.string.txt_share_fialed, Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.share_succeed: //分享成功
                        activity.finish();
                        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    @Override
    public void showToast(String toastString) {

    }

    @Override
    public void showToastRes(int msgResId) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showMessageRes(int msgResId) {

    }

    @Override
    public void showMessage(String toastString) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.e("ShareHandler-onActivityResult:" + requestCode + "--" + resultCode + "--");
        // QQ share request code
        if (requestCode == 10103) {
            if (qqShareHelper != null) {
                qqShareHelper.onActivityResult(requestCode, resultCode, data);
            }
        }

        // Checked apart from the block above: a RESULT_OK for request 10003 closes the panel, and
        // any other result leaves it open.
        switch (requestCode) {
            case 10003:
                if (resultCode == RESULT_OK) {
                    finish();
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The helper was built with this activity as its IWeiboHandler.Response, so a Weibo result
        // carried by the new Intent can end in onResponse.
        if (weiboShareHelper != null) {
            weiboShareHelper.handleIntent(intent);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A release whose y is smaller than pop_layout's top, meaning above the panel, finishes
        // the activity. For example, with top 800, y 300 closes and y 900 does not. Returning true
        // consumes every event on rlShare.
        final int top = findViewById(R.id.pop_layout).getTop();
        final int y = (int) event.getY();
        if (event.getAction()==MotionEvent.ACTION_UP){
            if (y<top){
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        }
        return true;
    }
}
