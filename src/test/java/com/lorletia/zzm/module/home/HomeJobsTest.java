/*
 * Drives the home screen under Robolectric against a local stub API server and checks its jobs:
 * paging and refreshing the news feed, opening a news item in the web page screen and its error
 * view, banner pages, back handling, the update dialog and download service, storing the device
 * location, and behaviour when requests fail. Most tests build a fresh home screen and poll with
 * waitFor until the asynchronous responses land. Tests that point the zzm.api.url system property
 * at another server or a dead address call StubServer.get() again on the way out, the same call
 * setUp uses to read the base URL.
 */
package com.lorletia.zzm.module.home;

import static com.lorletia.zzm.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.JsonObject;
import com.lorletia.stub.server.ApiServer;
import com.lorletia.zzm.R;
import com.lorletia.zzm.main.service.UpdateService;
import com.lorletia.zzm.module.WebViewPageActivity;
import com.lorletia.zzm.module.home.view.MainActivity;
import com.lorletia.zzm.testing.Clicks;
import com.lorletia.zzm.testing.StubServer;
import com.lorletia.zzm.utils.location.LocationPrefs;
import com.solvalio.library.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.solvalio.library.widget.UpdateAppDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/** Jobs 2-5 from the home screen against the stub API server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Base URL of the stub server; the expected web page and download URLs are built from it.
     */
    private String base;

    @Before
    public void setUp() {
        base = StubServer.get().url();
    }

    /**
     * Each call builds a new home screen through the full lifecycle, and the tests expect its
     * first feed, banner and update requests to follow without any further action.
     */
    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void newsFeedPagesRefreshesAndOpensAnItem() throws Exception {
        MainActivity home = home();
        PullLoadMoreRecyclerView list = home.findViewById(R.id.listview);
        RecyclerView.Adapter adapter = list.getRecyclerView().getAdapter();
        // The stub's first page fills the list with 10 items; each loadMore below asks for the
        // next page and appends it.
        waitFor(() -> adapter.getItemCount() == 10);
        list.loadMore();
        waitFor(() -> adapter.getItemCount() == 20 && !list.isLoading());
        list.loadMore();
        // The third page brings only 3 items, so the total is 10 + 10 + 3 = 23.
        waitFor(() -> adapter.getItemCount() == 23 && !list.isLoading());
        list.loadMore(); // past the end: an empty page adds nothing and ends the spinner
        waitFor(() -> !list.isLoading());
        assertEquals(23, adapter.getItemCount());
        // Pages 1 to 3 were loaded and the empty request past the end asked for page 4, so pageNo
        // reads 4; refresh resets it to 1 and the list back to the first 10 items.
        assertEquals(4, home.pageNo);
        list.refresh();
        waitFor(() -> !list.isLoading());
        assertEquals(10, adapter.getItemCount());
        assertEquals(1, home.pageNo);

        RecyclerView rv = list.getRecyclerView();
        // The recycler view has no row children until it is measured and laid out, so it gets a
        // fixed 480 by 800 size before row 0 is read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        View row = rv.getChildAt(0);
        assertEquals("真知码上线扫码溯源", ((TextView) row.findViewById(R.id.news_title)).getText().toString());
        Clicks.click(row);
        // Clicking the first news row must start the web page screen with that item's page URL in
        // the web_url extra.
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(base + "/news/page/1", page.getStringExtra("web_url"));
        WebViewPageActivity web = Robolectric.buildActivity(WebViewPageActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.wv_content);
        assertEquals(base + "/news/page/1", shadowOf(view).getLastLoadedUrl());
        // Every method of this proxy returns true, so isForMainFrame reports that the failure hit
        // the main frame.
        WebResourceRequest mainFrame = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> true); // isForMainFrame
        shadowOf(view).getWebViewClient().onReceivedError(view, mainFrame, null); // a failed page shows the error view
        shadowOf(view).getWebViewClient().onPageFinished(view, base + "/news/page/1"); // and keeps it when it ends
        // After the error the web view stays hidden and the state view's second child shows the
        // failure text.
        assertEquals(View.GONE, view.getVisibility());
        assertEquals("加载失败", ((TextView) ((ViewGroup) web.findViewById(R.id.multiStateView)).getChildAt(1)).getText().toString());
    }

    @Test
    public void newsRequestsKeepTheNewsParametersAfterTheUpdateCheck() throws Exception {
        // A private server on a free port records the param value of each news list request and
        // answers with an empty JSON object.
        ApiServer seen = new ApiServer(0, new File("stubs/server/data")).start();
        List<String> sent = new CopyOnWriteArrayList<>();
        seen.route("/code-zcode/index/newsList.do", call -> {
            sent.add(call.param("param"));
            return new JsonObject();
        });
        // Setting zzm.api.url before the home screen is built sends its requests to the recording
        // server.
        System.setProperty("zzm.api.url", seen.url());
        try {
            PullLoadMoreRecyclerView list = home().findViewById(R.id.listview);
            waitFor(() -> sent.size() == 1);
            list.refresh();
            waitFor(() -> sent.size() == 2);
            // The request sent on start, after the update check, and the one sent on refresh must
            // carry identical news parameters.
            assertEquals(sent.get(0), sent.get(1));
        } finally {
            // The private server is stopped and StubServer.get() is called again, as setUp does,
            // because the property still names the stopped server.
            seen.stop();
            StubServer.get();
        }
    }

    @Test
    public void backPopsAFragmentBeforeClosingTheScreen() {
        MainActivity home = home();
        // One fragment is added to the back stack and committed at once, so the first back press
        // has something to pop.
        home.getSupportFragmentManager().beginTransaction().add(new Fragment(), "shown").addToBackStack(null).commit();
        home.getSupportFragmentManager().executePendingTransactions();
        // The first press pops the fragment and leaves the screen open; the second, with an empty
        // back stack, finishes it.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void bannerShowsItsPagesAndOpensOne() {
        MainActivity home = home();
        ConvenientBanner banner = home.findViewById(R.id.convenientBanner);
        // The banner's first child is its view pager; the test waits until an adapter is set and
        // expects it to hold 3 pages.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        // Every laid-out page is clicked; the next recorded start must be a news page on the stub
        // server.
        for (int i = 0; i < pager.getChildCount(); i++) {
            Clicks.click(pager.getChildAt(i));
        }
        Intent page = shadowOf(home).getNextStartedActivity();
        assertTrue(page.getStringExtra("web_url").startsWith(base + "/news/page/"));
    }

    @Test
    public void updateDownloadsOrWaitsAndAForcedOneClosesTheApp() throws Exception {
        MainActivity home = home();
        // Building the home screen triggers the update check; the stub reports a newer version, so
        // an update dialog is awaited.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Clicks.click(dialog.findViewById(R.id.update_button));
        // The update button must start the download service with the file name and URL taken from
        // the stub's version data.
        Intent start = shadowOf(home).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        assertEquals("zzm1.2.0.apk", start.getStringExtra("appName"));
        assertEquals(base + "/files/zzm-1.2.0.apk", start.getStringExtra("UpdateUrl"));

        // External storage is reported as mounted before the service runs its start command. The
        // test then polls the recorded broadcasts for a progress action whose procent extra is
        // 100%.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> UpdateAppDialog.percentAction.equals(i.getAction()) && "100%".equals(i.getStringExtra("procent"))));

        MainActivity later = home();
        // A second home screen shows a new update dialog; requiring a dialog other than the first
        // keeps the wait from matching the old one.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
        Dialog optional = ShadowDialog.getLatestDialog();
        // Ignoring a non-forced update only closes the dialog and leaves the screen open.
        Clicks.click(optional.findViewById(R.id.ingnor_button));
        assertFalse(optional.isShowing());
        assertFalse(later.isFinishing());

        // the server's own data with the newer version forced
        File data = Files.createTempDirectory("data").toFile();
        // Each stub data file is copied into a temporary directory with every isForced value of 0
        // changed to 1, so the same version becomes a forced update.
        for (File f : new File("stubs/server/data").listFiles(File::isFile)) {
            Files.write(new File(data, f.getName()).toPath(), new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)
                    .replace("\"isForced\": 0", "\"isForced\": 1").getBytes(StandardCharsets.UTF_8));
        }
        ApiServer forced = new ApiServer(0, data).start();
        System.setProperty("zzm.api.url", forced.url());
        try {
            MainActivity again = home();
            // The forced dialog's content must include the forced-update wording, and ignoring
            // that dialog must finish the screen.
            waitFor(() -> ShadowDialog.getLatestDialog() != optional && ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
            assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.update_content)).getText().toString().contains("必须更新"));
            Clicks.click(ShadowDialog.getLatestDialog().findViewById(R.id.ingnor_button));
            assertTrue("refusing a forced update closes the app", again.isFinishing());
        } finally {
            forced.stop();
            StubServer.get();
        }
    }

    /** A geocoder that knows one place. */
    @Implements(Geocoder.class)
    public static class OnePlaceGeocoder {
        /**
         * Replaces the Geocoder lookup for tests that name this shadow: any coordinates resolve to
         * a single address with the province and city set below.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("浙江省");
            address.setLocality("杭州市");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = OnePlaceGeocoder.class)
    public void locationIsStoredWithProvinceAndCity() {
        Context app = RuntimeEnvironment.getApplication();
        // The home screen is created before the GPS fix is simulated, and the main looper is then
        // idled so queued work runs before the stored values are read.
        home();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(30.25);
        location.setLongitude(120.17);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        // The latitude is compared within 1e-9; the province and city must match what
        // OnePlaceGeocoder returned.
        assertEquals(30.25, LocationPrefs.getLatitude(app), 1e-9);
        assertEquals("浙江省", LocationPrefs.getProvince(app));
        assertEquals("杭州市", LocationPrefs.getCity(app));
    }

    @Test
    public void failedRequestsLeaveAnEmptyListAndNoDialog() {
        // Requests go to a local port where the test expects no server, so every call fails.
        System.setProperty("zzm.api.url", "http://127.0.0.1:9");
        try {
            MainActivity home = home();
            PullLoadMoreRecyclerView list = home.findViewById(R.id.listview);
            list.refresh();
            waitFor(() -> !list.isLoading());
            // A failed refresh leaves the list empty and must not show any dialog.
            assertEquals(0, list.getRecyclerView().getAdapter().getItemCount());
            assertNull(ShadowDialog.getLatestDialog());
            list.loadMore();
            waitFor(() -> !list.isLoading());
            // A failed loadMore must not advance the page: pageNo stays at 1, so the same page is
            // requested next time.
            assertEquals("a failed page is asked for again", 1, home.pageNo);
        } finally {
            StubServer.get();
        }
    }
}
