/*
 * Holds the row layout id that ListItemAdapter inflates, together with the abstract hook that
 * fills one row's views for one item.
 */
package com.lorletia.zzm.main.adapter;

import android.content.Context;
import android.view.View;

/**
 * 用来绑定列表中的列id和items
 */
public abstract class ItemBinder<E> {

	int layoutId;

	public ItemBinder(Context context, int layoutId) {
		this.layoutId = layoutId;
	}

	public int getLayoutId() {
		return layoutId;
	}

	public abstract View createItemView(int position, E item, ListItemAdapter.ViewHolder holder);

}
