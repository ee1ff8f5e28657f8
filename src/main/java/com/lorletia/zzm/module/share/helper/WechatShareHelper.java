/*
 * Turns a Share into a WeChat message, sends it through the WeChat open SDK, and posts an empty
 * message to the caller's Handler saying whether the SDK accepted it. A non-empty share URL makes
 * a web-page message with title and description. It also gets a 100x100 thumbnail when the
 * picture's cache path decodes to a bitmap. Otherwise only the message text is sent. Each call
 * creates and registers a fresh API object.
 */
package com.lorletia.zzm.module.share.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import com.lorletia.zzm.R;
import com.lorletia.zzm.api.entity.Share;
import com.lorletia.zzm.utils.image.ImageCacheManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares to WeChat through its open SDK: a web page (the share's URL, name, message and the cached
 * picture as thumb), or the message as text when there is no URL. scene 0 is a chat, 1 the
 * moments. The handler gets R.id.share_succeed when WeChat took the request, else R.id.share_fialed.
 */
public class WechatShareHelper {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Side of the thumbnail in pixels; the cached picture is scaled to this square without keeping
     * its aspect ratio.
     */
    private static final int THUMB_SIZE = 100;

    public static void share(Context context, Handler handler, Share share, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        WXMediaMessage msg;
        if (!TextUtils.isEmpty(share.getShareUrl())) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = share.getShareUrl();
            msg = new WXMediaMessage(webpage);
            msg.title = share.getName();
            msg.description = share.getMessage();
            Bitmap thumb = thumb(share.getImage());
            if (thumb != null) {
                msg.setThumbImage(thumb);
            }
        } else {
            WXTextObject text = new WXTextObject();
            text.text = share.getMessage();
            msg = new WXMediaMessage(text);
            msg.description = share.getMessage();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // "share" plus the current milliseconds gives each request its own transaction id.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = msg;
        // Any scene value other than the timeline falls back to a chat, so only one of the two SDK
        // scenes is ever sent.
        req.scene = scene == SendMessageToWX.Req.WXSceneTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // True means only that the SDK handed the request to WeChat, not that the user finished
        // sharing.
        boolean sent = api.sendReq(req);
        handler.sendEmptyMessage(sent ? R.id.share_succeed : R.id.share_fialed);
    }

    private static Bitmap thumb(String imageUrl) {
        // With no URL, or with no cache path for it, there is no thumb and the message goes
        // without a picture.
        String path = TextUtils.isEmpty(imageUrl) ? null : ImageCacheManager.getInstance().getCachePath(imageUrl);
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        // createScaledBitmap may return the source itself when the sizes already match, so only a
        // distinct source is recycled; this keeps the returned thumb from being freed.
        if (thumb != bitmap) {
            bitmap.recycle();
        }
        return thumb;
    }
}
