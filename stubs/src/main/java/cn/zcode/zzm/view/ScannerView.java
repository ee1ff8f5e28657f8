// Stand-in for the scanner SDK's ScannerView (the maker's SDK can't be had). There is no camera:
// decode(...) takes the text the camera would have read, in ZZMJni.decode's form (a head "1" for a
// 2D code, "2" for a bar code, then the text), and runs the SDK's online decode against the API
// server (ZcodeClient); when the server can't be reached it decodes offline.
package cn.zcode.zzm.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.zcode.zzm.camera.CameraManager;
import cn.zcode.zzm.core.ZcodeClient;
import cn.zcode.zzm.core.ZzmManager;
import cn.zcode.zzm.decode.OnDecodeListener;
import cn.zcode.zzm.decode.OnInitListener;
import cn.zcode.zzm.decode.ViewfinderView;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class ScannerView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnDecodeListener decodeListener;
    private OnInitListener initListener;
    private ViewfinderView viewfinderView;
    private CameraManager cameraManager;
    private int engineGeneration = -1;
    private final Map<String, String> info = new LinkedHashMap<>();

    public ScannerView(Context context) {
        super(context);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDecodeListener(OnDecodeListener listener) {
        decodeListener = listener;
    }

    public void setOnInitListener(OnInitListener listener) {
        initListener = listener;
    }

    public void setImei(String imei) {
        info.put("imei", imei);
    }

    public void setAppInfo(String appKey, String appSecret) {
        info.put("appKey", appKey);
        info.put("appSecret", appSecret);
    }

    public void setLatitude(double latitude) {
        info.put("latitude", String.valueOf(latitude));
    }

    public void setLongitude(double longitude) {
        info.put("longitude", String.valueOf(longitude));
    }

    public void setProvince(String province) {
        info.put("province", province);
    }

    public void setCity(String city) {
        info.put("city", city);
    }

    /** The overlay drawn over the preview. */
    public void setViewFindView(ViewfinderView view) {
        if (viewfinderView != null) {
            removeView(viewfinderView);
        }
        viewfinderView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setCameraManager(cameraManager);
    }

    /** null while the preview is paused. */
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /** Opens the (absent) camera and starts the engine once per ZcodeClient setup. */
    public void resume() {
        cameraManager = new CameraManager(this);
        if (viewfinderView != null) {
            viewfinderView.setCameraManager(cameraManager);
        }
        if (initListener == null || engineGeneration == ZcodeClient.engineGeneration()) {
            return;
        }
        if (!ZzmManager.isInitialized()) {
            initListener.onEngineInitFailed("1000", "解码引擎未初始化");
            return;
        }
        engineGeneration = ZcodeClient.engineGeneration();
        initListener.onEngineInitStart();
        main.post(new Runnable() {
            @Override
            public void run() {
                initListener.onEngineInitSuccess();
            }
        });
    }

    public void pause() {
        cameraManager = null;
        if (viewfinderView != null) {
            viewfinderView.setCameraManager(null);
        }
    }

    public void restartPreview() {
        if (decodeListener != null) {
            decodeListener.onScanReset();
        }
    }

    /** Decodes a read code: "1" + text for a 2D code, "2" + text for a bar code. */
    public void decode(final String result) {
        if (decodeListener == null) {
            return;
        }
        if (result == null || result.trim().length() < 2) {
            decodeListener.onDecodeFailed("-1", "未识别到码");
            return;
        }
        final String text = result.trim().substring(1);
        final String codeType = result.startsWith("2") ? "barCode" : "qrCode";
        decodeListener.onCodeScanned(text);
        decodeListener.onDecodeStart();
        final Map<String, String> form = new LinkedHashMap<>(info);
        form.put("code", text);
        form.put("codeType", codeType);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String json = ZcodeClient.decodeOnline(form);
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            decodeListener.onOnlineDecodeSuccess(json);
                        }
                    });
                } catch (final ZcodeClient.ServerError e) {
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            decodeListener.onDecodeFailed(String.valueOf(e.status), e.getMessage());
                        }
                    });
                } catch (IOException e) {
                    final JsonObject offline = new JsonObject();
                    offline.addProperty("errcode", 0);
                    offline.addProperty("errmsg", "离线解码");
                    offline.addProperty("codeType", codeType);
                    offline.addProperty("code", text);
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            decodeListener.onOfflineDecodeSuccess(offline.toString());
                        }
                    });
                }
            }
        }, "zzm-decode").start();
    }

    private void deliver(Runnable event) {
        main.post(event);
    }
}
