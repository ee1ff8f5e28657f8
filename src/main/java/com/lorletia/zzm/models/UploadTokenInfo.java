/*
 * Holds the bucket, upload token, url_pre value and CDN address returned for one upload, all
 * read-only strings.
 */
package com.lorletia.zzm.models;

/** Upload token for one object name (v1/file/getToken). */
public class UploadTokenInfo {
    private String bucket;
    private String token;
    private String url_pre;
    private String cdn;

    public String getBucket() { return bucket; }
    public String getToken() { return token; }
    public String getUrl_pre() { return url_pre; }
    public String getCdn() { return cdn; }
}
