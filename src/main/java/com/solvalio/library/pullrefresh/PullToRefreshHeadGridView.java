/*
 * Composite layout that inflates a pull-to-refresh scroll view, a header container and a grid,
 * then exposes them through a small API. The attribute-taking constructors read the column count
 * and spacings from the PullToRefresh styleable before inflating, because initView copies those
 * values into the grid only once. Refresh listeners and refresh completion go to the inner
 * PullToRefreshScrollView, the adapter goes to the grid, and scrollTop moves the ScrollView that
 * the pull-to-refresh view wraps.
 */
package com.solvalio.library.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import com.solvalio.library.R;

public class PullToRefreshHeadGridView extends LinearLayout {
	/**
	 * Grid settings taken from XML; they only take effect if set before initView runs.
	 */
	int numColumns;
	int verticalSpacing;
	int horizontalSpacing;
	public PullToRefreshHeadGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Attributes are read first because initView applies numColumns and the spacings right
		// away; in the other order the grid would get the int defaults of zero.
		initAttributeSet(context,attrs);
		initView(context);
	}

	public PullToRefreshHeadGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributeSet(context,attrs);
		initView(context);
	}
	
	private void initAttributeSet(Context context,AttributeSet attrs){
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.PullToRefresh);
        // A missing attribute gives one column and zero spacing; spacings are read as plain
        // integers and passed unchanged to the grid's pixel-based spacing setters, so 8 becomes 8
        // pixels.
        numColumns = array.getInteger(R.styleable.PullToRefresh_numColumns, 1);
        verticalSpacing = array.getInteger(R.styleable.PullToRefresh_verticalSpacing, 0);
        horizontalSpacing = array.getInteger(R.styleable.PullToRefresh_horizontalSpacing, 0);
        array.recycle();
	}

	public PullToRefreshHeadGridView(Context context) {
		super(context);
		// No attributes are read here, so initView applies the fields' int default of zero to the
		// column count and both spacings.
		initView(context);
	}
	
	PullToRefreshScrollView pullRefreshScrollview;
	ScrollView mScrollView;
	LinearLayout llHead;
	PullToRefreshNoScrollGridView gridView;
	private void initView(Context context){
		View.inflate(context, R.layout.pull_to_refresh_head_grideview_layout, this);
		pullRefreshScrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// The wrapped ScrollView is kept so scrollTop can scroll it directly.
		mScrollView = pullRefreshScrollview.getRefreshableView();
		llHead = (LinearLayout) findViewById(R.id.ll_head);
		gridView = (PullToRefreshNoScrollGridView) findViewById(R.id.grid_view);
		gridView.setNumColumns(numColumns);
		gridView.setVerticalSpacing(verticalSpacing);
		gridView.setHorizontalSpacing(horizontalSpacing);
	}
	
    public final void addHeadView(View view){
    	// Clearing first keeps at most one header; a second call replaces the first view.
    	llHead.removeAllViews();
    	llHead.addView(view);
    }
	
	public final void setOnRefreshListener(PullToRefreshBase.OnRefreshListener onRefreshListener) {
		pullRefreshScrollview.setOnRefreshListener(onRefreshListener);
	}
	
	public final void setOnRefreshListener(PullToRefreshBase.OnRefreshListener2 onRefreshListener) {
		pullRefreshScrollview.setOnRefreshListener(onRefreshListener);
	}
	
	public final void setAdapter(ListAdapter adapter){
		gridView.setAdapter(adapter);
	}
	
	/**
	 * 结束刷新
	 */
	public final void onRefreshComplete() {
		pullRefreshScrollview.onRefreshComplete();

	}
	
	/**
	 * 回滚至顶部
	 */
	public void scrollTop(){
		Log.e("scrollToTop", "scrollTo--fullScroll");
		
		// Posting defers the scroll until work already queued on the view, such as a pending
		// layout after new data, has run, so fullScroll sees the final content height.
		mScrollView.post(new Runnable() { 
		    @Override
			public void run() { 
		    	Log.e("scrollToTop", "Runnable--Runnable");
				mScrollView.fullScroll(ScrollView.FOCUS_UP);
		    } 
		});
	}
}
