/*
 * Binds the list view and refresh layout fields of a BaseListActivity from their ids, failing if
 * either view is missing or has the wrong type, and clears both fields on unbind; BaseActivity's
 * ButterKnife calls run both steps.
 */
package com.lorletia.zzm.main.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorletia.zzm.R;

public class BaseListActivity$$ViewBinder<T extends com.lorletia.zzm.main.activity.BaseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listfragment_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listfragment_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.listfragment_refreshlayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.listfragment_refreshlayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.refreshLayout = null;
  }
}
