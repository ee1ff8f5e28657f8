/*
 * Pager adapter built from PageInfo entries. The constructor attaches the adapter to the given
 * ViewPager. addPage appends an entry and notifies the pager. getItem creates a new fragment from
 * the entry's class name and arguments whenever the pager asks for that position.
 */
package com.lorletia.zzm.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * 简单的用于fragment的viewpager adapter，不支持复杂的表达形式
 */
public class ViewPagerFragmentAdapter extends FragmentStatePagerAdapter {

	private ViewPager viewPager;
	private Context context;
	private ArrayList<PageInfo> pages = new ArrayList<>();

	public ViewPagerFragmentAdapter(FragmentManager fragmentManager, ViewPager viewPager) {
		super(fragmentManager);
		this.viewPager = viewPager;
		context = viewPager.getContext();
		// Because the adapter is attached here, pages added later appear through
		// notifyDataSetChanged without another setAdapter call.
		viewPager.setAdapter(this);
	}

	public void addPage(String title, String tag, Class<?> fragmentClass, Bundle args) {
		addPageInfo(new PageInfo(title, tag, fragmentClass, args));
	}

	private void addPageInfo(PageInfo pageInfo) {
		if (pageInfo != null) {
			pages.add(pageInfo);
			notifyDataSetChanged();
		}
	}


	@Override
	public CharSequence getPageTitle(int position) {
		return pages.size() == 0 ? super.getPageTitle(position) : pages.get(position).title;
	}

	@Override
	public Fragment getItem(int position) {
		PageInfo info = pages.get(position);
		// Fragment.instantiate needs the page class to have a public no-argument constructor.
		return Fragment.instantiate(context, info.pageClass.getName(), info.args);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

}
