/*
 * Holds the banner list reply. Nothing in the class sets its fields, so their values come only
 * from deserialization; a key missing from the JSON leaves null, or 0 for code.
 */
package com.lorletia.zzm.api.entity;

import java.io.Serializable;
import java.util.List;

/** The home banner pages: {"code":..,"data":[{title,image,url}]}. */
public class BannerEntity implements Serializable {
    private int code;
    /**
     * Null, not empty, when the reply has no data array.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A single banner with three strings, any of which may be null.
     */
    public static class DataBean implements Serializable {
        private String title;
        private String image;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
