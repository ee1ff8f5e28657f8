// Stand-in for the scanner SDK's camera manager (the maker's SDK can't be had). There is no
// camera: it keeps the framing rectangle and the zoom value.
package cn.zcode.zzm.camera;

import android.graphics.Rect;
import android.view.View;

public class CameraManager {
    private final View preview;
    private int zoom;

    public CameraManager(View preview) {
        this.preview = preview;
    }

    /** The centred square where codes are read: 5/8 of the preview's shorter side. */
    public Rect getFramingRect() {
        int w = preview.getWidth(), h = preview.getHeight();
        int side = Math.min(w, h) * 5 / 8;
        return new Rect((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
    }

    public void setZoom(int zoom) {
        this.zoom = Math.max(0, zoom);
    }
}
