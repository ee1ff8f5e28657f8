/*
 * WebView subclass that carries a thin horizontal progress bar as a child view, hidden at first,
 * and keeps it pinned to the top of the visible area while the page scrolls. All three
 * constructors run initView. destroy clears the clients, history and children and detaches the
 * view from its parent before the platform destroy, logging any exception instead of throwing.
 */
package com.lorletia.zzm.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class CustomWebView extends WebView {

	private ProgressBar progressBar;
	private Context context;

	@SuppressWarnings("deprecation")
	public CustomWebView(Context context) {
		super(context);
		initView(context);
	}

	public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 初始化view
	 * 
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	private void initView(Context context) {
		this.context = context;
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		// Places the bar at (0,0), full width and 3 pixels high; onScrollChanged depends on these
		// being AbsoluteLayout params.
		AbsoluteLayout.LayoutParams absParams = new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 3, 0, 0);
		progressBar.setLayoutParams(absParams);
		addView(progressBar);
		progressBar.setVisibility(GONE);
		requestFocusFromTouch();
		setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
	}

	public ProgressBar getProgressbar() {
		return progressBar;
	}

	/**
	 * 设置进度条
	 * 
	 * @param bar
	 */
	public void setProgressbar(ProgressBar bar) {
		// A replacement bar must carry AbsoluteLayout params, since onScrollChanged casts them; it
		// is not added as a child here.
		progressBar = bar;
	}

	/**
	 * 关闭 webview，释放内存。
	 */
	@Override
	public void destroy() {
		try {
			freeMemory();
			super.setWebViewClient(null);
			super.setWebChromeClient(null);
			stopLoading();
			clearHistory();
			ViewGroup parent = (ViewGroup) getParent();
			// The view leaves its parent before the native destroy; if it has no parent, the
			// exception is caught below.
			parent.removeView(this);

			removeAllViews();
			super.destroy();
		} catch (Exception e) {
			Log.e("SGWebView", e.getMessage());
		}
	}

	/**
	 * 设置当前 webview 的可见性
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

	/**
	 * 滚动事件，进度条跟随滚动位置
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Example: scrolling to (0, 500) moves the bar to y 500, the top of the visible page, so
		// it stays on screen.
		final AbsoluteLayout.LayoutParams absBar = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
		absBar.x = l;
		absBar.y = t;
		progressBar.setLayoutParams(absBar);
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
