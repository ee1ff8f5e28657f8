/*
 * Models the version-check reply: code at the top, and in DataBean the version number, name,
 * download address, remark and forced flag. Fields come only from deserialization.
 */
package com.lorletia.zzm.api.entity;

import java.io.Serializable;

/** The answer of the version check: data is null when no version is known. */
public class UpDateEntity implements Serializable {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String verNum;
        private String name;
        private String versionUrl;
        private String remark;
        /**
         * An int flag that reads 0 when the key is absent, so a missing flag looks the same as an
         * explicit 0.
         */
        private int isForced;

        /**
         * Kept as a String, so comparing versions needs parsing rather than a numeric comparison.
         */
        public String getVerNum() {
            return verNum;
        }

        public String getName() {
            return name;
        }

        public String getVersionUrl() {
            return versionUrl;
        }

        public String getRemark() {
            return remark;
        }

        public int getIsForced() {
            return isForced;
        }
    }
}
