/*
 * Binds WebBrowserProductActivity's views: it assigns the web view and top bar fields from their
 * ids and attaches click listeners that call clickBack and clickShare. findRequiredView fails when
 * an id is missing, so the layout must contain all four ids. unbind clears only the two fields;
 * the click listeners stay on their views.
 */
package com.lorletia.zzm.webview;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorletia.zzm.R;

public class WebBrowserProductActivity$$ViewBinder<T extends WebBrowserProductActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // @Bind(R.id.web_browser_view) CustomWebView webView;
        target.webView = finder.castView(finder.findRequiredView(source, R.id.web_browser_view,
                "field 'webView'"), R.id.web_browser_view, "field 'webView'");
        // @Bind(R.id.rl_top) RelativeLayout rlTop;
        target.rlTop = finder.castView(finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'"),
                R.id.rl_top, "field 'rlTop'");
        // @OnClick(R.id.iv_back) void clickBack();
        ((View) finder.findRequiredView(source, R.id.iv_back, "method 'clickBack'")).setOnClickListener(new DebouncingOnClickListener() {

            // The debouncing base ignores rapid repeated clicks, so a double tap triggers back or
            // share only once.
            @Override
            public void doClick(View view) {
                target.clickBack();
            }
        });
        // @OnClick(R.id.iv_share) void clickShare(View view);
        ((View) finder.findRequiredView(source, R.id.iv_share, "method 'clickShare'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.clickShare(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.webView = null;
        target.rlTop = null;
    }
}
