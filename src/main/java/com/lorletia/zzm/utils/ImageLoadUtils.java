package com.lorletia.zzm.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorletia.zzm.R;

/** Loads a picture by URL into an image view (Glide), the default image while it loads or fails. */
public class ImageLoadUtils {
    public static void loadImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).placeholder(R.drawable.default_image).error(R.drawable.default_image).into(view);
    }
}
