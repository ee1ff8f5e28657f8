/*
 * Builds a hexagon path each time the view's size changes, and onDraw clips the picture to that
 * path so nothing outside the hexagon is drawn. The path is the only shared state: onSizeChanged
 * writes it and onDraw reads it.
 */
package com.lorletia.zzm.utils.witegt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is drawn inside a regular hexagon (pointed top and bottom) that fits
 * the view; used for the user's avatar.
 */
public class HexagonImageView extends ImageView {
    private final Path hexagon = new Path();

    public HexagonImageView(Context context) {
        super(context);
    }

    public HexagonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HexagonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The corners lie on the largest circle that fits the view: for a 200×100 view, the radius
        // is 50 around the centre (100, 50).
        float radius = Math.min(w, h) / 2f;
        float cx = w / 2f;
        float cy = h / 2f;
        hexagon.reset();
        for (int i = 0; i < 6; i++) {
            // Starting at -90° puts the first corner straight above the centre; each step adds
            // 60°, so the corners fall at -90, -30, 30, 90, 150 and 210 degrees.
            double angle = Math.toRadians(60 * i - 90);
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                hexagon.moveTo(x, y);
            } else {
                hexagon.lineTo(x, y);
            }
        }
        hexagon.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        // Before the first size change the path is empty, and the picture is drawn unclipped.
        if (!hexagon.isEmpty()) {
            canvas.clipPath(hexagon);
        }
        super.onDraw(canvas);
        // Restoring to the saved count removes the clip, so later drawing on the same canvas is
        // not cut.
        canvas.restoreToCount(save);
    }
}
