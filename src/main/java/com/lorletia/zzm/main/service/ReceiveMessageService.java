/*
 * Receives push messages from the igexin SDK and parses each payload as JSON into PushInfo. For
 * each parsed message it shows a notification when the is_push_message preference allows. It also
 * raises a stored unread count and broadcasts the new total with the ACTION string, so any
 * registered receiver can update its badge. Client id, online state and command results are only
 * logged.
 */
package com.lorletia.zzm.main.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.lorletia.zzm.R;
import com.lorletia.zzm.config.ActivityStack;
import com.lorletia.zzm.main.ui.home.HomeViewPagerActivity;
import com.lorletia.zzm.models.PushInfo;
import com.lorletia.zcode.utils.PrefsCache;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class ReceiveMessageService extends GTIntentService {

    /**
     * Receivers must register for this exact action string to get the count broadcast sent by
     * sendMyBroadcast.
     */
    private static final String ACTION = "com.lorletia.zzm.main.service.ReceiveMessageService.Broadcast";


    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }


    /**
     * onReceiveMessageData 处理透传消息
     *
     * @param context
     * @param gtTransmitMessage
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        String appid = gtTransmitMessage.getAppid();
        String taskid = gtTransmitMessage.getTaskId();
        String messageid = gtTransmitMessage.getMessageId();
        byte[] payload = gtTransmitMessage.getPayload();
        String pkg = gtTransmitMessage.getPkgName();
        String cid = gtTransmitMessage.getClientId();
        String payloadId = gtTransmitMessage.getPayloadId();
        if (payload == null) {
            Log.d("GTIntentService", "receiver payload = null");
        } else {

            // The bytes are decoded with the platform default charset before Gson parses them.
            String data = new String(payload);
            Gson gson = new Gson();
            // Gson returns null for an empty payload; malformed JSON is caught and left null too, and
            // the next branch handles both.
            PushInfo pushInfo = null;
            try {
                pushInfo = gson.fromJson(data, PushInfo.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (pushInfo == null) {
                Log.d("GTIntentService", "gson 解析出错");
            } else {
                Log.d("GTIntentService", "receiver payload = " + data);
                // The preference defaults to true, so notifications show unless it has been set to
                // false. The unread count below rises either way.
                if (PrefsCache.getInstance().getBooleanWithDefault("is_push_message", true)) {
                    sendNotification(pushInfo);
                }

                // The count is read, incremented and written back as separate calls, then
                // broadcast as the new total.
                int newsCount = PrefsCache.getInstance().getInt("news_count") + 1;
                PrefsCache.getInstance().putInt("news_count", newsCount);
                sendMyBroadcast(newsCount);

            }
        }
    }

    /**
     * onReceiveClientId 接收cid
     *
     * @param context
     * @param clientId
     */
    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.d("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientId);
    }

    /**
     * onReceiveOnlineState cid离线上线通知
     *
     * @param context
     * @param online
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d("GTIntentService", "onReceiveOnlineState -> ");
    }

    /**
     * onReceiveCommandResult 各种事件处理回执
     *
     * @param context
     * @param gtCmdMessage
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Log.d("GTIntentService", "onReceiveCommandResult -> ");
    }

    private void sendNotification(PushInfo info) {
        PendingIntent contentIntent;

        // When ActivityStack holds any activity, the notification opens HomeViewPagerActivity
        // directly. Otherwise TaskStackBuilder also adds the activity's declared parents, so Back
        // leads through them instead of leaving the app.
        if (ActivityStack.getInstance().size() > 0) {
            contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, HomeViewPagerActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Intent resultIntent = new Intent(this, HomeViewPagerActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(HomeViewPagerActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        }


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        // getParam() is dereferenced twice, so a PushInfo parsed without a param object makes this
        // line throw.
        builder.setContentTitle(info.getParam().getSysTitle()).setContentText(info.getParam().getSysContent())
                .setContentIntent(contentIntent).setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSmallIcon(R.mipmap.ic_launcher);

        Notification notification = builder.build();
        Log.i("repeat", "showNotification");
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the id is always 2, each new push replaces the previous notification instead of
        // adding another.
        notificationManager.notify(2, notification);
    }


    private void sendMyBroadcast(int count) {
        Intent intent = new Intent();
        intent.setAction(ACTION);
        // The extra key is spelled newsConut, and receivers must read exactly that key.
        intent.putExtra("newsConut", count);
        sendBroadcast(intent);
    }
}
