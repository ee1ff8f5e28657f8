/*
 * Covers the product detail screens, ProductInfoNewActivity and the older ProductInfoActivity,
 * against a stub server whose scan report store ScanTesting empties before each test. Arguments
 * travel as a Bundle under the kBundleParamsKey extra. A bare code makes the screen fetch the
 * product, while isScan with a serialized product makes it show that product at once and then
 * report the scan. Because the fetch completes off the main thread, tests poll for a shown name or
 * a toast before checking the image preview, buying from one store or from several, the server's
 * message for an unknown code, absent fields, and the saved report with its screenshot and
 * coordinates.
 */
package com.lorletia.zzm.scan;

import static com.lorletia.zzm.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorletia.stub.server.ApiServer;
import com.lorletia.stub.server.UserApi;
import com.lorletia.zzm.R;
import com.lorletia.zzm.main.ui.image.ShowImageActivity;
import com.lorletia.zzm.main.ui.scannResult.ProductInfoActivity;
import com.lorletia.zzm.main.ui.scannResult.ProductInfoNewActivity;
import com.lorletia.zzm.main.ui.user.entity.ProductResule;
import com.lorletia.zzm.testing.Clicks;
import com.lorletia.zzm.utils.witegt.WheelView;
import com.lorletia.zzm.webview.WebViewPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Job 17: product details, fetched or passed from a scan; buy links, preview, scan report. */
@RunWith(RobolectricTestRunner.class)
public class ProductInfoTest extends ScanTesting {
    /**
     * Wraps args the way the app passes them and returns the new detail screen fully set up
     * through resume.
     */
    private ProductInfoNewActivity open(Bundle args) {
        Intent intent = new Intent().putExtra("kBundleParamsKey", args);
        return Robolectric.buildActivity(ProductInfoNewActivity.class, intent).setup().get();
    }

    /**
     * Minimal fetch arguments: businessType 1 and an empty url. Tests that simulate a scan add
     * isScan and a product to the same bundle.
     */
    private static Bundle code(String code) {
        Bundle args = new Bundle();
        args.putString("code", code);
        args.putString("businessType", "1");
        args.putString("url", "");
        return args;
    }

    @Test
    public void fetchesProductShowsItAndOpensPreviewAndStore() throws Exception {
        ProductInfoNewActivity activity = open(code("6901234567890"));
        TextView name = activity.findViewById(R.id.tv_name);
        // The name is filled when the asynchronous fetch returns, so polling avoids asserting
        // before the data arrives.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("西湖龙井 250g", name.getText().toString());
        assertEquals("示例茶业", ((TextView) activity.findViewById(R.id.tv_pp)).getText().toString());
        // Two indicator dots correspond to the two images in this code's stub product.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.dot_ll)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_ads).getVisibility());

        ViewGroup pager = activity.findViewById(R.id.vp_image);
        // The first pager child is taken as the first image; tapping it should open the preview
        // with that image's address.
        Clicks.click(pager.getChildAt(0));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("https://img.example/tea1.png", preview.getStringExtra("FLAG_IMAGE_URL"));
        // The preview is built twice because each close path finishes the screen: once via the
        // photo, once via the back icon.
        ShowImageActivity shown = Robolectric.buildActivity(ShowImageActivity.class, preview).setup().get();
        Clicks.click(shown.findViewById(R.id.photo_view));
        assertTrue(shown.isFinishing());
        shown = Robolectric.buildActivity(ShowImageActivity.class, preview).setup().get();
        Clicks.click(shown.findViewById(R.id.iv_back));
        assertTrue(shown.isFinishing());

        // One store: buying opens its page at once.
        View buy = activity.findViewById(R.id.iv_buy);
        Clicks.click(buy);
        // Advancing 300 ms of fake time lets any delayed buy action run before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewPageActivity.class.getName(), store.getComponent().getClassName());
        // The store page gets its link as web_url inside the same kBundleParamsKey bundle.
        assertEquals("https://shop.example/item.htm?id=1001", store.getBundleExtra("kBundleParamsKey").getString("web_url"));
    }

    @Test
    public void severalStoresAreOfferedInAPicker() throws Exception {
        // This code's stub product lists several stores, so buying must not navigate but show a
        // picker.
        ProductInfoNewActivity activity = open(code("6909876543210"));
        TextView name = activity.findViewById(R.id.tv_name);
        waitFor(() -> name.getText().length() > 0);
        View buy = activity.findViewById(R.id.iv_buy);
        Clicks.click(buy);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        WheelView wheel = picker.findViewById(R.id.wheel_view_wv);
        // The wheel's first child holds the rows; the expected store name is at row index 2.
        ViewGroup rows = (ViewGroup) wheel.getChildAt(0);
        assertEquals("天猫", ((TextView) rows.getChildAt(2)).getText().toString());
        // Picking a row must close the picker and open that row's store link.
        Clicks.click(rows.getChildAt(2));
        assertTrue(!picker.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://detail.tmall.com/item.htm?id=2002", store.getBundleExtra("kBundleParamsKey").getString("web_url"));
    }

    @Test
    public void unknownCodeShowsTheServerMessage() throws Exception {
        // A code the stub does not know: the server's failure message should appear as a toast
        // while the name stays empty.
        ProductInfoNewActivity activity = open(code("0000"));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("未查询到该码的信息", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * Builds what a scan would pass. The product is parsed from the same stub entry the server
     * serves for this code, nested under data.data, so the screen can render without fetching.
     */
    private Bundle scanned() {
        JsonObject entry = server.data("scan_products").getAsJsonObject().getAsJsonObject("6901234567890");
        ProductResule.DataBean product = new Gson().fromJson(entry.getAsJsonObject("data").get("data"), ProductResule.DataBean.class);
        Bundle args = code("6901234567890");
        args.putBoolean("isScan", true);
        args.putString("url", "https://trace.example/6901234567890");
        args.putSerializable("product", product);
        return args;
    }

    @Test
    public void productWithoutLicenceAdDateOrBuyLinkStaysOpen() throws Exception {
        // deepCopy keeps the removals below from changing the stub server's shared data, which
        // other tests read.
        JsonObject data = server.data("scan_products").getAsJsonObject().getAsJsonObject("6901234567890")
                .getAsJsonObject("data").getAsJsonObject("data").deepCopy();
        // Removes the licence, the quality date and the first store's link so both screens meet
        // these fields absent.
        data.getAsJsonObject("ent").remove("businessLicence");
        data.getAsJsonObject("productAd").remove("qualityTime");
        data.getAsJsonArray("productBuy").get(0).getAsJsonObject().remove("buyAddr");
        Bundle args = code("6901234567890");
        args.putBoolean("isScan", true);
        args.putSerializable("product", new Gson().fromJson(data, ProductResule.DataBean.class));
        Intent intent = new Intent().putExtra("kBundleParamsKey", args);
        // The same intent goes to both screens; each must hide the ad block, survive taps on the
        // intro and buy areas, and start nothing.
        for (Activity activity : new Activity[]{Robolectric.buildActivity(ProductInfoNewActivity.class, intent).setup().get(),
                Robolectric.buildActivity(ProductInfoActivity.class, intent).setup().get()}) {
            assertEquals(View.GONE, activity.findViewById(R.id.ll_ads).getVisibility());
            Clicks.click(((ViewGroup) activity.findViewById(R.id.ll_intro)).getChildAt(0));
            Clicks.click(activity.findViewById(R.id.iv_buy));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void scanIsReportedWithScreenshotAndPlace() throws Exception {
        ProductInfoNewActivity activity = open(scanned());
        assertEquals("西湖龙井 250g", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // Advancing 1.6 s of fake time lets any delayed reporting step run; the upload then
        // finishes off the main thread, so the saved list is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        List<JsonObject> saved = server.saved("scanHistory");
        waitFor(() -> !saved.isEmpty());
        JsonObject report = saved.get(0);
        assertEquals("6901234567890", report.get("code").getAsString());
        assertEquals("西湖龙井 250g", report.get("name").getAsString());
        // The screenshot is only checked for being non-empty, since its content depends on
        // rendering.
        assertTrue(report.get("abbreviatedPic").getAsString().length() > 0);
        // The place of 127.0.0.1 in ip_locations.json: latitude 30.27, longitude 120.16.
        assertEquals(30.2741, report.get("lat").getAsDouble(), 1e-6);
        assertEquals(120.1551, report.get("lng").getAsDouble(), 1e-6);
    }

    @Test
    public void reportWhoseUploadFailsIsNotSaved() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        // Failing the upload token request should stop the report before it is saved; the counter
        // proves the request was reached.
        server.route("/api/v1/file/getToken", call -> {
            asked.incrementAndGet();
            throw new ApiServer.Fail(500, "upload down");
        });
        try {
            open(scanned());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
            waitFor(() -> asked.get() > 0);
            // A real-time pause gives the background steps after the failure time to save if they
            // were going to, then the looper is drained before the empty check.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(server.saved("scanHistory").isEmpty());
        } finally {
            // In finally, so the stub's user routes are registered afresh even when an assertion
            // fails, replacing the failing token route for later tests.
            UserApi.register(server);
        }
    }

    @Test
    public void olderProductScreenFetchesToo() throws Exception {
        // The older screen takes the same arguments and must also fetch and show the name.
        Intent intent = new Intent().putExtra("kBundleParamsKey", code("6909876543210"));
        ProductInfoActivity activity = Robolectric.buildActivity(ProductInfoActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("示例矿泉水 550ml", name.getText().toString());
    }
}
