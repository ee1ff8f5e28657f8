/*
 * Shows a paged news list topped by a banner carousel header. initUi builds the header, sizes the
 * banner and wires the list. initData then requests the banners and the first news page in
 * parallel. A successful banner response builds one ImageView per banner and hands them to a
 * ViewPager. A Handler loop then advances the pager every few seconds until onDestroy clears it.
 * pageIndex counts the pages loaded so far: pull-to-refresh resets it so the next result replaces
 * the list, and load-more asks for the following page.
 */
package com.lorletia.zzm.main.ui.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.lorletia.zzm.R;
import com.lorletia.zzm.main.activity.AbsTitleHandler;
import com.lorletia.zzm.main.activity.BaseActivity;
import com.lorletia.zzm.main.service.HttpApiService;
import com.lorletia.zzm.main.service.httpinterface.HttpApiServiceUrl;
import com.lorletia.zzm.main.ui.news.adapter.NewsListAdapter;
import com.lorletia.zzm.models.BannerInfo;
import com.lorletia.zzm.models.NewsListBaseItem;
import com.lorletia.zzm.models.NewsListItem;
import com.lorletia.zzm.network.YYResponseData;
import com.lorletia.zzm.network.subscribers.RxSubscriber;
import com.lorletia.zzm.permission.ActivityStarter;
import com.lorletia.zcode.utils.MiscUtils;
import com.lorletia.zcode.utils.ToastUtils;
import com.lorletia.zzm.utils.witegt.listview.QLXListView;
import com.lorletia.zzm.webview.WebViewPageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler.Callback receives the banner timer messages. OnLoadListener receives pull-to-refresh and
 * load-more from the list.
 */
public class NewsActivity extends BaseActivity implements Handler.Callback, QLXListView.OnLoadListener {

    @Bind(R.id.listview)
    public QLXListView listView;
    /**
     * When false, the timer keeps rescheduling but sends no page switch.
     */
    boolean autoScroll = true;
    private NewsListAdapter newsAdapter;

    /**
     * Holds every page loaded since the last refresh. Item clicks index into this list.
     */
    private List<NewsListBaseItem> newsItems = new ArrayList<>();
    private List<BannerInfo> banners = new ArrayList<>();

    /**
     * The number of pages loaded successfully since the last reset. The next request asks for page
     * pageIndex + 1.
     */
    private int pageIndex =  0;
    private int pageSize = 10 ;
    /**
     * Multiplied by 1000 for postDelayed, so 5 gives 5000 ms.
     */
    private int bannerIntervalSeconds =  5 ;
    ImageView noBannerView;
    View viewPagerContainer;
    ViewPager viewPager ;
    LinearLayout dotLayout ;
    List<ImageView> bannerViews = new ArrayList<>();
    /**
     * The selected banner page, and so the one dot shown as enabled.
     */
    private int currentBannerIndex = 0;
    private int lastSelectedPosition;
    private Handler bannerHandler;
    private int screenWidth;

    @Override
    public AbsTitleHandler createTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle("资讯").enableToolbar(true);
        return titleHandler;
    }

    @Override
    public String[] getPermissions() {
        return new String[0];
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_news;
    }

    @Override
    public void initUi() {
        // The header scrolls with the list rows and sits ahead of the adapter's items.
        View bannerHeader = LayoutInflater.from(this).inflate(R.layout.include_ads, null);
        listView.addHeaderView(bannerHeader);
        
        ((RelativeLayout.LayoutParams)listView.getLayoutParams()).topMargin = -MiscUtils.dpToPx(this, 10.0F);

        noBannerView = (ImageView)bannerHeader.findViewById(R.id.iv_no_banner);
        viewPagerContainer = bannerHeader.findViewById(R.id.ll_viewpager);
        viewPager  = (ViewPager)bannerHeader.findViewById(R.id.vp_image);
        dotLayout = (LinearLayout)bannerHeader.findViewById(R.id.dot_ll);
        // Keeps a 316:163 aspect ratio on the screen width minus 20dp. Multiplication comes before
        // the integer division. For example, 1080 px at density 3 gives (1080 - 60) * 163 / 316 =
        // 526.
        int bannerHeight =   (getResources().getDisplayMetrics().widthPixels -  MiscUtils.dpToPx(this,  20.0F)) * 163 / 316;
        screenWidth =  getResources().getDisplayMetrics().widthPixels;
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                bannerHeight
        ));
        // The placeholder gets the same height as the pager, so swapping their visibility leaves
        // the header height unchanged.
        noBannerView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                bannerHeight
        ));

        // The Handler is bound to the current thread's looper and delivers its messages to
        // handleMessage in this activity.
        bannerHandler  = new Handler(this);

        newsAdapter  = new NewsListAdapter(this ,screenWidth);
        listView.setAdapter(newsAdapter);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row id, not the position, is the index into newsItems, because the
                    // position also counts header rows. Header rows report a negative id and are
                    // skipped. Adapter ids must equal indexes in newsItems.
                    if(id >= 0){
                        NewsListBaseItem item = newsItems.get((int)id);
                        // ADVERT items open their target URL. Other items open their content field
                        // as the web page URL. An item with neither set does nothing.
                        if("ADVERT".equals(item.getType())&&!TextUtils.isEmpty(item.getTargetUrl())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("web_url", item.getTargetUrl());
                            bundle.putBoolean("isNews", true);
                            bundle.putSerializable("NewsListBaseItem", item);
                            ActivityStarter.startActivityWithBundle(NewsActivity.this, WebViewPageActivity.class, bundle);
                        }
                        else if(!TextUtils.isEmpty(item.getContent())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("web_url", item.getContent());
                            bundle.putBoolean("isNews", true);
                            bundle.putSerializable("NewsListBaseItem", item);
                            ActivityStarter.startActivityWithBundle(NewsActivity.this, WebViewPageActivity.class, bundle);
                        }

                    }
            }
        });
    }




    @Override
    public void initData() {
        // The loading indicator is dismissed only by the news request's callbacks, not by the
        // banner request.
        showLoading();
        HttpApiService.getInstance().getBanner()
                .subscribe(new RxSubscriber<YYResponseData<List<BannerInfo>>>(HttpApiServiceUrl.getUrl("v1/banner/list")) {

                    @Override
                    public void onSuccess(YYResponseData<List<BannerInfo>> data) {
                        super.onSuccess(data);
                        // Each success replaces both the banner data and the banner views, so a
                        // repeated response does not stack old images.
                        banners.clear();
                        banners.addAll(data.getData());
                        bannerViews.clear();

                        for(final BannerInfo banner : banners  ){
                            ImageView imageView = new ImageView(NewsActivity.this);
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // The local placeholder shows until Glide finishes. A failed load
                            // shows the error image instead.
                            imageView.setImageResource(R.mipmap.news_loading_small);
                            Glide.with(NewsActivity.this)
                                    .load(banner.getPublicityPic())
                                    .error(R.mipmap.news_error_big)
                                    .into(imageView);
                            bannerViews.add(imageView);

                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // A banner with an empty target URL still gets a listener, but
                                    // a tap on it does nothing.
                                    if(!TextUtils.isEmpty(banner.getTargetUrl())){
                                        Bundle bundle = new Bundle();
                                        bundle.putString("web_url",banner.getTargetUrl());
                                        bundle.putBoolean("isNews",true);
                                        bundle.putString("bannerTitle",banner.getTitle());
                                        bundle.putSerializable("BannerInfo",banner);
                                        ActivityStarter.startActivityWithBundle(NewsActivity.this,WebViewPageActivity.class,bundle);
                                    }
                                }
                            });
                        }
                        setupBannerPager();

                        // An empty banner list shows the fixed placeholder image instead of the
                        // pager.
                        if(bannerViews.size() == 0){
                            noBannerView.setVisibility(View.VISIBLE);
                            viewPager.setVisibility(View.GONE);
                        }
                        else{
                            noBannerView.setVisibility(View.GONE);
                            viewPager.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(YYResponseData<List<BannerInfo>> data) {
                        super.onFail(data);
                        // The placeholder also covers a failed banner request, so the header never
                        // shows an empty pager.
                        noBannerView.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.GONE);
                    }
                });
        // Started without waiting for the banner request. The two responses can arrive in either
        // order.
        loadNews();

    }


    private void loadNews(){
        // The server is asked for 1-based page numbers with 10 items per page.
        HttpApiService.getInstance().getNews(pageIndex+1,pageSize)
                .subscribe(new RxSubscriber<YYResponseData<NewsListItem>>(HttpApiServiceUrl.getUrl("v1/information/lists")) {
                    @Override
                    public void onSuccess(YYResponseData<NewsListItem> data) {
                        super.onSuccess(data);
                        dismissLoading();
                        listView.stopRefresh();
                        listView.stopLoadMore();


                        // The counter moves only on success, so a failed load-more retries the
                        // same page next time.
                        pageIndex ++;
                        // Page 1 means a first load or a refresh. The old items stay on screen
                        // until this point, then are replaced.
                        if (pageIndex == 1) {
                            newsItems.clear();
                        }

                        newsItems.addAll(data.getData().getData());

                        newsAdapter.setItems(newsItems);
                        // Load-more stays on while fewer items are held than the server total. For
                        // example, with a total of 23: after page 2 there are 20 items and
                        // load-more stays on, and after page 3 there are 23 and it turns off.
                        if(data.getData().getTotalRecord() <= newsItems.size()){
                            listView.setPullLoadEnable(false);
                        }
                        else{
                            listView.setPullLoadEnable(true);
                        }
                    }

                    @Override
                    public void onFail(YYResponseData<NewsListItem> data) {
                        super.onFail(data);
                        dismissLoading();
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        ToastUtils.show(NewsActivity.this , data.getMessage());


                        // The empty state appears only when nothing has ever loaded. Otherwise the
                        // items already shown stay.
                        if(newsItems.size()==0){
                            listView.setEmptyState(false, true);
                        }
                    }
                });
    }

    private void setupBannerPager() {
        // The pages are the prebuilt ImageViews, so instantiateItem only attaches one and
        // destroyItem only detaches it.
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return bannerViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object is the view itself, so identity comparison is enough.
                return view == object;
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(bannerViews.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(bannerViews.get(position));
                return bannerViews.get(position);
            }
        };

        createDotViews();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The modulo maps the pager position onto a banner index. With 3 banners, position
                // 4 maps to 1.
                int pos = position % banners.size();
                // With a single banner no dots exist, so nothing is toggled and currentBannerIndex
                // stays 0.
                if (dotLayout.getChildCount() > 0) {
                    dotLayout.getChildAt(pos).setEnabled(true);
                    dotLayout.getChildAt(currentBannerIndex).setEnabled(false);
                    currentBannerIndex = pos;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setAdapter(adapter);

        // Starts the self-reposting timer that drives handleMessage.
        scheduleBannerSwitch();
    }



    public void createDotViews() {
        int paddingInDP = 5;
        int paddingInPX = MiscUtils.dpToPx(this, paddingInDP);

        // One banner hides the dot row. Zero banners add no dots, because the loop does not run.
        if(banners.size() == 1){
            dotLayout.setVisibility(View.GONE);
        }
        else {
            for (int i = 0; i < banners.size(); i  ++) {
                ImageView dot = new ImageView(this);
                dot.setImageResource(R.drawable.product_dot_selector);
                dot.setPadding(paddingInPX, paddingInPX, paddingInPX, paddingInPX);
                // Only the first dot starts enabled, matching the pager's initial page 0.
                if (i == 0) {
                    dot.setEnabled(true);
                } else {
                    dot.setEnabled(false);
                }
                dotLayout.addView(dot);
            }
        }

    }


    /**
     * Reposts itself every interval until onDestroy removes it. When autoScroll is
     * false, the switch is skipped but the loop continues.
     */
    public void scheduleBannerSwitch(){
        bannerHandler.postDelayed(new Runnable()  {
            @Override
            public void run() {

                if (autoScroll){
                    Message msg = bannerHandler.obtainMessage(R.id.update_time);
                    msg.arg1 = 0;
                    msg.sendToTarget();
                }

                scheduleBannerSwitch();
            }
        }, bannerIntervalSeconds* 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both the pending timer runnable and any queued switch message, which ends the
        // rescheduling loop.
        bannerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.update_time:
                if (banners != null && banners.size() > 0) {
                    int totalCount = banners.size();
                    // Moves to the next banner and wraps to the first at the end. With 3 banners
                    // and index 2, indexToShow is 3, which is at least 3, so page 0 is shown with
                    // smooth scrolling.
                    int indexToShow = currentBannerIndex + 1;
                    if (indexToShow >= totalCount) {
                        viewPager.setCurrentItem(0, true);
                    } else {
                        viewPager.setCurrentItem(indexToShow, true);
                    }
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run too, and a plain Handler leaves
        // that empty.
        return false;
    }



    @Override
    public void onRefresh() {

        // A reset to 0 makes the next successful load page 1, which clears the old items before
        // adding the new ones.
        pageIndex = 0;
        loadNews();

    }


    @Override
    public void onLoadMore() {

        // Asks for the page after the last one that loaded successfully.
        loadNews();

    }
}
