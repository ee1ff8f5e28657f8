/*
 * Opens the share screen with a Share built in open and checks each target under Robolectric. QQ
 * starts an activity for a result and finishes on RESULT_OK, and Weibo starts a chooser carrying
 * the message and finishes when a new intent reports error code 0. WeChat without the app, or any
 * target given an empty message, only toasts a failure, and cancel closes the screen.
 */
package com.lorletia.zzm.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorletia.zzm.R;
import com.lorletia.zzm.api.entity.Share;
import com.lorletia.zzm.module.share.ui.ShareActivity;
import com.lorletia.zzm.testing.Clicks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Job 10: the share panel hands the share to WeChat, Weibo and QQ. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    /**
     * Puts a Share with a fixed name and URL and the given message under the share.key extra and
     * runs the screen through setup. The controller is returned so tests can send the screen new
     * intents.
     */
    private static ActivityController<ShareActivity> open(String message) {
        Share share = new Share();
        share.setName("Page");
        share.setMessage(message);
        share.setShareUrl("http://example.com/p");
        Intent intent = new Intent().putExtra("share.key", share);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup();
    }

    private static void click(Activity activity, int id) {
        Clicks.click(activity.findViewById(id));
    }

    @Test
    public void sharesThroughQqAndWeibo() {
        ShareActivity qq = open("look http://example.com/p").get();
        click(qq, R.id.btn_qq);
        // The QQ click starts an activity for a result; feeding RESULT_OK back must finish the
        // screen.
        ShadowActivity.IntentForResult started = shadowOf(qq).getNextStartedActivityForResult();
        shadowOf(qq).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(qq.isFinishing());

        ActivityController<ShareActivity> weibo = open("look");
        click(weibo.get(), R.id.btn_sina_weib);
        Intent chooser = shadowOf(weibo.get()).getNextStartedActivity();
        assertEquals("look", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Weibo's reply arrives as a new intent, and an errcode of 0 must finish the screen.
        weibo.newIntent(new Intent().putExtra("_weibo_resp_errcode", 0));
        assertTrue(weibo.get().isFinishing());
    }

    @Test
    public void wechatAndEmptyMessagesToastTheFailure() {
        ShareActivity empty = open("").get();
        click(empty, R.id.btn_weix);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(empty, R.id.btn_qq);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());

        // no WeChat on this device: the SDK refuses the request
        ShareActivity wechat = open("look").get();
        ShadowToast.reset();
        click(wechat, R.id.btn_weix_pyq);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        click(wechat, R.id.btn_cancel);
        assertTrue(wechat.isFinishing());
    }
}
