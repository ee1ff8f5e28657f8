/*
 * Draws a scanner overlay over the camera preview, built from four bitmaps loaded once in the
 * constructor and the colour resources. Each onDraw fits the camera manager's framing rect to a
 * centred square scaled from a 720px-wide design. It dims the area outside that square with the
 * mask bitmap, draws the corner artwork, a laser strip, a hint strip and an instruction line. It
 * then schedules a redraw of just the frame area. rotateBitmap, clearBitmap and setCenterBitmap
 * are helpers for rotating images and managing the inherited result bitmap.
 */
package com.lorletia.zzm.scanner;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;

import cn.zcode.zzm.decode.ViewfinderView;

import com.lorletia.zzm.R;
import com.solvalio.library.utils.TDevice;

/**
 * 重构viewFinderView
 *
 * @see cn.zcode.zzm.decode.ViewfinderView
 */
public final class CustomerViewfinderView extends ViewfinderView {

    private static final int defaultSize = 160;
    private static final int dotSize = 5;
    private static final int lineWidth = 5;
    private static final long refreshDelay = 80L;
    private static final int framePadding = 6;
    private static final int cornerThickness = 6;
    private static final int[] alphaValues = {0x00, 0x40, 0x80, 0xC0, 0xff, 0xC0, 0x80, 0x40};
    double screenScale;
    int pointLeft;
    int pointTop;
    private int initialBottom;
    private Context context;
    private int frameCount = 0;
    int frameHeight;
    int frameWidth = 0;
    boolean initialized;
    float density;
    private Bitmap cornerBitmap;
    private Bitmap laserBitmap;
    private Bitmap maskBitmap;
    private Bitmap hintBitmap;
    private int state;

    public CustomerViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Layout is designed for a 720px wide screen
        screenScale = context.getResources().getDisplayMetrics().widthPixels / 720D;
        density = context.getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        laserColor = resources.getColor(R.color.viewfinder_laser);
        frameColor = resources.getColor(R.color.viewfinder_frame);
        cornerBitmap = toBitmap(resources.getDrawable(R.drawable.ic_scanner1));
        maskBitmap = toBitmap(resources.getDrawable(R.drawable.ic_scanner2));
        laserBitmap = toBitmap(resources.getDrawable(R.drawable.ic_scanner4));
        hintBitmap = toBitmap(resources.getDrawable(R.drawable.ic_scanner5));
        // The square is 592/720 of the screen width: on a 1080px-wide screen screenScale is 1.5,
        // giving an 888px frame.
        frameWidth = (int) (592 * screenScale);
        frameHeight = (int) (592 * screenScale);
        state = 0;
    }

    /**
     * A BitmapDrawable yields its own bitmap. A NinePatchDrawable is rendered once at its
     * intrinsic size, using ARGB_8888 unless it is opaque and RGB_565 then. Any other drawable
     * type returns null.
     */
    public Bitmap toBitmap(Drawable drawable)
    {
        Bitmap bitmap = null;

        if(drawable instanceof BitmapDrawable)
        {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
        }
        else if(drawable instanceof NinePatchDrawable)
        {
                Bitmap.Config config = drawable.getOpacity() !=
                        PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), config);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                drawable.draw(canvas);
        }

        return bitmap;
    }
    @Override
    public void onDraw(Canvas canvas) {
        Rect region = null;
        // Without a camera manager or framing rect nothing is drawn, and no further redraw is
        // scheduled from here.
        if (cameraManager == null) return;
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) return;
        // Runs once per view: the first successful draw resets the frame counter and records the
        // framing rect's bottom before it is overwritten below.
        if (!initialized) {
            initialized = true;
            frameCount = 0;
            initialBottom = frame.bottom;
        }
        int width = canvas.getWidth();
        // The status bar height is added so the vertical centring is measured against the canvas
        // plus the status bar, not the canvas alone.
        int height = canvas.getHeight() + TDevice.getStatusBarHeight(context);
        // The framing rect's bounds are overwritten here. frameWidth and frameHeight are equal, so
        // the result is a centred square; with width 1080 and frame 888, left = (1080 - 888) / 2 =
        // 96 and right = 984.
        frame.top = (int) ((height - frameWidth) / 2D);
        frame.left = (int) ((width - frameHeight) / 2D);
        frame.right = frame.left + frameWidth;
        frame.bottom = frame.top + frameHeight;
        // pointTop and pointLeft are rewritten on every draw, so values passed to their setters
        // last only until the next onDraw.
        pointTop = (int) ((height - frameWidth) / 2D);
        pointLeft = (int) ((width - frameHeight) / 2D);
        // The four mask rectangles tile everything outside the frame: a full-width band above,
        // left and right strips beside it, and a full-width band below.
        region = new Rect(0, 0, width, frame.top);
        canvas.drawBitmap(maskBitmap, null, region, paint);
        region = new Rect(0, frame.top, frame.left, frame.bottom);
        canvas.drawBitmap(maskBitmap, null, region, paint);
        region = new Rect(frame.right, frame.top, width, frame.bottom);
        canvas.drawBitmap(maskBitmap, null, region, paint);
        region = new Rect(0, frame.bottom, width, height);
        canvas.drawBitmap(maskBitmap, null, region, paint);
        paint.setColor(laserColor);
        canvas.drawBitmap(cornerBitmap, null, frame, paint);
        // A 10px-tall full-width strip centred vertically on the combined height.
        region = new Rect(0, (height - 10) / 2, width, (height - 10) / 2 + 10);
        canvas.drawBitmap(laserBitmap, null, region, paint);

        // A 10px-wide vertical strip, centred horizontally, running from 73dp down to 43dp below
        // the frame.
        region = new Rect((width - 10) / 2, (int) (73.0f * density), (width - 10) / 2 + 10, frame.bottom + (int) (43.0f * density));
        canvas.drawBitmap(hintBitmap, null, region, paint);

        paint.setColor(Color.WHITE);
        paint.setTextSize(14.0f * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text is centred on the frame's horizontal midpoint, 52dp below its bottom edge, in
        // white at 14dp.
        canvas.drawText("将真知码放入扫描框内，即可自动扫描", frame.left + (frame.right - frame.left) / 2, frame.bottom + 52.0f * density, paint);
        frameCount++;
        // Only the frame plus a 6px margin is redrawn, every 80ms.
        postInvalidateDelayed(refreshDelay, frame.left - framePadding, frame.top - framePadding, frame.right + framePadding, frame.bottom + framePadding);
    }

    /**
     * The result swaps width and height, so a 100x50 bitmap becomes 50x100. 90 moves the image by
     * (height, 0); every other value, meant for 270, by (0, width).
     */
    public Bitmap rotateBitmap(Bitmap bitmap, int rotate) {

        Matrix matrix = new Matrix();
        // Rotating about the centre leaves the image offset. For a 100x50 bitmap at 90 degrees the
        // matrix maps (x, y) to (75 - y, x - 25), so transX is 75 and transY is -25.
        matrix.setRotate(rotate, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
        float targetX, targetY;
        if (rotate == 90) {
            targetX = bitmap.getHeight();
            targetY = 0;
        } else {
            targetX = 0;
            targetY = bitmap.getWidth();
        }

        final float[] values = new float[9];
        // Continuing the example, the post-translate is (50 - 75, 0 + 25) = (-25, 25), which gives
        // (50 - y, x): every pixel lands inside the new 50x100 bitmap.
        matrix.getValues(values);

        float transX = values[Matrix.MTRANS_X];
        float transY = values[Matrix.MTRANS_Y];

        // Move the rotated image so it lands inside the swapped-size target bitmap
        matrix.postTranslate(targetX - transX, targetY - transY);

        Bitmap canvasBitmap = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawBitmap(bitmap, matrix, paint);

        return canvasBitmap;
    }

    public void clearBitmap() {
        // resultBitmap is detached before recycle so the field never points at a recycled bitmap;
        // invalidate then triggers a redraw.
        Bitmap toClearBitmap = resultBitmap;
        resultBitmap = null;
        if (toClearBitmap != null) toClearBitmap.recycle();
        invalidate();
    }

    public int getPointTop() {
        return pointTop;
    }

    public void setPointTop(int pointTop) {
        this.pointTop = pointTop;
    }

    public int getPointLeft() {
        return pointLeft;
    }

    public void setPointLeft(int pointLeft) {
        this.pointLeft = pointLeft;
    }

    /**
     * The previous resultBitmap is replaced without being recycled; clearBitmap is the path that
     * recycles it.
     */
    public void setCenterBitmap(Bitmap bitmap) {
        resultBitmap = bitmap;
        invalidate();
    }
}
