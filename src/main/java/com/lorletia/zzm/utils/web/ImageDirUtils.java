package com.lorletia.zzm.utils.web;

import android.os.Environment;

import java.io.File;

/**
 * Where pictures picked or taken for a web page's file chooser are kept.
 */
public class ImageDirUtils {

    public static String getImageDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "zzm" + File.separator + "images";
    }
}
