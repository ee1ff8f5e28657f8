// Stand-in for Umeng share's API object (not served): sharing goes through Android's own share
// intent (see ShareAction); the chooser's result, forwarded by the activity, goes to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareListener listener;
    private SHARE_MEDIA platform;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    void await(UMShareListener listener, SHARE_MEDIA platform) {
        this.listener = listener;
        this.platform = platform;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareListener waiting = listener;
        if (requestCode != ShareAction.REQUEST_CODE || waiting == null) {
            return;
        }
        listener = null;
        if (resultCode == Activity.RESULT_OK) {
            waiting.onResult(platform);
        } else {
            waiting.onCancel(platform);
        }
    }
}
