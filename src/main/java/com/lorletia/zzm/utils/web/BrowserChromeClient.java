/*
 * A WebChromeClient for an embedded WebView that answers JavaScript alert and confirm with native
 * dialogs and asks the user before sharing location. It also replaces the page's file picker with
 * a single-image selector. For file inputs, the WebView calls openFileChooser on older systems or
 * onShowFileChooser on API 21+. The callback is kept in a field and MultiImageSelector is started
 * on the hosting Activity. That Activity must pass its onActivityResult here so the kept callback
 * gets the chosen file's URI or null. The Activity also passes permission results, which show a
 * toast naming the denied permissions.
 */
package com.lorletia.zzm.utils.web;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.lorletia.zzm.R;
import com.lorletia.zzm.main.activity.AbsTitleHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

public class BrowserChromeClient extends WebChromeClient {
    /**
     * The code casts this to Activity when launching the selector and requesting permissions, so
     * it needs to be an Activity for those paths.
     */
    private Context context;
    private String pageTitle;
    private AbsTitleHandler titleHandler;
    private boolean titleEnabled = true;

    public static final int REQUEST_CODE = 101;
    private static final int REQUEST_NONE = 0;
    private static final int REQUEST_ONE = 1;
    /**
     * The pre-Lollipop file input callback, paired with uploadMessageAboveL for API 21+; each kept
     * callback is answered and cleared in onActivityResult or cancelFileChooser.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private Intent captureIntent;

    public BrowserChromeClient(Context context, AbsTitleHandler titleHandler) {
        this.context = context;
        this.titleHandler = titleHandler;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /**
     * These overloads match the method shapes older WebViews look for on file inputs; they are not
     * overrides, and capture is not passed on.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        startFileChooser(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg,
            String acceptType, String capture) {
        startFileChooser(uploadMsg, acceptType);
    }

    public void setTitleEnabled(boolean enabled) {
        this.titleEnabled = enabled;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        if (titleHandler != null && !"about:blank".equals(title) && titleEnabled) {
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // The alert shows but does not block the page, because result.confirm() runs right after
        // show() and script resumes before the user taps OK.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.app_name)).setMessage(message)
                .setPositiveButton(R.string.ok_btn_string, null);
        // Returning true consumes every key, back included; with setCancelable(false) the OK
        // button is the only way to close the dialog.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.app_name)).setMessage(message)
                .setPositiveButton(R.string.ok_btn_string, new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).setNegativeButton(R.string.cancel_btn_string, new AlertDialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        return true;
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true from the helper tells the WebView this client has taken over the picker
        // and will answer filePathCallback later.
        return startFileChooserAboveL(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        if (callback != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getResources().getString(R.string.app_name))
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton(R.string.ok_btn_string, new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The third argument false means the choice is not remembered, so the
                            // same origin is asked again on its next request.
                            callback.invoke(origin, true, false);
                        }
                    }).setNegativeButton(R.string.cancel_btn_string, new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    });
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (Activity.RESULT_OK == resultCode) {
            ArrayList<String> path = intent.getStringArrayListExtra("select_result");
        if (path != null && !path.isEmpty()) {
            String pickedPath = path.get(0);
            Log.e("TAG", "=======" + path);
            try {
                // The callback is picked by SDK level, the same split that decided which entry
                // point saved it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { // Android API < 21
                    if (null == uploadMessage)
                        return;
                    Uri result = Uri.fromFile(new File(pickedPath));
                    uploadMessage.onReceiveValue(result);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Android API >= 21 (L+)
                    if (null == uploadMessageAboveL)
                        return;
                    Uri result = Uri.fromFile(new File(pickedPath));
                    uploadMessageAboveL
                                .onReceiveValue(new Uri[] { result });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            } else {
                // RESULT_OK with no path still delivers null, so the page's file input is released
                // instead of waiting.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { // Android API < 21
                    if (null != uploadMessage)
                        uploadMessage.onReceiveValue(null);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Android API >= 21 (L+)
                    if (null != uploadMessageAboveL)
                        uploadMessageAboveL.onReceiveValue(null);
                }
            }
        } else {
            // Cancelling or any other result code also delivers null to the pending callback.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { // Android API < 21
                if (null != uploadMessage)
                    uploadMessage.onReceiveValue(null);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Android API >= 21 (L+)
                if (null != uploadMessageAboveL)
                    uploadMessageAboveL.onReceiveValue(null);
            }
        }
        // Both fields are cleared after answering, so a stale callback is never reused by the next
        // chooser.
        uploadMessage = null;
        uploadMessageAboveL = null;
    }

    public void startFileChooser(ValueCallback<Uri> uploadMsg, String type) {
        uploadMessage = uploadMsg;
        launchImageSelector();
    }

    public boolean startFileChooserAboveL(WebView webView,
                                          ValueCallback<Uri[]> filePathCallback,
                                          WebChromeClient.FileChooserParams fileChooserParams) {
        uploadMessageAboveL = filePathCallback;
        launchImageSelector();
        return true;
    }


    public void launchImageSelector(){

         // Single selection with a camera option, started with request code 0 on the hosting
         // Activity, whose onActivityResult must be passed back to this class.
         MultiImageSelector.create(context).showCamera(true)
                .single()
                .start((Activity) context, 0);

    }

    private void ensureImageDir() {
        // mkdirs also creates missing parent folders, and an existing folder is left alone.
        File tempDir = new File(ImageDirUtils.getImageDir());
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
    }

    public void cancelFileChooser() {
        // Only one callback is answered per call, with the pre-Lollipop one checked first.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        } else if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }

    private void requestStoragePermissions() {
        // Runtime permissions exist only from API 23, so older systems make no request;
        // PermissionHelper asks only for the ones not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<String>();
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.CAMERA);
            PermissionHelper.requestPermissions((Activity) context, REQUEST_CODE, permissions);
        }
    }

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        ArrayList<String> cannotUsePermissions = new ArrayList<String>();
        // permissions and grantResults are parallel arrays, and a denial is counted only on
        // systems with runtime permissions.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && PermissionHelper.isRuntimePermissionSupported()) {
                cannotUsePermissions.add(permissions[i]);
            }
        }
        if (cannotUsePermissions.size() > 0) {
            StringBuilder permissionsDescBuilder = new StringBuilder();
            for (int i = 0; i < cannotUsePermissions.size(); i++) {
                String permission = cannotUsePermissions.get(i);
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    // Both storage permissions map to the same label, so each entry adds a leading
                    // comma. For example, denied write and camera give ",storage,camera", and
                    // substring(1) drops the first comma.
                    permissionsDescBuilder.append("," + context.getString(R.string.permission_storage));
                } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                    permissionsDescBuilder.append("," + context.getString(R.string.permission_storage));
                } else if (Manifest.permission.CAMERA.equals(permission)) {
                    permissionsDescBuilder.append("," + context.getString(R.string.permission_camera));
                }
            }
            String msg = "请允许使用\"" + permissionsDescBuilder.substring(1) + "\"权限, 以正常使用APP的所有功能.";
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Answers any pending file chooser with null when a dialog it is attached to is cancelled.
     */
    private class DialogCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            BrowserChromeClient.this.cancelFileChooser();
        }
    }
}
