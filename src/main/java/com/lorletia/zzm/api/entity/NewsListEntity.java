/*
 * Models a paged news reply in three levels: code at the top, paging numbers in DataBean, and one
 * ItemsBean per article. Fields are set only by deserialization, so a missing key leaves null for
 * strings and lists and 0 for ints.
 */
package com.lorletia.zzm.api.entity;

import java.io.Serializable;
import java.util.List;

/** One page of news: {"code":..,"data":{"total":..,"items":[{title,infoRemark,infoImage,url}]}}. */
public class NewsListEntity implements Serializable {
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
        private int total;
        private int pageNo;
        private int pageSize;
        private List<ItemsBean> items;

        public int getTotal() {
            return total;
        }

        /**
         * Null rather than an empty list when the reply lacks items, so check for null before
         * iterating.
         */
        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * A single article; every field, including id, is kept as a String, and each one is null
         * when its key is missing.
         */
        public static class ItemsBean implements Serializable {
            private String id;
            private String title;
            private String infoRemark;
            private String infoImage;
            private String url;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getInfoRemark() {
                return infoRemark;
            }

            public String getInfoImage() {
                return infoImage;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
