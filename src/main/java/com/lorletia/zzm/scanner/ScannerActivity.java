/*
 * Scanner screen that reads codes from the camera or from a picked image. onCreate binds the
 * views, hands scannerView the listeners, the app key, the device id and the stored location, then
 * sizes and animates the border and pointer images. scannerView reports engine start-up and decode
 * events through the listener callbacks, which share one progressDialog and restart the preview.
 * Decoded JSON is parsed in handleDecodeResult, which opens a result screen or shows a toast.
 * Album images go through pick, square crop and a file, and are then decoded by ZZMJni before the
 * result is handed to scannerView.decode.
 */
package com.lorletia.zzm.scanner;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.zcode.zzm.decode.OnDecodeListener;
import cn.zcode.zzm.decode.OnInitListener;
import cn.zcode.zzm.view.ScannerView;

import com.lorletia.zzm.AppConstants;
import com.lorletia.zzm.R;
import com.lorletia.zzm.SGApplication;
import com.lorletia.zzm.api.entity.ScannerInfoEntity;
import com.lorletia.zzm.common.base.BaseActivity;
import com.lorletia.zzm.utils.DialogUtils;
import com.lorletia.zzm.utils.FileUtils;
import com.lorletia.zzm.utils.Navigator;
import com.lorletia.zzm.utils.PreferenceUtils;
import com.lorletia.zzm.utils.location.LocationPrefs;
import com.lorletia.zzm.widget.dialog.ScannerTipDialog;
import com.lorletia.zzmandroid.ZZMJni;
import com.solvalio.library.log.KLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.soundcloud.android.crop.Crop;

/**
 * “扫一扫页面”
 */
public class ScannerActivity extends BaseActivity implements
        SeekBar.OnSeekBarChangeListener, OnDecodeListener, OnInitListener {

    /**
     * All fields tagged with Bind are filled by ButterKnife.bind in initViews, and are null before
     * that call.
     */
    @Bind(R.id.preview_view)
    SurfaceView previewView;

    @Bind(R.id.scannerView)
    ScannerView scannerView;

    @Bind(R.id.btn_back)
    ImageView btnBack;

    @Bind(R.id.btn_albums)
    ImageView btnAlbums;

    @Bind(R.id.btn_help)
    ImageView btnHelp;

    @Bind(R.id.btn_help_layout)
    LinearLayout btnHelpLayout;

    @Bind(R.id.iv_scanner_border)
    ImageView ivScannerBorder;

    @Bind(R.id.iv_scanner)
    ImageView ivScanner;

    @Bind(R.id.seekbar)
    SeekBar seekbar;

    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * A single dialog is shared by the engine-init and decode callbacks. Each start callback sets
     * its title and shows it, and each success or failure callback dismisses it.
     */
    private ProgressDialog progressDialog;
    private boolean initialized;

    /**
     * Passed to scannerView.setAppInfo once, in initViews. Changing these static values later does
     * not reach a view that is already configured.
     */
    public static String appKey = AppConstants.APP_KEY;
    public static String appSecret = AppConstants.APP_SECRET;
    protected PreferenceUtils prefs = null;
    private Handler uiHandler;

    /**
     * Filled by readScreenMetrics during setupViews. showTipDialog scales the dialog from
     * screenWidth, so before that call it reads 0.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /**
     * Width of the current screen divided by a 720-pixel design width. The pixel sizes in
     * setupViews are multiplied by it.
     */
    double scaleRatio;
    @Override
    public void initArguments() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // initViews must run first, because setupViews attaches listeners and layout params to the
       // views that it binds.
       initViews();
        setupViews();
    }

    /**
     * 初始化views
     */
    private void initViews() {
        // Binding must come first, since every following line uses a bound field.
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        uiHandler = new Handler();
        cn.zcode.zzm.ZzmConfig.showTimes = 3;

        cn.zcode.zzm.core.ZzmManager.init();
        scannerView.setOnDecodeListener(this);
        scannerView.setOnInitListener(this);
        // Device id, credentials and location are read once here. A location saved later is only
        // seen when the activity is created again.
        scannerView.setImei(SGApplication.deviceId);
        seekbar.setOnSeekBarChangeListener(this);
        scannerView.setAppInfo(appKey, appSecret);
        scannerView.setLatitude(LocationPrefs.getLatitude(this));
        scannerView.setLongitude(LocationPrefs.getLongitude(this));
        scannerView.setProvince(LocationPrefs.getProvince(this));
        scannerView.setCity(LocationPrefs.getCity(this));
        KLog.e("LocationUtils.getCity(this)" + LocationPrefs.getCity(this));
        KLog.e("LocationUtils.getProvince(this)" + LocationPrefs.getProvince(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with scannerView.pause in onPause, so the camera view runs only while the screen
        // is in the foreground.
        scannerView.resume();
    }

    /**
     * 配置views
     */
    private void setupViews() {

        // readScreenMetrics fills the static screen size that showTipDialog later uses.
        initialized = false;
        //获取屏幕的宽高
        readScreenMetrics();

        // 返回按钮
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 图片按钮
        btnAlbums.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Crop.pickImage(ScannerActivity.this);
            }
        });
        // 弹窗按钮
        btnHelpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipDialog(true);

            }
        });
        // Both animations are loaded once, with a linear interpolator for an even speed. The
        // pointer starts spinning at the end of this method, and the border is started by
        // borderAnimationTask.
        rotateAnimation = AnimationUtils.loadAnimation(this,
                R.anim.scanner_rotate_anim);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        pointerRotateAnimation = AnimationUtils.loadAnimation(this,
                R.anim.scanner_pointer_rotate_anim);
        pointerRotateAnimation.setInterpolator(new LinearInterpolator());
        // Example for a screen 1080 px wide: scaleRatio is 1.5, the border is 888 × 888, and the
        // pointer is 235 wide (157 × 1.5 = 235.5, truncated) and 417 high.
        scaleRatio = getResources().getDisplayMetrics().widthPixels / 720d;
        borderWidth = (int) (592 * scaleRatio);
        pointerWidth = (int) (157 * scaleRatio);
        pointerHeight = (int) (278 * scaleRatio);
        borderHeight = borderWidth;
        // A custom overlay is drawn over the preview in place of the scanner view's own
        // viewfinder.
        CustomerViewfinderView customerViewfinderView = new CustomerViewfinderView(this, null);
        scannerView.setViewFindView(customerViewfinderView);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivScannerBorder
                .getLayoutParams();
        // The border is centred using SGApplication's screen size, not this class's static fields.
        // On 1080×1920 with an 888 px border, left = 96 and top = 516. The density term is
        // multiplied by 0 and adds nothing.
        params.leftMargin = (int) ((SGApplication.screenWidth - borderWidth) / 2d);
        params.topMargin = (int) ((SGApplication.screenHeight + SGApplication.density
                * 0 - borderWidth) / 2d);
        params.width = borderWidth;
        params.height = borderHeight;
        ivScannerBorder.setLayoutParams(params);
        // The first border rotation starts after 1.5 s. The task then posts itself again each time
        // it runs.
        handler.postDelayed(borderAnimationTask, 1500);

        FrameLayout.LayoutParams pointerParams = (FrameLayout.LayoutParams) ivScanner
                .getLayoutParams();
        // The pointer's left edge sits at the horizontal centre and its bottom edge at the
        // vertical centre. On 1080×1920 with a height of 417, left = 540 and top = 960 − 417 =
        // 543.
        pointerParams.leftMargin = (int) (SGApplication.screenWidth / 2d);
        pointerParams.topMargin = (int) ((SGApplication.screenHeight - SGApplication.density
                * 0) / 2d - pointerHeight);
        pointerParams.width = pointerWidth;
        pointerParams.height = pointerHeight;
        ivScanner.setLayoutParams(pointerParams);
        ivScanner.startAnimation(pointerRotateAnimation);
    }

    /**
     * These fields are assigned in setupViews and read later by borderAnimationTask.
     */
    Animation rotateAnimation;
    Animation pointerRotateAnimation;
    int borderWidth;
    int pointerWidth;
    int pointerHeight;
    int borderHeight;

    /**
     * Each run restarts the border rotation and queues the next run 1.5 s later, so a single post
     * starts a chain that repeats for as long as the handler keeps it.
     */
    private Runnable borderAnimationTask = new Runnable() {
        @Override
        public void run() {
            ivScannerBorder.startAnimation(rotateAnimation);
            handler.postDelayed(borderAnimationTask, 1500); // 每 1.5 秒重新开始旋转
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Crop.REQUEST_PICK:
                try {
//                  选取图片
                    if (resultCode == RESULT_OK) {
                        // The crop writes to the file "crop", and the REQUEST_CROP branch reads
                        // that same file back, so the two names must match.
                        Uri outputUri = Uri.fromFile(FileUtils.getFile("crop"));
                        Crop.of(data.getData(), outputUri).asSquare().start(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case Crop.REQUEST_CROP:
                try {
//                  裁剪完成后
                    if (resultCode == RESULT_OK) {
                        // 解码被裁减过的图片
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                                Uri.fromFile(FileUtils.getFile("crop")));// uri
                        // A null bitmap means nothing could be decoded, so the failure toast is
                        // shown instead.
                        if (bitmap != null) {
                            decodeBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight());
                        } else
                            Toast.makeText(ScannerActivity.this,
                                    getString(R.string.txt_scanner_code_failed),
                                    Toast.LENGTH_LONG).show();

                    } else if (resultCode == Crop.RESULT_ERROR) {

                        // On a crop error, the error travels inside the returned intent and its
                        // message is shown.
                        Toast.makeText(this, Crop.getError(data).getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // This branch needs a non-null intent, but it loads the image from the file "temp"
            // rather than from the intent.
            case 600:
                try {
                    if (resultCode == RESULT_OK && data != null) {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                                Uri.fromFile(FileUtils.getFile("temp")));// uri
                        if (bitmap != null) {
                            decodeBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight());
                        } else
                            Toast.makeText(ScannerActivity.this,
                                    getString(R.string.txt_scanner_code_failed),
                                    Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Builds a w×h buffer with one byte per pixel, in rows: pixel (x=j, y=i) goes to index i·w +
     * j. For a 3×2 image, pixel (1,1) lands at index 4. Each byte is the low 8 bits of getPixel's
     * ARGB int, which is the blue channel. A non-empty result is passed to scannerView.decode; a
     * null or empty one shows the failure toast.
     */
    private void decodeBitmap(Bitmap bitmap, int w, int h) throws Exception {
        byte[] g2Img = new byte[w * h];
        int k = 0;
        int rowStart = 0;
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                k = rowStart + j;
                // 逐像素填充解码数据
                g2Img[k] = (byte) bitmap.getPixel(j, i);

            }
            // rowStart holds the start index of row i (i*w), so k never leaves 0..w*h-1.
            rowStart += w;
        }

        ZZMJni zzm = new ZZMJni();
        String result = zzm.decode(g2Img, w, h);
        if (result != null && !"".equals(result)) {
            // The first character is split off as head. Whatever it is, the full, untrimmed result
            // is passed on to scannerView.
            String head = result.substring(0, 1);
            String content = result.trim().substring(1);
            if (head.equals("1")) {
            } else if (head.equals("2")) {
            }
            scannerView.decode(result);
        } else {
            // 解码失败
            Toast.makeText(ScannerActivity.this,
                    getString(R.string.txt_scanner_code_failed),
                    Toast.LENGTH_LONG).show();
        }

        // Frees the bitmap's pixels once decoding is done. Callers must not use the bitmap after
        // this method returns.
        bitmap.recycle();
    }

    // 图像失败提示
    protected void showCameraError() {
        // Shows a message dialog titled with the app name.
        DialogUtils.showMessageDialog(this, R.string.app_name, R.string.msg_camera_framework_bug);
    }


    @Override
    public void onPause() {
        super.onPause();
        scannerView.pause();
    }

    /**
     * 开始解码
     */
    @Override
    public void onDecodeStart() {

        // The dialog stays up until one of the success or failure callbacks dismisses it.
        progressDialog.setTitle("在线解码开始...");

        progressDialog.show();

        System.out.println("解码开始");


    }

    /**
     * 解码成功（离线）
     */
    @SuppressLint("ShowToast")
    @Override
    public void onOfflineDecodeSuccess(String json) {

        progressDialog.dismiss();
        // The dialog is dismissed and the preview restarted before parsing, so scanning resumes
        // even if the JSON cannot be handled.
        scannerView.restartPreview();

        System.out.printf("解码成功（----离线----）,code=%s", json);
        Log.e("zcode", "解码成功（----离线----）,code=" + json);

        // The offline and online success callbacks both go through handleDecodeResult, so both
        // paths share one set of navigation rules.
        handleDecodeResult(json);

    }


    /**
     * 解码成功（在线）
     */
    @SuppressLint("ShowToast")
    @Override
    public void onOnlineDecodeSuccess(String json) {
        progressDialog.dismiss();
        scannerView.restartPreview();
        KLog.e("解码成功（----在线----）", json);

        handleDecodeResult(json);
    }


    /**
     * 解码失败
     */
    @Override
    public void onDecodeFailed(String code, String message) {
        progressDialog.dismiss();
        System.out.println("----解码失败-----" + code + "--" + message);
        // Failures skip parsing: the preview restarts and the message supplied with the callback
        // is shown.
        scannerView.restartPreview();

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onDecodeIdle() {
    }

    @Override
    public void onDecodeProgress(String format) {
    }

    /**
     * 初始化解码引擎开始
     */
    @Override
    public void onEngineInitStart() {
        progressDialog.setTitle("正在初始化解码引擎...");
        progressDialog.show();
        Log.e("zcode", "初始化解码引擎开始");
    }

    /**
     * 初始化解码引擎成功
     */
    @Override
    public void onEngineInitSuccess() {
        progressDialog.dismiss();
        Log.e("zcode", "初始化解码引擎成功");
    }

    /**
     * 初始化解码引擎失败
     */
    @Override
    public void onEngineInitFailed(String code, String message) {
        // The dismissal is posted with runOnUiThread, while the toast below is shown on whichever
        // thread calls this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });
        Log.e("zcode", "code:" + code + ",msg:" + message);
        Log.e("zcode", "初始化解码引擎失败");
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }


    /**
     * Parses the JSON with Gson. Errcode 0 and the listed 3001–3004, 6001–6005, 7001–7004 and
     * 9001–9009 open a result screen, 902 shows a fixed retry toast, and any other code shows
     * errmsg. Example: errcode 6003 with codeType "ean" goes to toScanResult. Only
     * JsonSyntaxException is caught, and it is only printed.
     */
    private void handleDecodeResult(String json) {
        try {
            Gson gson = new Gson();
            ScannerInfoEntity scanInfo = gson.fromJson(json, ScannerInfoEntity.class);
            if (scanInfo.getErrcode() == 0

                    || scanInfo.getErrcode() == 3001
                    || scanInfo.getErrcode() == 3002
                    || scanInfo.getErrcode() == 3003
                    || scanInfo.getErrcode() == 3004

                    || scanInfo.getErrcode() == 6001
                    || scanInfo.getErrcode() == 6002
                    || scanInfo.getErrcode() == 6003
                    || scanInfo.getErrcode() == 6004
                    || scanInfo.getErrcode() == 6005

                    || scanInfo.getErrcode() == 7001
                    || scanInfo.getErrcode() == 7002
                    || scanInfo.getErrcode() == 7003
                    || scanInfo.getErrcode() == 7004

                    || scanInfo.getErrcode() == 9001
                    || scanInfo.getErrcode() == 9002
                    || scanInfo.getErrcode() == 9003
                    || scanInfo.getErrcode() == 9004
                    || scanInfo.getErrcode() == 9005
                    || scanInfo.getErrcode() == 9006
                    || scanInfo.getErrcode() == 9007
                    || scanInfo.getErrcode() == 9008
                    || scanInfo.getErrcode() == 9009
            ) {
                // The comparison is exact and case-sensitive. Only "zzmCode" opens the code-result
                // screen with the entity's URL.
                if (scanInfo.getCodeType().equals("zzmCode")) {
                    KLog.e("ssss--" + scanInfo.getCodeType() + "--" + scanInfo.getUrl());
                    Navigator.toCodeResult(this, scanInfo, true, scanInfo.getUrl());
                } else {
                    Navigator.toScanResult(this, scanInfo);
                }

            } else if (scanInfo.getErrcode() == 902) {
                Toast.makeText(this, "获取信息失败 请稍后重试", Toast.LENGTH_LONG).show();
            } else {
                // 码错误
                Toast.makeText(this, scanInfo.errmsg, Toast.LENGTH_LONG).show();
            }

        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }

    }
    /**
     * 读取屏幕尺寸
     */
    public void readScreenMetrics() {
        // Reads the current display metrics, so the values follow the orientation at the moment of
        // the call.
        DisplayMetrics metric = getResources().getDisplayMetrics();
        screenWidth = metric.widthPixels;
        Log.e("sss", screenWidth + "");
        screenHeight = metric.heightPixels;
    }

    /**
     * 是否显示提示弹窗
     *
     * @param isTouched 是否由用户点击触发
     */
    public void showTipDialog(boolean isTouched) {
        // A tap always shows the dialog, while an automatic call shows it only if the preference
        // "scanner_tip" is false. Width is 690/720 of screenWidth: at 1080 px that is 1035, with a
        // height of (int)(1035 × 1.4869565217391305) = 1539. The size is set on the window after
        // show().
        if (isTouched) {
            //用户点击 每次都显示
            double scalePro = screenWidth / 720d;//根据屏幕调整比例
            KLog.e("screenWidth" + scalePro);
            final ScannerTipDialog tipDialog = new ScannerTipDialog(this);
            tipDialog.show();
            //代码设置 dialog 宽高
            Window dialogWindow = tipDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) (690 * scalePro); // 宽度 根据屏幕尺寸自适应
            lp.height = (int) (lp.width * 1.4869565217391305); // 根据图纸比例调整高度
            dialogWindow.setAttributes(lp);
        } else {
            // The default is false, so the dialog appears when the key has never been stored.
            if (!prefs.getBoolean("scanner_tip", false)) {
                //未显示过时自动显示
                double scalePro = screenWidth / 720d;//根据屏幕调整比例
                final ScannerTipDialog tipDialog = new ScannerTipDialog(this);
                tipDialog.show();
                //代码设置 dialog 宽高
                Window dialogWindow = tipDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = (int) (690 * scalePro); // 宽度 根据屏幕尺寸自适应
                lp.height = (int) (lp.width * 1.4869565217391305); // 根据图纸比例调整高度
                dialogWindow.setAttributes(lp);
            }
        }
    }

    /**
     * 拖拽调焦 回调
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Zoom is set only once the camera manager exists. The progress value is passed straight
        // through as the zoom level, so the seekbar's range sets the zoom range.
        if (scannerView.getCameraManager() != null)
            scannerView.getCameraManager().setZoom(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {


    }

    /**
     * This callback and those below are required by the implemented interfaces and do nothing
     * here.
     */
    @Override
    public void onZoomChanged(int zoomFocusValue) {

    }

    @Override
    public void onStateChanged(int state) {

    }

    /**
     * Results reach the screen through the decode success callbacks, not through this one.
     */
    @Override
    public void onCodeScanned(String decodeResult) {

    }

    @Override
    public void onScanReset() {
    }
}
