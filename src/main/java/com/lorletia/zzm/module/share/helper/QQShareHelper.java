/*
 * Builds a default-type QQ share from a Share object and sends it through the Tencent SDK for one
 * Activity. The share method checks the input, fills the SDK's bundle and starts the share with a
 * single listener. The host activity must forward its onActivityResult calls here, so that the SDK
 * can deliver the outcome to that same listener. A cancel does nothing.
 */
package com.lorletia.zzm.module.share.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorletia.zzm.R;
import com.lorletia.zzm.api.entity.Share;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Shares to QQ: the name, message, URL and picture. A completed share closes the screen, a failed
 * one toasts the failure.
 */
public class QQShareHelper {
    public static final String APP_ID = "YOUR_QQ_APP_ID";

    private final Activity activity;
    private final Tencent tencent;
    /**
     * The same instance goes to both shareToQQ and onActivityResultData, so the same callbacks run
     * whichever path delivers the result.
     */
    private final IUiListener listener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            activity.finish();
            // Called right after finish(), so the closing activity uses the alpha_in/alpha_out
            // pair instead of the default transition.
            activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }

        @Override
        public void onError(UiError error) {
            Toast.makeText(activity, R.string.txt_share_fialed, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
        }
    };

    public QQShareHelper(Activity activity) {
        this.activity = activity;
        // Created once per helper from the app id and the application context; the activity itself
        // is passed with each share.
        tencent = Tencent.createInstance(APP_ID, activity.getApplicationContext());
    }

    public void share(Share share) {
        // Nothing is sent without a message: a null share or an empty message toasts the failure
        // text at once, while the name, URL and image may still be empty.
        if (share == null || TextUtils.isEmpty(share.getMessage())) {
            Toast.makeText(activity, R.string.txt_share_fialed, Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, share.getName());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, share.getMessage());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, share.getShareUrl());
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, share.getImage());
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, activity.getString(R.string.app_name));
        tencent.shareToQQ(activity, params, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Call from the host's onActivityResult; it routes the SDK's reply to the listener above.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }
}
