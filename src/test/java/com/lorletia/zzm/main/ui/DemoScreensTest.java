/*
 * Starts two demo screens under Robolectric and checks them. Clicking the main screen's scanner
 * button must start the scanner screen, and the list screen must show its toolbar title and its
 * list view. Each screen is built through open, which runs the full setup lifecycle on an explicit
 * intent.
 */
package com.lorletia.zzm.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorletia.zzm.R;
import com.lorletia.zzm.scanner.ScannerActivity;
import com.lorletia.zzm.testing.Clicks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

    /**
     * Builds the screen from an explicit intent that names its class, then setup drives it through
     * create, start and resume so its views can be found and clicked.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void demoMainOpensAndItsScannerButtonOpensTheScanner() {
        MainActivity a = open(MainActivity.class);
        Clicks.click(a.findViewById(R.id.scanner));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void demoListOpens() {
        DemoMainListActivity a = open(DemoMainListActivity.class);
        assertEquals("真知码", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        assertNotNull(a.findViewById(R.id.listfragment_listview));
    }
}
