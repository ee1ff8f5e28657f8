/*
 * Robolectric tests of the home pager screen against the stub API server. The first test seeds a
 * network location fix, waits for the news and banner data, checks that the banner advances by
 * itself, and checks that news items, the more link, the intro page and the three toolbar icons
 * each start the expected screen. The second test runs on a tall 320x1000 dp screen. It checks
 * that the intro page bitmap is still usable and that destroying the activity leaves nothing
 * scheduled on the main looper.
 */
package com.lorletia.zzm.main;

import static com.lorletia.zzm.testing.Clicks.click;
import static com.lorletia.zzm.main.ZTestSupport.nextStarted;
import static com.lorletia.zzm.main.ZTestSupport.params;
import static com.lorletia.zzm.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorletia.zzm.R;
import com.lorletia.zzm.main.ui.home.HomeViewPagerActivity;
import com.lorletia.zzm.main.ui.news.NewsActivity;
import com.lorletia.zzm.testing.StubServer;
import com.lorletia.zzm.utils.location.LocationPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomePagerTest {

    @Test
    public void homePagerShowsBannersNewsAndIntroPages() {
        // Obtained before the activity is built, so the server exists when the screen sends its
        // first requests.
        StubServer.get();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled and given a last known fix before setup(), because the latitude
        // is read back right after the activity starts.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.17);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        HomeViewPagerActivity home = Robolectric.buildActivity(HomeViewPagerActivity.class).setup().get();
        // the fix at start is stored where the scanner reads it
        assertEquals(30.25, LocationPrefs.getLatitude(home), 1e-9);
        final View root = home.findViewById(R.id.viewpager);
        // The pager is expected to open on index 1, not 0.
        assertEquals(1, home.viewpager.getCurrentItem());
        // Polls until the asynchronous load has filled both the first news title and a three-page
        // banner adapter. The assertions after it read views and values that only exist from then
        // on.
        waitFor(() -> {
            TextView title = root.findViewById(R.id.title1);
            ViewPager banners = root.findViewById(R.id.vp_image);
            return title != null && "资讯 1".equals(title.getText().toString())
                    && banners.getAdapter() != null && banners.getAdapter().getCount() == 3;
        });
        ViewPager banners = root.findViewById(R.id.vp_image);
        // One indicator dot per banner page: three pages give three dots.
        assertEquals(3, ((android.widget.LinearLayout) root.findViewById(R.id.dot_ll)).getChildCount());
        assertEquals("资讯 2", ((TextView) root.findViewById(R.id.title2)).getText().toString());

        // the banner turns by itself
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        // Five seconds of looper time move the banner exactly one page, from 0 to 1. A second turn
        // within that span would fail this check.
        assertEquals(1, banners.getCurrentItem());

        // a news item opens in the web page, "more" opens the news list
        click(root.findViewById(R.id.layout_news_1));
        Intent web = nextStarted();
        assertEquals("com.lorletia.zzm.webview.WebViewPageActivity", web.getComponent().getClassName());
        // The expected URL is built from the stub server's own base URL plus the item's path, so
        // it matches wherever the server runs.
        assertEquals(StubServer.get().url() + "/information/page/1", params(web).getString("web_url"));
        click(root.findViewById(R.id.view_more));
        assertEquals(NewsActivity.class.getName(), nextStarted().getComponent().getClassName());

        // an intro page from the assets opens its web page
        ImageView intro = null;
        for (int i = 0; i < home.viewpager.getChildCount(); i++) {
            ImageView image = home.viewpager.getChildAt(i).findViewById(R.id.imageview);
            // Only the pager's attached child pages are searched. The image tagged 0 is the first
            // intro page, and its tag is what the click passes on as home_p_id below.
            if (image != null && image.getTag() != null && image.getTag().equals(0)) {
                intro = image;
            }
        }
        assertNotNull(intro.getDrawable());
        click(intro);
        assertEquals("0", params(nextStarted()).getString("home_p_id"));

        click(home.ivScanner);
        assertEquals("com.lorletia.zzm.scanner.ScannerActivity", nextStarted().getComponent().getClassName());
        click(home.ivLeft);
        assertEquals("com.lorletia.zzm.main.ui.scannResult.ScanHistoryActivity", nextStarted().getComponent().getClassName());
        click(home.ivRight);
        assertEquals("com.lorletia.zzm.main.ui.user.HomePageActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w320dp-h1000dp")
    public void introPagesFitATallScreenAndTheCarouselEndsWithTheScreen() {
        StubServer.get();
        ActivityController<HomeViewPagerActivity> controller = Robolectric.buildActivity(HomeViewPagerActivity.class).setup();
        HomeViewPagerActivity home = controller.get();
        ImageView intro = null;
        for (int i = 0; i < home.viewpager.getChildCount(); i++) {
            ImageView image = home.viewpager.getChildAt(i).findViewById(R.id.imageview);
            if (image != null && image.getTag() != null && image.getTag().equals(0)) {
                intro = image;
            }
        }
        // Checks that the bitmap behind the intro image is still usable after the page has been
        // sized for a 1000 dp tall screen.
        assertFalse(((BitmapDrawable) intro.getDrawable()).getBitmap().isRecycled());

        // Waits until the banners have an adapter, so the carousel exists before the screen
        // closes; without this, the empty queue checked below would show nothing about it.
        waitFor(() -> home.findViewById(R.id.vp_image) != null && ((ViewPager) home.findViewById(R.id.vp_image)).getAdapter() != null);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // A next scheduled time of Duration.ZERO means no task is left queued, so nothing the
        // screen scheduled outlives destroy().
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
