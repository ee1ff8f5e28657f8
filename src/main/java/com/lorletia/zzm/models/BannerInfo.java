/*
 * Holds one banner of the list reply as read-only fields (id, title, picture URL and target URL);
 * there are no setters.
 */
package com.lorletia.zzm.models;

import java.io.Serializable;

/** One banner of v1/banner/list. */
public class BannerInfo implements Serializable {
    private int id;
    private String title;
    private String publicityPic;
    private String targetUrl;

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getPublicityPic() { return publicityPic; }
    public String getTargetUrl() { return targetUrl; }
}
