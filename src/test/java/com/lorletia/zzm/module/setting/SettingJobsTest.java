/*
 * Checks the settings jobs under Robolectric. Each settings row must open its screen, and the
 * about screen must show the version. The update check must show a dialog, a toast when the app is
 * already newest and a toast on failure. Feedback is validated, sent and stored on the stub
 * server, and scan history pages, opens entries and handles failed and empty responses. The shared
 * stub's saved lists let tests seed scans and read stored feedback, and tearDown calls
 * StubServer.get() after any test that switched zzm.api.url.
 */
package com.lorletia.zzm.module.setting;

import static com.lorletia.zzm.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorletia.stub.server.ApiServer;
import com.lorletia.zzm.R;
import com.lorletia.zzm.SGApplication;
import com.lorletia.zzm.module.home.view.MainActivity;
import com.lorletia.zzm.module.setting.view.AboutUsActivity;
import com.lorletia.zzm.module.setting.view.BusinessCooperaActivity;
import com.lorletia.zzm.module.setting.view.FeedBackActivity;
import com.lorletia.zzm.module.setting.view.ScannerHistoryActivity;
import com.lorletia.zzm.module.setting.view.SettingActivity;
import com.lorletia.zzm.testing.Clicks;
import com.lorletia.zzm.testing.StubServer;
import com.solvalio.library.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.solvalio.library.widget.MultiStateView;
import com.solvalio.library.widget.UpdateAppDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Job 9: settings rows, about/cooperation, feedback, scan history. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    /**
     * The shared stub server; saved("feedback") and saved("scans") are lists that the tests read
     * and fill.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = StubServer.get();
    }

    @After
    public void tearDown() {
        StubServer.get();
    }

    /**
     * Returns the class name of the next activity the given screen started, and throws a
     * NullPointerException if none was started.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Sends later requests to local port 1, where the tests expect nothing to answer, so those
     * requests fail.
     */
    private void deadServer() {
        System.setProperty("zzm.api.url", "http://127.0.0.1:1");
    }

    @Test
    public void rowsOpenTheirScreensAndUpdateAnswers() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen's right toolbar icon opens settings, and that same intent is used to
        // build the settings screen.
        Clicks.click(home.findViewById(R.id.iv_right));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], so both
        // arrays must keep the same order.
        int[] rows = {R.id.btn_about_layout, R.id.btn_cooperation_layout, R.id.btn_feedback_layout, R.id.btn_decode_layout};
        Class<?>[] screens = {AboutUsActivity.class, BusinessCooperaActivity.class, FeedBackActivity.class, ScannerHistoryActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Clicks.click(settings.findViewById(rows[i]));
            assertEquals(screens[i].getName(), next(settings));
        }
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().endsWith("1.0.0"));

        // The dialog shown so far is saved so that the wait below accepts only a new update dialog
        // from this check.
        final android.app.Dialog homeDialog = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        Clicks.click(settings.findViewById(R.id.btn_checkUpdate_layout));
        waitFor(() -> ShadowDialog.getLatestDialog() != homeDialog && ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);

        // the newest version installed (a new screen posts it): no dialog, the "already newest" toast
        shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionCode = 3;
        // With the installed versionCode at 3, the test expects the stub's version not to count as
        // newer. A new settings screen is built so that it reads the changed package info.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowToast.reset();
        Clicks.click(settings.findViewById(R.id.btn_checkUpdate_layout));
        waitFor(() -> ShadowToast.showedToast("已经是最新版本！"));

        // With the server dead, the same button must toast the failure text instead.
        deadServer();
        ShadowToast.reset();
        Clicks.click(settings.findViewById(R.id.btn_checkUpdate_layout));
        waitFor(() -> ShadowToast.showedToast("获取最新版本失败！"));
    }

    /**
     * Builds a feedback form, clicks the type radio unless radio is 0, fills in the problem and
     * contact fields, submits, and returns the form for checks.
     */
    private FeedBackActivity fill(int radio, String problem, String contact) {
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        if (radio != 0) {
            Clicks.click(form.findViewById(radio));
        }
        ((TextView) form.findViewById(R.id.edit_problem)).setText(problem);
        ((TextView) form.findViewById(R.id.edit_contact)).setText(contact);
        Clicks.click(form.findViewById(R.id.btn_submit));
        return form;
    }

    @Test
    public void feedbackIsCheckedSentAndStored() throws Exception {
        int before = server.saved("feedback").size();
        // Validation runs in order: a missing type, then an empty problem, then an empty contact
        // each give their own toast and leave the form open.
        assertEquals("请选择反馈类型", toastOf(fill(0, "slow", "a@b.c")));
        assertEquals("请描述问题", toastOf(fill(R.id.radio_btn_2, "", "a@b.c")));
        assertEquals("请输入您的联系方式", toastOf(fill(R.id.radio_btn_2, "slow", "")));

        // radio_btn_3 is stored on the server as type "2". The test reads the newest saved entry
        // and checks that the count grew by exactly one.
        final FeedBackActivity form = fill(R.id.radio_btn_3, "scan is slow", "a@b.c");
        waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = server.saved("feedback").get(server.saved("feedback").size() - 1);
        assertEquals("2", saved.get("type").getAsString());
        assertEquals("scan is slow", saved.get("content").getAsString());
        assertEquals(before + 1, server.saved("feedback").size());

        deadServer();
        FeedBackActivity failed = fill(R.id.radio_btn_1, "idea", "a@b.c");
        // The test sleeps 500 ms for the failing request, then idles the main looper so any posted
        // result runs before the check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a failed submit keeps the form", failed.isFinishing());
    }

    /**
     * Asserts that the form stayed open, then returns the latest toast text.
     */
    private static String toastOf(Activity form) {
        assertFalse(form.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    private static RecyclerView list(ScannerHistoryActivity history) {
        return ((PullLoadMoreRecyclerView) history.findViewById(R.id.listview)).getRecyclerView();
    }

    @Test
    public void historyPagesTheDeviceScansAndOpensAnEntry() {
        // Nine scans are seeded; C0 carries another device's imei, so eight of them belong to this
        // device's SGApplication.deviceId.
        for (int i = 0; i < 9; i++) {
            JsonObject scan = new JsonObject();
            scan.addProperty("code", "C" + i);
            scan.addProperty("message", "ok");
            scan.addProperty("url", "http://example.com/" + i);
            scan.addProperty("decodeTime", 2000000000000L + i);
            scan.addProperty("imei", i == 0 ? "another-device" : String.valueOf(SGApplication.deviceId));
            server.saved("scans").add(scan);
        }
        final ScannerHistoryActivity history = Robolectric.buildActivity(ScannerHistoryActivity.class).setup().get();
        // The first page holds 10 rows; loadMore brings the total to 11 and pageIndex to 2.
        waitFor(() -> list(history).getAdapter().getItemCount() == 10);
        ((PullLoadMoreRecyclerView) history.findViewById(R.id.listview)).loadMore();
        waitFor(() -> list(history).getAdapter().getItemCount() == 11);
        assertEquals(2, history.pageIndex);

        RecyclerView rows = list(history);
        // Measuring with spec 0 and laying out at 1000 by 5000 gives the recycler view children
        // that can be clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        // The first row is expected to be the scan with i = 8, which has the largest decodeTime,
        // so it opens example.com/8 with isHistory set.
        Clicks.click(rows.getChildAt(0));
        Intent page = shadowOf(history).getNextStartedActivity();
        assertEquals("com.lorletia.zzm.module.WebViewPageActivity", page.getComponent().getClassName());
        assertEquals("http://example.com/8", page.getStringExtra("web_url"));
        assertTrue(page.getBooleanExtra("isHistory", false));
    }

    @Test
    public void failedHistoryRequestsEndTheSpinnerAndKeepRowsAndPage() {
        deadServer();
        ScannerHistoryActivity history = Robolectric.buildActivity(ScannerHistoryActivity.class).setup().get();
        PullLoadMoreRecyclerView pull = history.findViewById(R.id.listview);
        // With the server dead, the first load fails and the list is hidden in favour of the empty
        // state.
        waitFor(() -> pull.getVisibility() == View.GONE);
        // StubServer.get() is called before the refresh, and the refresh is then expected to fill
        // rows and make the list visible again.
        StubServer.get();
        pull.refresh();
        waitFor(() -> list(history).getAdapter().getItemCount() > 0 && !pull.isLoading());
        assertEquals("rows show after the empty state", View.VISIBLE, pull.getVisibility());

        deadServer();
        pull.loadMore();
        waitFor(() -> !pull.isLoading());
        assertEquals(View.VISIBLE, pull.getVisibility());
        // A failed loadMore keeps the rows visible and leaves pageIndex at 1.
        assertEquals("the failed page is asked for again", 1, history.pageIndex);
    }

    @Test
    public void updateDialogWithoutAHandlerCloses() {
        // A dialog built directly has no click handler set, yet its update button must still close
        // it.
        UpdateAppDialog dialog = new UpdateAppDialog(Robolectric.buildActivity(SettingActivity.class).setup().get());
        dialog.show();
        Clicks.click(dialog.findViewById(R.id.update_button));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyHistoryShowsTheEmptyState() throws Exception {
        // A server over a temporary directory whose scan_history.json holds an empty array answers
        // history requests with no entries.
        File dir = Files.createTempDirectory("history").toFile();
        Files.write(new File(dir, "scan_history.json").toPath(), "[]".getBytes("UTF-8"));
        ApiServer empty = new ApiServer(0, dir).start();
        try {
            System.setProperty("zzm.api.url", empty.url());
            ScannerHistoryActivity history = Robolectric.buildActivity(ScannerHistoryActivity.class).setup().get();
            MultiStateView state = history.findViewById(R.id.multiStateView);
            // Empty results hide the list, show the state view's second child and leave the
            // adapter at 0 rows.
            waitFor(() -> history.findViewById(R.id.listview).getVisibility() == View.GONE);
            assertEquals(0, list(history).getAdapter().getItemCount());
            assertEquals("暂无内容", ((TextView) state.getChildAt(1)).getText().toString());
            assertEquals(View.VISIBLE, state.getChildAt(1).getVisibility());
        } finally {
            empty.stop();
        }
    }
}
