/*
 * Pager adapter holding a list of fragments. Its page count follows setItems, which replaces the
 * list and notifies the pager.
 */
package com.lorletia.zzm.main.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class YYPagerAdapter<T extends Fragment> extends PagerAdapter {

	Context context;
	ArrayList<T> items;

	public YYPagerAdapter(Context context) {
		this.context = context;
		this.items = new ArrayList<>();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return false;
	}

	/**
	 * Null or empty input leaves the pager with zero pages.
	 */
	public void setItems(List<T> data) {
		items.clear();

		if (data != null && !data.isEmpty())
			items.addAll(data);

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}
}
