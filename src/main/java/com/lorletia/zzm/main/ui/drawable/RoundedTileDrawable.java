/*
 * Draws a rounded rectangle filled with one solid color. The constructor fills a bitmap of the
 * given size with that color and uses it as a clamped shader, so the edge color extends beyond the
 * bitmap's edges. draw then fills the current bounds with 10-pixel corner radii.
 */
package com.lorletia.zzm.main.ui.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedTileDrawable extends Drawable {

    private RectF bounds;
    private Paint paint;
    private Bitmap tile;

    /**
     * colorStr must be in a format Color.parseColor accepts, such as "#969696"; width and height
     * must be positive for createBitmap and also become the intrinsic size.
     */
    public RoundedTileDrawable(String colorStr, int width, int height) {
        tile = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        tile.eraseColor(Color.parseColor(colorStr));
        BitmapShader shader = new BitmapShader(tile, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Stored as a RectF because drawRoundRect takes float bounds; draw reads this field, so
        // bounds must be set before the first draw.
        bounds = new RectF(left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(bounds, 10, 10, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return tile.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return tile.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

}
