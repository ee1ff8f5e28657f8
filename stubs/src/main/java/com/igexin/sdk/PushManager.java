// Stand-in for the Getui push SDK (com.igexin.sdk, not served): records the registered service,
// alias and on/off state, and delivers a transmit message to the registered service.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private Class<? extends GTIntentService> serviceClass;
    private String alias;
    private boolean pushOn = true;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
        this.context = context.getApplicationContext();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        this.context = context.getApplicationContext();
        this.serviceClass = service;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (alias != null && alias.equals(this.alias)) {
            this.alias = null;
        }
        return true;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    /**
     * What the push server does: hands a transmit message to the registered service (through an
     * intent, as the SDK does). Returns false when no service is registered or push is off.
     */
    public boolean deliver(byte[] payload) {
        if (serviceClass == null || !pushOn) {
            return false;
        }
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra(GTIntentService.EXTRA_PAYLOAD, payload);
        context.startService(intent);
        return true;
    }

    /** Direct delivery to a service instance (the SDK's own call path). */
    public static void deliverTo(GTIntentService service, byte[] payload) {
        GTTransmitMessage message = new GTTransmitMessage("stub-app", "task", "msg", payload,
                service.getPackageName(), "stub-client", "payload");
        service.onReceiveMessageData(service, message);
    }
}
