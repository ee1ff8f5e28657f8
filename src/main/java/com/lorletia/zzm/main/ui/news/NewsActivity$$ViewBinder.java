/*
 * Binds the required listview view into NewsActivity.listView, failing if the layout lacks it.
 * unbind clears that field.
 */
package com.lorletia.zzm.main.ui.news;

import android.view.View;

import butterknife.ButterKnife;

import com.lorletia.zzm.R;

public class NewsActivity$$ViewBinder<T extends NewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
