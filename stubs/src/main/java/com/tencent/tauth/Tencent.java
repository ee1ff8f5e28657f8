/*
 * Stand-in for the QQ SDK's Tencent (the SDK can't be had here): shareToQQ hands the share to
 * Android's own share intent (a chooser over ACTION_SEND), started for result with the SDK's
 * request code 10103; onActivityResultData turns that result into the listener's call.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;

public class Tencent {
    public static final int REQUEST_QQ_SHARE = 10103;

    private static IUiListener pending;

    private Tencent() {
    }

    /**
     * The app id and context are ignored in this stub, whereas the QQ SDK ties the instance to the
     * app id.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{QQShare.SHARE_TO_QQ_TITLE, QQShare.SHARE_TO_QQ_SUMMARY, QQShare.SHARE_TO_QQ_TARGET_URL}) {
            String value = params.getString(key);
            if (!TextUtils.isEmpty(value)) {
                text.append(text.length() == 0 ? "" : "\n").append(value);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, params.getString(QQShare.SHARE_TO_QQ_TITLE));
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        pending = listener;
        try {
            activity.startActivityForResult(Intent.createChooser(send, "QQ"), REQUEST_QQ_SHARE);
        } catch (ActivityNotFoundException e) {
            pending = null;
            if (listener != null) {
                listener.onError(new UiError(-1, "no app to share with", null));
            }
        }
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE) {
            return false;
        }
        IUiListener target = listener != null ? listener : pending;
        pending = null;
        if (target != null) {
            if (resultCode == Activity.RESULT_OK) {
                // This stub passes null here, where the QQ SDK passes the response that QQ sends
                // back.
                target.onComplete(null);
            } else {
                target.onCancel();
            }
        }
        return true;
    }
}
