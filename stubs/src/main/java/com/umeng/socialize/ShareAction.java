// Stand-in for Umeng share's share panel (not served): hands the content to Android's own share
// intent (a chooser with title, description and link as text), started for a result that the
// activity forwards to UMShareAPI.onActivityResult, which reports it to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    static final int REQUEST_CODE = 0x756d;

    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA[] displayList;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        SHARE_MEDIA platform = displayList != null && displayList.length > 0 ? displayList[0] : null;
        if (listener != null) {
            listener.onStart(platform);
        }
        try {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            String title = web == null ? null : web.getTitle();
            send.putExtra(Intent.EXTRA_SUBJECT, title);
            StringBuilder text = new StringBuilder();
            if (title != null) text.append(title).append('\n');
            if (web != null && web.getDescription() != null) text.append(web.getDescription()).append('\n');
            if (web != null) text.append(web.toUrl());
            send.putExtra(Intent.EXTRA_TEXT, text.toString());
            UMShareAPI.get(activity).await(listener, platform);
            activity.startActivityForResult(Intent.createChooser(send, title), REQUEST_CODE);
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }
}
