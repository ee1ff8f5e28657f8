/*
 * A mutable bean that callers fill through setters before sharing. Every field starts as null
 * until it is set. messageToUrl has a setter but no getter; being a private field of a
 * Serializable class, it still travels with the object when serialized.
 */
package com.lorletia.zzm.api.entity;

import java.io.Serializable;

/** What ShareActivity shares: a tag ("news", "dcode"), name, message, link and picture. */
public class Share implements Serializable {
    private String tag;
    private String name;
    private String message;
    /**
     * The link to share, kept apart from messageToUrl, which is set separately.
     */
    private String shareUrl;
    private String messageToUrl;
    private String image;

    /**
     * Returns null until setTag is called; the same holds for every other getter here.
     */
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setMessageToUrl(String messageToUrl) {
        this.messageToUrl = messageToUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
