/*
 * Fragment pager adapter over a list of BaseFragment instances supplied by the caller. Each tab
 * title comes from its fragment.
 */
package com.lorletia.zzm.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorletia.zzm.main.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class YYFragmentAdapter<T extends BaseFragment> extends FragmentPagerAdapter {

	ArrayList<T> fragments = new ArrayList<>();

	public YYFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Unlike the other adapters here, this does not call notifyDataSetChanged. A pager already
	 * using this adapter is not told about the change.
	 */
	public void setFragments(List<T> data) {
		fragments.clear();
		if (data != null && !data.isEmpty())
			fragments.addAll(data);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The tab title comes from the fragment's own tag.
		return fragments.get(position).getFragmentTag();
	}
}
