/*
 * Binds the list view and the refresh layout of a BaseListRaiseActivity by resource id and casts
 * each one to its field type.
 */
package com.lorletia.zzm.main.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorletia.zzm.R;

public class BaseListRaiseActivity$$ViewBinder<T extends BaseListRaiseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout. The quoted field name is what
    // appears in that error, so the layout must contain both ids.
    view = finder.findRequiredView(source, R.id.listfragment_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listfragment_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.listfragment_refreshlayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.listfragment_refreshlayout, "field 'refreshLayout'");
  }

  /**
   * Clears the bound views. initListView looks them up again if they are null.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.refreshLayout = null;
  }
}
