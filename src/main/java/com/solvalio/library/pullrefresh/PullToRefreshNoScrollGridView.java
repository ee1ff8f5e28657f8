/*
 * Grid that measures itself to its full content height instead of scrolling, for use inside
 * another scrolling container.
 */
package com.solvalio.library.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshNoScrollGridView extends GridView {

	public PullToRefreshNoScrollGridView(Context context) {
		super(context);
	}

	public PullToRefreshNoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size that fits the 30 size bits of a MeasureSpec (the top two
		// bits hold the mode) lets the grid measure every row and take their total height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
