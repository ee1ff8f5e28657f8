package com.lorletia.zzm.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lorletia.zcode.utils.StorageUtils;
import com.lorletia.zzm.main.service.HttpApiService;
import com.lorletia.zzm.models.BannerInfo;
import com.lorletia.zzm.models.NewsListItem;
import com.lorletia.zzm.network.subscribers.RxSubscriber;
import com.lorletia.zzm.testing.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RxSubscriberTest {

    @Before
    public void setUp() {
        StubServer.get();
    }

    static <T> T await(AtomicReference<T> ref) {
        for (int i = 0; i < 100 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return ref.get();
    }

    @Test
    public void callsTheStubServerAndDeliversOnTheMainThread() {
        final AtomicReference<YYResponseData<List<BannerInfo>>> banners = new AtomicReference<>();
        HttpApiService.getInstance().getBanner().subscribe(new RxSubscriber<YYResponseData<List<BannerInfo>>>("banner") {
            @Override
            public void onSuccess(YYResponseData<List<BannerInfo>> data) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                banners.set(data);
            }
        });
        assertEquals(3, await(banners).getData().size());

        final AtomicReference<YYResponseData<NewsListItem>> news = new AtomicReference<>();
        HttpApiService.getInstance().getNews(3, 10).subscribe(new RxSubscriber<YYResponseData<NewsListItem>>("news") {
            @Override
            public void onSuccess(YYResponseData<NewsListItem> data) {
                news.set(data);
            }
        });
        assertEquals(23, await(news).getData().getTotalRecord());
        assertEquals(3, news.get().getData().getData().size());
    }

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
