/*
 * Wraps the push payload's param object; getParam returns null until something sets it.
 */
package com.lorletia.zzm.models;

/** The JSON payload of a push message. */
public class PushInfo {
    private Param param;

    public Param getParam() { return param; }

    public static class Param {
        private String sysTitle;
        private String sysContent;

        public String getSysTitle() { return sysTitle; }
        public String getSysContent() { return sysContent; }
    }
}
