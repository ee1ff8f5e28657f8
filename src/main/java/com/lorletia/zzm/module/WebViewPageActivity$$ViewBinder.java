package com.lorletia.zzm.module;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorletia.zzm.R;
import com.lorletia.zzm.common.base.BaseWebViewActivity$$ViewBinder;

/**
 * ButterKnife binder that first binds the BaseWebViewActivity fields through its superclass, then
 * looks up the back image, sliding layout and multi-state view by id with findRequiredView, so a
 * layout missing any of them fails binding. The back view gets a debounced click listener that
 * calls goBack. unbind calls the superclass unbind first, then nulls these three references.
 */
public class WebViewPageActivity$$ViewBinder<T extends WebViewPageActivity> extends BaseWebViewActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'goBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goBack();
      }
    });
    target.slidingLayout = finder.castView(finder.findRequiredView(source, R.id.slidingLayout, "field 'slidingLayout'"), R.id.slidingLayout, "field 'slidingLayout'");
    target.multiStateView = finder.castView(finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'"), R.id.multiStateView, "field 'multiStateView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.ivBack = null;
    target.slidingLayout = null;
    target.multiStateView = null;
  }
}
