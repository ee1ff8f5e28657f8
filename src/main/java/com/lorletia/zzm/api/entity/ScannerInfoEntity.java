/*
 * Holds a code-lookup answer: errcode and errmsg give the outcome, and the other strings describe
 * the code and its page. Fields are set only by deserialization.
 */
package com.lorletia.zzm.api.entity;

import java.io.Serializable;

/** The answer of a code lookup: errcode 0 and the 3xxx/6xxx/7xxx/9xxx codes carry a page url. */
public class ScannerInfoEntity implements Serializable {
    private int errcode;
    /**
     * Public as well as having a getter, so other code can read or overwrite it directly.
     */
    public String errmsg;
    private String code;
    /**
     * Public like errmsg, so other code may change it outside deserialization.
     */
    public String codeType;
    private String title;
    private String enterprise;
    private String business;
    private String message;
    private String image;
    private String url;

    /**
     * Reads 0 when the key is missing, which cannot be told apart from a real errcode 0.
     */
    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getCode() {
        return code;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getTitle() {
        return title;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public String getBusiness() {
        return business;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
