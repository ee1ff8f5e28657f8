package com.lorletia.zzm.app.pay;

/**
 * The outcome of the last WeChat payment, set by WXPayEntryActivity: "0" paid, "-1" failed, "-2" cancelled.
 */
public class PayState {
    public static String payResult;
}
