package com.lorletia.zzm.models;

/**
 * A row of the demo lists (DemoMainListActivity, MainFragment): a name and an image URL.
 */
public class ZcodeDemoListInfo {
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
