/*
 * Fills a BaseTabFragment's tabLayout and viewPager from the views with the tab-layout and pager
 * ids; findRequiredView fails with the given field description if an id is missing, and unbind
 * sets both fields back to null.
 */
package com.lorletia.zzm.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lorletia.zzm.R;

public class BaseTabFragment$$ViewBinder<T extends com.lorletia.zzm.main.fragment.BaseTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.base_tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.base_tab_content_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.base_tab_content_viewpager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
