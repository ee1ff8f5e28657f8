/*
 * Drives the launch flow under Robolectric against the shared stub server. The splash screen is
 * built and the main looper is advanced five seconds, and the intent the splash started shows
 * which screen comes next. The first test expects the guide on a fresh install. It then jumps the
 * guide pager to its last page, clicks through to home and checks that the guide flag in the
 * UserInfo preferences now reads false, and reruns the splash to expect home directly. The second
 * test checks that a splash left by Back and destroyed starts nothing after the delay, and that
 * the guide's start button leads home and clears the flag.
 */
package com.lorletia.zzm.module.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.lorletia.zzm.R;
import com.lorletia.zzm.SGApplication;
import com.lorletia.zzm.module.home.view.MainActivity;
import com.lorletia.zzm.module.start.ui.StartActivity;
import com.lorletia.zzm.module.start.ui.StartGuideActivity;
import com.lorletia.zzm.testing.Clicks;
import com.lorletia.zzm.testing.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Job 1: splash, first-run guide, then home; a later run goes straight home. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    @Before
    public void setUp() {
        // The returned server is not kept; the call is made so that the shared stub server exists
        // before any screen is built.
        StubServer.get();
    }

    /**
     * Builds and resumes a fresh splash, runs five seconds of fake time so delayed navigation can
     * fire, asserts the splash finished, and returns the intent it started, or null if none. Both
     * the first-run and the later-run checks use this helper, so a splash delay longer than five
     * seconds would fail them.
     */
    private Intent splashLeadsTo() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(start.isFinishing());
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsGuideThenHome() {
        // Checks that Robolectric created the app's own Application class, so the flow runs with
        // that class's startup rather than a default Application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SGApplication);
        Intent next = splashLeadsTo();
        assertEquals(StartGuideActivity.class.getName(), next.getComponent().getClassName());

        // The guide is built from the splash's own intent, so any extras the splash passed along
        // reach it.
        StartGuideActivity guide = Robolectric.buildActivity(StartGuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Exactly three pages, so index 2 below is the last one.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Idling lets the pager lay out the page it jumped to, so that page's views are among its
        // children before clicks are searched for.
        shadowOf(Looper.getMainLooper()).idle();
        // A ViewPager also keeps neighbouring pages as children, so every child with a click
        // listener is clicked instead of assuming an index; getNextStartedActivity then returns
        // the first intent started.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                Clicks.click(pager.getChildAt(i)); // the last page leaves the guide
            }
        }
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // With default true, this fails if the key was never written; the guide must have stored
        // false.
        assertFalse(guide.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getBoolean("isGuide", true));
        // Home must build and find its list view when started from the guide's intent.
        assertTrue(Robolectric.buildActivity(MainActivity.class, home).setup().get().findViewById(R.id.listview) != null);

        // A second splash now reads the stored flag and is expected to skip the guide.
        assertEquals(MainActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
    }

    @Test
    public void leftSplashOpensNothingAndTheStartButtonEndsTheGuide() {
        // The controller is kept so that this same splash instance can be destroyed below.
        ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
        // Back and destroy both happen before the looper advances, so any delayed hand-off comes
        // due only after the screen is gone; the null check shows it started nothing.
        splash.get().onBackPressed();
        splash.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        // Built with no intent: the start button has to work without anything passed from the
        // splash.
        StartGuideActivity guide = Robolectric.buildActivity(StartGuideActivity.class).setup().get();
        Clicks.click(guide.findViewById(R.id.btn_start));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertFalse(guide.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getBoolean("isGuide", true));
    }
}
