/*
 * Holds the record of one failed request: the user, the URL, the error message, when it happened,
 * the platform and the app version.
 */
package com.lorletia.zzm.models;

/** One failed request, kept on disk until UploadLog sends the batch. */
public class HttpLog {
    /**
     * userId and platform have setters but no getters, so nothing reads them back through this
     * class.
     */
    private int userId;
    private String url;
    private String message;
    private String createTime;
    private String platform;
    private String version;

    public void setUserId(int userId) { this.userId = userId; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public void setPlatform(String platform) { this.platform = platform; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
}
