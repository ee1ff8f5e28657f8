/*
 * Backs a ViewPager with a list of fragments, one page per entry, in list order.
 */
package com.lorletia.zzm.main.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter{

	private List<Fragment> fragments;
	
	 /**
	  * The list is kept by reference, not copied, so getCount and getItem read its current
	  * contents.
	  */
	 public MainPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
		 super(fm);
		 this.fragments = fragments;
	 }
	 
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
