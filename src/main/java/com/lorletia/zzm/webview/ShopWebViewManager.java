package com.lorletia.zzm.webview;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Sets up a shop page's web view: scripts and storage on, links kept in the view, page title and
 * URL posted as events.
 */
public class ShopWebViewManager {

    public void setupWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new PageWebViewClient());
    }
}
