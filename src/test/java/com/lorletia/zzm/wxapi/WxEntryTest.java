/*
 * Robolectric tests of the WeChat entry points: the pay result screen must stay open across a new
 * intent, then record a cancelled payment, show its text and close. The refresh receiver must be
 * declared for this package and, when it receives the broadcast, ask the SDK to register the app.
 */
package com.lorletia.zzm.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lorletia.zzm.R;
import com.lorletia.zzm.app.pay.PayState;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WxEntryTest {

    @Test
    public void payEntryOpensAndShowsThePayResult() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WXPayEntryActivity.class);
        ActivityController<WXPayEntryActivity> c = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        WXPayEntryActivity a = c.get();
        // A second intent is delivered to the running screen, which must not close it.
        c.newIntent(new Intent(app, WXPayEntryActivity.class));
        assertFalse(a.isFinishing());

        PayResp resp = new PayResp();
        // -2 is the WeChat SDK's user-cancel error code.
        resp.errCode = -2;
        // The response code is stored as a string in PayState.payResult, the result text is shown
        // and the screen finishes.
        a.onResp(resp);
        assertEquals("-2", PayState.payResult);
        assertEquals("取消成功", ((TextView) a.findViewById(R.id.tv_pay_result)).getText().toString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void registerReceiverIsDeclaredAndRegistersTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP").setPackage(app.getPackageName());
        // Checks that the manifest declares a receiver for the refresh action in this package.
        assertFalse(app.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty());
        new AppRegister().onReceive(app, intent);
        // no WeChat here: the SDK is asked to register the app and logs that it can't
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("register app")));
    }
}
