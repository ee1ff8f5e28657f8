package com.lorletia.zzm.main.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.lorletia.zzm.R;
import com.lorletia.zzm.main.adapter.YYFragmentAdapter;
import com.lorletia.zzm.models.TabItemCreator;

/**
 * ViewPager with TabLayout Base Class
 */
public abstract class BaseTabFragment extends BaseFragment {

  /**
   * Package-private so the binder in this package can assign it.
   */
  @Bind(R.id.base_tab_layout)
  TabLayout tabLayout;

  @Bind(R.id.base_tab_content_viewpager)
  ViewPager viewPager;

  YYFragmentAdapter pagerAdapter;

  @Override
  public int getLayoutId() {
    return R.layout.base_tab_fragment;
  }

  @Override
  public void initViews(View rootView) {
    TabItemCreator creator = getTabCreator();

    // Pages go into this fragment's child manager, which restores them when its view is rebuilt.
    FragmentManager fragmentManager = getChildFragmentManager();

    pagerAdapter = new YYFragmentAdapter(fragmentManager);
    pagerAdapter.setFragments(creator.getFragments());
    viewPager.setAdapter(pagerAdapter);

    // Called after setAdapter so the tabs are built from the adapter's pages.
    tabLayout.setupWithViewPager(viewPager);
    // MODE_FIXED gives every tab an equal share of the width, without scrolling.
    tabLayout.setTabMode(TabLayout.MODE_FIXED);

    pagerAdapter.notifyDataSetChanged();
  }

  @Override
  public void initData() {

  }

  /**
   * Return Tab creator object
   *
   * @return the creator supplying the tab fragments
   */
  public abstract TabItemCreator getTabCreator();
}
