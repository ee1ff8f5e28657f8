package com.lorletia.zcode.utils;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Screenshot of a web page's view for the decode-page report.
 */
public class ViewCaptureUtils {

    /**
     * The visible part of the view, at most width x height; null when it can't be drawn.
     */
    public static Bitmap captureView(View view, int width, int height) {
        return BitmapUtils.captureView(view, width, height);
    }
}
