/*
 * Holds one scanned code as the history list reports it: name, code text, URL, business type,
 * thumbnail picture URL, scan time and the shopping-code flag.
 */
package com.lorletia.zzm.models;

/** One entry of the scan history (v1/zcode/history/page). */
public class ScanHistory {
    private String name;
    private String code;
    private String url;
    private String businessType;
    private String abbreviatedPic;
    private String createTime;
    /**
     * A primitive, so it reads false unless set.
     */
    private boolean shopingCode;

    public String getName() { return name; }
    public String getCode() { return code; }
    public String getUrl() { return url; }
    public String getBusinessType() { return businessType; }
    public String getAbbreviatedPic() { return abbreviatedPic; }
    public String getCreateTime() { return createTime; }
    public boolean isShopingCode() { return shopingCode; }
}
