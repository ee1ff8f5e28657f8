/*
 * Models a paged scan-history reply: status and info at the top, total and list in DataBean, and
 * one ListBean per scanned code. Unlike the news and banner replies, the top level uses
 * status/info rather than code/msg. Fields are filled only by deserialization, so an absent key
 * reads as null or 0.
 */
package com.lorletia.zzm.api.entity;

import java.io.Serializable;
import java.util.List;

/** One page of the device's scan history: {"status":..,"data":{"list":[..],"total":..}}. */
public class ScanHistoryEntity implements Serializable {
    /**
     * The reply's outcome number; it is 0 when the key is absent.
     */
    private int status;
    private String info;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int total;
        private int pageNo;
        private int pageSize;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        /**
         * Null when the reply has no list; an empty page gives an empty list only if the JSON
         * sends one.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            /**
             * The scanned code's own text, a String that is unrelated to the top-level status.
             */
            private String code;
            private String codeType;
            private String enterprise;
            private String business;
            private String message;
            private String url;
            /**
             * Held as a long so that large values fit; it reads 0 when the key is missing.
             */
            private long decodeTime;

            public String getCode() {
                return code;
            }

            public String getCodeType() {
                return codeType;
            }

            public String getEnterprise() {
                return enterprise;
            }

            public String getBusiness() {
                return business;
            }

            public String getMessage() {
                return message;
            }

            public String getUrl() {
                return url;
            }

            public long getDecodeTime() {
                return decodeTime;
            }
        }
    }
}
