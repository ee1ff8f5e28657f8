package com.lorletia.zcode.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Loads a picture URL into a view with Glide, showing a loading and an error picture. */
public class ImageLoader2 {
    public static void loadRoundedImageWithError(Context context, ImageView imageView, String url, int loadingRes, int errorRes) {
        Glide.with(context).load(url).placeholder(loadingRes).error(errorRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
}
