package com.lorletia.zzm.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Sets up the web view of a scanned product's trace page, which belongs to one code.
 */
public class ScanWebViewManager extends ShopWebViewManager {
    private String code;
    private String businessType;
    private boolean decode;
    private String shareTitle;

    public void setScanParams(String code, String businessType, boolean decode, String shareTitle) {
        this.code = code;
        this.businessType = businessType;
        this.decode = decode;
        this.shareTitle = shareTitle;
    }

    /** As a shop page, with the progress bar of a CustomWebView following the load. */
    @Override
    public void setupWebView(WebView webView) {
        super.setupWebView(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (view instanceof CustomWebView) {
                    ((CustomWebView) view).getProgressbar().setVisibility(newProgress == 100 ? WebView.GONE : WebView.VISIBLE);
                    ((CustomWebView) view).getProgressbar().setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
