/*
 * Chrome-side callbacks for a WebView hosted in WebViewPageActivity. It posts page titles over
 * EventBus, drives the progress bar of a CustomWebView, and launches file pickers whose results
 * come back through the activity's onActivityResult. The pending picker callback is parked in the
 * activity's uriCallback or uriArrayCallback field. The two request codes passed to the
 * constructor tell the activity which of those fields to answer.
 */
package com.lorletia.zzm.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.lorletia.zzm.models.TitleEvent;

import org.greenrobot.eventbus.EventBus;

public class WebViewChromeClient extends WebChromeClient {
    private Activity activity = null;
    private ValueCallback<Uri> fileCallback;

    private int requestCode = 0;
    private int lollipopRequestCode = 0;

    /**
     * onShowFileChooser casts the activity to WebViewPageActivity, so the activity must be one.
     * The two codes must match the ones the activity tests in onActivityResult.
     */
    public WebViewChromeClient(Activity activity, int requestCode, int lollipopRequestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.lollipopRequestCode = lollipopRequestCode;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        String shownTitle = title;
        // An empty title, or a page whose title appears inside its URL, is shown as the fixed
        // fallback title instead.
        if (TextUtils.isEmpty(title) || view.getUrl().contains(view.getTitle())) {
            shownTitle = "扫码查询";
        }
        EventBus.getDefault().post(new TitleEvent(shownTitle));
    }

    /**
     * Stores the callback here and, only when the host's class is exactly WebViewPageActivity,
     * also in its uriCallback. It then opens a chooser for any openable file under requestCode.
     */
    public void chooseFile(ValueCallback<Uri> callback) {
        if (activity.getClass() == WebViewPageActivity.class) {
            ((WebViewPageActivity)activity).uriCallback = callback;
        }
        fileCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, "文件选择"), requestCode);
    }

    /**
     * Behaves like the one-argument overload; acceptType has no effect on the intent, which still
     * asks for any type.
     */
    public void chooseFile(ValueCallback callback, String acceptType) {
        if (activity.getClass() == WebViewPageActivity.class) {
            ((WebViewPageActivity)activity).uriCallback = callback;
        }
        fileCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, "文件选择"), requestCode);
    }

    /**
     * Same flow again: acceptType and capture are ignored, and the picker accepts any openable
     * file.
     */
    public void chooseFile(ValueCallback<Uri> callback, String acceptType, String capture) {
        if (activity.getClass() == WebViewPageActivity.class) {
            ((WebViewPageActivity)activity).uriCallback = callback;
        }
        fileCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, "文件选择"), requestCode);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser (WebView webView,
                                      ValueCallback<Uri[]> filePathCallback,
                                      FileChooserParams fileChooserParams){
        // Ensure that there's nothing pending before issuing a new request.
        if (((WebViewPageActivity)activity).uriArrayCallback != null) {
            ((WebViewPageActivity)activity).uriArrayCallback.onReceiveValue(null);
            ((WebViewPageActivity)activity).uriArrayCallback = null;
        }

        ((WebViewPageActivity)activity).uriArrayCallback = filePathCallback;

        // The intent comes from the page's own file input settings, unlike chooseFile, which
        // always asks for any type.
        Intent intent = fileChooserParams.createIntent();

        try {
            // If no app can handle the intent, the parked callback is cleared and false is
            // returned. That tells the WebView this client did not take the callback.
            activity.startActivityForResult(intent, lollipopRequestCode);
        } catch (ActivityNotFoundException e) {
            ((WebViewPageActivity)activity).uriArrayCallback = null;
            Toast.makeText(activity.getApplicationContext(), "不能打开文件选择器", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden. Below 100 it is made visible again if it was hidden, then set
        // to the new value, so a new load after a finished one shows progress again. Views that
        // are not CustomWebView are left alone.
        if (newProgress == 100) {
            if (view instanceof CustomWebView) {
                ((CustomWebView)view).getProgressbar().setVisibility(View.GONE);
            }
        } else {
            if (view instanceof CustomWebView) {
                if (((CustomWebView)view).getProgressbar().getVisibility() == View.GONE) {
                    ((CustomWebView)view).getProgressbar().setVisibility(View.VISIBLE);
                }
                ((CustomWebView)view).getProgressbar().setProgress(newProgress);// 设置进度值
            }

        }
        super.onProgressChanged(view, newProgress);
    }
}
