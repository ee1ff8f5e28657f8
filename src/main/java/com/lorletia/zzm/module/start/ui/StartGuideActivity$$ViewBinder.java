/*
 * Binds StartGuideActivity's pager, guide layout and start button after the base binder's fields.
 * It routes start-button clicks to goHome and on unbind sets the three fields back to null.
 */
package com.lorletia.zzm.module.start.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorletia.zzm.R;
import com.lorletia.zzm.common.base.BaseActivity$$ViewBinder;

public class StartGuideActivity$$ViewBinder<T extends StartGuideActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The pager and guide layout only get fields; each must exist in the layout, or binding stops
    // with its description.
    target.viewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
    target.llytGuide = finder.castView(finder.findRequiredView(source, R.id.llyt_guide, "field 'llytGuide'"), R.id.llyt_guide, "field 'llytGuide'");
    view = finder.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'goHome'");
    target.btnStart = finder.castView(view, R.id.btn_start, "field 'btnStart'");
    // The debounced click calls goHome once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.goHome();
      }
    });
  }

  @Override public void unbind(T target) {
    // Base fields are cleared first, matching the order used in bind.
    super.unbind(target);

    target.viewpager = null;
    target.llytGuide = null;
    target.btnStart = null;
  }
}
