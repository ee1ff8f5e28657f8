/*
 * Hosts the camera preview for code scanning and relays decoded text to a callback. Construction
 * adds a full-size SurfaceView; startPreview then creates a fresh CameraManager and either opens
 * the camera at once or waits for surfaceCreated. Opening the camera creates a ScannerViewHandler,
 * which runs the decode loop and calls handleResult with each decoded string. handleResult passes
 * it to the ScanResultCallback and to a lazily made ScannerHelper. stopScanning shuts the handler
 * down before closing the camera driver.
 */
package com.lorletia.zzm.main.ui.scannResult.zxingscanner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.lorletia.zzm.main.ui.scannResult.zxingscanner.camera.CameraManager;
import com.lorletia.zzm.main.ui.scannResult.zxingscanner.camera.open.OpenCamera;
import com.lorletia.zzm.main.ui.scannResult.zxingscanner.utils.DisplayUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import java.io.IOException;

/**
 * 描述：扫码布局
 */
public class ScannerView extends FrameLayout implements SurfaceHolder.Callback {
	/**
	 * True between surfaceCreated and surfaceDestroyed. startPreview uses it to choose between
	 * opening the camera now and registering as a surface callback.
	 */
	private boolean surfaceReady;
	/**
	 * The frame size is held in pixels, already converted from dp. It is applied only when the
	 * camera opens and only if both values are above zero, so set it before startPreview.
	 */
	private int frameWidth;
	private int frameHeight;
	private int frameOffset;
	private Activity activity;
	/**
	 * Copied into the helper only when handleResult first creates it; a later setScanMode does not
	 * reach an existing helper.
	 */
	private int scanMode;
	private SurfaceView surfaceView;
	private CameraManager cameraManager;
	private ScannerHelper helper;
	private ScannerViewHandler handler;
	private ScanResultCallback resultCallback;

	public ScannerView(Context context) {
		this(context, null);
	}

	public ScannerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs, defStyleAttr);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
		surfaceReady = false;
		surfaceView = new SurfaceView(context, attrs, defStyleAttr);
		addView(
				surfaceView,
				new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
		// The context must be an Activity, or this cast throws; setActivity can replace it later.
		activity = (Activity) context;
	}

	/**
	 * 開始掃碼
	 */
	public void startPreview() {
		// Each call builds a new CameraManager, so the frame offset must be set on it before the
		// camera opens.
		cameraManager = new CameraManager(getContext());
		cameraManager.setFrameOffset(frameOffset);
		if (helper != null) {
			helper.reset();
		}
		// Cleared so that openCamera builds a handler bound to the new CameraManager.
		handler = null;
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (surfaceReady) {
			openCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
		}
	}

	/**
	 * 停止掃碼
	 */
	public void stopScanning() {
		// The handler quits first so the decode thread stops asking for frames before the driver
		// closes. startPreview must have run, since cameraManager is used without a null check.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		if (helper != null) {
			helper.close();
		}
		cameraManager.closeDriver();
	}

	private void openCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// Guards against a second open when startPreview and surfaceCreated both reach this
		// method.
		if (cameraManager.isOpen()) {
			return;
		}
		try {
			cameraManager.openDriver(surfaceHolder);
			if (handler == null) {
				handler = new ScannerViewHandler(activity, this, null, null,
						null, cameraManager);
			}
			if (frameWidth > 0 && frameHeight > 0) {
				cameraManager.setManualFramingRect(frameWidth, frameHeight);
			}
		} catch (IOException ioe) {
			// Open failures are only logged. The handler then stays null, so restartPreviewDelayed
			// does nothing and no results arrive.
			Log.e("zzmmsg", "open camera failed", ioe);
		} catch (RuntimeException e) {
			Log.e("zzmmsg", "open camera failed", e);
		}
	}

	/**
	 * 處理掃碼結果
	 */
	public void handleResult(String rawValue) {
		// Called by the handler on a successful decode; the callback runs before the helper is
		// notified.
		if (resultCallback != null) {
			resultCallback.onResult(rawValue);
		}
		if (helper == null) {
			helper = new ScannerHelper(getContext());
			helper.setScanMode(scanMode);
		}
		helper.onScanned();
	}

	/**
	 * 設置縮放
	 */
	public void setZoom(int zoom) {
		if (cameraManager == null) {
			return;
		}
		OpenCamera openCamera = cameraManager
				.getOpenCamera();
		if (openCamera == null) {
			return;
		}
		Camera camera = openCamera.getCamera();
		try {
			Camera.Parameters parameters = camera.getParameters();
			if (parameters.isZoomSupported()) {
				int max = parameters.getMaxZoom();
				// zoom is on a 0–100 scale and is mapped onto 0–max. Example: max 30 turns 60
				// into 18.
				zoom = zoom * max / 100;
				// The integer division truncates: with max 30, a zoom of 33 gives 9.
				parameters.setZoom(zoom);
				camera.setParameters(parameters);
				Log.e("zzmmsg", "suppport" + ",max:" + max);
			} else {
				Log.e("zzmmsg", "not suppport");
			}
		} catch (Exception e) {
			Log.e("zzmmsg", "exception", e);
		}

	}

	/**
	 * Marks the decoded points on the bitmap, scaling each coordinate by scaleFactor. Two points
	 * become one line, four points of a UPC-A or EAN-13 code become two lines, and any other set
	 * becomes dots.
	 */
	private void drawResultPoints(Bitmap barcode, float scaleFactor,
			Result rawResult) {
		ResultPoint[] points = rawResult.getResultPoints();
		if (points != null && points.length > 0) {
			Canvas canvas = new Canvas(barcode);
			Paint paint = new Paint();
			paint.setColor(0xC099CC00);
			if (points.length == 2) {
				paint.setStrokeWidth(4.0f);
				drawResultLine(canvas, paint, points[0], points[1], scaleFactor);
			} else if (points.length == 4
					&& (rawResult.getBarcodeFormat() == BarcodeFormat.UPC_A || rawResult
							.getBarcodeFormat() == BarcodeFormat.EAN_13)) {
				// UPC-A / EAN-13: draw two lines
				drawResultLine(canvas, paint, points[0], points[1], scaleFactor);
				drawResultLine(canvas, paint, points[2], points[3], scaleFactor);
			} else {
				paint.setStrokeWidth(10.0f);
				for (ResultPoint point : points) {
					if (point != null) {
						canvas.drawPoint(scaleFactor * point.getX(),
								scaleFactor * point.getY(), paint);
					}
				}
			}
		}
	}

	private static void drawResultLine(Canvas canvas, Paint paint, ResultPoint a,
			ResultPoint b, float scaleFactor) {
		// A missing endpoint skips the line instead of drawing to a null point.
		if (a == null || b == null) {
			return;
		}
		canvas.drawLine(scaleFactor * a.getX(), scaleFactor * a.getY(),
				scaleFactor * b.getX(), scaleFactor * b.getY(), paint);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!surfaceReady) {
			surfaceReady = true;
			openCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera is not closed here. Removing the callback means the next startPreview
		// registers again and waits for surfaceCreated.
		surfaceReady = false;
		if (!surfaceReady) {
			if (holder != null) {
				holder.removeCallback(this);
			}
		}
	}

	public ScannerView setResultCallback(
			ScanResultCallback resultCallback) {
		this.resultCallback = resultCallback;
		return this;
	}

	// 以下外觀設置只用於鏈式調用，並不生效
	public ScannerView setBorderWidth(int borderWidth) {
		return this;
	}

	public ScannerView setBorderColor(int borderColor) {
		return this;
	}

	public ScannerView setLaserColor(int laserColor) {
		return this;
	}

	public ScannerView setTextSize(int textSize) {
		return this;
	}

	public ScannerView setMaskAlpha(int maskAlpha) {
		return this;
	}

	public ScannerView setStrokeWidth(int strokeWidth) {
		return this;
	}

	public ScannerView setCornerRadius(int cornerRadius) {
		return this;
	}

	public ScannerView setLineSpeed(int lineSpeed) {
		return this;
	}

	public ScannerView setAnimDuration(int animTime) {
		return this;
	}

	public ScannerView setHintText(String hint, boolean isTopOfFrame) {
		return setHintTextWithDelay(hint, isTopOfFrame, 0);
	}

	public ScannerView setHintTextWithDelay(String hintText,
			boolean isTopOfFrame, int hintTextDelay) {
		return setHintTextStyled(hintText, 0, 0, isTopOfFrame, hintTextDelay);
	}

	public ScannerView setHintTextStyled(String hintText, int hintTextColor,
			int hintTextSize, boolean isTopOfFrame, int hintTextDelay) {
		return this;
	}

	/**
	 * 扫码模式
	 */
	public ScannerView setScanMode(int scanMode) {
		this.scanMode = scanMode;
		return this;
	}

	/**
	 * 是否打开手电筒
	 */
	public ScannerView setTorchEnabled(boolean enabled) {
		// Ignored until startPreview has created cameraManager.
		if (cameraManager != null)
			cameraManager.setTorch(enabled);
		return this;
	}

	public ScannerView setFrameSize(int frameWidth, int frameHeight) {
		this.frameWidth = DisplayUtils.dp2px(getContext(), frameWidth);
		this.frameHeight = DisplayUtils.dp2px(getContext(), frameHeight);
		return this;
	}

	public ScannerView setFrameOffset(int frameOffset) {
		this.frameOffset = DisplayUtils.dp2px(getContext(), frameOffset);
		return this;
	}

	/**
	 * Message 0 makes the handler request a new frame, but only in its success state. So this
	 * resumes decoding after a result and does nothing while a decode is running.
	 */
	public void restartPreviewDelayed(long delayMillis) {
		if (handler != null) {
			// 0: 重新開始預覽
			handler.sendEmptyMessageDelayed(0, delayMillis);
		}
	}

	public void pauseCamera() {
		if (cameraManager != null) {
			cameraManager.pause();
		}
	}

	public void resumeCamera() {
		if (cameraManager != null) {
			cameraManager.resume();
		}
	}

}
