/*
 * Sends the Share's message as a Weibo text post through the Weibo SDK and reports the outcome
 * with toasts. The constructor creates the SDK API with APP_KEY and registers it. When the screen
 * was recreated, share() first passes any answer already carried by the screen's intent to the
 * response handler, then checks the message and sends the request. Later answers reach the same
 * handler through handleIntent, and onResponse turns the answer's code into a toast.
 */
package com.lorletia.zzm.module.share.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorletia.zzm.R;
import com.lorletia.zzm.api.entity.Share;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * Shares the message (with its URL) to Sina Weibo; Weibo's answer comes back as an intent that
 * handleIntent passes to the screen's IWeiboHandler.Response.
 */
public class WeiboShareHelper {
    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    private final Activity activity;
    private final Share share;
    private final IWeiboHandler.Response response;
    private final IWeiboShareAPI weiboShareAPI;

    public WeiboShareHelper(Activity activity, Share share, IWeiboHandler.Response response) {
        this.activity = activity;
        this.share = share;
        this.response = response;
        // The app is registered once here, so each later share() call can send through this same
        // api object.
        weiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, APP_KEY);
        weiboShareAPI.registerApp();
    }

    /** savedState is the screen's saved state: when it was recreated, Weibo's answer is in its intent. */
    public void share(Bundle savedState) {
        if (savedState != null) {
            weiboShareAPI.handleWeiboResponse(activity.getIntent(), response);
        }
        // A null Share or an empty message shows the failed toast and sends nothing, but the
        // saved-state answer above has already been handled by then.
        if (share == null || TextUtils.isEmpty(share.getMessage())) {
            Toast.makeText(activity, R.string.txt_share_fialed, Toast.LENGTH_SHORT).show();
            return;
        }
        TextObject text = new TextObject();
        text.text = share.getMessage();
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = text;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        // A false result means the request could not be handed to Weibo at all; a true result says
        // nothing of the post's outcome, which arrives later through onResponse.
        if (!weiboShareAPI.sendRequest(activity, request)) {
            Toast.makeText(activity, R.string.txt_share_fialed, Toast.LENGTH_SHORT).show();
        }
    }

    public void handleIntent(Intent intent) {
        weiboShareAPI.handleWeiboResponse(intent, response);
    }

    public void onResponse(BaseResponse baseResponse) {
        if (baseResponse == null) {
            return;
        }
        // Only ERR_OK and ERR_FAIL show a toast; any other code shows nothing.
        if (baseResponse.errCode == BaseResponse.ERR_OK) {
            Toast.makeText(activity, R.string.txt_share_succeed, Toast.LENGTH_SHORT).show();
        } else if (baseResponse.errCode == BaseResponse.ERR_FAIL) {
            Toast.makeText(activity, R.string.txt_share_fialed, Toast.LENGTH_SHORT).show();
        }
    }
}
