/*
 * Base screen for pages shown in the CustomWebView with id wv_content. onCreate configures its
 * settings and builds a user agent that adds a fixed app tag and a flag for whether a companion
 * app is installed, then calls onWebViewReady so subclasses can load content. The lifecycle
 * callbacks pause, resume and finally tear down the web view. The back key and the left toolbar
 * button both go through goBackOrFinish, which walks web history before closing.
 * BrowserWebViewClient routes links and posts EventBus events for toolbar color and page title,
 * and WebDownloadListener hands downloads to an outside app.
 */
package com.lorletia.zzm.webview;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorletia.zzm.R;
import com.lorletia.zzm.models.TitleEvent;
import com.lorletia.zzm.models.ToobarColorEvent;
import com.lorletia.zcode.utils.AppInstallUtils;
import com.lorletia.zcode.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseWebViewActivity extends BaseActivity {
    protected static final String PLATFORM_NAME = "Android";
    protected WebSettings webSettings;
    public CustomWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout from getLayoutId must hold wv_content as a CustomWebView, since the lines
        // below dereference it directly.
        webView = findView(R.id.wv_content);
        webSettings = webView.getSettings();
        if (webSettings != null) {
            // The cache is bypassed on every load; goBackOrFinish sets the same mode again before
            // going back.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Example: with default agent D and the companion package installed, the result is
            // D/zzm/ followed by the fixed version and /shangou/1; without it the string ends in
            // /shangou/0.
            String ua = String.format("%s/zzm/%s/shangou/%s",
                    getUserAgent(), "7.1.4",
                    AppInstallUtils.isAppInstalled(this, "com.lorletia.module.flashbuy")
                            ? "1" : "0");
            webSettings.setUserAgentString(ua);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setAllowFileAccess(true);
            webSettings.setDefaultTextEncodingName("utf-8");// 设置编码
            webSettings.setDomStorageEnabled(true);// 设置适应Html5 的一些方法
            webSettings.setSupportZoom(false);
            webSettings.setUseWideViewPort(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on, a secure page may not load insecure sub-resources; older
                // releases keep their default.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            // Remote debugging of page content is enabled only for debuggable builds on KitKat or
            // newer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        webView.requestFocus();
        webView.setDownloadListener(new WebDownloadListener());
        // Called last so overrides see a fully configured web view.
        onWebViewReady();
    }

    public void onWebViewReady() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with webView.onPause in onPause.
        if (webView != null)
            webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The base teardown runs first, clearing the handler and unregistering from EventBus; any
        // exception in the web view teardown below is swallowed.
        super.onDestroy();
        if (webView != null) {
            try {
                webView.stopLoading();
                webView.clearHistory();
                webView.clearFormData();
                webView.removeAllViews();
                webView.clearView();
                // CustomWebView.destroy also detaches the view from its parent; the field is then
                // nulled so the null checks in onPause, onResume and goBackOrFinish skip it.
                webView.destroy();
                webView = null;
                System.gc();
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            // Loading is stopped on pause, and onResume does not reload, so a half-loaded page
            // stays as it was.
            webView.stopLoading();
            webView.onPause();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private String getUserAgent() {
        String result = "";
        // Before KitKat the default agent is read from a throwaway WebView; newer releases provide
        // it statically.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            result = new WebView(this).getSettings().getUserAgentString();
        } else {
            result = WebSettings.getDefaultUserAgent(this);
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, even when it closes the screen; every other key goes to
        // the framework.
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBackOrFinish();
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }

        return ret;
    }

    @Override
    public void clickLeftView(View view) {
        goBackOrFinish();
    }

    protected static class BrowserWebViewClient extends WebViewClient {
        private Context context;
        private WebView webView;

        public BrowserWebViewClient(Context context, WebView webView) {
            this.context = context;
            this.webView = webView;
        }
        /**
         * Shared by all pages this client loads and never reset: once a link is routed or a
         * non-web page start is reloaded, it stays true.
         */
        private  boolean urlHandled = false;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e("mywebview", "onPageStarted");
            // Example: a page start at a file: URL while urlHandled is false is reloaded once
            // through loadUrl and the flag is set; http and https starts skip this.
            if(! url.startsWith("https://")  && ! url.startsWith("http://")) {
                if (!urlHandled) {
                    urlHandled = true;
                    view.loadUrl(url);
                }
            }
            // Posted for every page start, whatever its scheme.
            EventBus.getDefault().post(new ToobarColorEvent(url));
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("mywebview", "onPageFinished");
            String title = view.getTitle();
            // Falls back to a fixed title when the page has none or its title is a substring of
            // the URL.
            if (TextUtils.isEmpty(title) || url.contains(title)) {
                title = "扫码查询";
            }
            // Uses view.getUrl rather than the url argument, so the event carries the web view's
            // current address.
            EventBus.getDefault().post(new TitleEvent(view.getUrl(), title));

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.e("mywebview", "onReceivedError");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // true means this client took over the navigation; only unrecognized schemes return
            // false and load in the web view as usual.
            boolean result = true;
            Log.e("mywebview", "shouldOverrideUrlLoading");
            // tel: links go to an outside app through ACTION_VIEW; the page itself does not
            // navigate.
            if (url.startsWith("tel:")) {
                urlHandled = true;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            } else if (url.startsWith("iflashbuy://goods")) {
                // Goods links open a product screen in the companion app when it is installed;
                // NEW_TASK lets a non-activity context start it. Otherwise a toast asks the user
                // to install it and the link is still consumed.
                if (AppInstallUtils.isAppInstalled(context, "com.lorletia.module.flashbuy")) {
                    urlHandled = true;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(new ComponentName("com.lorletia.module.flashbuy",
                    "com.lorletia.iflashbuy.activity.product.ProductInfoActivity"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isFlashMedia", false);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } else {
                    ToastUtils.showToast(context, "请下载安装闪购真品应用");
                }
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                urlHandled = true;
                // Web links are loaded in the same view explicitly and reported as handled.
                view.loadUrl(url);
            } else {
                result = false;
            }
            return result;
        }


        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            Log.e("mywebview", "onReceivedHttpError");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.e("mywebview", "onReceivedSslError");
            // Any certificate error cancels the load, so no page with an invalid certificate is
            // shown.
            handler.cancel();
        }
    }

    /**
     * Inner, non-static class so it can call the activity's startActivity; each download URL is
     * handed to whatever app answers ACTION_VIEW.
     */
    class WebDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Steps back while the web view has history, re-applying the no-cache mode first; with no
     * history it stops loading and closes the screen.
     */
    public void goBackOrFinish(){
        if (webView != null && webView.canGoBack()) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.goBack();
        } else {
            webView.stopLoading();
            finish();
        }
    }
}
