/* Stand-in for the Sina Weibo SDK's SendMultiMessageToWeiboRequest (the SDK can't be had here). */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {
    public String transaction;
    public WeiboMultiMessage multiMessage;
}
