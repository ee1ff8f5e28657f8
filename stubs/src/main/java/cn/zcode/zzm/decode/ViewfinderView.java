// Stand-in for the scanner SDK's ViewfinderView (the maker's SDK can't be had): the overlay drawn
// over the preview; subclasses draw it in onDraw with these fields.
package cn.zcode.zzm.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.zcode.zzm.camera.CameraManager;

public class ViewfinderView extends View {
    protected Paint paint = new Paint();
    protected int maskColor;
    protected int resultColor;
    protected int laserColor;
    protected int frameColor;
    protected Bitmap resultBitmap;
    protected CameraManager cameraManager;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }
}
