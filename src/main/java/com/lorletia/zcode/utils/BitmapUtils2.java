package com.lorletia.zcode.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Draws a view into a bitmap for the scan report's screenshot.
 */
public class BitmapUtils2 {

    /**
     * The view drawn at its own size, on white, capped at width x height; null when it has no
     * size yet or the bitmap can't be made.
     */
    public static Bitmap captureView(View view, int width, int height) {
        int w = Math.min(view.getWidth(), width);
        int h = Math.min(view.getHeight(), height);
        if (w <= 0 || h <= 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
