/*
 * Builds the web page screen with different extras and checks its code panel and share button. A
 * scan result passed with isdeCode fills the panel, and its share carries the dcode tag and the
 * page URL. Either flag without an entry still opens sharing, and a history entry passed with
 * isHistory shows its state. panel fails the test unless the decode panel is visible.
 */
package com.lorletia.zzm.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorletia.zzm.R;
import com.lorletia.zzm.api.entity.ScanHistoryEntity;
import com.lorletia.zzm.api.entity.ScannerInfoEntity;
import com.lorletia.zzm.api.entity.Share;
import com.lorletia.zzm.module.WebViewPageActivity;
import com.lorletia.zzm.module.share.ui.ShareActivity;
import com.lorletia.zzm.testing.Clicks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 10: the module web page's code panel and its share button. */
@RunWith(RobolectricTestRunner.class)
public class WebPageShareTest {

    /**
     * Asserts that the decode panel is visible before returning it, so each caller checks
     * visibility first.
     */
    private static View panel(WebViewPageActivity page) {
        View panel = page.findViewById(R.id.decode_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        return panel;
    }

    @Test
    public void codePageShowsThePanelAndSharesTheCode() {
        // The scan result is parsed from JSON, so its keys must match ScannerInfoEntity's
        // serialized field names; it travels to the screen in the item extra.
        ScannerInfoEntity scan = new Gson().fromJson("{\"code\":\"ZZM1\",\"errmsg\":\"ok\",\"enterprise\":\"Acme\",\"url\":\"http://example.com/z\"}", ScannerInfoEntity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewPageActivity.class)
                .putExtra("web_url", "http://example.com/z").putExtra("isdeCode", true).putExtra("item", scan);
        WebViewPageActivity page = Robolectric.buildActivity(WebViewPageActivity.class, intent).setup().get();
        View panel = panel(page);
        assertEquals("ZZM1", ((TextView) panel.findViewById(R.id.tv_zzmcode)).getText().toString());
        assertEquals("用码企业：Acme", ((TextView) panel.findViewById(R.id.tv_use_company)).getText().toString());

        // The right toolbar icon opens ShareActivity; the Share in share.key must be tagged dcode,
        // and its message must end with the code's URL.
        Clicks.click(page.findViewById(R.id.iv_right));
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());
        Share share = (Share) open.getSerializableExtra("share.key");
        assertEquals("dcode", share.getTag());
        assertTrue(share.getMessage().endsWith("http://example.com/z"));
    }

    @Test
    public void codeOrHistoryPageWithoutItsEntryOpensAndShares() {
        // Both flags are tried without the item or history entry that the panel would show, and
        // the share button must still open ShareActivity each time.
        for (String flag : new String[] {"isdeCode", "isHistory"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewPageActivity.class)
                    .putExtra("web_url", "http://example.com/p").putExtra(flag, true);
            WebViewPageActivity page = Robolectric.buildActivity(WebViewPageActivity.class, intent).setup().get();
            Clicks.click(page.findViewById(R.id.iv_right));
            assertEquals(ShareActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void historyEntryShowsItsPanel() {
        // The history entry is parsed from JSON and passed in the history extra together with
        // isHistory; its message must appear on the state line after its prefix.
        ScanHistoryEntity.DataBean.ListBean entry = new Gson().fromJson("{\"code\":\"ZZM2\",\"message\":\"done\",\"url\":\"http://example.com/h\"}", ScanHistoryEntity.DataBean.ListBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewPageActivity.class)
                .putExtra("web_url", entry.getUrl()).putExtra("isHistory", true).putExtra("history", entry);
        WebViewPageActivity page = Robolectric.buildActivity(WebViewPageActivity.class, intent).setup().get();
        assertEquals("状态：done", ((TextView) panel(page).findViewById(R.id.tv_state)).getText().toString());
    }
}
