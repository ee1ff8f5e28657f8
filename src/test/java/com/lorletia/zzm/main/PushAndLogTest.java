/*
 * Robolectric tests of push handling and error-log upload. A push is simulated by delivering a
 * payload through PushManager and then running ReceiveMessageService with the intent it started.
 * The push tests check the notification, the news_count counter, and that a payload that is not
 * JSON is ignored. The upload test writes batches of HttpLog entries of chosen size and age, then
 * checks when UploadLog sends them to the stub server and clears the stored logs.
 */
package com.lorletia.zzm.main;

import static com.lorletia.zzm.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.lorletia.stub.server.ApiServer;
import com.lorletia.zcode.utils.PrefsCache;
import com.lorletia.zcode.utils.StorageUtils;
import com.lorletia.zzm.config.AppConfig;
import com.lorletia.zzm.main.service.ReceiveMessageService;
import com.lorletia.zzm.main.service.UploadLog;
import com.lorletia.zzm.main.ui.home.HomeViewPagerActivity;
import com.lorletia.zzm.models.HttpLog;
import com.lorletia.zzm.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushAndLogTest {
    /**
     * The JSON shape the service parses: a param object whose sysTitle becomes the notification
     * title, plus sysContent.
     */
    private static final byte[] PAYLOAD = "{\"param\":{\"sysTitle\":\"新品上市\",\"sysContent\":\"快来看看\"}}"
            .getBytes(StandardCharsets.UTF_8);

    private final Application app = RuntimeEnvironment.getApplication();

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** What the push server does: deliver to the registered service, which handles the intent. */
    private void push() {
        push(PAYLOAD);
    }

    private void push(byte[] payload) {
        // deliver must report success and must have started a service. That intent is then handed
        // to a service built by hand, since Robolectric only records started services and does not
        // run them.
        assertTrue(PushManager.getInstance().deliver(payload));
        Intent sent = shadowOf(app).getNextStartedService();
        ReceiveMessageService service = Robolectric.buildService(ReceiveMessageService.class, sent).create().get();
        service.onStartCommand(sent, 0, 1);
    }

    @Test
    public void pushMessageShowsNotificationOpeningHomePager() {
        push();
        assertEquals(1, notifications().size());
        Notification n = notifications().get(0);
        assertEquals("新品上市", shadowOf(n).getContentTitle().toString());
        Intent[] opened = shadowOf(n.contentIntent).getSavedIntents();
        // The pending intent can hold several intents; the last one is the screen that opens, here
        // the home pager.
        assertEquals(HomeViewPagerActivity.class.getName(), opened[opened.length - 1].getComponent().getClassName());
        assertEquals(1, PrefsCache.getInstance().getInt("news_count"));
    }

    @Test
    public void pushOffShowsNoNotificationButCounts() {
        PrefsCache.getInstance().putBoolean("is_push_message", false);
        push();
        assertTrue(notifications().isEmpty());
        assertEquals(1, PrefsCache.getInstance().getInt("news_count"));
    }

    @Test
    public void pushThatIsNotJsonIsSkipped() {
        push("hello".getBytes(StandardCharsets.UTF_8));
        assertTrue(notifications().isEmpty());
        assertEquals(0, PrefsCache.getInstance().getInt("news_count"));
    }

    private static List<HttpLog> logs(int count, long age) {
        List<HttpLog> logs = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            HttpLog log = new HttpLog();
            log.setUrl("u" + i);
            // Every log in a batch gets the same create time, now minus age, so the whole batch is
            // exactly that old.
            log.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - age)));
            logs.add(log);
        }
        return logs;
    }

    @Test
    public void errorLogIsUploadedWhenOldOrLongEnough() throws Exception {
        final ApiServer server = StubServer.get();
        final List<?> saved = server.saved("errorlogs");
        long day = 24L * 3600 * 1000;

        // 99 logs aged 6 days, one short of 100 and younger than 7 days, are not uploaded and all
        // stay stored.
        StorageUtils.writeHttpLogs(logs(99, 6 * day));
        UploadLog.toUploadLog(app);
        // A fixed sleep is used because, when nothing should happen, there is no event to wait
        // for.
        Thread.sleep(1000); // an upload would be on its way by now
        assertTrue(saved.isEmpty());
        assertEquals(99, StorageUtils.readHttpLogs().size());

        // 100 fresh logs reach the count that triggers an upload. All 100 arrive, and both the
        // stored file and AppConfig.httpLogs end up empty.
        StorageUtils.writeHttpLogs(logs(100, 0));
        UploadLog.toUploadLog(app);
        waitFor(() -> saved.size() == 100);
        waitFor(() -> {
            try {
                List<HttpLog> left = StorageUtils.readHttpLogs();
                return left != null && left.isEmpty() && AppConfig.httpLogs.isEmpty();
            } catch (java.io.IOException e) {
                return false;
            }
        });

        // A single log one minute past 7 days old triggers an upload by age alone, bringing the
        // saved total to 101.
        StorageUtils.writeHttpLogs(logs(1, 7 * day + 60000));
        UploadLog.toUploadLog(app);
        waitFor(() -> saved.size() == 101);
    }
}
