/*
 * Fills the activity's divider, list and refresh-layout fields from the bound view tree and clears
 * them again on unbind. findRequiredView fails when an id is missing from the layout, and castView
 * converts each found view to its field's declared type.
 */
package com.lorletia.zzm.main.ui.scannResult;

import android.view.View;

import butterknife.ButterKnife;

import com.lorletia.zzm.R;

public class BaseListHistoryActivity$$ViewBinder<T extends BaseListHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // lineView is declared as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.view, "field 'lineView'");
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.listfragment_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listfragment_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.listfragment_refreshlayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.listfragment_refreshlayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.lineView = null;
    target.listView = null;
    target.refreshLayout = null;
  }
}
