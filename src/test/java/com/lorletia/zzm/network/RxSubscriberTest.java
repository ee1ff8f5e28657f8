package com.lorletia.zzm.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lorletia.zcode.utils.StorageUtils;
import com.lorletia.zzm.network.subscribers.RxSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RxSubscriberTest {

    @Test
    public void code3OpensLoginAndStillFails() {
        final AtomicReference<YYResponseData> failed = new AtomicReference<>();
        YYResponseData<Object> reply = new YYResponseData<>();
        reply.setCode(3);
        reply.setMessage("login needed");
        new RxSubscriber<YYResponseData<Object>>("x") {
            @Override
            public void onFail(YYResponseData<Object> data) {
                failed.set(data);
            }
        }.onNext(reply);
        assertEquals(3, failed.get().getCode());
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.lorletia.zzm.main.ui.user.UserLoginActivity", started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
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
        assertEquals(500, failed.get().getCode());
        assertEquals("连接超时，请稍后再试.", failed.get().getMessage());
        assertNotNull(StorageUtils.readHttpLogs());
        assertEquals("http://host/v1/x", StorageUtils.readHttpLogs().get(StorageUtils.readHttpLogs().size() - 1).getUrl());
    }
}
