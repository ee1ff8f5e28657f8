package com.lorletia.zzm.main.ui.user.entity;

/** Version check reply (v1/start/version): update 0 = none, 1 = optional, 2 = forced. */
public class VersionUpdatingResult {
    private int update;
    private String url;
    private String versionName;

    public int getUpdate() { return update; }
    public String getUrl() { return url; }
    public String getVersionName() { return versionName; }
}
