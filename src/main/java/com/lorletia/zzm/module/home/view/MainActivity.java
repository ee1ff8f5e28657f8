/*
 * Runs the home screen: a pull-to-refresh news list paged through a presenter, a rotating banner
 * with a dot indicator, an update check that can offer or force a new version, and a location fix
 * saved as province and city. initArguments builds the shared request JSON and asks the presenter
 * for the first news page and the banner, while onCreate sets up views and the image loader,
 * checks for updates and starts location. The presenter answers through showNews, showBanner and
 * hideLoading, and pageNo and pageSize carry paging state between refresh, load-more and errors.
 * Update dialog choices come back as messages to UpdateHandler.
 */
package com.lorletia.zzm.module.home.view;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.lorletia.zzm.AppConstants;
import com.lorletia.zzm.R;
import com.lorletia.zzm.SGApplication;
import com.lorletia.zzm.api.entity.BannerEntity;
import com.lorletia.zzm.api.entity.NewsListEntity;
import com.lorletia.zzm.api.entity.UpDateEntity;
import com.lorletia.zzm.request.ParamBuilder;
import com.lorletia.zzm.request.RequestParams;
import com.lorletia.zzm.common.base.BaseActivity;
import com.lorletia.zzm.common.base.CloseEvent;
import com.lorletia.zzm.module.home.adapter.NewsItemView;
import com.lorletia.zzm.module.home.presenter.NewsPresenter;
import com.lorletia.zzm.module.home.presenter.NewsPresenterImpl;
import com.lorletia.zzm.module.home.view.contract.MainView;
import com.lorletia.zzm.main.service.UpdateService;
import com.lorletia.zzm.config.ActivityStack;
import com.lorletia.zzm.utils.AppUtils;
import com.lorletia.zzm.utils.Navigator;
import com.lorletia.zzm.utils.RxBus;
import com.lorletia.zzm.utils.ScalingUtilities;
import com.lorletia.zzm.utils.location.LocationHelper;
import com.lorletia.zzm.utils.location.LocationPrefs;
import com.lorletia.zzm.utils.session.AppSession;
import com.lorletia.zzm.widget.RoundNavigationIndicator;
import com.solvalio.library.log.KLog;
import com.solvalio.library.network.OkHttpRequest;
import com.solvalio.library.network.ResultCallback;
import com.solvalio.library.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.solvalio.library.widget.MultiStateView;
import com.solvalio.library.widget.UpdateAppDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class MainActivity extends BaseActivity<NewsPresenter>
    implements MainView, LocationHelper.LocationListener {

  @Bind(R.id.toolbar_title) TextView toolbarTitle;
  @Bind(R.id.iv_right) ImageView ivRight;
  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.convenientBanner) ConvenientBanner convenientBanner;
  @Bind(R.id.listview) PullLoadMoreRecyclerView mListView;
  @Bind(R.id.fab) ImageView fab;
  @Bind(R.id.multiStateView) MultiStateView multiStateView;
  @Bind(R.id.indicator) RoundNavigationIndicator indicator;
  @Bind(R.id.bannerView) RelativeLayout bannerView;
  /**
   * Set in initArguments; checkUpdate passes it to buildUpdateParams, so it is null there until
   * initArguments has run.
   */
  private RequestParams requestParams =null;
  /**
   * News request JSON built once and sent as a string by the first load, refresh and load-more;
   * only pageNo and pageSize change between pages.
   */
  private JSONObject paramJson=null;
  /**
   * Static so the static UpdateHandler can build the apk file name from it; checkUpdate sets it
   * only when a newer version is found.
   */
  public static String latestVersionName="";
  private String cityName;
  /**
   * Number of the most recently requested news page, starting at 1; load-more raises it before its
   * request and hideLoading lowers it again.
   */
  public int pageNo = 1;
  public int pageSize = 10;
  private int updateFlag;
  private LocationHelper locationHelper;
  private AppSession appSession;
  public RecyclerMultiAdapter adapter;
  public UpdateHandler updateHandler;
  int bannerHeight;

  private List<Address> addressList;

  /**
   * Item list handed to SmartAdapter in initViews; rows are added and cleared through adapter.
   */
  private ArrayList<NewsListEntity.DataBean.ItemsBean> newsItems = new ArrayList<>();

  /**
   * Runs from the debounced fab listener that the binder attaches.
   */
  @OnClick(R.id.fab)void goScanner(){
    Navigator.openScanner(this);
  }
  @Override public void clickRightImageView(View v) {
    Navigator.openSettings(this);
  }
  @Override protected int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.initViews();
    checkUpdate();//检查更新
    initLocation();//定位

  }

  /**
   * Creates the presenter and the shared request JSON, then requests page 1 of news and the banner
   * with the same JSON string.
   */
  @Override public void initArguments() {
    presenter = new NewsPresenterImpl(this);
    requestParams =new RequestParams();
    paramJson=ParamBuilder.buildRequestParams(this,requestParams);
    presenter.loadNews(this,paramJson.toString(),pageNo,pageSize);
    presenter.loadBanner(this,paramJson.toString());
  }

  private void initViews() {

    // Integer division makes the banner half the screen width, e.g. a width of 1081 px gives a 540
    // px high banner.
    bannerHeight = SGApplication.screenWidth / 2;
    ScalingUtilities.setViewHeight(bannerView, bannerHeight);
    ivRight.setBackgroundResource(R.mipmap.ic_setting);
    updateHandler=new UpdateHandler(this);
    initImageLoader();//初始图片加载器
    mListView.setLinearLayout();
    mListView.setColorSchemeResources(R.color.color578eff, R.color.colorPrimaryDark,
        R.color.colorAccent);
    mListView.setPullRefreshEnable(true);
    // Both pull-down and push-up gestures are on; RefreshListener turns them into onRefresh and
    // onLoadMore.
    mListView.setPushRefreshEnable(true);
    mListView.setOnPullLoadMoreListener(new RefreshListener());
    mListView.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_view,null));
    // Maps each ItemsBean to a NewsItemView, which the adapter creates with a Context and fills
    // through bindData.
    adapter = SmartAdapter.items(newsItems)
        .map(NewsListEntity.DataBean.ItemsBean.class, NewsItemView.class)
        .into(mListView.getRecyclerView());
  }

  class RefreshListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    @Override public void onRefresh() {
      KLog.e("onRefresh");
      // Rows are cleared before the request, so the list stays empty until page 1 arrives in
      // showNews, and paging restarts at page 1 with 10 items.
      adapter.clearItems();
      pageNo = 1;
      pageSize = 10;
      presenter.loadNews(MainActivity.this,paramJson.toString(),pageNo, pageSize);
    }

    @Override public void onLoadMore() {
      // Raised before the request so the presenter is asked for the next page; after page 1 this
      // asks for page 2.
      pageNo++;
      presenter.loadNews(MainActivity.this,paramJson.toString(),pageNo, pageSize);
    }
  }

  @Override public void showMessage(String message) {
  }

  /**
   * The location is saved even when null; geocoding runs only for a non-null fix and asks for up
   * to three addresses, of which only the first supplies province and city.
   */
  @Override public void handleLocation(Location location) {
    LocationPrefs.saveLocation(this, location);
    if (location != null) {
      try {
        addressList = new Geocoder(this).getFromLocation(location.getLatitude(),
            location.getLongitude(), 3);
        KLog.e("locationAddress" + addressList);
        // An empty result or an IOException from Geocoder leaves the saved province and city as
        // they were.
        if (addressList != null && addressList.size() > 0) {

          LocationPrefs.saveProvince(this, addressList.get(0).getAdminArea());
          LocationPrefs.saveCity(this, addressList.get(0).getLocality());
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  @Override public void onCountChanged(int count) {

  }

  @Override public void onPageStarted() {

  }

  @Override public void onTabSelected(int index) {

  }

  @Override public void onTabTitle(String title) {

  }

  @Override public void onDataEmpty() {

  }

  /**
   * Puts the empty view back and logs the request error; a failed next page is asked for again by
   * the next load-more.
   */
  @Override public void hideLoading() {
    mListView.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_view,null));
    KLog.e("requestError");
    // Undoes the load-more step, e.g. a failed request for page 3 sets pageNo back to 2; a failed
    // page 1 keeps 1, so pageNo never drops below 1.
    if (pageNo > 1) pageNo--;
  }

  /**定位*/
  private void initLocation() {
    // init must come before getInstance, which returns the helper that onDestroy stops.
    LocationHelper.init(getApplicationContext(), this);
    locationHelper = LocationHelper.getInstance();
  }
  @Override public void showNews(NewsListEntity newsEntity) {
    // A null entity, null data or an empty item list adds nothing, but the spinner below is still
    // stopped.
    if(newsEntity!=null&&newsEntity.getData()!=null&&newsEntity.getData().getItems().size()!=0){
      for (int i=0;i<newsEntity.getData().getItems().size();i++){

        // Items are appended after the existing rows, so load-more pages follow earlier ones in
        // order.
        adapter.addItem(newsEntity.getData().getItems().get(i));

      }
    }
    // Runs on every response so the pull or push indicator always stops.
    mListView.setPullLoadMoreCompleted();
  }

  /**
   * 展示轮播广告图
   */
  @Override public void showBanner(final BannerEntity bannerEntity) {
    // The indicator gets one dot per banner entry and starts on the first; each page change below
    // moves the selection and redraws it.
    indicator.setLength(bannerEntity.getData().size());
    indicator.setSelected(0);
    indicator.draw();
    // BannerHolder builds each banner page's view from the entries in bannerEntity's data list.
    convenientBanner.setPages(new CBViewHolderCreator<BannerHolder>() {
      @Override public BannerHolder createHolder() {
        return new BannerHolder();
      }
    }, bannerEntity.getData()).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        indicator.setSelected(position);
        indicator.draw();
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
  }

  /**
   * Static with a weak reference so a pending message does not keep a finished activity from being
   * collected.
   */
  private static class UpdateHandler extends Handler {
    WeakReference<MainActivity> activityRef;

    public UpdateHandler(MainActivity activity) {
      activityRef = new WeakReference<MainActivity>(activity);
    }

    @Override public void handleMessage(Message msg) {
      MainActivity activity = activityRef.get();
      switch (msg.what) {
        // msg.obj carries the download url; the apk name joins the fixed prefix, latestVersionName
        // and .apk, e.g. version name 2.1 gives zzm2.1.apk.
        case UpdateAppDialog.FORCER_UPDATE://开始更新
          String apkName = "zzm"+latestVersionName+".apk";
          Intent intent = new Intent(activity, UpdateService.class);
          intent.putExtra("notificationId", 1);
          intent.putExtra("UpdateUrl", msg.obj.toString());
          intent.putExtra("appName", apkName);
          activity.startService(intent);
          break;
        // Declining a forced update finishes every activity on the stack, posts a CloseEvent to
        // RxBus subscribers, and finishes this activity.
        case UpdateAppDialog.INGNOR_FORCER_UPDATE://取消更新 关闭应用
          KLog.e("updateMsg","不升级关闭应用");
          ActivityStack.getInstance().finishAll();
          RxBus.getInstance().post("rxfinishactivity", new CloseEvent(0));
          activity.finish();
          break;
      }
    }
  }

  /**
   * Sets up the shared image loader with a placeholder while loading, memory and disk caching,
   * MD5-based disk file names and last-in-first-out loading, so the most recently requested images
   * load first.
   */
  private void initImageLoader() {
    DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.nopic_big
    ).cacheInMemory(true).cacheOnDisk(true).build();
    ImageLoaderConfiguration config = new ImageLoaderConfiguration
        .Builder(getApplicationContext()).defaultDisplayImageOptions(options).threadPriority(3).denyCacheImageMultipleSizesInMemory()
        .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
        .tasksProcessingOrder(QueueProcessingType.LIFO).build();
    ImageLoader.getInstance().init(config);
  }

  public void checkUpdate() {//检查更新
    // Own parameters: the shared paramJson, which refresh and load-more send, stays the news one.
    JSONObject updateJson=ParamBuilder.buildUpdateParams(this,requestParams);
    Map<String, String> params = new HashMap<>();
    // The update request sends the update JSON as param, plus a fixed app id and the platform
    // type.
    params.put("param", updateJson.toString());
    params.put("appId", "YOUR_APP_ID");
    params.put("type", "android");
    String url = AppConstants.getBaseUrl() + "/code-zcode/index/softwareUpdate.do";
    new OkHttpRequest.Builder().url(url).params(params)
        .post(new ResultCallback() {
          @Override public void onResponse(Object response) {
            showUpdate((String) response);
          }

          public void showUpdate(String response) {
            UpDateEntity upDateEntity = new Gson().fromJson(response, UpDateEntity.class);
            if (upDateEntity != null&&upDateEntity.getData()!=null) {
              // The server's version number is compared with the installed version code, e.g. 12
              // against 11 offers an update while 11 against 11 only logs that the app is current.
              if (Integer.valueOf(upDateEntity.getData().getVerNum())
                  > AppUtils.getVersionCode(MainActivity.this)
              ) {
                //有新版本
                String updateUrl = upDateEntity.getData().getVersionUrl();
                String updateMsg=upDateEntity.getData().getRemark();
                latestVersionName=upDateEntity.getData().getName();
                KLog.e("有新版本，类型是："+upDateEntity.getData().getIsForced());
                // isForced 1 opens a forced dialog and any other value an optional one; both
                // report the user's choice to updateHandler and cannot be closed by touching
                // outside.
                if(upDateEntity.getData().getIsForced()==1){//强制更新
                  UpdateAppDialog updateAppDialog = new UpdateAppDialog(MainActivity.this,updateMsg,true,updateUrl,updateHandler);
                  updateAppDialog.setCanceledOnTouchOutside(false);
                  updateAppDialog.show();
                }
                else {
                  UpdateAppDialog updateAppDialog = new UpdateAppDialog(MainActivity.this,updateMsg,false,updateUrl,updateHandler);
                  updateAppDialog.setCanceledOnTouchOutside(false);
                  updateAppDialog.show();
                }
              } else {
                //已经是最新版
                KLog.e("已经是最新版");
              }
            }
          }

          @Override public void onError(Request request, Exception e) {
            // Request errors are only logged, so the app runs on without any update prompt.
            KLog.e("getUpdate_onError" + e.toString());
          }
        });
  }

  @Override protected void onResume() {
    super.onResume();
    // Banner pages turn every 5000 ms only while the screen is visible; onPause stops the turning.
    convenientBanner.startTurning(5000);
  }

  @Override protected void onPause() {
    super.onPause();
    convenientBanner.stopTurning();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Stops location updates on the helper taken in initLocation.
    locationHelper.stop();
  }
}
