/*
 * Wraps a ListView child in pull-down refresh and adds load-more. At layout it looks among its
 * direct children for the first ListView and hooks that list's scroll callback, which calls
 * loadMore when the last row is on screen. The loading flag then blocks further loads until the
 * owner calls setLoading(false), and no load starts while the pull-down refresh is running.
 */
package com.lorletia.zzm.utils.witegt;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull-down refresh (SwipeRefreshLayout) plus load-more: when the list inside is scrolled to its
 * last row, the load listener is called once until setLoading(false).
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private ListView listView;
    private OnLoadListener onLoadListener;
    private boolean loading;

    public SwipeRefreshView(Context context) {
        super(context);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search runs until a list is found, and later layouts skip it. attach replaces any
        // scroll listener the list already had.
        if (listView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ListView) {
                    attach((ListView) child);
                    break;
                }
            }
        }
    }

    private void attach(ListView list) {
        listView = list;
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible, e.g. 20 rows with rows 12 to 19 showing
                // gives 12 + 8 >= 20. firstVisibleItem > 0 stops a list that fits on one screen
                // from loading, because its first row never scrolls off.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && firstVisibleItem > 0) {
                    loadMore();
                }
            }
        });
    }

    /** Asks the listener for the next page unless a load or refresh is running. */
    public void loadMore() {
        if (onLoadListener != null && !loading && !isRefreshing()) {
            setLoading(true);
            onLoadListener.onLoad();
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }
}
