/*
 * Screen that shows a web page in the base activity's web view and, depending on intent extras,
 * adds a sliding background panel with scan details and fills in a share request. onCreate reads
 * the URL, three mode flags and up to three serializable entities from the intent, then loadPage
 * loads the URL and calls bindSlidingInfo, so the extras have to be read before loading. The
 * toolbar title starts as a loading string and is replaced by the title the web view reports. The
 * share button builds a Share from whichever of decode mode or news mode has its entity.
 */
package com.lorletia.zzm.module;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorletia.zzm.R;
import com.lorletia.zzm.api.entity.NewsListEntity;
import com.lorletia.zzm.api.entity.ScanHistoryEntity;
import com.lorletia.zzm.api.entity.ScannerInfoEntity;
import com.lorletia.zzm.api.entity.Share;
import com.lorletia.zzm.common.base.BaseWebViewActivity;
import com.lorletia.zzm.utils.Navigator;
import com.solvalio.library.log.KLog;
import com.solvalio.library.widget.MultiStateView;
import com.google.gson.Gson;

import lib.homhomlib.design.SlidingLayout;

public class WebViewPageActivity extends BaseWebViewActivity {

	private String url;
	private static final String EXTRA_WEB_URL = "web_url";
	@Bind(R.id.iv_back)ImageView ivBack;
	private boolean decodeMode = false;
	private boolean isNews = false;
	private boolean isHistory = false;
	@Bind(R.id.slidingLayout)SlidingLayout slidingLayout;
	@Bind(R.id.multiStateView)MultiStateView multiStateView;
	private ScannerInfoEntity scannerInfo;
	private NewsListEntity.DataBean.ItemsBean newsItem;
	private ScanHistoryEntity.DataBean.ListBean history;
	private ViewHolder viewHolder;

	@Override
	protected int getLayoutId() {
		return R.layout.webview_page;
	}

	@Override
	public void initArguments() {

	}

	/**
	 * Without extras every flag stays false and every entity stays null, so loadPage receives a
	 * null url and loads no page. Each getSerializableExtra result is cast directly, so an extra
	 * under one of these keys that holds another type throws ClassCastException.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getExtras()!=null){
			url = getIntent().getStringExtra(EXTRA_WEB_URL);
			decodeMode = getIntent().getBooleanExtra("isdeCode",false);
			isNews = getIntent().getBooleanExtra("isNews",false);
			isHistory = getIntent().getBooleanExtra("isHistory",false);
			scannerInfo= (ScannerInfoEntity) getIntent().getSerializableExtra("item");
			newsItem= (NewsListEntity.DataBean.ItemsBean) getIntent().getSerializableExtra("newsItem");
			history= (ScanHistoryEntity.DataBean.ListBean) getIntent().getSerializableExtra("history");
		}
		loadPage();
	}

	// Loads the page, sets up the web clients and the sliding background view.
	private void loadPage() {
		toolbarTitleView.setText(getString(R.string.loading));
		// The client is set before loadUrl so that it already handles this first load.
		contentView.setWebViewClient(new ContentWebViewClient(this,multiStateView,contentView));
		KLog.e("loadurl："+url);
		if (!TextUtils.isEmpty(url)) {
			contentView.loadUrl(url);
		}else {
			// A null or empty URL loads nothing, and the multi-state view shows its content
			// instead.
			if (multiStateView!=null)multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
		}
		contentView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				toolbarTitleView.setText(title);
			}
		});
		bindSlidingInfo();
	}

	/**
	 * Inflates the background layout with no parent and fills it from the scan result in decode
	 * mode or from the history entry in history mode. It installs the view on the sliding layout
	 * only in those cases; otherwise the inflated view is dropped. If both modes apply, the
	 * history values overwrite the decode values in the same view, and setBackgroundView is called
	 * twice with that view.
	 */
	private void bindSlidingInfo() {
		View view = LayoutInflater.from(this).inflate(R.layout.sliding_view_bg, null,false);
		viewHolder = new ViewHolder(view);
		// The code text is always set here, while the company and business rows become visible
		// only when their values are non-null.
		if (decodeMode && scannerInfo != null){
			KLog.e("扫码"+new Gson().toJson(scannerInfo));
			viewHolder.decodeLayout.setVisibility(View.VISIBLE);
			viewHolder.tvZzmcode.setText(scannerInfo.getCode());
			if (scannerInfo!=null&&scannerInfo.getEnterprise()!=null){
				viewHolder.tvUseCompany.setText("用码企业："+scannerInfo.getEnterprise());
				viewHolder.tvUseCompany.setVisibility(View.VISIBLE);
			}
			if (scannerInfo!=null&&scannerInfo.getBusiness()!=null){
				viewHolder.tvUseBusiness.setText("用码业务："+scannerInfo.getBusiness());
				viewHolder.tvUseBusiness.setVisibility(View.VISIBLE);
			}
			viewHolder.tvState.setText("状态："+scannerInfo.getErrmsg());
			slidingLayout.setBackgroundView(view);
		}
		// Same filling as decode mode, but from the history entry, with the state taken from
		// getMessage instead of getErrmsg.
		if (isHistory && history != null){
			KLog.e("扫码"+new Gson().toJson(history));
			viewHolder.decodeLayout.setVisibility(View.VISIBLE);
			viewHolder.tvZzmcode.setText(history.getCode());
			if (history!=null&&history.getEnterprise()!=null){
				viewHolder.tvUseCompany.setText("用码企业："+history.getEnterprise());
				viewHolder.tvUseCompany.setVisibility(View.VISIBLE);
			}
			if (history!=null&&history.getBusiness()!=null){
				viewHolder.tvUseBusiness.setText("用码业务："+history.getBusiness());
				viewHolder.tvUseBusiness.setVisibility(View.VISIBLE);
			}
			viewHolder.tvState.setText("状态："+history.getMessage());
			slidingLayout.setBackgroundView(view);
		}
	}

	/**
	 * Initial title given to the base activity; it is the same loading text that loadPage sets.
	 */
	@Override
	protected CharSequence getTitleText() {
		return getString(R.string.loading);
	}

	/**
	 * Reached through the generated binder's debounced click listener on the back image, and
	 * simply finishes the activity.
	 */
	@OnClick(R.id.iv_back)
	void goBack(){
		finish();
	}

	/**
	 * These view-state callbacks are left empty, so calls to them have no effect on this screen.
	 */
	@Override public void showContent() {

	}

	@Override public void showNetworkError() {

	}

	@Override public void showLoading(String message) {

	}

	@Override public void showEmpty(int resPic) {

	}

	@Override public void showError(int resText) {

	}

	@Override public void showError(String text) {

	}

	@Override public void hideLoading() {

	}

	/**
	 * Starts with an empty Share and fills it in decode mode from the scan URL, or in news mode
	 * from the news item's URL and image. If both modes apply, the news values overwrite the
	 * shared fields; if neither applies, an unfilled Share is still passed to the share screen.
	 * The name comes from the current toolbar text, which is either the received page title or the
	 * loading text.
	 */
	@Override
	public void clickRightImageView(View view) {
		super.clickRightImageView(view);
		KLog.e("分享");
		Share share = new Share();
		if (decodeMode && scannerInfo != null){
			share.setTag("dcode");
			String message = "通过真知码扫码发现一个好东东，欲看详情，请点击"+scannerInfo.getUrl();
			share.setName(toolbarTitleView.getText().toString());
			share.setShareUrl(scannerInfo.getUrl());
			share.setMessageToUrl(scannerInfo.getUrl());
			share.setMessage(message);
		}
		if (isNews && newsItem != null){
			share.setTag("news");
			// The news message starts with the current toolbar title, followed by fixed text and
			// the news URL.
			String message = toolbarTitleView.getText().toString() + "欲看详情，请点击"+newsItem.getUrl();
			share.setImage(newsItem.getInfoImage());
			share.setName(toolbarTitleView.getText().toString());
			share.setShareUrl(newsItem.getUrl());
			share.setMessageToUrl(newsItem.getUrl());
			share.setMessage(message);
		}
		Navigator.openShare(this, share);
		// Applies the alpha fade animations to the transition begun just before by
		// Navigator.openShare.
		overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
	}

	/**
	 * Holds the views of the sliding background layout; the constructor binds all ten fields
	 * through the generated binder, which fails if any id is missing from the inflated view.
	 */
	static class ViewHolder {
		@Bind(R.id.ic_zzm_logo)
		ImageView icZzmLogo;
		@Bind(R.id.tv_zzm)
		TextView tvZzm;
		@Bind(R.id.logo_layout)
		LinearLayout logoLayout;
		@Bind(R.id.tv_zzmcode)
		TextView tvZzmcode;
		@Bind(R.id.tv_state)
		TextView tvState;
		@Bind(R.id.tv_use_company)
		TextView tvUseCompany;
		@Bind(R.id.tv_use_business)
		TextView tvUseBusiness;
		@Bind(R.id.remark_layout)
		RelativeLayout remarkLayout;
		@Bind(R.id.tv_messge_info)
		TextView tvMessgeInfo;
		@Bind(R.id.decode_layout)
		RelativeLayout decodeLayout;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
