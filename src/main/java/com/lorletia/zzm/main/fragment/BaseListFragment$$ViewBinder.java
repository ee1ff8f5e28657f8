/*
 * Wires a BaseListFragment's listView and refreshLayout fields to the views with the list and
 * refresh-layout ids in its layout, casting each view to its field's type; unbind sets both fields
 * back to null so the fragment stops holding the views.
 */
package com.lorletia.zzm.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lorletia.zzm.R;

public class BaseListFragment$$ViewBinder<T extends com.lorletia.zzm.main.fragment.BaseListFragment> implements ButterKnife.ViewBinder<T> {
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
