/*
 * Plain browser screen on the main base activity: initUi reads a start URL and an optional title
 * from the launching intent, has ShopWebViewManager set up the web view, loads the URL and
 * replaces the default toolbar title.
 */
package com.lorletia.zzm.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.lorletia.zzm.R;
import com.lorletia.zzm.main.activity.AbsTitleHandler;

public class WebBrowserActivity extends com.lorletia.zzm.main.activity.BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in initUi; launchers must put their values under these same
     * constants.
     */
    public final static String TITLE_EXTRA = "kBROWSER_TITLE";
    public final static String HOME_URL_EXTRA = "KBROWSER_HOME_URL";
    private Button actionButton;
    private ShopWebViewManager webHelper;
    private String homeUrl;

    @Override
    public AbsTitleHandler createTitleHandler() {
        // Default title, replaced in initUi when the intent carries a non-empty title.
        titleHandler = new AbsTitleHandler(this).setTitle("浏览器").enableToolbar(true);
        return titleHandler;
    }

    @Override
    public String[] getPermissions() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web_browser;
    }

    @Override
    public void initUi() {
        homeUrl = getIntent().getStringExtra(HOME_URL_EXTRA);
        WebView webView = findViewById(R.id.web_browser_view);
        webHelper = new ShopWebViewManager();
        webHelper.setupWebView(webView);
        // Without a start URL the view is set up but stays blank.
        if(homeUrl != null) {
            webView.loadUrl(homeUrl);
        }
        String title = getIntent().getStringExtra(TITLE_EXTRA);
        if (!TextUtils.isEmpty(title) && titleHandler != null) {
            titleHandler.setTitle(title);
        }
    }

}
