/*
 * Wires ScannerHistoryActivity's view fields to its layout and detaches them again. bind lets the
 * parent binder run first, then looks up each required view by id, casts it to the field's type
 * and stores it on the target. The back icon also gets a debounced click listener that calls
 * goback. unbind clears the same five fields after the parent has cleared its own.
 */
package com.lorletia.zzm.module.setting.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorletia.zzm.R;
import com.lorletia.zzm.common.base.BaseActivity$$ViewBinder;

public class ScannerHistoryActivity$$ViewBinder<T extends ScannerHistoryActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The back icon is both a field and a click target, so the found view is kept in a local to
    // attach the listener after the cast.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'goback'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops rapid repeat taps, so goback's finish is not fired several
    // times in a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goback();
      }
    });
    target.toolbarTitle = finder.castView(finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'mListView'"), R.id.listview, "field 'mListView'");
    target.multiStateView = finder.castView(finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'"), R.id.multiStateView, "field 'multiStateView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields lets late callbacks test them, as showHistory and hideLoading do with
    // multiStateView.
    target.ivBack = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.mListView = null;
    target.multiStateView = null;
  }
}
