package com.lorletia.zcode.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

/**
 * Slide captcha: a puzzle piece is cut out of the picture at a random place (the gap is shaded)
 * and drawn at the left edge; the drag bar moves it (setCurrentSwipeValue) and checkSwipe tells
 * the listener whether it was dropped onto the gap. The piece's round tabs are drawn with
 * CurvePathUtils.
 */
public class SwipeCaptchaView extends ImageView {

    public interface SwipeCaptchaListener {
        void onMatchSuccess(SwipeCaptchaView swipeCaptchaView);

        void onMatchFailed(SwipeCaptchaView swipeCaptchaView);
    }

    private final Random random = new Random();
    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path piecePath = new Path();
    private SwipeCaptchaListener listener;
    private Bitmap piece;
    private int pieceSize;
    private int gapLeft;
    private int gapTop;
    private int swipeValue;
    private float matchDeviation;

    public SwipeCaptchaView(Context context) {
        this(context, null);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        pieceSize = (int) (40 * density);
        matchDeviation = 3 * density;
        shadePaint.setColor(0x99000000);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setSwipeCaptchaListener(SwipeCaptchaListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        pieceSize = Math.max(1, Math.min(pieceSize, Math.min(w, h) / 3));
        refreshCaptcha();
    }

    /** How far the piece can be moved: the view's width less the piece. */
    public int getMaxSwipeValue() {
        return Math.max(0, getWidth() - pieceSize);
    }

    public void setCurrentSwipeValue(int value) {
        swipeValue = value;
        invalidate();
    }

    public void resetSwipe() {
        setCurrentSwipeValue(0);
    }

    /** Tells the listener whether the piece lies on its gap (within a few pixels). */
    public void checkSwipe() {
        if (listener == null) {
            return;
        }
        if (piece != null && Math.abs(swipeValue - gapLeft) < matchDeviation) {
            listener.onMatchSuccess(this);
        } else {
            listener.onMatchFailed(this);
        }
    }

    /** Picks a new gap and cuts the piece out of the current picture. */
    public void refreshCaptcha() {
        int width = getWidth();
        int height = getHeight();
        piece = null;
        swipeValue = 0;
        if (width <= pieceSize * 2 || height <= pieceSize) {
            invalidate();
            return;
        }
        gapLeft = width / 3 + random.nextInt(width - pieceSize - width / 3);
        gapTop = random.nextInt(height - pieceSize);
        buildPiecePath();
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap whole = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), width, height, true);
            piece = Bitmap.createBitmap(pieceSize, pieceSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(piece);
            canvas.drawPath(piecePath, piecePaint);
            Paint srcInPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            srcInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(whole, -gapLeft, -gapTop, srcInPaint);
        }
        invalidate();
    }

    /** A square with a round tab on its top and right sides, in the piece's own coordinates. */
    private void buildPiecePath() {
        int tab = pieceSize / 5;
        piecePath.reset();
        piecePath.moveTo(0, tab);
        piecePath.lineTo(pieceSize / 2f - tab / 2f, tab);
        CurvePathUtils.drawBezierConnector(new PointF(pieceSize / 2f - tab / 2f, tab),
                new PointF(pieceSize / 2f + tab / 2f, tab), piecePath, true);
        piecePath.lineTo(pieceSize - tab, tab);
        piecePath.lineTo(pieceSize - tab, pieceSize / 2f - tab / 2f);
        CurvePathUtils.drawBezierConnector(new PointF(pieceSize - tab, pieceSize / 2f - tab / 2f),
                new PointF(pieceSize - tab, pieceSize / 2f + tab / 2f), piecePath, true);
        piecePath.lineTo(pieceSize - tab, pieceSize);
        piecePath.lineTo(0, pieceSize);
        piecePath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (piece == null) {
            return;
        }
        canvas.save();
        canvas.translate(gapLeft, gapTop);
        canvas.drawPath(piecePath, shadePaint);
        canvas.restore();
        canvas.drawBitmap(piece, swipeValue, gapTop, null);
    }
}
