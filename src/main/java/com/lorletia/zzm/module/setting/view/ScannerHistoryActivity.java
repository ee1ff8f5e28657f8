/*
 * Shows the scan history for this device as a paged list with pull-down refresh and push-up
 * load-more. initArguments builds the query JSON once and requests page 1. The presenter answers
 * through showHistory, which appends the page's rows, or through hideLoading on failure.
 * PullLoadListener drives paging: pull-down clears the rows and resets pageIndex to 1, push-up
 * raises pageIndex, and both reissue the same query. isListEmpty and the adapter's row count
 * decide between the empty and content states of multiStateView.
 */
package com.lorletia.zzm.module.setting.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorletia.zzm.AppConstants;
import com.lorletia.zzm.R;
import com.lorletia.zzm.SGApplication;
import com.lorletia.zzm.api.entity.ScanHistoryEntity;
import com.lorletia.zzm.request.ParamBuilder;
import com.lorletia.zzm.request.RequestParams;
import com.lorletia.zzm.common.base.BaseActivity;
import com.lorletia.zzm.module.setting.adapter.ScanHistoryView;
import com.lorletia.zzm.module.setting.presenter.HistoryPresenter;
import com.lorletia.zzm.module.setting.presenter.HistoryPresenterImpl;
import com.lorletia.zzm.module.setting.view.contract.ScannerHistoryView;
import com.solvalio.library.log.KLog;
import com.solvalio.library.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.solvalio.library.widget.MultiStateView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

public class ScannerHistoryActivity extends BaseActivity<HistoryPresenter> implements ScannerHistoryView {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.listview)
    PullLoadMoreRecyclerView mListView;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;

    /**
     * Maps each ListBean row to a ScanHistoryView item; rows are added and cleared through the
     * adapter, not through historyList.
     */
    public RecyclerMultiAdapter adapter;
    /**
     * 1-based page number sent with every request; load-more raises it, refresh resets it, and a
     * failure steps it back.
     */
    public int pageIndex = 1;
    /**
     * Rows per page; refresh sets it back to 10 before asking again.
     */
    public int pageSize = 10;
    private RequestParams scanParams = null;//查询条件请求参数
    private JSONObject queryJson = null;//查询条件json

    private ArrayList<ScanHistoryEntity.DataBean.ListBean> historyList = new ArrayList<>();
    /**
     * Starts true and turns false once any page returns at least one row.
     */
    public boolean isListEmpty = true;

    @Override
    protected int getLayoutId() {
        return R.layout.scanner_history;
    }

    @Override
    public void initArguments() {//加载和初始化参数
        // The presenter and queryJson must be set here, because the request below and every
        // refresh or load-more use both.
        presenter = new HistoryPresenterImpl(this);//初始化presenter
        scanParams = new RequestParams();//初始化请求查询条件
        queryJson = ParamBuilder.buildHistoryParams(this, scanParams);//初始化查询条件请求参数

        // First request: page 1 of size 10, with the app key and device id.
        presenter.getScanHistory(this, queryJson.toString(),pageIndex,pageSize, AppConstants.APP_KEY, SGApplication.deviceId);//获取网络扫描历史记录

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, as initView calls into the bound mListView.
        initView();
    }

    private void initView() {
        // Vertical list with both pull-down refresh and push-up load-more turned on;
        // PullLoadListener receives both gestures.
        mListView.setLinearLayout();
        mListView.setColorSchemeResources(R.color.color578eff, R.color.colorPrimaryDark, R.color.colorAccent);
        mListView.setPullRefreshEnable(true);
        mListView.setPushRefreshEnable(true);
        mListView.setOnPullLoadMoreListener(new PullLoadListener());//加载监听器
        // Attaches the adapter to the inner RecyclerView, rendering each ListBean row with
        // ScanHistoryView.
        adapter = SmartAdapter.items(historyList).map(ScanHistoryEntity.DataBean.ListBean.class, ScanHistoryView.class).into(mListView.getRecyclerView());

    }

    @Override
    public void showHistory(ScanHistoryEntity entity) {
        // A null entity, null data or an empty list adds nothing, and the state falls back to
        // isListEmpty. For example, a first reply with 3 rows adds 3 items, sets isListEmpty false
        // and shows content.
        if (entity != null && entity.getData() != null && entity.getData().getList().size() != 0) {
            isListEmpty = false;
            for (int i = 0; i < entity.getData().getList().size(); i++) {
                adapter.addItem(entity.getData().getList().get(i));
            }
        }
        // multiStateView is null after unbind, so a reply arriving late skips the state change.
        if (multiStateView != null) {
            multiStateView.setViewState(isListEmpty ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
        }
        // Stops the refresh or load-more indicator whether or not rows came back.
        mListView.setPullLoadMoreCompleted();
    }

    @OnClick(R.id.iv_back)
    void goback() {//返回
        finish();
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.scannerHistory, getResources().getColor(R.color.white));
    }

    /**
     * These view callbacks are left empty; only showHistory and hideLoading act on presenter
     * results here.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onPageChanged(int page) {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void showNotice(String content) {

    }

    @Override
    public void showLoading() {

    }


    @Override
    public void hideLoading() {
        // Treated as the network failure path. Without rows it shows the same state as an empty
        // list, and the null check covers calls made after unbind. A failed next page is asked for
        // again by the next load-more.
        KLog.e("网络获取失败");
        if (multiStateView != null && adapter.getItemCount() == 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
        // For example, if page 3 fails, pageIndex drops to 2 and the next push-up asks for 3
        // again; page 1 stays at 1.
        if (pageIndex > 1) pageIndex--;
        mListView.setPullLoadMoreCompleted();
    }

    /**
     * Inner class, so it reads and changes the activity's adapter, pageIndex and pageSize
     * directly.
     */
    class PullLoadListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
        @Override
        public void onRefresh() {//调用接口
            // Rows are cleared before the request, so the list stays empty until page 1 arrives.
            adapter.clearItems();//清空
            pageIndex = 1;
            pageSize = 10;
            presenter.getScanHistory(ScannerHistoryActivity.this, queryJson.toString(), pageIndex, pageSize, AppConstants.APP_KEY, SGApplication.deviceId);
        }

        @Override
        public void onLoadMore() {
            // Raised before the request is sent.
            pageIndex++;
            presenter.getScanHistory(ScannerHistoryActivity.this, queryJson.toString(), pageIndex, pageSize, AppConstants.APP_KEY, SGApplication.deviceId);
        }
    }
}
