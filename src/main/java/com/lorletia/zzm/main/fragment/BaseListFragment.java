package com.lorletia.zzm.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.lorletia.zzm.R;
import com.lorletia.zzm.main.adapter.ItemBinder;
import com.lorletia.zzm.main.adapter.ListItemAdapter;
import com.lorletia.zzm.network.YYResponseData;
import com.lorletia.zzm.utils.witegt.SwipeRefreshView;

import java.util.List;

/**
 * <ul>
 * Base class for list fragments with pull down to refresh and a paging footer
 * <li>loadData is called to load the list data</li>
 * <li>Pulling down to refresh resets to the first page and calls loadData again</li>
 * </ul>
 */
public abstract class BaseListFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
    AdapterView.OnItemClickListener {
  /**
   * The first page to display by default
   */
  protected int firstPage = 1;

  /***
   * Current page
   */
  protected int currentPage;

  /**
   * Total number of pages
   */
  protected int totalPages;

  /**
   * Determine whether the list shows the load more footer
   */
  protected boolean loadMoreEnabled = true;

  /***
   * Page size
   */
  protected int pageSize;

  /***
   * listview
   */
  @Bind(R.id.listfragment_listview)
  protected ListView listView;

  /**
   * Refresh layout
   */
  @Bind(R.id.listfragment_refreshlayout)
  SwipeRefreshView refreshLayout;

  /**
   * Null until the first setState. onDataLoaded treats null like every state other than
   * STATE_LOADING_MORE, so the first result replaces the adapter data.
   */
  ListViewStateEnum state;

  enum ListViewStateEnum {
    STATE_EMPTY,
    STATE_NORMAL,
    STATE_REFRESHING,
    STATE_LOADING_MORE
  }

  /**
   * Data adapter
   */
  protected ListItemAdapter<T> listAdapter;
  ItemBinder<T> itemBinder;

  /**
   * Footer view
   */
  View footerView;

  /**
   * Empty view
   */
  View emptyView;

  @Override
  public int getLayoutId() {
    return R.layout.base_view_listfragment;
  }

  @Override
  public void initViews(View rootView) {
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
      @Override
      public void onLoad() {
        // Reaching the footer asks for the next page while more pages exist.
        if (loadMoreEnabled && currentPage < totalPages) {
          loadNextPage();
        } else {
          refreshLayout.setLoading(false);
        }
      }
    });
    emptyView = createEmptyView();
    itemBinder = new ItemBinder<T>(getContext(), getItemLayoutId()) {

      @Override
      public View createItemView(int position, T item, ListItemAdapter.ViewHolder holder) {
        return BaseListFragment.this.createItemView(position, item, holder);
      }
    };
    listAdapter = new ListItemAdapter<T>(getContext(), itemBinder);

    // totalPages starts one above firstPage so currentPage < totalPages holds before any response,
    // e.g. firstPage 1 gives totalPages 2. onDataLoaded overwrites both from the server.
    currentPage = firstPage;
    totalPages = firstPage + 1;
    pageSize = 20;
    // The header is added before setAdapter; before Android 4.4, ListView accepts header views
    // only before an adapter is set.
    View headerView = createHeaderView();
    if (headerView != null) {
      listView.addHeaderView(headerView);
    }
    listView.setAdapter(listAdapter);
    // loadMoreEnabled is read only here, at view creation; clearing it later needs disableLoadMore
    // to take the footer out.
    if (loadMoreEnabled) {
      listView.addFooterView(getFooterView());
    }
    listView.setOnItemClickListener(this);
  }

  public View createHeaderView() {
    return null;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Load data
    loadData();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Only the data is cleared; the adapter stays attached to the reused list view.
    listAdapter.setData(null); // clear adapter data
  }

  public void disableLoadMore() {
    this.loadMoreEnabled = false;
    if (footerView != null) {
      // The adapter is detached and set again around removeFooterView so the list rebuilds its
      // wrapped adapter without the footer.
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
    // position counts header rows, so the item is read from the parent's adapter, not listAdapter;
    // clicking a header or the footer gives a null item.
    onItemSelected(position, (T) parent.getAdapter().getItem(position));
  }

  private View getFooterView() {
    if (footerView == null) {
      footerView =
          LayoutInflater.from(getContext()).inflate(R.layout.base_view_load_more_page_footer, null);
    }
    return footerView;
  }

  private void setState(ListViewStateEnum state) {
    this.state=state;
    switch (this.state) {
      case STATE_EMPTY:
        setEmptyViewVisible(true);
        break;
      case STATE_LOADING_MORE:
        setEmptyViewVisible(false);
        break;
      case STATE_NORMAL:
        setEmptyViewVisible(false);
        break;
      case STATE_REFRESHING:
        setEmptyViewVisible(false);
        break;
      default:
        break;
    }
  }

  // passing true shows the empty view, false hides it
  private void setEmptyViewVisible(boolean visible) {
    if (emptyView != null) {
      emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Apply loaded page data to the list
   *
   * @param data
   */
  public void onDataLoaded(YYResponseData<List<T>> data) {
    // Only a load started from STATE_LOADING_MORE appends; a refresh or the first load replaces
    // the list.
    if (state != ListViewStateEnum.STATE_LOADING_MORE) {
      applyData(data.getData(), false);
    } else {
      applyData(data.getData(), true);
    }
    // Server page numbers replace the local counters, so a local increment only chooses which page
    // to request.
    totalPages = data.getTotalsPage();
    currentPage = data.getCurrPage();
    updateFooter();
    setState(ListViewStateEnum.STATE_NORMAL);
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(false);
      refreshLayout.setLoading(false);
    }
  }

  /**
   * Ends a load without touching adapter data; a failed load-more gives back its page. The empty
   * view follows the adapter count.
   */
  public void onLoadFinished() {
    // A load-more that ends here brought no page, so the same page is asked again next time.
    if (state == ListViewStateEnum.STATE_LOADING_MORE) {
      currentPage--;
    }
    setState(ListViewStateEnum.STATE_NORMAL);
    if (listAdapter.getCount() < 1 ) {
      setEmptyViewVisible(true);
    }else {
      setEmptyViewVisible(false);
    }

    if (refreshLayout != null) {
      refreshLayout.setRefreshing(false);
      refreshLayout.setLoading(false);
    }
  }

  public abstract View createItemView(int position, T item, ListItemAdapter.ViewHolder holder);

  public abstract void onItemSelected(int position, T item);

  public abstract int getItemLayoutId();

  public abstract void loadData();

  private void applyData(List<T> result, boolean append) {
    if (append) {
      listAdapter.appendData(result);
    } else {
      listAdapter.setData(result);
    }
  }

  private boolean updateFooter() {
    // e.g. currentPage 3 of totalPages 3 shows no_more_page; 2 of 3 shows load_more_page.
    boolean hasMore = currentPage < totalPages;
    if (footerView != null) {
      TextView footerText = (TextView) footerView.findViewById(R.id.footer_textview);
      if (hasMore) {
        footerText.setText(R.string.load_more_page);
      } else {
        footerText.setText(R.string.no_more_page);
      }
    }

    return hasMore;
  }

  /**
   * On the last page currentPage stays unchanged, but loadData is still called in
   * STATE_LOADING_MORE.
   */
  private void loadNextPage() {
    if (currentPage < totalPages) {
      currentPage++;
    }

    setState(ListViewStateEnum.STATE_LOADING_MORE);
    loadData();
  }

  @Override
  public void onRefresh() {
    // Reset before loadData so the request is for the first page; STATE_REFRESHING makes
    // onDataLoaded replace rather than append.
    currentPage = firstPage;
    setState(ListViewStateEnum.STATE_REFRESHING);
    loadData();
  }
}
