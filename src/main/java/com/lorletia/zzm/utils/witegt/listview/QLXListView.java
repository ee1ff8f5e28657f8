/*
 * Extends ListView with a pull-down header and an optional footer that loads more rows on tap or
 * on scroll. onTouchEvent tracks the finger's raw Y between events and grows the header while the
 * list is at its top. On release it either starts a refresh, with the header parked at the
 * threshold height, or collapses the header. The list is its own scroll listener and asks for more
 * rows when the end comes into view. refreshing and loading keep the two requests apart: neither
 * starts while the other runs, and each stays set until stopRefresh or stopLoadMore.
 */
package com.lorletia.zzm.utils.witegt.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh (a header that grows with the finger; released past the
 * threshold it calls onRefresh) and load-more (a footer; reaching it or tapping it calls
 * onLoadMore once until stopLoadMore).
 */
public class QLXListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnLoadListener extends XListViewListener {
    }

    private static final int REFRESH_HEIGHT_DP = 60;

    /**
     * Raw Y of the previous touch event; -1 means no gesture is being tracked.
     */
    public float lastY = -1;
    private XListViewListener listener;
    private QLXListViewHeader header;
    private TextView footer;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean refreshing;
    private boolean loading;

    public QLXListView(Context context) {
        super(context);
        init(context);
    }

    public QLXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        header = new QLXListViewHeader(context);
        // Added as a non-selectable header, so it takes list position 0 ahead of the adapter's
        // rows.
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        super.setOnScrollListener(this);
    }

    private int dp(int value) {
        // Rounds dp to pixels: 60 dp at density 1.5 gives 90.5, truncated to 90.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        header.setHint(enable ? "下拉刷新" : "");
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (enable) {
            // Adds the footer only when the list has none, so repeated calls don't stack it.
            if (getFooterViewsCount() == 0) {
                addFooterView(footer, null, false);
            }
            footer.setText("加载更多");
        } else if (getFooterViewsCount() > 0) {
            removeFooterView(footer);
        }
    }


    public void stopRefresh() {
        refreshing = false;
        header.setVisiableHeight(0);
        header.setHint(pullRefreshEnabled ? "下拉刷新" : "");
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("加载更多");
    }

    /** Shows "loading" or, for an empty list, "no data" in the footer. */
    public void setEmptyState(boolean loading, boolean empty) {
        // Shows the footer even when pull-load is off; with loading and empty both false its text
        // is blank.
        if (getFooterViewsCount() == 0) {
            addFooterView(footer, null, false);
        }
        footer.setText(loading ? "加载中…" : empty ? "暂无数据" : "");
    }

    public QLXListViewHeader getRefreshHeaderView() {
        return header;
    }

    private void startLoadMore() {
        if (pullLoadEnabled && !loading && !refreshing && listener != null) {
            loading = true;
            footer.setText("加载中…");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Handles a gesture whose ACTION_DOWN was not seen by tracking from this event on.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header follows the pull even with refresh off (a screen may act on its
                // height); only the refresh on release needs it on.
                if (!refreshing && getFirstVisiblePosition() == 0
                        && (header.getVisiableHeight() > 0 || deltaY > 0)) {
                    // The header grows by the move divided by 1.8, so a 90 px drag adds 50 px.
                    // Moving up shrinks it, and setVisiableHeight floors it at 0.
                    header.setVisiableHeight(header.getVisiableHeight() + (int) (deltaY / 1.8f));
                    if (pullRefreshEnabled) {
                        header.setHint(header.getVisiableHeight() > dp(REFRESH_HEIGHT_DP) ? "松开刷新" : "下拉刷新");
                    }
                    // Consuming the move keeps the list from scrolling while the header is being
                    // pulled.
                    return true;
                }
                break;
            // Up, cancel and every other action end the gesture.
            default:
                lastY = -1;
                if (!refreshing && header.getVisiableHeight() > 0) {
                    // Past the threshold with refresh on, the header parks at the threshold height
                    // until stopRefresh. Otherwise it collapses.
                    if (pullRefreshEnabled && header.getVisiableHeight() > dp(REFRESH_HEIGHT_DP) && listener != null) {
                        refreshing = true;
                        header.setVisiableHeight(dp(REFRESH_HEIGHT_DP));
                        header.setHint("正在刷新…");
                        listener.onRefresh();
                    } else {
                        header.setVisiableHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Needs the last row visible and the header scrolled off. A list short enough to show its
        // header never loads by scrolling, only by a tap on the footer.
        if (visibleItemCount > 0 && firstVisibleItem > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }
}
