/*
 * Product trace screen: initUi moves the web view and top bar below the status bar, reads the
 * start URL, scan parameters and share data from the intent, passes them to ScanWebViewManager,
 * sets up the web view and loads the URL. The web view, top bar and both click handlers are bound
 * by WebBrowserProductActivity$$ViewBinder, so those fields must be filled before initUi runs.
 * Sharing builds a goods-share link from zCode, using the intent's picture when present and a
 * bundled logo otherwise.
 */
package com.lorletia.zzm.webview;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorletia.zzm.R;
import com.lorletia.zzm.main.activity.AbsTitleHandler;
import com.lorletia.zzm.main.activity.UMShareBaseActivity;
import com.umeng.socialize.media.UMImage;

public class WebBrowserProductActivity extends UMShareBaseActivity implements View.OnClickListener {
    /**
     * Extra keys read in initUi; HOME_URL_EXTRA has the same value as WebBrowserActivity's key, so
     * either screen reads the same extra.
     */
    public final static String HOME_URL_EXTRA = "KBROWSER_HOME_URL";
    public final static String IS_DECODE_EXTRA = "KBROWSER_ISDECODE";
    public final static String ZCODE_EXTRA = "KBROWSER_ZCODE";
    public final static String BUSINESS_TYPE_EXTRA = "KBROWSER_BUSSINESSTYPE";
    public final static String SHARE_TITLE_EXTRA = "KBROWSER_SHARE_TITLE" ;
    public final static String SHARE_PIC_EXTRA = "KBROWSER_SHARE_PIC";

    private ScanWebViewManager productHelper;
    private String homeUrl, zCode, businessType,shareTitle,sharePic;
    private boolean isDecode=false;
    private Button shareButton;

    @Override
    public AbsTitleHandler createTitleHandler() {
        // No title handler; this screen draws its own top bar, rl_top, with back and share
        // buttons.
        return null;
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
        return R.layout.activity_product_webview;
    }

    @Override
    public void initUi() {
        ((RelativeLayout.LayoutParams) webView.getLayoutParams()).topMargin = getStatusBarHeight();
        ((RelativeLayout.LayoutParams) rlTop.getLayoutParams()).topMargin = getStatusBarHeight();
        // The top margins set just above move the content and top bar down by the status bar
        // height.
        homeUrl = getIntent().getStringExtra(HOME_URL_EXTRA);
        // Defaults to false when absent; missing string extras come back null.
        isDecode = getIntent().getBooleanExtra(IS_DECODE_EXTRA, false);
        zCode = getIntent().getStringExtra(ZCODE_EXTRA);
        businessType = getIntent().getStringExtra(BUSINESS_TYPE_EXTRA);
        shareTitle = getIntent().getStringExtra(SHARE_TITLE_EXTRA);
        sharePic = getIntent().getStringExtra(SHARE_PIC_EXTRA);
        productHelper = new ScanWebViewManager();
        productHelper.setScanParams(zCode,businessType,isDecode,shareTitle);
        productHelper.setupWebView(webView);
        // With no start URL the view is set up but stays blank.
        if (homeUrl != null) {
            webView.loadUrl(homeUrl);
        }
    }

    /**
     * Package-private so the binder can assign these fields; unbind sets them back to null.
     */
    @Bind(R.id.web_browser_view)
    CustomWebView webView;

    @Bind(R.id.rl_top)
    RelativeLayout rlTop;

    @OnClick(R.id.iv_back)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.iv_share)
    void clickShare(View view) {
        // A non-empty picture address becomes the share image; otherwise the bundled logo is used,
        // and both share the same link built from zCode.
        if (!TextUtils.isEmpty(sharePic)){
            share(new UMImage(this,sharePic),"https://app-wap.scanapp.example/goodsShare.html?code="+zCode,shareTitle,"商品溯源信息分享");
        }else {
            share(new UMImage(this,R.mipmap.share_logo),"https://app-wap.scanapp.example/goodsShare.html?code="+zCode,shareTitle,"商品溯源信息分享");
        }
    }
}
