/*
 * ListView adapter over an internal list. setData replaces the items and appendData extends them,
 * and both notify the list view. getView inflates the binder's layout only when no recycled row is
 * given, and it hands the row's ViewHolder to the ItemBinder. The holder caches child lookups by
 * id, so a recycled row finds each child only once.
 */
package com.lorletia.zzm.main.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListItemAdapter<T> extends BaseAdapter {

	private Context context;
	private ItemBinder<T> itemBinder;
	private List<T> items = new ArrayList<>();

	public ListItemAdapter(Context context, ItemBinder binder) {
		this.context = context;
		this.itemBinder = binder;
	}

	/**
	 * Null or empty input leaves the list empty, which is how the list activity clears it in
	 * onDestroy.
	 */
	public void setData(List<T> data) {
		items.clear();
		if (data != null && !data.isEmpty())
			items.addAll(data);
		notifyDataSetChanged();
	}

	public void appendData(List<T> data) {

		if (data != null && !data.isEmpty())
			items.addAll(data);

		notifyDataSetChanged();
	}

	/**
	 * An out-of-range position returns false and changes nothing. Unlike setData, this does not
	 * call notifyDataSetChanged, so the caller must refresh the view.
	 */
	public boolean setItem(int position, T item) {
		if (position > -1 && position < items.size()) {
			items.set(position, item);
			return true;
		}
		return false;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position gives null instead of throwing.
		return position > -1 && position < items.size() ? items.get(position) : null;
	}

	public T getItemAt(int position) {
		return position > -1 && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(itemBinder.getLayoutId(), null);
			holder = new ViewHolder();
			holder.itemView = convertView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The holder is passed on, so the binder's findView calls reuse views cached from earlier
		// bindings of this row.
		itemBinder.createItemView(position, getItemAt(position), holder);
		return convertView;
	}

	public class ViewHolder {

		public View itemView;

		SparseArray<View> views = new SparseArray<>();

		/**
		 * E is inferred from the assignment target, so a mismatched type fails with a
		 * ClassCastException where the result is used.
		 */
		public <E> E findView(int id) {
			View view = views.get(id);
			if (view == null) {
				view = itemView.findViewById(id);
				views.put(id, view);
			}
			return (E) view;
		}
	}


}
