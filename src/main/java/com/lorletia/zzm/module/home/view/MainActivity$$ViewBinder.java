/*
 * Wires MainActivity's views after the base activity binder has bound its own fields. Each field
 * is found by id in the source and cast to its declared type, and the fab view also gets a click
 * listener that calls goScanner. unbind first lets the base binder clear its fields, then nulls
 * all nine fields set here, so the activity keeps no view references after unbinding.
 */
package com.lorletia.zzm.module.home.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorletia.zzm.R;
import com.lorletia.zzm.common.base.BaseActivity$$ViewBinder;

public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so its fields are filled before this class's lookups and its
    // failures surface first.
    super.bind(finder, target, source);
    target.toolbarTitle = finder.castView(finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
    target.ivRight = finder.castView(finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'"), R.id.iv_right, "field 'ivRight'");
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.convenientBanner = finder.castView(finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'"), R.id.convenientBanner, "field 'convenientBanner'");
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'mListView'"), R.id.listview, "field 'mListView'");
    // The fab view is fetched once into a local because it is both stored in the field and given
    // the click listener.
    View view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'goScanner'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap opens the scanner only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.goScanner();
      }
    });
    target.multiStateView = finder.castView(finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'"), R.id.multiStateView, "field 'multiStateView'");
    target.indicator = finder.castView(finder.findRequiredView(source, R.id.indicator, "field 'indicator'"), R.id.indicator, "field 'indicator'");
    target.bannerView = finder.castView(finder.findRequiredView(source, R.id.bannerView, "field 'bannerView'"), R.id.bannerView, "field 'bannerView'");
  }

  @Override public void unbind(T target) {
    // Clearing runs in the same order as binding, base fields first, then the fields this binder
    // set.
    super.unbind(target);
    target.toolbarTitle = null;
    target.ivRight = null;
    target.toolbar = null;
    target.convenientBanner = null;
    target.mListView = null;
    target.fab = null;
    target.multiStateView = null;
    target.indicator = null;
    target.bannerView = null;
  }
}
