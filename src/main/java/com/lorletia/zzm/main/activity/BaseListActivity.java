/*
 * Base for paged list screens. After BaseActivity's setup, onCreate builds the list, its adapter,
 * the optional header, the empty view and the footer, then calls the subclass's loadData, whose
 * results come back through onDataLoaded, onListLoaded or onRequestComplete. Pull-to-refresh
 * resets to startPage and replaces the items; loading more from the bottom increments currentPage
 * and appends. The state set before each load decides between replacing and appending, and whether
 * the empty view shows.
 */
package com.lorletia.zzm.main.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.lorletia.zzm.R;
import com.lorletia.zzm.main.adapter.ItemBinder;
import com.lorletia.zzm.main.adapter.ListItemAdapter;
import com.lorletia.zzm.network.YYResponseData;
import com.lorletia.zzm.utils.witegt.SwipeRefreshView;

import java.util.List;

public abstract class BaseListActivity<T> extends UMShareBaseActivity implements SwipeRefreshLayout.OnRefreshListener
        , AdapterView.OnItemClickListener {

    /**
     * Only STATE_EMPTY shows the empty view; STATE_LOADING_MORE is the only state that makes
     * results append.
     */
    enum ListViewStateEnum {
        //空模式
        STATE_EMPTY,
        //普通
        STATE_NORMAL,
        //刷新
        STATE_REFRESHING,
        STATE_LOADING_MORE;
    }

    RelativeLayout emptyView;

    ListViewStateEnum state;

    @Bind(R.id.listfragment_refreshlayout)
    SwipeRefreshView refreshLayout;

    @Bind(R.id.listfragment_listview)
    protected ListView listView;

    ItemBinder<T> itemBinder;
    protected ListItemAdapter<T> listAdapter;

    protected int startPage = 1;
    protected int currentPage;
    protected int nextPage;
    protected int pageSize;

    View footerView;
    private View hasMoreView, noMoreView;

    protected boolean footerEnabled = true;

    protected boolean hasMore = true;

    public abstract int getItemLayout();

    public abstract void loadData();

    public abstract View getView(int position, T item, ListItemAdapter.ViewHolder holder);

    public abstract void onItemSelected(int position, T item);

    @Override
    public int getLayoutResId() {
        return R.layout.base_view_listactivity;
    }

    public void initListView() {
        //初始化ListView
        if (refreshLayout == null) {
            refreshLayout = (SwipeRefreshView) findViewById(R.id.listfragment_refreshlayout);
        }
        if (listView == null) {
            listView = (ListView) findViewById(R.id.listfragment_listview);
        }
        refreshLayout.setOnRefreshListener(this);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        View view = createEmptyView();
        if (null != view) {
            emptyView.addView(view);
        }

        // Item views come from the subclass's getView through this binder.
        itemBinder = new ItemBinder<T>(this, getItemLayout()) {

            @Override
            public View createItemView(int position, T item, ListItemAdapter.ViewHolder holder) {
                return BaseListActivity.this.getView(position, item, holder);
            }
        };

        listAdapter = new ListItemAdapter<>(this, itemBinder);


        // With startPage 1 this gives currentPage 1 and nextPage 2; pageSize is fixed at 20 below.
        currentPage = startPage;
        nextPage = startPage + 1;

        pageSize = 20;

        // Header and footer are added before setAdapter, which older platform versions require.
        View headerView = createHeaderView();
        if (null != headerView) {
            listView.addHeaderView(headerView);
        }


        if (footerEnabled) {
            listView.addFooterView(getFooterView());
        }
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);

        initRefreshListener();
    }

    public View createHeaderView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already run initUi and initData, so the list exists only from here
        // on.
        super.onCreate(savedInstanceState);
        initListView();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listAdapter.setData(null);
    }

    /**
     * Detaching the adapter around the removal makes the list wrap it again without the footer.
     */
    public void removeFooter() {
        footerEnabled = false;
        if (null != footerView) {
            listView.setAdapter(null);
            listView.removeFooterView(footerView);
            listView.setAdapter(listAdapter);
        }
    }

    public View createEmptyView() {
        return null;
    }


    public T getItemAt(int position) {
        return listAdapter.getItemAt(position);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position is the list's raw position, counting a header row if present; the item comes
        // from the list's own adapter, which accounts for that, and is null for header or footer
        // rows.
        onItemSelected(position, (T) parent.getAdapter().getItem(position));

    }

    private View getFooterView() {
        if (null == footerView) {
            footerView = LayoutInflater.from(this).inflate(R.layout.view_footer,
                    null);
            hasMoreView = footerView.findViewById(R.id.foot_has_more);
            noMoreView = footerView.findViewById(R.id.foot_no_more);
        }
        return footerView;
    }

    private void setState(ListViewStateEnum state) {
        this.state = state;
        switch (state) {
            case STATE_EMPTY:
                setEmptyVisible(true);
                break;
            case STATE_NORMAL:
                setEmptyVisible(false);
                break;
            case STATE_LOADING_MORE:
                setEmptyVisible(false);
                break;
            case STATE_REFRESHING:
                setEmptyVisible(false);
                break;
        }
    }

    /**
     * 设置空View显示或隐藏
     *
     * @param show
     */
    private void setEmptyVisible(boolean show) {
        if (null != emptyView) {
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void onDataLoaded(YYResponseData<List<T>> data) {
        // The state set before the load decides: a load-more appends, anything else replaces.
        if (state != ListViewStateEnum.STATE_LOADING_MORE) {

            fillAdapter(data.getData(), false);
        } else {
            fillAdapter(data.getData(), true);
        }

        // More pages are assumed when the footer is enabled and this page had at least 10 items: a
        // page of 20 gives true, a page of 7 gives false. The page's list must not be null.
        hasMore = checkHasMore(data.getData().size());

        setState(ListViewStateEnum.STATE_NORMAL);
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }
    }

    public void onListLoaded(List<T> data) {
        if (state != ListViewStateEnum.STATE_LOADING_MORE) {

            fillAdapter(data, false);
        } else {
            fillAdapter(data, true);
        }

        /**
         * 所有的列表此方法部用加载完后隐藏加载更多标示，所以nextPage置空，currentPage置1
         */
        nextPage = 0;
        currentPage = 1;
        hasMore = false;
        setState(ListViewStateEnum.STATE_NORMAL);
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }
    }

    public void onRequestComplete() {
        // A load-more that ends here brought no page, so the same page is asked again next time.
        if (state == ListViewStateEnum.STATE_LOADING_MORE) {
            currentPage--;
        }
        setState(ListViewStateEnum.STATE_NORMAL);

        // Overrides the hiding done by setState: the empty view shows whenever the adapter holds
        // no items.
        if (listAdapter != null && listAdapter.getCount() < 1) {

            setEmptyVisible(true);
        } else {
            setEmptyVisible(false);
        }
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }

    }

    private void fillAdapter(List<T> list, boolean append) {
            if (append) {
                listAdapter.appendData(list);
            } else {
                listAdapter.setData(list);
            }
    }

    // 是否有下一页
    private boolean hasNextPage() {
        return this.currentPage < this.nextPage;
    }

    /**
     * Also switches the footer between its has-more and no-more views once the footer exists.
     */
    private boolean checkHasMore(int size) {
        boolean hasMore = footerEnabled && size >= 10;

        if (null != footerView) {
            setFooterState(hasMore);
        }
        return hasMore;
    }

    private void setFooterState(boolean hasMore) {

        if (null == hasMoreView || null == noMoreView) {
            return;// 页脚itemview还没创建
        }

        if (hasMore) {
            noMoreView.setVisibility(View.GONE);
            hasMoreView.setVisibility(View.VISIBLE);
        } else {
            hasMoreView.setVisibility(View.GONE);
            noMoreView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Incremented before loading; onRequestComplete steps it back if it is called while still
     * loading more.
     */
    private void loadNextPage() {
        currentPage++;

        // 添加加载更多数据
        setState(ListViewStateEnum.STATE_LOADING_MORE);
        loadData();
    }

    @Override
    public void onRefresh() {

        // Only the page goes back to the start; the items are replaced when results arrive because
        // the state is not load-more.
        currentPage = startPage;
        setState(ListViewStateEnum.STATE_REFRESHING);
        loadData();
    }

    private void initRefreshListener() {

        if (refreshLayout == null) {
            refreshLayout = (SwipeRefreshView) findViewById(R.id.listfragment_refreshlayout);
        }
        // Bottom-of-list loads fetch the next page only while hasMore is true; otherwise the
        // loading indicator is simply turned off.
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

}
