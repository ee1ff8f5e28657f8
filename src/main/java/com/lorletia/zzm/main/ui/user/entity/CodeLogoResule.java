package com.lorletia.zzm.main.ui.user.entity;

/** One captcha picture (v1/account/logo/get/all). */
public class CodeLogoResule {
    private String url;

    public String getUrl() { return url; }
}
