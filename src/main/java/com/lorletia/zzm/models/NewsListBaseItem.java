/*
 * Carries one news entry as read-only fields: id, type, title, label, body, source, cover picture,
 * the small-picture string and the URL it links to.
 */
package com.lorletia.zzm.models;

import java.io.Serializable;

/** One news item of v1/information/lists; smallPic holds up to three URLs joined by ";". */
public class NewsListBaseItem implements Serializable {
    private int id;
    private String type;
    private String title;
    private String label;
    private String content;
    private String sourceOrg;
    private String coverPic;
    /**
     * The getter returns the raw joined string, so callers split it and handle an empty value or
     * one without ";".
     */
    private String smallPic;
    private String targetUrl;

    public int getId() { return id; }
    public String getType() { return type; }
    public String getTitle() { return title; }
    public String getLabel() { return label; }
    public String getContent() { return content; }
    public String getSourceOrg() { return sourceOrg; }
    public String getCoverPic() { return coverPic; }
    public String getSmallPic() { return smallPic; }
    public String getTargetUrl() { return targetUrl; }
}
