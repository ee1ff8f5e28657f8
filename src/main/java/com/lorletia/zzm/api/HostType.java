package com.lorletia.zzm.api;

/**
 * Keys naming the server kinds the API layer talks to. No addresses are held here.
 */
public enum HostType {

    /**
     * app 服务器地址
     */
    HTTP_HOST,

    /**
     * 聊天服务器地址
     */
    CHAT_HOST,

    /**
     * 腾讯微信服务器
     */
    TECENT_WECHAT_HOST,

    /**
     * 日志服务
     */
    LOG_HOST
}
