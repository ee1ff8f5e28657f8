/*
 * Shows a horizontal row of page dots inside an inner layout inflated from a resource, with one
 * dot drawn in the focused image. Callers set the count with setLength, then call setSelected,
 * which clears the old dots, and then draw, which appends fresh ones. Because draw never clears on
 * its own, calling it twice without setSelected between doubles the row.
 */
package com.lorletia.zzm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorletia.zzm.R;

public class RoundNavigationIndicator extends LinearLayout {

	private Context context;
	private int length = 0;
	private int selected = 0;
	private LinearLayout container;

	public RoundNavigationIndicator(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	public RoundNavigationIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(
				R.layout.navigation_indicaor_layout, this);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Dots are added to this inner layout, not to the view itself, so removeAllViews on it
		// drops only the dots.
		container = (LinearLayout) findViewById(R.id.indicator);
	}

	public void setLength(int length) {
		// Takes effect only at the next draw; dots already shown stay as they are.
		this.length = length;
	}

	public void setSelected(int selected) {
		// Clearing here is what lets the following draw start from an empty row.
		container.removeAllViews();
		this.selected = selected;
	}

	/**
	 * Adds length dots of 25x25 pixels; a selected index outside 0..length-1 leaves no dot
	 * focused, and length 0 adds nothing.
	 */
	public void draw() {
		// Appends to whatever the container already holds, so it relies on setSelected having
		// cleared it.
		for (int i = 0; i < length; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(new LayoutParams(25, 25));
			imageView.setPadding(5, 0, 5, 0);
			if (i == selected) {
				imageView.setImageDrawable(getResources().getDrawable(
						R.mipmap.ic_page_indicator_focused));
			} else {
				imageView.setImageDrawable(getResources().getDrawable(
						R.mipmap.ic_page_indicator));
			}
			container.addView(imageView);
		}
	}
}
