/*
 * Runs the decode loop for ScannerView using a three-state machine. The constructor starts a
 * DecodeThread and the camera preview, then requests the first frame. Decode outcomes come back as
 * messages 1 and 2, and quitSynchronously stops the thread.
 */
package com.lorletia.zzm.main.ui.scannResult.zxingscanner;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.lorletia.zzm.main.ui.scannResult.zxingscanner.camera.CameraManager;
import com.lorletia.zzm.main.ui.scannResult.zxingscanner.decode.DecodeThread;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Collection;
import java.util.Map;

/**
 * 描述：掃描Handler
 */
final class ScannerViewHandler extends Handler {

	private final ScannerView scannerView;
	private final CameraManager cameraManager;
	private final DecodeThread decodeThread;
	private State state;

	/**
	 * PREVIEW means a frame request is outstanding; SUCCESS means idle after a result and ready
	 * for a restart; DONE means shut down.
	 */
	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	ScannerViewHandler(Activity activity,
                       ScannerView scannerView,
                       Collection<BarcodeFormat> decodeFormats,
                       Map<DecodeHintType, ?> baseHints,
                       String characterSet,
                       CameraManager cameraManager) {
		this.scannerView = scannerView;
		this.cameraManager = cameraManager;
		decodeThread = new DecodeThread(activity, cameraManager, this,
				decodeFormats, baseHints, characterSet,
				new ScanResultPointCallback());
		decodeThread.start();
		// Starting in SUCCESS lets restartPreviewIfReady pass its check and send the first frame
		// request.
		state = State.SUCCESS;
		cameraManager.startPreview();
		restartPreviewIfReady();
	}

	// 0: 重新開始預覽, 1: 解碼成功, 2: 解碼失敗繼續預覽; 5: 請求解碼, 6: 退出解碼線程
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			restartPreviewIfReady();
			break;
		case 1:
			state = State.SUCCESS;
			// message.obj must be non-null. Its text goes to ScannerView, and decoding stays idle
			// until a message 0 arrives.
			scannerView.handleResult(message.obj.toString());
			break;
		case 2:
			state = State.PREVIEW;
			cameraManager.requestPreviewFrame(decodeThread.getHandler(), 5);
			break;
		default:
			break;
		}
	}

	public void quitSynchronously() {
		state = State.DONE;
		cameraManager.stopPreview();
		Message quit = Message.obtain(decodeThread.getHandler(), 6);
		quit.sendToTarget();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Pending result and retry messages are dropped so nothing reaches ScannerView after
		// quitting. A queued 0 does nothing because state is DONE.
		removeMessages(1);
		removeMessages(2);
	}

	private void restartPreviewIfReady() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			cameraManager.requestPreviewFrame(decodeThread.getHandler(),
					5);
		}
	}
}
