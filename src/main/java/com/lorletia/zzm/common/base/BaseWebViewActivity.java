/*
 * Base activity for screens that show a WebView. After the base onCreate has set the layout and
 * bound the views, it configures the view's settings, user agent and download handling.
 * ContentWebViewClient keeps a MultiStateView in step with page loads, sends tel: links to the
 * system and loads http and https links in place.
 */
package com.lorletia.zzm.common.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.lorletia.zzm.R;
import com.solvalio.library.widget.MultiStateView;

/**
 * webview公共页面的基类
 *
 */
public abstract class BaseWebViewActivity<PresenterType extends BasePresenter> extends BaseActivity<PresenterType> {

    protected WebSettings webSettings;
    protected static final String jsBridgeName = "Android";

    @Nullable
    @Bind(R.id.wv_content)
    public WebView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain wv_content, because settings are read from it unconditionally.
        webSettings = contentView.getSettings();
        // Cached resources are used even when stale; the network is tried only when nothing is
        // cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // Appends a fixed browser tag and version to the platform's default agent.
        String ua = String.format("%s PHPHubBroswer/%s", getUserAgent(), "6.0.2");
        webSettings.setUserAgentString(ua);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);

        contentView.setDownloadListener(new DownloadStartListener());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private String getUserAgent() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return new WebView(this).getSettings().getUserAgentString();
        } else {
            return WebSettings.getDefaultUserAgent(this);
        }
    }

    class DownloadStartListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {

            // Downloads are not handled in the view: the URL goes out as a view intent, and
            // startActivity throws if no app can open it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

        }
    }

    /**
     * Mirrors page progress onto the MultiStateView: loading on start, content on finish, error
     * when the page itself fails (kept past its finish).
     */
    public static class ContentWebViewClient extends WebViewClient {
        private MultiStateView stateView;
        private Context context;
        private WebView webView;

        public ContentWebViewClient(Context context, MultiStateView multiStateView, WebView webView) {
            this.context = context;
            this.stateView = multiStateView;
            this.webView = webView;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (stateView != null) stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A page that failed keeps its error state.
            if (stateView != null && stateView.getViewState() != MultiStateView.VIEW_STATE_ERROR) stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.e("mywebview", "onReceivedError");
            // Only a main-frame failure switches to the error state; failed sub-resources leave
            // the state unchanged.
            if (stateView != null && request.isForMainFrame()) stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true means the WebView never navigates by itself. tel: goes out as a view
            // intent through the stored context, http and https are loaded here, and any other
            // scheme is ignored.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // HTTP error responses are only logged and do not change the state view.
            Log.e("mywebview", "onReceivedHttpError");
        }
    }
}
