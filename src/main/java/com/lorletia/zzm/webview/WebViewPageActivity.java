/*
 * Shows a web page in a titled screen with a back icon, a share button and file picking, wired to
 * BrowserWebViewClient and WebViewChromeClient. Launch options arrive in a Bundle read by
 * onWebViewReady. After that, EventBus events from the web clients drive the screen:
 * ToobarColorEvent classifies the URL and shows or hides the back icon, and TitleEvent chooses the
 * displayed title. On decode pages the first title event schedules a screenshot upload, after
 * which scan info is saved with a location and retried on failure. Picker results return through
 * onActivityResult to the callback fields that WebViewChromeClient fills.
 */
package com.lorletia.zzm.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorletia.zzm.R;
import com.lorletia.zzm.main.service.HttpApiService;
import com.lorletia.zzm.main.service.NeteaseUploadFileService;
import com.lorletia.zzm.main.service.httpinterface.HttpApiServiceUrl;
import com.lorletia.zzm.models.BannerInfo;
import com.lorletia.zzm.models.NewsListBaseItem;
import com.lorletia.zzm.models.TitleEvent;
import com.lorletia.zzm.models.ToobarColorEvent;
import com.lorletia.zzm.network.YYResponseData;
import com.lorletia.zzm.network.subscribers.RxSubscriber;
import com.lorletia.zzm.main.activity.ActivityDelegate;
import com.lorletia.zzm.permission.ActivityStarter;
import com.lorletia.zcode.utils.BitmapUtils;
import com.lorletia.zcode.utils.DeviceUuidFactory;
import com.lorletia.zcode.utils.ImageUploader;
import com.lorletia.zcode.utils.LocationUtils;
import com.lorletia.zcode.utils.MiscUtils;
import com.lorletia.zcode.utils.StatusBarUtils;
import com.lorletia.zcode.utils.StorageUtils;
import com.lorletia.zcode.utils.ToastUtils;
import com.lorletia.zcode.utils.ViewCaptureUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewPageActivity extends BaseWebViewActivity {
    public static final String EXTRA_WEB_URL = "web_url";
    public static final String EXTRA_WEB_CODE = "web_code";
    public static final String EXTRA_BUSINESS_TYPE = "web_businessType";

    /**
     * These prefixes are matched with startsWith by isWhiteListUrl, so each host is listed with
     * both schemes. The list is static and shared by every instance.
     */
    public static List<String> WHITE_LIST_URLS = new ArrayList<>();
    /**
     * A page URL containing this path marks the page as a scan result in onToobarEvent.
     */
    public static String SCAN_INFO_PATH = "trace-api/zcodeApp/zcodeAppScanInfo";
    static {
        // 白名单
        WHITE_LIST_URLS.add("http://192.168.5.142");
        WHITE_LIST_URLS.add("https://192.168.5.142");
        WHITE_LIST_URLS.add("http://m.mall.example");
        WHITE_LIST_URLS.add("https://m.mall.example");
        WHITE_LIST_URLS.add("http://m.sys.mall.example:8181");
        WHITE_LIST_URLS.add("https://m.sys.mall.example:8181");
    }

    private String homePageId;
    private String webUrl;
    private String webCode;
    private String businessType;
    private boolean isDecode = false; // 是否是解码网页

    private boolean isNews = false;
    private boolean showCloseButton = false;
    private boolean isHistory = false;
    /**
     * In onTitleEvent, values 1, 2 and 3 select fixed titles; 0 or any other value uses the page
     * title.
     */
    private int webViewType = 0;

    /**
     * Both flags are set from the latest page URL in onToobarEvent. A URL matching neither rule
     * keeps the previous values.
     */
    private boolean isScanResult = false;
    private boolean isWhiteListPage = false;

    /**
     * Ensures at most one screenshot upload per activity instance, because onTitleEvent can run
     * many times.
     */
    private boolean screenshotScheduled = false;

    private String bannerTitle;
    private NewsListBaseItem newsItem;
    private BannerInfo bannerInfo;

    // 分享接口回调
    protected UMShareListener shareListener = new UMShareListener() {
        // Only result, error and cancel show a toast; the start callback does nothing.
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            ToastUtils.showToast(WebViewPageActivity.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(WebViewPageActivity.this, "分享失败");
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast(WebViewPageActivity.this, "分享取消了");
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.webview_page;
    }

    ImageView backIcon;
    ImageView leftIcon;
    ImageView divisionLine;

    /**
     * Reads the launch options, wires both web clients and starts loading. The Bundle is expected
     * under ActivityDelegate.BUNDLE_PARAMS_KEY; when it is absent, every option keeps its default
     * and no URL is loaded.
     */
    @Override
    public void onWebViewReady() {
        backIcon = findView(R.id.iv_back);
        leftIcon = findView(R.id.iv_left);
        divisionLine = findView(R.id.division_line);

        Bundle bundle = getIntent().getBundleExtra(ActivityDelegate.BUNDLE_PARAMS_KEY);
        if (bundle != null) {
            homePageId = bundle.getString("home_p_id");
            webUrl = bundle.getString(EXTRA_WEB_URL);
            webCode = bundle.getString(EXTRA_WEB_CODE);
            businessType =  bundle.getString(EXTRA_BUSINESS_TYPE);
            isDecode = bundle.getBoolean("isdeCode", false);
            isNews = bundle.getBoolean("isNews", false);
            showCloseButton = bundle.getBoolean("isShowCloseBtn", false);
            isHistory = bundle.getBoolean("isHistory", false);
            webViewType = bundle.getInt("webviewType", 0);
            bannerTitle = bundle.getString("bannerTitle");
            newsItem = (NewsListBaseItem)bundle.getSerializable("NewsListBaseItem");
            bannerInfo = (BannerInfo)bundle.getSerializable("BannerInfo");
        }

        // 隐藏标题分割线
        divisionLine.setVisibility(View.INVISIBLE);
        // 隐藏左侧按钮
        leftIcon.setVisibility(View.INVISIBLE);
        // 隐藏右侧按钮
        rightImageView.setVisibility(View.INVISIBLE);
        // The left icon closes the screen, stopping any load in progress first.
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.stopLoading();
                finish();
            }
        });

        // The loading text stays until the first TitleEvent replaces it.
        titleView.setText(getString(R.string.loading));
        webView.setWebViewClient(new BrowserWebViewClient(this, webView));

        webView.setWebChromeClient(new WebViewChromeClient(this, REQUEST_CODE_FILE, REQUEST_CODE_FILE_LOLLIPOP));

        if (!TextUtils.isEmpty(webUrl)) {
            webView.loadUrl(webUrl);
        }
        // With a home page id, the view loads a bundled local page, which is loaded after webUrl
        // if both are set. The WebViewChromeClient set above is replaced by this anonymous client,
        // so progress bar and file picking callbacks from it no longer run.
        if (!TextUtils.isEmpty(homePageId)) {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            // The negative top margin shifts the view up by 10 dp, converted to pixels for the
            // current density.
            param.topMargin = -MiscUtils.dpToPx(this, 10.0F);
            webView.loadUrl("file:///android_asset/image.htm");

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (newProgress == 100) {
                        String javascript = "javascript:aa('" + ("0".equals(homePageId) ? "file:///android_asset/home_p3.jpg" : "file:///android_asset/home_p1.jpg") + "')";
                        webView.loadUrl(javascript);
                    }
                    super.onProgressChanged(view, newProgress);

                }
            });
        }
    }

    /**
     * Runs on the main thread. A URL starting with a listed prefix marks a list page, and one
     * containing SCAN_INFO_PATH marks a scan result; the list check wins when both match. The back
     * icon shows only on list, news or close-button pages that can go back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToobarEvent(ToobarColorEvent event) {
        if ((event != null) && !TextUtils.isEmpty(event.getUrl()) && isWhiteListUrl(event.getUrl())) {
            isScanResult = false;
            isWhiteListPage = true;
        } else if ((event != null) && !TextUtils.isEmpty(event.getUrl()) && event.getUrl().contains(SCAN_INFO_PATH)) {
            isScanResult = true;
            isWhiteListPage = false;
        }

        StatusBarUtils.adjust(this);

        // The share button is shown here for news and history pages and is never hidden by this
        // handler.
        if (isNews || isHistory) {
            rightImageView.setVisibility(View.VISIBLE);
        }

        // decide whether to show the close button
        if (isWhiteListPage || isNews || showCloseButton) {
            if (webView.canGoBack()) {
                showToolbar();
            } else {
                hideToolbar();
            }
        } else {
            hideToolbar();
        }
    }

    /**
     * Title order for a non-empty event title: news pages show a fixed text when bannerTitle is
     * empty, otherwise the event title. Other pages use the webViewType 1 to 3 texts, then the
     * fallback for URL-like titles, then the home page titles, else the event title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTitleEvent(TitleEvent event) {
        Log.e("webviewmsg", "title:" + event.getTitle());
        // 标题的中间显示title
        if ((event != null) && !TextUtils.isEmpty(event.getTitle())) {
            if (isNews) {
                if (TextUtils.isEmpty(bannerTitle)) {
                    titleView.setText("资讯详情");
                } else {
                    titleView.setText(event.getTitle());
                }
            } else {
                if(webViewType == 1){
                    titleView.setText("关于真知码");
                } else if(webViewType == 2){
                    titleView.setText("隐私条款");
                } else if(webViewType == 3){
                    titleView.setText("服务使用协议");
                } else {
                    if (!TextUtils.isEmpty(event.getTitle()) && event.getTitle().startsWith("https") || event.getTitle().startsWith("http")) {
                        titleView.setText("扫码查询");
                    } else {
                        // With a home page id, only "0" and "2" set a title; any other id leaves
                        // the current title showing.
                        if (!TextUtils.isEmpty(homePageId)) {
                            if ("0".equals(homePageId)) {
                                titleView.setText(R.string.home_p1_title);
                            } else if ("2".equals(homePageId)) {
                                titleView.setText(R.string.home_p3_title);
                            }
                        } else {
                            titleView.setText(event.getTitle());
                        }
                    }
                }
            }
        } else {
            // With no usable event title, news pages show bannerTitle or a fixed text, and other
            // pages show their type's fixed text or the fallback.
            if (isNews) {
                if (TextUtils.isEmpty(bannerTitle)) {
                    titleView.setText("资讯详情");
                } else {
                    titleView.setText(bannerTitle);
                }
            } else {
                if(webViewType == 1){
                    titleView.setText("关于真知码");
                } else if(webViewType == 2){
                    titleView.setText("隐私条款");
                } else if(webViewType == 3){
                    titleView.setText("服务使用协议");
                } else {
                    titleView.setText("扫码查询");
                }
            }
        }

        // decide whether to show the close button
        if (isWhiteListPage || isNews || showCloseButton) {
            if (webView.canGoBack()) {
                showToolbar();
            } else {
                hideToolbar();
            }
        } else {
            hideToolbar();
        }

        // Decode pages that do not show an error page get a visible share button. On the first
        // such event only, a Handler on the main thread runs the upload 1500 ms later, and any
        // exception it throws is only printed.
        if (isDecode && !webUrl.contains("error.html")) {
            rightImageView.setVisibility(View.VISIBLE);
            if (!screenshotScheduled) {
                screenshotScheduled = true;

                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        try {
                            uploadScreenshot();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1500);
            }
        }
    }

    /**
     * Makes the back icon and divider visible; locking on leftIcon serialises this with
     * hideToolbar.
     */
    public void showToolbar() {
        synchronized (leftIcon) {
            divisionLine.setVisibility(View.VISIBLE);
            leftIcon.setVisibility(View.VISIBLE);

            divisionLine.postInvalidate();
            leftIcon.postInvalidate();
        }
    }

    /**
     * Uses GONE, so the icon and divider take no layout space, unlike the INVISIBLE set in
     * onWebViewReady.
     */
    public void hideToolbar() {
        synchronized (leftIcon) {
            divisionLine.setVisibility(View.GONE);
            leftIcon.setVisibility(View.GONE);

            divisionLine.postInvalidate();
            leftIcon.postInvalidate();
        }
    }

    /**
     * Returns true at the first listed prefix the URL starts with; an empty list gives false.
     */
    private boolean isWhiteListUrl(String url) {
        boolean flag = false;
        for (int i = 0; i < WHITE_LIST_URLS.size(); i ++) {
            if (url.startsWith(WHITE_LIST_URLS.get(i))) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.loading);
    }

    @Override
    public void onBindData() {

    }

    /**
     * Acts only when the share button is visible. For example, a news item with no cover picture
     * and small pictures "a.jpg;b.jpg" shares a.jpg as the thumbnail. A banner shares its picture
     * or the bundled logo, and non-news pages share the logo with fixed texts.
     */
    @Override
    public void clickRightImageView(View view) {
        if (view.getVisibility() != View.INVISIBLE && view.getVisibility() != View.GONE) {
            super.clickRightImageView(view);
            if (isNews) {
                if (newsItem != null) {
                    if (!TextUtils.isEmpty(newsItem.getCoverPic())) {
                        shareContent(new UMImage(this,newsItem.getCoverPic()),webUrl,newsItem.getTitle(),"资讯分享");
                    } else if (!TextUtils.isEmpty(newsItem.getSmallPic())) {
                        shareContent(new UMImage(this,newsItem.getSmallPic().split(";")[0]),webUrl,newsItem.getTitle(),"资讯分享");
                    } else {
                        shareContent(new UMImage(this, R.mipmap.share_logo),webUrl,newsItem.getTitle(),"资讯分享");
                    }
                } else if (bannerInfo != null) {
                    if (!TextUtils.isEmpty(bannerInfo.getPublicityPic())) {
                        shareContent(new UMImage(this,bannerInfo.getPublicityPic()),webUrl,bannerInfo.getTitle(),"资讯分享");
                    } else {
                        shareContent(new UMImage(this, R.mipmap.share_logo),webUrl,bannerInfo.getTitle(),"资讯分享");
                    }
                }else{
                    shareContent(new UMImage(this, R.mipmap.share_logo),webUrl,"资讯分享","资讯分享");
                }
            } else {
                shareContent(new UMImage(this, R.mipmap.share_logo),webUrl,"真知码扫码结果分享","厉害了！快来看看我扫了什么！");
            }
        }
    }

    ///////////////////////////////////////////////////////
    //////////////////// Web chrome client //////////
    ///////////////////////////////////////////////////////
    public static final int REQUEST_CODE_FILE = 1;
    /**
     * Must match the codes WebViewChromeClient was built with, since onActivityResult uses them to
     * pick which callback to answer.
     */
    public static final int REQUEST_CODE_FILE_LOLLIPOP = 100;
    /**
     * Filled by WebViewChromeClient. Each callback is answered once in onActivityResult and then
     * set to null, so a later result is not delivered twice.
     */
    public ValueCallback<Uri> uriCallback;
    public ValueCallback<Uri[]> uriArrayCallback;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On Lollipop and later only the array callback is answered, with the value parsed by
        // FileChooserParams.parseResult. Earlier versions answer the single callback with the
        // picked Uri, or with null when the pick was cancelled or returned no data.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_CODE_FILE_LOLLIPOP) {
                if (uriArrayCallback == null) return;

                uriArrayCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                uriArrayCallback = null;
            }
        } else {
            if (requestCode == REQUEST_CODE_FILE) {
                if (uriCallback == null) return;

                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                uriCallback.onReceiveValue(result);
                uriCallback = null;
            }
        }
        // Every result, including file picks, is also forwarded to the share API.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Captures the WebView at the screen's size, saves it as a PNG, uploads it, then saves scan
     * info with the uploaded URL and an IP-based location. If capture returns null, scan info is
     * saved with an empty picture URL. All network and file work runs on new threads.
     */
    private void uploadScreenshot() {
        if (webView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = wm.getDefaultDisplay().getWidth();
            int screenHeight = wm.getDefaultDisplay().getHeight();

            final String path = StorageUtils.getScreenshotPath(this);
            final Bitmap bitmap = ViewCaptureUtils.captureView(webView, screenWidth, screenHeight);
            if (bitmap == null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Double[] location = LocationUtils.fetchIpLocation();
                        // location[0] is passed as latitude and location[1] as longitude,
                        // following the parameter order.
                        saveScanInfo(webCode, businessType, webUrl, titleView.getText().toString(), "", "", location[0], location[1]);
                    }
                }).start();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (BitmapUtils.saveBitmapAsPng(bitmap, path)) {
                                ImageUploader.uploadFile(WebViewPageActivity.this, path, new File(path).getName(), new NeteaseUploadFileService.OnUploadSuccess() {
                                    @Override
                                    public void uploadSuccess(final String url) {
                                        // The local PNG is deleted after the upload whether it
                                        // succeeds or fails. A failed upload saves no scan info at
                                        // all.
                                        final File file = new File(path);
                                        if (file.isFile()) {
                                            file.delete();
                                        }

                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                final Double[] location = LocationUtils.fetchIpLocation();
                                                saveScanInfo(webCode, businessType, webUrl, titleView.getText().toString(), url, "", location[0], location[1]);
                                            }
                                        }).start();
                                    }

                                    @Override
                                    public void uploadFail(String errMsg) {
                                        final File file = new File(path);
                                        if (file.isFile()) {
                                            file.delete();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    // number of failed attempts to save scan info
    int retryCount = 0;
    /**
     * Posts scan info with this device's UUID. Each failure increments the instance-wide
     * retryCount and resends while it stays below 3. For example: the first attempt fails (1), the
     * second fails (2), the third fails (3) and no further attempt is made.
     */
    private void saveScanInfo(final String code, final String businessType, final String url, final String title, final String picUrl, final String message, final double latitude, final double longitude) {
        String scannerId = new DeviceUuidFactory(this).getUuid().toString();

        HttpApiService.getInstance().saveScannerInfo(scannerId, code, businessType, url, title, picUrl, message, latitude, longitude, false).subscribe(new RxSubscriber<YYResponseData>(HttpApiServiceUrl.getUrl("v1/zcode/data")) {
            @Override
            public void onFail(YYResponseData data) {
                super.onFail(data);
                retryCount ++;
                if (retryCount < 3) {
                    saveScanInfo(code, businessType, url, title, picUrl, message, latitude, longitude);
                }
            }

            @Override
            public void onSuccess(YYResponseData data) {
                super.onSuccess(data);
            }
        });
    }

    /**
     * Opens the share panel with a web link card built from the URL, title, thumbnail and
     * description, limited to five platforms. The outcome is reported through shareListener.
     */
    protected void shareContent(@NonNull UMImage uImage, @NonNull String linkUrl, @NonNull String title, @NonNull String description) {
        UMWeb shareWeb = new UMWeb(linkUrl);
        shareWeb.setTitle(title);
        shareWeb.setThumb(uImage);
        shareWeb.setDescription(description);

        new ShareAction(this).withMedia(shareWeb)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.SINA,SHARE_MEDIA.QZONE,SHARE_MEDIA.QQ)
                .setCallback(shareListener).open();

    }
}
