/*
 * Connects HomeViewPagerActivity's four annotated view fields to the views found by id in source;
 * findRequiredView fails if any of them is missing. The scanner and both side buttons get a
 * debounced click listener that forwards to target.onClick, where the view id picks the action.
 */
package com.lorletia.zzm.main.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorletia.zzm.R;

public class HomeViewPagerActivity$$ViewBinder<T extends HomeViewPagerActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
		target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
		view = finder.findRequiredView(source, R.id.iv_scanner, "field 'ivScanner' and method 'onClick'");
		target.ivScanner = finder.castView(view, R.id.iv_scanner, "field 'ivScanner'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
		target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
		target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
	}

	/**
	 * Only the fields are cleared; the click listeners stay on the views. The activity's message
	 * handler checks viewpager for null, so after this it ignores messages.
	 */
	@Override public void unbind(T target) {
		target.viewpager = null;
		target.ivScanner = null;
		target.ivLeft = null;
		target.ivRight = null;
	}
}
