/*
 * Base screen for a paged list inside a swipe-refresh layout. Subclasses supply the row layout,
 * the row views, loadData and onItemPicked, and they report results through onResponse,
 * onListLoaded or updateEmptyState. onCreate runs initListView before loadData, so the adapter and
 * listeners exist before the first request. Pull-to-refresh resets currentPage, and load-more
 * increments it. The state field records which of these is in progress, so a result either
 * replaces the list or is appended to it. A full page keeps load-more enabled and shows the
 * has-more footer. A shorter page shows the no-more footer and stops further load-more calls.
 */
package com.lorletia.zzm.main.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.lorletia.zzm.R;
import com.lorletia.zzm.main.adapter.ItemBinder;
import com.lorletia.zzm.main.adapter.ListItemAdapter;
import com.lorletia.zzm.network.YYResponseData;
import com.lorletia.zzm.utils.witegt.SwipeRefreshView;

import java.util.List;

public abstract class BaseListRaiseActivity<T> extends UMShareBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

	@Bind(R.id.listfragment_refreshlayout)
	SwipeRefreshView refreshLayout;

	@Bind(R.id.listfragment_listview)
	protected ListView listView;


	/**
	 * currentPage is the page that loadData should request. onRefresh resets it, loadMore
	 * increments it, and updateEmptyState rolls it back.
	 */
	protected int currentPage;
	protected int nextPage;
	protected int firstPage = 1;
	protected int pageSize;

	View emptyView;
	View footerView;

	protected boolean showFooter = true;
	protected boolean canLoadMore = true;
	ItemBinder<T> itemBinder;
	protected ListItemAdapter<T> adapter;

	/**
	 * This is null before the first refresh or load-more. onResponse treats null like any state
	 * other than STATE_LOADING_MORE, so the first load replaces the list.
	 */
	ListViewStateEnum state;

	@Override
	public int getLayoutResId() {
		return R.layout.base_listactivity;
	}

	/**
	 * The findViewById fallbacks cover the case where the binder has not filled the fields. The
	 * ItemBinder only forwards to this activity's createItemView, so rows are drawn by the
	 * subclass.
	 */
	public void initListView() {
		if (refreshLayout == null) {
			refreshLayout = (SwipeRefreshView) findViewById(R.id.listfragment_refreshlayout);
		}
		if (listView == null) {
			listView = (ListView) findViewById(R.id.listfragment_listview);
		}
		refreshLayout.setOnRefreshListener(this);

		// With the default null from createEmptyView, setEmptyVisible has nothing to toggle, so
		// empty-state changes have no visible effect unless a subclass returns a view.
		emptyView = createEmptyView();
		itemBinder = new ItemBinder<T>(this, this.getItemLayoutId()) {
			@Override
			public View createItemView(int position, T item, ListItemAdapter.ViewHolder holder) {
				return BaseListRaiseActivity.this.createItemView(position, item, holder);
			}
		};
		adapter = new ListItemAdapter<>(this, itemBinder);
		// Example: with firstPage 1, the first request asks for page 1, and nextPage starts at 2.
		currentPage = firstPage;
		nextPage = firstPage + 1;
		// This is the threshold that updateFooterState compares each page's size against.
		pageSize = 20;

		// The header and footer are added before setAdapter, which older ListView versions
		// require.
		View header = createHeaderView();
		if (header != null) {
			listView.addHeaderView(header);
		}

		if (showFooter) {
			listView.addFooterView(getFooterView());
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setupLoadListener();
	}


	public View createHeaderView() {
		return null;
	}

	public abstract int getItemLayoutId();

	public abstract View createItemView(int position, T item, ListItemAdapter.ViewHolder holder);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListView();
		loadData();//加载数据
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//清理adapter数据
		adapter.setData(null);
	}

	/**
	 * Clearing showFooter before initListView runs keeps the footer from ever being added. The
	 * adapter is detached while the footer view is removed and then set again.
	 */
	public void removeFooter() {
		showFooter = false;
		if (footerView != null) {
			listView.setAdapter(null);
			listView.removeFooterView(footerView);
			listView.setAdapter(adapter);
		}
	}

	public View createEmptyView() {
		return null;
	}

	public T getItemAt(int position) {
		return adapter.getItemAt(position);
	}

	public abstract void loadData();

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The parent's adapter is used because ListView wraps the adapter once a header or footer
		// exists, and position counts those rows too. Header and footer rows give a null item,
		// since they were added without data.
		T item = (T) parent.getAdapter().getItem(position);
		onItemPicked(position, item);
	}

	public abstract void onItemPicked(int position, T item);


	//------------------分页处理------------------
	private View getFooterView() {
		if (footerView == null) {
			footerView = LayoutInflater.from(this).inflate(R.layout.view_footer, null);
			hasMoreView = footerView.findViewById(R.id.foot_has_more);
			noMoreView = footerView.findViewById(R.id.foot_no_more);
		}

		return footerView;
	}

	/**
	 * Only STATE_EMPTY passes true to setEmptyVisible, and true shows the empty view.
	 */
	private void setState(ListViewStateEnum state) {
		this.state = state;
		switch (this.state) {
			//空内容
			case STATE_EMPTY:
				setEmptyVisible(true);
				break;
			//加载更多
			case STATE_LOADING_MORE:

				setEmptyVisible(false);
				break;
			//正常状态
			case STATE_NORMAL:
				setEmptyVisible(false);
				break;
			//刷新中
			case STATE_REFRESHING:
				setEmptyVisible(false);
				break;
			default:
				break;
		}

	}

	/**
	 * True makes the empty view VISIBLE and false sets it to GONE.
	 */
	private void setEmptyVisible(boolean show) {

		if (emptyView != null) {
			emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
		}

	}

	/**
	 * This relies on getData() being non-null, because its size decides canLoadMore. Example: with
	 * pageSize 20, a page of 20 items keeps load-more on, while 7 items turn it off and show the
	 * no-more footer.
	 */
	public void onResponse(YYResponseData<List<T>> data) {

		//填充数据
		if (state != ListViewStateEnum.STATE_LOADING_MORE) {
			fillList(data.getData(), false);
		} else {
			fillList(data.getData(), true);
		}

		//更新footer状态
		canLoadMore = updateFooterState(data.getData().size());

		setState(ListViewStateEnum.STATE_NORMAL);
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
			refreshLayout.setLoading(false);
		}
	}

	/**
	 * For sources that return everything at once: after filling the list, load-more is switched
	 * off for good, and the footer is left as it was.
	 */
	public void onListLoaded(List<T> data) {
		//填充数据
		if (state != ListViewStateEnum.STATE_LOADING_MORE) {
			fillList(data, false);
		} else {
			fillList(data, true);
		}

		//更新分页状态
		nextPage = 0;
		currentPage = 1;
		canLoadMore = false;
		setState(ListViewStateEnum.STATE_NORMAL);
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
			refreshLayout.setLoading(false);
		}
	}

	/**
	 * For a load that ended without usable data: after the rollback, the empty view shows only
	 * when the adapter holds no rows, for example after a failed first load. Both spinners are
	 * then stopped.
	 */
	public void updateEmptyState() {
		// A load-more that ends here brought no page, so the same page is asked again next time.
		if (state == ListViewStateEnum.STATE_LOADING_MORE) {
			currentPage--;
		}
		setState(ListViewStateEnum.STATE_NORMAL);
		//如果数据为空
		if (adapter.getCount() < 1) {
			setEmptyVisible(true);
		} else {
			setEmptyVisible(false);
		}
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
			refreshLayout.setLoading(false);
		}
	}


	private void fillList(List<T> list, boolean append) {
		if (append) {
			adapter.appendData(list);
		} else {
			adapter.setData(list);
		}
	}

	private boolean hasMorePages() {
		return currentPage < nextPage;
	}

	//------------------更新分页Footer状态------------------
	private boolean updateFooterState(int size) {

		boolean hasMore = false;
		// A full page counts as a sign that more may follow, so an exactly full last page still
		// leads to one more request, which then returns fewer items.
		if (size >= pageSize) {
			hasMore = true;
		}

		// Without a footer, only the returned flag matters.
		if (footerView != null)
			showMoreFooter(hasMore);

		return hasMore;
	}

	private View hasMoreView;

	private View noMoreView;

	private void showMoreFooter(boolean showMore) {
		if (hasMoreView != null && noMoreView != null) {

			if (showMore) {
				noMoreView.setVisibility(View.GONE);
				hasMoreView.setVisibility(View.VISIBLE);
			} else {
				hasMoreView.setVisibility(View.GONE);
				noMoreView.setVisibility(View.VISIBLE);
			}
		}
	}

	//------------------加载更多------------------

	private void loadMore() {
		// Example: after page 1, currentPage becomes 2 before loadData reads it.
		// STATE_LOADING_MORE makes onResponse append the result rather than replace the list.
		currentPage++;
		setState(ListViewStateEnum.STATE_LOADING_MORE);
		loadData();
	}

	//------------------刷新处理------------------

	@Override
	public void onRefresh() {
		// STATE_REFRESHING makes the coming result replace the list, starting again from
		// firstPage.
		currentPage = firstPage;
		setState(ListViewStateEnum.STATE_REFRESHING);
		loadData();
	}

	//------------------处理滚动事件------------------

	/**
	 * 设置加载更多的监听
	 */
	private void setupLoadListener() {
		if (refreshLayout != null) {
			refreshLayout.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
				@Override
				public void onLoad() {
					//没有更多时不调用loadMore方法，只结束加载状态
					if (canLoadMore) {
						loadMore();
					} else {
						refreshLayout.setLoading(false);
					}
				}
			});
		}
	}

	enum ListViewStateEnum {
		//空内容
		STATE_EMPTY,
		//正常
		STATE_NORMAL,
		//刷新
		STATE_REFRESHING,
		//加载更多
		STATE_LOADING_MORE
	}

}
