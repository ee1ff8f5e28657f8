/*
 * Connects DemoMainListActivity to its layout views through ButterKnife, on top of the
 * BaseListActivity binder.
 */
package com.lorletia.zzm.main.ui;

import butterknife.ButterKnife;

import com.lorletia.zzm.R;
import com.lorletia.zzm.main.activity.BaseListActivity$$ViewBinder;

public class DemoMainListActivity$$ViewBinder<T extends DemoMainListActivity> extends BaseListActivity$$ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// Base bindings run first, so inherited fields are set before responseText. unbind also
		// clears the base fields first.
		super.bind(finder, target, source);
		target.responseText = finder.castView(finder.findRequiredView(
				source, R.id.test, "field 'responseText'"), R.id.test,
				"field 'responseText'");
	}

	@Override
	public void unbind(T target) {
		super.unbind(target);
		target.responseText = null;
	}

}
