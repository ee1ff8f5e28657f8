// Stand-in for the Getui push SDK's command message.
package com.igexin.sdk.message;

public class GTCmdMessage {
    public int getAction() {
        return 0;
    }
}
