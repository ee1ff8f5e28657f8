/*
 * Checks the scan history list and the web screens it opens, on the stub server whose scanHistory
 * store ScanTesting clears before each test. Reports are created through
 * HttpApiService.saveScannerInfo and awaited until the server has stored them. A freshly built
 * history screen is then expected to list them newest first, sending the shopping entry to
 * WebBrowserProductActivity and the other to WebViewPageActivity. Web screens are driven by
 * posting TitleEvent and ToobarColorEvent on the default EventBus and idling the main looper. A
 * share goes through a chooser and is confirmed only when the chooser's result returns.
 */
package com.lorletia.zzm.scan;

import static com.lorletia.zzm.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorletia.zzm.R;
import com.lorletia.zzm.main.service.HttpApiService;
import com.lorletia.zzm.main.ui.scannResult.ScanHistoryActivity;
import com.lorletia.zzm.main.ui.user.entity.LoginResule;
import com.lorletia.zzm.models.TitleEvent;
import com.lorletia.zzm.models.ToobarColorEvent;
import com.lorletia.zzm.network.YYResponseData;
import com.lorletia.zzm.network.subscribers.RxSubscriber;
import com.lorletia.zzm.testing.Clicks;
import com.lorletia.zcode.utils.PrefsCache;
import com.lorletia.zzm.webview.WebBrowserActivity;
import com.lorletia.zzm.webview.WebBrowserProductActivity;
import com.lorletia.zzm.webview.WebViewPageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Jobs 16 and 18: scan history (Z) and the web pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class ScanHistoryWebTest extends ScanTesting {
    /**
     * Saves one report with a fixed device, businessType 1, a trace address built from the code
     * and fixed coordinates, then polls until the server's saved count grows, since the request
     * completes asynchronously. A true shopping flag is what the history later opens as a product
     * page.
     */
    private void report(String code, String name, boolean shopping) throws Exception {
        int before = server.saved("scanHistory").size();
        HttpApiService.getInstance().saveScannerInfo("device", code, "1", "https://trace.example/" + code, name, "", "", 30.0, 120.0, shopping)
                .subscribe(new RxSubscriber<YYResponseData>());
        waitFor(() -> server.saved("scanHistory").size() > before);
    }

    @Test
    public void historyListsReportsAndOpensThem() throws Exception {
        ScanHistoryActivity empty = Robolectric.buildActivity(ScanHistoryActivity.class).setup().get();
        // Waits for the empty view after the empty fetch, then calls updateEmptyState directly to
        // check it gives the same answer.
        waitFor(() -> empty.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        empty.updateEmptyState();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_view).getVisibility());

        report("ZC-TRACE-0001", "溯源页", false);
        report("6901234567890", "西湖龙井 250g", true);
        ScanHistoryActivity activity = Robolectric.buildActivity(ScanHistoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listfragment_listview);
        waitFor(() -> list.getAdapter().getCount() > 2);
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
        // Position 0 is the later, shopping report, so it must open the product browser carrying
        // its code.
        list.performItemClick(null, 0, 0);
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebBrowserProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("6901234567890", product.getStringExtra("KBROWSER_ZCODE"));
        // Building the product screen from that intent checks that it starts without error.
        Robolectric.buildActivity(WebBrowserProductActivity.class, product).setup();

        // Position 1 is the earlier, non-shopping report, which opens the web page screen flagged
        // as coming from history.
        list.performItemClick(null, 1, 1);
        Intent page = shadowOf(activity).getNextStartedActivity();
        Bundle args = page.getBundleExtra("kBundleParamsKey");
        assertEquals(WebViewPageActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(args.getBoolean("isHistory"));
        WebViewPageActivity web = Robolectric.buildActivity(WebViewPageActivity.class, page).setup().get();
        // Both events carry the page address so the screen can match them; after idling, the title
        // comes from the event and the share icon is shown for a history page.
        EventBus.getDefault().post(new ToobarColorEvent("https://trace.example/ZC-TRACE-0001"));
        EventBus.getDefault().post(new TitleEvent("https://trace.example/ZC-TRACE-0001", "溯源详情"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("溯源详情", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, web.findViewById(R.id.iv_right).getVisibility());
        // Toasts are reset so that the count below reflects only the share click.
        ShadowToast.reset();
        Clicks.click(web.findViewById(R.id.iv_right));
        Intent share = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://trace.example/ZC-TRACE-0001"));
        assertEquals("a share reports when the chooser returns", 0, ShadowToast.shownToastCount());
        // Returning a success result to the chooser is what triggers the share report and its
        // toast.
        shadowOf(web).receiveResult(share, Activity.RESULT_OK, null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void introPageLoadsItsAssetPage() {
        Bundle args = new Bundle();
        // home_p_id 0 selects the first intro page, which loads a bundled asset page.
        args.putString("home_p_id", "0");
        WebViewPageActivity web = Robolectric.buildActivity(WebViewPageActivity.class,
                new Intent().putExtra("kBundleParamsKey", args)).setup().get();
        WebView view = web.findViewById(R.id.wv_content);
        assertEquals("file:///android_asset/image.htm", shadowOf(view).getLastLoadedUrl());
        // The WebView must refuse mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        // A title event for the asset page is expected to show the intro title resource rather
        // than the file name.
        EventBus.getDefault().post(new TitleEvent("image.htm"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(web.getString(R.string.home_p1_title), ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        EventBus.getDefault().post(new ToobarColorEvent("file:///android_asset/image.htm"));
        assertEquals(View.INVISIBLE, web.findViewById(R.id.iv_right).getVisibility()); // only news, history and decode pages share

        // The general browser takes its start address and title as plain extras, not inside the
        // kBundleParamsKey bundle.
        Intent shop = new Intent().putExtra("KBROWSER_HOME_URL", "https://shop.example/").putExtra("kBROWSER_TITLE", "商城");
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, shop).setup().get();
        assertEquals("https://shop.example/", shadowOf((WebView) browser.findViewById(R.id.web_browser_view)).getLastLoadedUrl());
        assertEquals("商城", ((TextView) browser.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void telLinksDialAndDecodePagesAreReported() throws Exception {
        Bundle args = new Bundle();
        // Decode-page arguments: with isdeCode set, the page is expected to report the scan once
        // its title arrives.
        args.putString("web_url", "https://trace.example/zcodeAppScanInfo?code=ZC-TRACE-0001");
        args.putString("web_code", "ZC-TRACE-0001");
        args.putString("web_businessType", "2");
        args.putBoolean("isdeCode", true);
        Intent intent = new Intent().putExtra("kBundleParamsKey", args);
        WebViewPageActivity web = Robolectric.buildActivity(WebViewPageActivity.class, intent).setup().get();

        WebView view = web.findViewById(R.id.wv_content);
        // The client is called directly; true means the screen handled the tel link itself, which
        // should have started an intent with that number.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:057188886666"));
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Uri.parse("tel:057188886666"), dial.getData());

        // This title event carries no address; its text is expected to become the reported name
        // once the delayed step has run.
        EventBus.getDefault().post(new TitleEvent("溯源详情"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        List<JsonObject> saved = server.saved("scanHistory");
        waitFor(() -> !saved.isEmpty());
        assertEquals("ZC-TRACE-0001", saved.get(0).get("code").getAsString());
        assertEquals("溯源详情", saved.get(0).get("name").getAsString());
        // The latitude comes from the stub's location for the loopback address, not from the page.
        assertEquals(30.2741, saved.get(0).get("lat").getAsDouble(), 1e-6);
    }

    @Test
    public void loggedInUsersReportGoesWithTheirLogin() throws Exception {
        // A minimal login is added to the stub's login store and saved locally, so the report
        // carries a user the server recognises.
        JsonObject user = new JsonObject();
        user.addProperty("id", 7);
        user.addProperty("accessToken", "token-7");
        server.saved("login").add(user);
        PrefsCache.getInstance().saveLoginInfo(new Gson().fromJson(user, LoginResule.class));
        try {
            report("6901234567890", "用户记录", true);
            // getAsString accepts a stored number or string, so only the id value is checked.
            assertEquals("7", server.saved("scanHistory").get(0).get("userId").getAsString());
        } finally {
            // Clearing the saved login in finally keeps later tests anonymous even if the
            // assertion fails.
            PrefsCache.getInstance().saveLoginInfo(null);
        }
    }
}
