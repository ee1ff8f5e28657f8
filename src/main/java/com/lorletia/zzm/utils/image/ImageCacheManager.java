package com.lorletia.zzm.utils.image;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps downloaded images (e.g. a share's picture) in the app's cache folder, one file per URL.
 * cacheImage downloads on the calling thread; getCachePath answers the file once it is there.
 */
public class ImageCacheManager {
    private static ImageCacheManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private File cacheDir;

    public static synchronized ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    /** The cached file of the URL, or null when it isn't cached. */
    public String getCachePath(String url) {
        File file = fileOf(url);
        return file != null && file.isFile() ? file.getAbsolutePath() : null;
    }

    /** Downloads the URL into the cache (blocking) and answers the file, or null on failure. */
    public String cacheImage(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        synchronized (this) {
            if (cacheDir == null) {
                cacheDir = new File(context.getApplicationContext().getCacheDir(), "images");
            }
        }
        String cached = getCachePath(url);
        if (cached != null) {
            return cached;
        }
        File file = fileOf(url);
        File part = new File(file.getPath() + ".part");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            cacheDir.mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return part.renameTo(file) ? file.getAbsolutePath() : null;
        } catch (Exception e) {
            part.delete();
            return null;
        }
    }

    private File fileOf(String url) {
        if (cacheDir == null || TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return new File(cacheDir, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            return null;
        }
    }
}
