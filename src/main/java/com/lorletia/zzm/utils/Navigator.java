package com.lorletia.zzm.utils;

import android.content.Context;
import android.content.Intent;

import com.lorletia.zzm.api.entity.NewsListEntity;
import com.lorletia.zzm.api.entity.ScanHistoryEntity;
import com.lorletia.zzm.api.entity.ScannerInfoEntity;
import com.lorletia.zzm.api.entity.Share;
import com.lorletia.zzm.module.WebViewPageActivity;
import com.lorletia.zzm.module.home.view.MainActivity;
import com.lorletia.zzm.module.setting.view.AboutUsActivity;
import com.lorletia.zzm.module.setting.view.BusinessCooperaActivity;
import com.lorletia.zzm.module.setting.view.FeedBackActivity;
import com.lorletia.zzm.module.setting.view.ScannerHistoryActivity;
import com.lorletia.zzm.module.setting.view.SettingActivity;
import com.lorletia.zzm.module.share.ui.ShareActivity;
import com.lorletia.zzm.scanner.ScanerInfoActivity;
import com.lorletia.zzm.scanner.ScannerActivity;

/** Opens the module.* and scanner screens. */
public class Navigator {

    public static void goHome(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    public static void openScanner(Context context) {
        context.startActivity(new Intent(context, ScannerActivity.class));
    }

    /** A decoded code other than a zzmCode: scanner.ScanerInfoActivity shows it (extra "info"). */
    public static void toScanResult(Context context, ScannerInfoEntity info) {
        context.startActivity(new Intent(context, ScanerInfoActivity.class).putExtra("info", info));
    }

    /** A zzmCode's page with the code panel (decodeMode) in module.WebViewPageActivity. */
    public static void toCodeResult(Context context, ScannerInfoEntity info, boolean decodeMode, String url) {
        context.startActivity(webPage(context, url).putExtra("item", info).putExtra("isdeCode", decodeMode));
    }

    public static void openSettings(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    /** A web page in module.WebViewPageActivity (extra "web_url"). */
    public static void openUrl(Context context, String url) {
        context.startActivity(webPage(context, url));
    }

    /** A news item's page: the item goes along for sharing. */
    public static void openUrl(Context context, String url, NewsListEntity.DataBean.ItemsBean item, boolean isNews) {
        context.startActivity(webPage(context, url).putExtra("newsItem", item).putExtra("isNews", isNews));
    }

    private static Intent webPage(Context context, String url) {
        return new Intent(context, WebViewPageActivity.class).putExtra("web_url", url);
    }

    /** The share panel: the Share under "share.key". */
    public static void openShare(Context context, Share share) {
        context.startActivity(new Intent(context, ShareActivity.class).putExtra("share.key", share));
    }

    /** The settings' screens and a scan history entry's page. */
    public static void openAbout(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    public static void openCooperation(Context context) {
        context.startActivity(new Intent(context, BusinessCooperaActivity.class));
    }

    public static void openFeedback(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

    public static void openScanHistory(Context context) {
        context.startActivity(new Intent(context, ScannerHistoryActivity.class));
    }

    /** A scan history entry's page, with its code panel. */
    public static void navigate(Context context, String url, ScanHistoryEntity.DataBean.ListBean item, boolean isHistory) {
        context.startActivity(webPage(context, url).putExtra("history", item).putExtra("isHistory", isHistory));
    }
}
