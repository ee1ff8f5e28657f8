/*
 * Binds StartActivity's one required view, imgv_start, into imgvStart after the base binder's
 * fields, and clears it again on unbind.
 */
package com.lorletia.zzm.module.start.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lorletia.zzm.R;
import com.lorletia.zzm.common.base.BaseActivity$$ViewBinder;

public class StartActivity$$ViewBinder<T extends StartActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Binding stops with the given description if imgv_start is absent from the layout.
    view = finder.findRequiredView(source, R.id.imgv_start, "field 'imgvStart'");
    target.imgvStart = finder.castView(view, R.id.imgv_start, "field 'imgvStart'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.imgvStart = null;
  }
}
