/*
 * Tests the app's network layer without screens. RxSubscriber is created as an anonymous subclass
 * that stores whatever reaches onFail in an AtomicReference, then is fed onNext or onError
 * directly. One test expects a code-3 reply to start the login screen as a new task while still
 * reporting failure. Another sends real Retrofit calls built by YYHttpCreator to the stub server
 * to check the locale parameters added to every request, and expects a refused connection to
 * surface as ConnectException. The last expects a timeout to be reported as code 500 and appended
 * to the stored HTTP log.
 */
package com.lorletia.zzm.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lorletia.stub.server.ApiServer;
import com.lorletia.zcode.utils.StorageUtils;
import com.lorletia.zzm.network.subscribers.RxSubscriber;
import com.lorletia.zzm.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RxSubscriberTest {

    @Test
    public void code3OpensLoginAndStillFails() {
        // An AtomicReference is used because anonymous classes may only capture effectively final
        // locals; it receives whatever onFail is given.
        final AtomicReference<YYResponseData> failed = new AtomicReference<>();
        YYResponseData<Object> reply = new YYResponseData<>();
        reply.setCode(3);
        reply.setMessage("login needed");
        // The constructor argument is what the subscriber logs as the request URL (see the timeout
        // test); its value is irrelevant here.
        new RxSubscriber<YYResponseData<Object>>("x") {
            @Override
            public void onFail(YYResponseData<Object> data) {
                failed.set(data);
            }
        }.onNext(reply);
        assertEquals(3, failed.get().getCode());
        // Looked for on the application's shadow because the subscriber has no activity; starting
        // from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, which is checked next.
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.lorletia.zzm.main.ui.user.UserLoginActivity", started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    interface Echo {
        @GET
        Call<ResponseBody> get(@Url String url);
    }

    @Test
    public void commonParamsCarryTheLocaleAndFailuresTheirCause() throws Exception {
        ApiServer server = StubServer.get();
        final AtomicReference<ApiServer.Call> seen = new AtomicReference<>();
        // The handler records the incoming call so its query parameters can be read after execute
        // returns, and answers with a minimal code-0 body.
        server.route("/api/test/echo", call -> {
            seen.set(call);
            return "{\"code\":0}";
        });
        Echo echo = YYHttpCreator.createService(Echo.class);
        echo.get(server.url() + "/api/test/echo").execute();
        // Expected values come from the JVM default locale, so the check holds on any machine.
        assertEquals(Locale.getDefault().getLanguage(), seen.get().param("lang"));
        assertEquals(Locale.getDefault().getCountry(), seen.get().param("country"));
        try {
            // Port 1 on loopback normally has no listener, so the connection is refused and the
            // raw ConnectException is expected to reach the caller.
            echo.get("http://127.0.0.1:1/").execute();
            fail();
        } catch (ConnectException expected) {
        }
    }

    @Test
    public void failureIsReportedAs500AndLogged() throws Exception {
        final AtomicReference<YYResponseData> failed = new AtomicReference<>();
        new RxSubscriber<YYResponseData<Object>>("http://host/v1/x") {
            @Override
            public void onFail(YYResponseData<Object> data) {
                failed.set(data);
            }
        }.onError(new SocketTimeoutException("timeout"));
        // A transport error is expected to become code 500 with a fixed user message, here the one
        // for a timeout.
        assertEquals(500, failed.get().getCode());
        assertEquals("连接超时，请稍后再试.", failed.get().getMessage());
        assertNotNull(StorageUtils.readHttpLogs());
        // The newest log entry is the last element and must carry the URL given to the subscriber.
        assertEquals("http://host/v1/x", StorageUtils.readHttpLogs().get(StorageUtils.readHttpLogs().size() - 1).getUrl());
    }
}
