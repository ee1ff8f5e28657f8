package com.lorletia.zzm.models;

/**
 * Posted on EventBus when a web page starts loading; the screen sets its toolbar from the URL.
 */
public class ToobarColorEvent {
    private String url;

    public ToobarColorEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
