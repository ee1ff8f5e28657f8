/*
 * Extends the base binder: super binds the toolbar views first, then the optional WebView is
 * assigned. unbind clears both in the same order.
 */
package com.lorletia.zzm.common.base;

import android.view.View;

import butterknife.ButterKnife;

import com.lorletia.zzm.R;

public class BaseWebViewActivity$$ViewBinder<T extends BaseWebViewActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findOptionalView(source, R.id.wv_content, null);
    target.contentView = finder.castView(view, R.id.wv_content, "field 'contentView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.contentView = null;
  }
}
