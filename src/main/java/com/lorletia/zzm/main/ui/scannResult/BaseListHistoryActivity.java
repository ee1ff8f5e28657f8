/*
 * Base screen for a paged, pull-to-refresh history list whose rows a subclass supplies. onCreate
 * builds the list through initListView and then calls the subclass's loadData, which reads
 * currentPage and pageSize and reports back through onDataLoaded, setData or updateEmptyState. A
 * pull-down resets currentPage to firstPage and reloads, and the refresh view's load callback
 * advances currentPage and loads again while hasMore is true. The state field records which of
 * these is in progress, so a result is appended after a load-more and replaces the rows otherwise,
 * and only the empty state shows the empty view.
 */
package com.lorletia.zzm.main.ui.scannResult;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.lorletia.zzm.R;
import com.lorletia.zzm.main.activity.UMShareBaseActivity;
import com.lorletia.zzm.main.adapter.ItemBinder;
import com.lorletia.zzm.main.adapter.ListItemAdapter;
import com.lorletia.zzm.network.YYResponseData;
import com.lorletia.zzm.utils.witegt.SwipeRefreshView;

import java.util.List;

public abstract class BaseListHistoryActivity<T> extends UMShareBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    @Bind(R.id.view)
    protected View lineView;

    @Bind(R.id.listfragment_listview)
    protected ListView listView;

    @Bind(R.id.listfragment_refreshlayout)
    SwipeRefreshView refreshLayout;
    RelativeLayout emptyView;

    protected ListItemAdapter<T> adapter;
    ItemBinder<T> itemBinder;

    protected int firstPage = 1;
    protected int currentPage;
    protected int lastPage;
    /**
     * Rows per request; initListView sets it to 20, and a page of at least this size is what
     * signals that more data may follow.
     */
    protected int pageSize;
    protected boolean loadMoreEnabled = true;
    /**
     * Starts true so the first load-more request is allowed; after each onDataLoaded it tells
     * whether the last page was full.
     */
    protected boolean hasMore = true;

    View footerView;
    private View footerHasMoreView;
    private View footerNoMoreView;

    /**
     * Null until the first setState, which onDataLoaded and setData treat like any state other
     * than load-more, so the first result replaces the rows.
     */
    ListViewStateEnum state;

    /**
     * Each of the three reporting methods ends both the refresh and the load indicator, so every
     * path of an implementation should reach one of them.
     */
    public abstract void loadData();

    public abstract int getItemLayoutId();

    public abstract View getItemView(int position, T itemObject, ListItemAdapter.ViewHolder holder);

    public abstract void onItemClicked(int position, T itemObject);

    @Override
    public int getLayoutResId() {
        return R.layout.base_list_history_activity;
    }

    /**
     * Sets up the list. Views are looked up when binding left them null.
     * The header and footer are added before setAdapter, since older ListView versions accept them
     * only before an adapter is set.
     */
    public void initListView() {
        if (refreshLayout == null) {
            refreshLayout = (SwipeRefreshView) findViewById(R.id.listfragment_refreshlayout);
        }
        if (listView == null) {
            listView = (ListView) findViewById(R.id.listfragment_listview);
        }
        refreshLayout.setOnRefreshListener(this);

        emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        View emptyViewContent = createEmptyView();
        if (emptyViewContent != null) {
            emptyView.addView(emptyViewContent);
        }

        itemBinder = new ItemBinder<T>(this, getItemLayoutId()) {

            @Override
            public View createItemView(int position, T itemObject, ListItemAdapter.ViewHolder holder) {
                return BaseListHistoryActivity.this.getItemView(position, itemObject, holder);
            }
        };
        adapter = new ListItemAdapter<T>(this, itemBinder);
        currentPage = firstPage;
        lastPage = firstPage + 1;
        // Assigned here, so any pageSize set before initListView runs is overwritten.
        pageSize = 20;
        View headerView = createHeaderView();
        if (headerView != null) {
            listView.addHeaderView(headerView);
        }
        if (loadMoreEnabled) {
            listView.addFooterView(getFooterView());
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setupLoadListener();
    }

    public View createHeaderView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initListView must run first so that adapter, currentPage and pageSize exist when loadData
        // reads them.
        initListView();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.setData(null);
    }

    /**
     * 取消加载更多
     */
    public void disableLoadMore() {
        // Called before initListView, this only stops the footer from being added. Called after, it
        // also removes the footer already added.
        loadMoreEnabled = false;
        if (footerView != null) {
            listView.setAdapter(null);
            listView.removeFooterView(footerView);
            listView.setAdapter(adapter);
        }
    }

    public View createEmptyView() {
        return null;
    }

    public T getListItem(int position) {
        return adapter.getItemAt(position);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With a header or footer added, the list's adapter wraps the item adapter, so getItem
        // already skips header rows and gives null for the footer row, while position still counts
        // header rows.
        T itemObject = (T) parent.getAdapter().getItem(position);
        onItemClicked(position, itemObject);
    }

    /**
     * Inflates the footer only once; a non-null footerView is what checkHasMore and
     * disableLoadMore use to tell that the footer exists.
     */
    private View getFooterView() {
        if (footerView == null) {
            footerView = LayoutInflater.from(this).inflate(R.layout.view_footer, null);
            footerHasMoreView = footerView.findViewById(R.id.foot_has_more);
            footerNoMoreView = footerView.findViewById(R.id.foot_no_more);
        }
        return footerView;
    }

    private void setState(ListViewStateEnum state) {
        this.state = state;
        // Only STATE_EMPTY shows the empty view; each other state hides it.
        switch (state) {
            case STATE_EMPTY:
                setEmptyVisible(true);
                break;
            case STATE_LOADING_MORE:
                setEmptyVisible(false);
                break;
            case STATE_NORMAL:
                setEmptyVisible(false);
                break;
            case STATE_REFRESHING:
                setEmptyVisible(false);
                break;
        }
    }

    public void setEmptyVisible(boolean show) {
        if (emptyView != null) {
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void onDataLoaded(YYResponseData<List<T>> data) {
        // Appends only when this result answers a load-more, and a refresh or the first load
        // replaces the rows.
        if (state != ListViewStateEnum.STATE_LOADING_MORE) {
            updateList(data.getData(), false);
        } else {
            updateList(data.getData(), true);
        }
        // A full page means more may follow: with pageSize 20, 20 rows keep hasMore true and 7
        // rows set it false.
        hasMore = checkHasMore(data.getData().size());
        setState(ListViewStateEnum.STATE_NORMAL);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }
    }

    public void setData(List<T> dataList) {
        if (state != ListViewStateEnum.STATE_LOADING_MORE) {
            updateList(dataList, false);
        } else {
            updateList(dataList, true);
        }
        // Marks the list as complete: with hasMore false the load callback only ends its
        // indicator, and currentPage goes back to 1.
        lastPage = 0;
        currentPage = 1;
        hasMore = false;
        setState(ListViewStateEnum.STATE_NORMAL);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }
    }

    /**
     * Ends both indicators without touching the data; a failed load-more gives back its page, and
     * with no rows the empty view shows.
     */
    public void updateEmptyState() {
        if (state == ListViewStateEnum.STATE_LOADING_MORE) {
            currentPage--;
        }
        if (adapter.getCount() < 1) {
            setState(ListViewStateEnum.STATE_EMPTY);
        } else {
            setState(ListViewStateEnum.STATE_NORMAL);
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }
    }

    private void updateList(List<T> dataList, boolean isLoadMore) {
        if (isLoadMore) {
            adapter.appendData(dataList);
        } else {
            adapter.setData(dataList);
        }

    }

    private boolean hasNextPage() {
        if (currentPage < lastPage) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the hasMore field as well as returning it, and switches the footer between its has-more
     * and no-more views when the footer exists.
     */
    private boolean checkHasMore(int dataSize) {
        if (dataSize >= pageSize) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        if (footerView != null) {
            updateFooterState(hasMore);
        }
        return hasMore;
    }

    private void updateFooterState(boolean hasMore) {
        if (footerHasMoreView != null && footerNoMoreView != null) {
            if (hasMore) {
                footerNoMoreView.setVisibility(View.GONE);
                footerHasMoreView.setVisibility(View.VISIBLE);
            } else {
                footerHasMoreView.setVisibility(View.GONE);
                footerNoMoreView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadNextPage() {
        // The page is advanced before the request so that loadData reads the next page;
        // updateEmptyState gives it back if that load fails.
        currentPage++;
        setState(ListViewStateEnum.STATE_LOADING_MORE);
        loadData();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from firstPage, and since the state is not load-more its
        // result replaces the rows.
        currentPage = firstPage;
        setState(ListViewStateEnum.STATE_REFRESHING);
        loadData();
    }

    private void setupLoadListener() {
        if (refreshLayout == null) {
            refreshLayout = (SwipeRefreshView) findViewById(R.id.listfragment_refreshlayout);
        }

        // When no more pages remain, the load indicator is ended at once instead of starting a
        // request.
        refreshLayout.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                if (hasMore) {
                    loadNextPage();
                } else {
                    refreshLayout.setLoading(false);
                }
            }
        });
    }

    enum ListViewStateEnum {
        STATE_EMPTY, STATE_NORMAL, STATE_REFRESHING, STATE_LOADING_MORE
    }

}
