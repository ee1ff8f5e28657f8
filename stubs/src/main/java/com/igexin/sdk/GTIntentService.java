// Stand-in for the Getui push SDK's GTIntentService: receives transmit messages from the
// PushManager stand-in.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {
    public static final String EXTRA_PAYLOAD = "com.igexin.sdk.payload";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_PAYLOAD)) {
            PushManager.deliverTo(this, intent.getByteArrayExtra(EXTRA_PAYLOAD));
        }
    }

    /**
     * Unlike IntentService, which queues each start to a worker thread, this override runs
     * onHandleIntent at once on the main thread and then stops that start id.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        onHandleIntent(intent);
        stopSelf(startId);
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
