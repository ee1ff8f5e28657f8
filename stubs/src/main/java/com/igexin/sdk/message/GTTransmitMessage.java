// Stand-in for the Getui push SDK's transmit (pass-through) message.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final String appid, taskId, messageId, pkgName, clientId, payloadId;
    private final byte[] payload;

    public GTTransmitMessage(String appid, String taskId, String messageId, byte[] payload,
                             String pkgName, String clientId, String payloadId) {
        this.appid = appid;
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
        this.pkgName = pkgName;
        this.clientId = clientId;
        this.payloadId = payloadId;
    }

    public String getAppid() { return appid; }
    public String getTaskId() { return taskId; }
    public String getMessageId() { return messageId; }
    public byte[] getPayload() { return payload; }
    public String getPkgName() { return pkgName; }
    public String getClientId() { return clientId; }
    public String getPayloadId() { return payloadId; }
}
