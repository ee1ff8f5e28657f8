/* Stand-in for the Sina Weibo SDK's WeiboMultiMessage (the SDK can't be had here). */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
}
