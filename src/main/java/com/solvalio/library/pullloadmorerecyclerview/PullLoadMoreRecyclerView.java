/*
 * Stacks a SwipeRefreshLayout holding a RecyclerView inside a FrameLayout, with an optional empty
 * view laid over them. A pull (or refresh()) and a downward scroll that reaches the last row
 * (loadMore) both go to one PullLoadMoreListener and share one loading flag, so neither starts
 * while the other is pending. setPullLoadMoreCompleted clears the flag, stops the spinner and
 * checks again whether the list is empty. The scroll check works only with a LinearLayoutManager,
 * which setLinearLayout installs.
 */
package com.solvalio.library.pullloadmorerecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A RecyclerView in a SwipeRefreshLayout: pulling down refreshes, scrolling to the last row loads
 * more. An empty view shows while the list has no rows.
 */
public class PullLoadMoreRecyclerView extends FrameLayout {
    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private PullLoadMoreListener listener;
    private boolean pullRefreshEnable = true;
    /**
     * Gates loadMore at the end of the list; it plays no part in pull-down refresh.
     */
    private boolean pushRefreshEnable = true;
    /**
     * Shared by refresh and load-more: set when either starts, and cleared only by
     * setPullLoadMoreCompleted.
     */
    private boolean loading;
    private View emptyView;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                RecyclerView.LayoutManager lm = view.getLayoutManager();
                // Only downward scrolls with a LinearLayoutManager (GridLayoutManager extends it)
                // count. Example: with 20 items, a last visible position of 19 >= 19 fires.
                if (dy > 0 && lm instanceof LinearLayoutManager && view.getAdapter() != null
                        && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= view.getAdapter().getItemCount() - 1) {
                    loadMore();
                }
            }
        });
    }

    public void setLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setColorSchemeResources(int... colorResIds) {
        swipeRefreshLayout.setColorSchemeResources(colorResIds);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        swipeRefreshLayout.setEnabled(enable);
    }

    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    /** What a pull down does: asks the listener to load from the start. */
    public void refresh() {
        // Sets loading before calling out, so no load-more can start during the refresh. Calling
        // this directly also shows the spinner.
        if (pullRefreshEnable && listener != null) {
            loading = true;
            swipeRefreshLayout.setRefreshing(true);
            listener.onRefresh();
        }
    }

    /** What reaching the last row does: asks the listener for the next rows, once at a time. */
    public void loadMore() {
        // Unlike refresh, this shows no spinner.
        if (pushRefreshEnable && !loading && listener != null) {
            loading = true;
            listener.onLoadMore();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setPullLoadMoreCompleted() {
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        updateEmptyView();
    }

    public void setEmptyView(View view) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = view;
        if (view != null) {
            // Added after the refresh layout, so the FrameLayout draws it on top.
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            // A missing adapter counts as empty. Emptiness is checked only here, so adapter
            // changes show at the next completion or setEmptyView call.
            boolean empty = recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
        }
    }
}
