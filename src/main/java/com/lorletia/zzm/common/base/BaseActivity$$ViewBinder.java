/*
 * Looks up the four toolbar views by id in the source and assigns them to the matching
 * BaseActivity fields. findOptionalView leaves a field null when the id is absent instead of
 * failing. unbind clears the same fields so the views can be released.
 */
package com.lorletia.zzm.common.base;

import android.view.View;

import butterknife.ButterKnife;

import com.lorletia.zzm.R;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbarView = finder.castView(view, R.id.toolbar, "field 'toolbarView'");
    view = finder.findOptionalView(source, R.id.toolbar_title, null);
    target.toolbarTitleView = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitleView'");
    view = finder.findOptionalView(source, R.id.iv_right, null);
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findOptionalView(source, R.id.tv_right, null);
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
  }

  @Override public void unbind(T target) {
    target.toolbarView = null;
    target.toolbarTitleView = null;
    target.ivRight = null;
    target.tvRight = null;
  }
}
