/*
 * Drives page navigation for a WebView and reports page state over the default EventBus. Each page
 * start posts a ToobarColorEvent with its URL, and each finish posts a TitleEvent with the view's
 * URL and title. A clicked link whose URL begins with the configured prefix goes to the optional
 * UrlInterceptor; other links load in the same view.
 */
package com.lorletia.zzm.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorletia.zzm.models.TitleEvent;
import com.lorletia.zzm.models.ToobarColorEvent;

import org.greenrobot.eventbus.EventBus;

public class PageWebViewClient extends WebViewClient {
	/**
	 * Once true, onPageStarted stops reloading non-HTTP URLs. It is set there, and also when a
	 * prefixed URL is overridden.
	 */
	private boolean handledExternalUrl = false;
	private String overrideUrlPrefix = null;
	private UrlInterceptor urlInterceptor = null;
	
	public interface UrlInterceptor {
		boolean intercept(WebView view, String url);
	}
	
	public void setOverrideUrlPrefix(String prefix) {
		this.overrideUrlPrefix = prefix;
	}
	
	public void setUrlInterceptor(UrlInterceptor interceptor) {
		this.urlInterceptor = interceptor;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// A URL with neither scheme, such as a file: URL, is loaded into the view again, but only
		// once for the life of this client.
		if (!url.startsWith("https://") && !url.startsWith("http://")) {
			if (handledExternalUrl == false) {
				handledExternalUrl = true;
				view.loadUrl(url);
			}
		}
		EventBus.getDefault().post(new ToobarColorEvent(url));
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        
        String title = view.getTitle();
		// A missing title, or one found inside the URL, is replaced by a fixed fallback title.
		if (TextUtils.isEmpty(title) || url.contains(title)) {
            title = "扫码查询";
        }
		EventBus.getDefault().post(new TitleEvent(view.getUrl(), title));
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) 	{
        // URLs starting with the configured prefix go to the interceptor, if one is set
		if (overrideUrlPrefix != null) {
			// If the prefix matches but no interceptor is set, the URL falls through and is loaded
			// in this view like any other.
			if (url.startsWith(overrideUrlPrefix)) {
				handledExternalUrl = true;
				if (this.urlInterceptor != null) {
					return this.urlInterceptor.intercept(view, url);
				}
			}
		}

        // Everything else is loaded in this view
        view.loadUrl(url);
        return true;
    }

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// 证书校验失败时取消加载
		handler.cancel();
	}
	
}
