/*
 * Robolectric tests of the two news list screens and their list adapter, run against the stub API
 * server. They page NewsActivity to the end and back and check that the pull header is collapsed
 * after a refresh. They tap rows, toolbar buttons and a pull gesture to start other screens. They
 * also check that the banners stop turning once the screens are destroyed, and that reused picture
 * rows drop images they no longer have. setUp makes sure the stub server exists before each test.
 */
package com.lorletia.zzm.main;

import static com.lorletia.zzm.testing.Clicks.click;
import static com.lorletia.zzm.main.ZTestSupport.nextStarted;
import static com.lorletia.zzm.main.ZTestSupport.params;
import static com.lorletia.zzm.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;

import com.google.gson.Gson;
import com.lorletia.zzm.R;
import com.lorletia.zzm.main.ui.news.MainNewsActivity;
import com.lorletia.zzm.main.ui.news.NewsActivity;
import com.lorletia.zzm.main.ui.news.adapter.NewsListAdapter;
import com.lorletia.zzm.models.NewsListBaseItem;
import com.lorletia.zzm.testing.StubServer;
import com.lorletia.zzm.utils.witegt.listview.QLXListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    @Before
    public void setUp() {
        StubServer.get();
    }

    /**
     * Subtracts header and footer views from the adapter count; for example, 12 entries with 1
     * header and 1 footer give 10 data rows.
     */
    private static int rows(QLXListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Nobody pulls: the pull header takes no room; its hint is the one a pull would show. */
    private static void headerHidden(QLXListView list, String hint) {
        // An exact 480x800 measure and layout is done first, so a header height of 0 reflects a
        // collapsed header and not a view that was never laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(0, list.getRefreshHeaderView().getHeight());
        assertEquals(hint, ((TextView) list.getRefreshHeaderView().getChildAt(0)).getText().toString());
    }

    @Test
    public void newsListPagesToTheEndAndOpensItems() {
        final NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        final QLXListView list = news.listView;
        waitFor(() -> rows(list) == 10);
        waitFor(() -> ((ViewPager) news.findViewById(R.id.vp_image)).getAdapter().getCount() == 3);
        // One footer, the load-more view, while more pages remain on the server.
        assertEquals(1, list.getFooterViewsCount());

        // onLoadMore is called directly instead of scrolling. Each call appends the next page of
        // up to 10, so the row count goes 10, 20, 23.
        news.onLoadMore();
        waitFor(() -> rows(list) == 20);
        news.onLoadMore();
        // 23 items on the server: the third page is the last, load-more goes away
        waitFor(() -> rows(list) == 23);
        assertEquals(0, list.getFooterViewsCount());

        // A refresh replaces the list with the first page again and brings the footer back, since
        // more pages remain.
        news.onRefresh();
        waitFor(() -> rows(list) == 10 && list.getFooterViewsCount() == 1);
        headerHidden(list, "下拉刷新");

        // a tap opens the item in the web page (the first row after the banner header)
        int first = list.getHeaderViewsCount();
        // performItemClick takes the adapter position, which counts the header, so position
        // getHeaderViewsCount() is the first news row.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, list.getAdapter().getItemId(first));
        Intent web = nextStarted();
        assertEquals("com.lorletia.zzm.webview.WebViewPageActivity", web.getComponent().getClassName());
        assertEquals(StubServer.get().url() + "/information/page/1", params(web).getString("web_url"));
    }

    @Test
    public void mainNewsListLoadsAndOpensScannerAndUserPage() {
        final MainNewsActivity news = Robolectric.buildActivity(MainNewsActivity.class).setup().get();
        waitFor(() -> rows(news.listView) == 10);
        headerHidden(news.listView, ""); // refresh is off here
        click(news.findViewById(R.id.title_left));
        assertEquals("com.lorletia.zzm.scanner.ScannerActivity", nextStarted().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        click(news.findViewById(R.id.title_right));
        assertEquals("com.lorletia.zzm.main.ui.user.HomePageActivity", nextStarted().getComponent().getClassName());

        // pulling the list down opens the scanner
        long t = SystemClock.uptimeMillis();
        // A synthetic drag at x=100 from y=300 down to 460 in 5 px steps, 160 px in all. Event
        // times rise with y, so the moves span about 460 ms.
        news.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int y = 310; y <= 460; y += 5) {
            news.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        news.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 460, 0));
        // Runs 300 ms of looper time before the started intent is read, so a start posted after
        // the release is included.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertEquals("com.lorletia.zzm.scanner.ScannerActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void bannersStopTurningWhenTheNewsScreensClose() {
        for (Class<? extends Activity> screen : Arrays.asList(NewsActivity.class, MainNewsActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            ViewPager banners = controller.get().findViewById(R.id.vp_image);
            waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 3);
            controller.pause().stop().destroy();
            // The page is read after destroy and must stay the same through 6 s, longer than the 5
            // s in which the home banner was seen to turn.
            int shown = banners.getCurrentItem();
            shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
            assertEquals(shown, banners.getCurrentItem());
        }
    }

    @Test
    public void pictureRowsShowOnlyTheirOwnPictures() {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // A separate adapter built with width 480 is fed three rows by hand, so the test controls
        // how many pictures each row has.
        NewsListAdapter adapter = new NewsListAdapter(news, 480);
        Gson gson = new Gson();
        adapter.setItems(Arrays.asList(
                gson.fromJson("{title:'3', smallPic:'https://img.example/1.png;https://img.example/2.png;https://img.example/3.png'}", NewsListBaseItem.class),
                gson.fromJson("{title:'2', smallPic:'https://img.example/1.png;https://img.example/2.png'}", NewsListBaseItem.class),
                gson.fromJson("{title:'4', smallPic:'https://img.example/1.png;https://img.example/2.png;https://img.example/3.png;https://img.example/4.png'}", NewsListBaseItem.class)));
        View row = adapter.getView(0, null, null);
        ImageView third = row.findViewById(R.id.image3);
        assertNotNull(third.getDrawable());
        // Reusing row 0's view for the two-picture row must clear the third ImageView, which that
        // row does not fill.
        adapter.getView(1, row, null);
        assertNull(third.getDrawable());
        assertNotNull(((ImageView) adapter.getView(2, null, null).findViewById(R.id.image3)).getDrawable());
    }
}
