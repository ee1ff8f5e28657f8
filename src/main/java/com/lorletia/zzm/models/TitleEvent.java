package com.lorletia.zzm.models;

/**
 * A web page's title (and the page's URL when known), posted on EventBus by the web clients.
 */
public class TitleEvent {
    private String url;
    private String title;

    public TitleEvent(String title) {
        this.title = title;
    }

    public TitleEvent(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
