package com.lorletia.zzm.utils;

import android.text.TextUtils;

import com.lorletia.zzm.SGApplication;

import java.io.File;

/**
 * Working files of the app, such as the scanner's album picture ("crop") and camera photo ("temp").
 */
public class FileUtils {

    /** The picture file of that name in the app's cache folder (the temp folder before the app has set it). */
    public static File getFile(String name) {
        String dir = TextUtils.isEmpty(SGApplication.cacheDirPath)
                ? System.getProperty("java.io.tmpdir") : SGApplication.cacheDirPath;
        new File(dir).mkdirs();
        return new File(dir, name + ".jpg");
    }
}
