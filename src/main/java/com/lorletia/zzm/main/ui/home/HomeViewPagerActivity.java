/*
 * Runs the home screen: a LoopViewPager whose middle page shows a banner carousel above two news
 * entries, and whose outer pages show asset pictures that open a web page when tapped. initData
 * sizes the pager and header buttons from the screen, sets the adapter, creates both handlers,
 * then starts the banner and news requests. Request callbacks refill the banners and newsItems
 * lists and send a message to messageHandler, which finds the child page holding ll_viewpager and
 * rebinds it; a page created later binds from the same lists in instantiateItem. carouselHandler
 * re-posts itself every carouselIntervalSec seconds to send MSG_SCROLL_BANNER, and
 * currentBannerIndex is shared between that step and the banner page listener.
 */
package com.lorletia.zzm.main.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorletia.zzm.R;
import com.lorletia.zzm.main.activity.AbsTitleHandler;
import com.lorletia.zzm.main.activity.BaseActivity;
import com.lorletia.zzm.main.service.HttpApiService;
import com.lorletia.zzm.main.service.UploadLog;
import com.lorletia.zzm.main.service.httpinterface.HttpApiServiceUrl;
import com.lorletia.zzm.main.ui.news.NewsActivity;
import com.lorletia.zzm.main.ui.scannResult.ScanHistoryActivity;
import com.lorletia.zzm.scanner.ScannerActivity;
import com.lorletia.zzm.main.ui.user.HomePageActivity;
import com.lorletia.zzm.main.ui.view.NoScrollViewPager;
import com.lorletia.zzm.main.ui.view.looperpagerview.LoopViewPager;
import com.lorletia.zzm.models.BannerInfo;
import com.lorletia.zzm.models.NewsListBaseItem;
import com.lorletia.zzm.models.NewsListItem;
import com.lorletia.zzm.network.YYResponseData;
import com.lorletia.zzm.network.subscribers.RxSubscriber;
import com.lorletia.zzm.permission.ActivityStarter;
import com.lorletia.zcode.utils.GetLocationUtils;
import com.lorletia.zcode.utils.ImageLoader2;
import com.lorletia.zcode.utils.MiscUtils;
import com.lorletia.zcode.utils.ToastUtils;
import com.lorletia.zcode.utils.UpdateChecker;
import com.lorletia.zzm.webview.WebViewPageActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeViewPagerActivity extends BaseActivity {

    /**
     * Codes messageHandler switches on; each one makes it search the pager's current children for
     * the banner page.
     */
    private static final int MSG_BANNERS_LOADED = 1;
    private static final int MSG_NEWS_LOADED = 2;
    private static final int MSG_SCROLL_BANNER = 3;
    /**
     * Total horizontal margin in dp: the pager loses this much width and gets half of it, 25 dp,
     * as each side margin.
     */
    private int sideMarginDp = 50;
    @Bind(R.id.viewpager)
    public LoopViewPager viewpager;
    @Bind(R.id.iv_scanner)
    public ImageView ivScanner;
    @Bind(R.id.iv_left)
    public ImageView ivLeft;
    @Bind(R.id.iv_right)
    public ImageView ivRight;
    GetLocationUtils locationUtils;
    /**
     * Set once in initData; scaleBitmap and the banner height of page 1 are derived from
     * pagerWidth and pagerHeight.
     */
    private int screenWidth;
    private int screenHeight;
    private int pagerWidth;
    private int pagerHeight;
    /**
     * Filled by the request callbacks and read whenever the banner or news page is bound, so a
     * page instantiated after a response still shows the data.
     */
    private List<BannerInfo> banners = new ArrayList<BannerInfo>();
    private List<NewsListBaseItem> newsItems = new ArrayList<NewsListBaseItem>();
    /**
     * Index of the banner whose dot is lit; reset to 0 on each banner setup, moved by
     * onPageSelected and read by MSG_SCROLL_BANNER to pick the next page.
     */
    private int currentBannerIndex = 0;
    private int carouselIntervalSec = 5;
    /**
     * carouselHandler only holds the delayed carousel runnable, so it can be cleared without
     * touching messageHandler's messages.
     */
    private Handler carouselHandler, messageHandler;

    /**
     * One handler for the three header buttons wired by the view binder; the id decides which
     * screen opens. The history button checks the network first and shows a toast instead when
     * offline.
     */
    @OnClick({R.id.iv_scanner, R.id.iv_left, R.id.iv_right})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_scanner:
                ActivityStarter.startActivity(this, ScannerActivity.class);
                break;
            case R.id.iv_left: {
                if (MiscUtils.isNetworkAvailable(this)) {
                    ActivityStarter.startActivity(this, ScanHistoryActivity.class);
                } else {
                    ToastUtils.show(this, "无网络连接");
                }
            }
            break;
            case R.id.iv_right:
                ActivityStarter.startActivity(this, HomePageActivity.class);
                break;
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home_viewpager;
    }

    /**
     * The five runtime permissions this screen declares through the base-class hook: camera,
     * external storage read and write, phone state and coarse location.
     */
    @Override
    public String[] getPermissions() {
        return new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
    }

    @Override
    public AbsTitleHandler createTitleHandler() {
        return null;
    }

    @Override
    public void initUi() {
    }

    /**
     * initHandlers has to run before loadData, because both request callbacks send to
     * messageHandler and the banner setup restarts carouselHandler.
     */
    @Override
    public void initData() {
        locationUtils = new GetLocationUtils(this);
        locationUtils.startLocation();
        viewpager.setAdapter(new SamplePagerAdapter());

        // Example: a 1080×1920 screen where dpToPx(50) is 150 gives pagerHeight 1920 * 13 / 20 =
        // 1248 and pagerWidth 1080 - 150 = 930, with 75 px on each side, so pager plus margins
        // fill the width.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        pagerHeight = screenHeight * 13 / 20;
        pagerWidth = screenWidth - MiscUtils.dpToPx(this, sideMarginDp);

        RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) viewpager.getLayoutParams();

        pagerParams.width = pagerWidth;
        pagerParams.height = pagerHeight;
        // The top margin clears the status bar plus 5 dp.
        pagerParams.topMargin = getStatusBarHeight() + MiscUtils.dpToPx(this, 5);
        pagerParams.leftMargin = MiscUtils.dpToPx(this, sideMarginDp / 2);
        pagerParams.rightMargin = MiscUtils.dpToPx(this, sideMarginDp / 2);

        viewpager.setLayoutParams(pagerParams);
        // A limit of 6 is above the adapter's default count of three pages.
        viewpager.setOffscreenPageLimit(6);

        // Posted so the sizes come from the views' laid-out heights, which are still 0 while
        // initData runs. Everything inside scales with the scanner's height over 459.
        ivLeft.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams scannerParams = (RelativeLayout.LayoutParams) ivScanner.getLayoutParams();
                // Width = height * 453 / 459, e.g. a height of 459 px gives 453 px.
                scannerParams.width = ivScanner.getHeight() * 453 / 459;
                ivScanner.setLayoutParams(scannerParams);

//                left top
                int topMargin = (ivScanner.getHeight() - ivRight.getHeight() * ivScanner.getHeight() / 459 - MiscUtils.dpToPx(HomeViewPagerActivity.this, 10)) / 2;
                // topMargin, computed just above, centers the side buttons vertically: with
                // scanner height 459, ivRight height 100 and 10 dp = 30 px it is (459 - 100 - 30)
                // / 2 = 164. The side margins are negative, -35 dp and -18 dp at height 459 and
                // scaled by height / 459 otherwise, e.g. -105 and -54 px at density 3.
                RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) ivLeft.getLayoutParams();
                leftParams.topMargin = topMargin;
                leftParams.rightMargin = -MiscUtils.dpToPx(HomeViewPagerActivity.this, 35) * ivScanner.getHeight() / 459;
                ivLeft.setLayoutParams(leftParams);

//                right
                RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) ivRight.getLayoutParams();
                rightParams.leftMargin = -MiscUtils.dpToPx(HomeViewPagerActivity.this, 18) * ivScanner.getHeight() / 459;
                rightParams.topMargin = topMargin;
                ivRight.setLayoutParams(rightParams);
            }
        });
        initHandlers();
        loadData();
    }

    /**
     * Cancels the pending carousel step so its runnable stops firing, and stops the location
     * updates started in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        carouselHandler.removeCallbacksAndMessages(null);
        if (null != locationUtils) {
            locationUtils.stopLocation();
        }
    }

    /**
     * Both handlers are created on the thread running initData, so their messages and runnables
     * are handled on that thread's looper.
     */
    private void initHandlers() {

        carouselHandler = new Handler();
        messageHandler = new Handler() {
            public void handleMessage(Message msg) {
                // viewpager is null once the view binder's unbind has run, so messages arriving
                // after that are dropped.
                if (viewpager == null) {
                    return;
                }
                switch (msg.what) {

                    case MSG_BANNERS_LOADED:
                        // The loop stops at the first child containing ll_viewpager, which is
                        // where page 1's holder finds its banner views. If no such page is
                        // attached yet, nothing happens here and instantiateItem binds the loaded
                        // banners later. A fresh PageViews with only the banner fields is enough
                        // for bindBannerPage.
                        for (int i = 0; i < viewpager.getChildCount(); i++) {
                            View childView = viewpager.getChildAt(i);
                            if (null != childView.findViewById(R.id.ll_viewpager)) {
                                PageViews pageViews = new PageViews();
                                pageViews.bannerContainer = childView.findViewById(R.id.ll_viewpager);
                                pageViews.bannerPager = (NoScrollViewPager) childView.findViewById(R.id.vp_image);
                                pageViews.noBannerImage = (ImageView) childView.findViewById(R.id.iv_no_banner);
                                pageViews.dotContainer = (LinearLayout) childView.findViewById(R.id.dot_ll);
                                bindBannerPage(pageViews);
                                break;
                            }
                        }
                        break;
                    case MSG_NEWS_LOADED:
                        // Same search as above, filling only the news fields that bindNewsPage
                        // reads.
                        for (int i = 0; i < viewpager.getChildCount(); i++) {
                            View childView = viewpager.getChildAt(i);
                            if (null != childView.findViewById(R.id.ll_viewpager)) {
                                PageViews pageViews = new PageViews();
                                pageViews.newsLayout1 = childView.findViewById(R.id.layout_news_1);
                                pageViews.newsLayout2 = childView.findViewById(R.id.layout_news_2);
                                pageViews.coverImage1 = (ImageView) childView.findViewById(R.id.image1);
                                pageViews.coverImage2 = (ImageView) childView.findViewById(R.id.image2);
                                pageViews.titleView1 = (TextView) childView.findViewById(R.id.title1);
                                pageViews.titleView2 = (TextView) childView.findViewById(R.id.title2);
                                pageViews.sourceOrgView1 = (TextView) childView.findViewById(R.id.tv_org1);
                                pageViews.sourceOrgView2 = (TextView) childView.findViewById(R.id.tv_org2);
                                pageViews.labelView1 = (TextView) childView.findViewById(R.id.tv_tab1);
                                pageViews.labelView2 = (TextView) childView.findViewById(R.id.tv_tab2);
                                pageViews.advertView1 = (TextView) childView.findViewById(R.id.tv_adv1);
                                pageViews.advertView2 = (TextView) childView.findViewById(R.id.tv_adv2);

                                bindNewsPage(pageViews);
                                break;
                            }
                        }
                        break;

                    case MSG_SCROLL_BANNER:
                        // Advances the inner banner pager by one and wraps at the end: with 3
                        // banners and currentBannerIndex 2, current is 3, which is not below 3, so
                        // it goes to 0. The page listener from setupBannerPager then moves
                        // currentBannerIndex to the new page.
                        for (int i = 0; i < viewpager.getChildCount(); i++) {
                            View childView = viewpager.getChildAt(i);
                            if (null != childView.findViewById(R.id.ll_viewpager)) {
                                if (null != banners && banners.size() > 0) {
                                    ViewPager vp = (ViewPager) childView.findViewById(R.id.ll_viewpager).findViewById(R.id.vp_image);
                                    int current = currentBannerIndex + 1;
                                    if (current < banners.size()) {
                                        vp.setCurrentItem(current, true);
                                    } else {
                                        vp.setCurrentItem(0, true);
                                    }
                                }
                                break;
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * Called once from initData; the banner and news requests run independently and each reports
     * back through messageHandler, next to the version check and log upload.
     */
    private void loadData() {
        loadBanners();
        loadNews();
        UpdateChecker.checkVersion(this, false, null);
        UploadLog.toUploadLog(this);
    }

    /**
     * Requests the banner list. On success the list is replaced; on failure it is kept as it was.
     * In both cases MSG_BANNERS_LOADED rebinds the page, so a failure with no earlier banners
     * shows the no-banner image.
     */
    private void loadBanners() {
        HttpApiService.getInstance().getBanner().subscribe(
                new RxSubscriber<YYResponseData<List<BannerInfo>>>(HttpApiServiceUrl.getUrl("v1/banner/list")) {
                    @Override
                    public void onSuccess(YYResponseData<List<BannerInfo>> data) {
                        super.onSuccess(data);
                        banners.clear();
                        banners.addAll(data.getData());
                        messageHandler.sendEmptyMessage(MSG_BANNERS_LOADED);
                    }

                    @Override
                    public void onFail(YYResponseData<List<BannerInfo>> data) {
                        super.onFail(data);
                        messageHandler.sendEmptyMessage(MSG_BANNERS_LOADED);
                    }
                }
        );
    }

    /**
     * On success newsItems is replaced by the nested data list and MSG_NEWS_LOADED rebinds the two
     * news slots. A failure sends nothing, so the slots keep what they showed.
     */
    private void loadNews() {
        HttpApiService.getInstance().getNews(1, 10).subscribe(
                new RxSubscriber<YYResponseData<NewsListItem>>(HttpApiServiceUrl.getUrl("v1/information/lists")) {
                    @Override
                    public void onSuccess(YYResponseData<NewsListItem> data) {
                        super.onSuccess(data);
                        newsItems.clear();
                        newsItems.addAll(data.getData().getData());
                        messageHandler.sendEmptyMessage(MSG_NEWS_LOADED);
                    }

                    @Override
                    public void onFail(YYResponseData<NewsListItem> data) {
                        super.onFail(data);

                    }
                }
        );
    }

    /**
     * Rebuilds the banner pager from scratch: one ImageView per banner shows a loading image until
     * Glide loads the picture, or shows the error image if loading fails. A click on an image
     * opens the banner's target URL in WebViewPageActivity and does nothing when that URL is
     * empty.
     */
    private void bindBannerPage(PageViews pageViews) {
        final List<ImageView> images = new ArrayList<>();
        images.clear();

        for (final BannerInfo banner : banners) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.mipmap.news_loading_small);
            Glide.with(this)
                    .load(banner.getPublicityPic())
                    .error(R.mipmap.news_error_big)
                    .into(imageView);

            images.add(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(banner.getTargetUrl())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", banner.getTargetUrl());
                        bundle.putBoolean("isNews", true);
                        bundle.putString("bannerTitle", banner.getTitle());
                        bundle.putSerializable("BannerInfo", banner);
                        ActivityStarter.startActivityWithBundle(HomeViewPagerActivity.this, WebViewPageActivity.class, bundle);
                    }

                }
            });
        }
        // The adapter is set up before visibility is switched, so an empty list still gets an
        // adapter with a count of 0 while the placeholder is shown.
        setupBannerPager(pageViews, images);
        if (images.size() == 0) {
            pageViews.noBannerImage.setVisibility(View.VISIBLE);
            pageViews.bannerPager.setVisibility(View.GONE);
        } else {
            pageViews.noBannerImage.setVisibility(View.GONE);
            pageViews.bannerPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills at most two news slots from the first two items of newsItems. Slot 2 is only touched
     * when there are at least two items, and with an empty list nothing changes. Each slot stores
     * its item as the layout's tag, and newsClickListener reads it back.
     */
    private void bindNewsPage(PageViews pageViews) {
        if (newsItems.size() > 0) {
            NewsListBaseItem item = newsItems.get(0);
            pageViews.titleView1.setText(item.getTitle());
            if (!TextUtils.isEmpty(item.getLabel())) {
                pageViews.labelView1.setVisibility(View.VISIBLE);
                pageViews.labelView1.setText(item.getLabel());
            } else {
                pageViews.labelView1.setVisibility(View.GONE);
            }

            // The advert marker is shown only for items of type ADVERT.
            if ("ADVERT".equals(item.getType())) {
                pageViews.advertView1.setVisibility(View.VISIBLE);
            } else {
                pageViews.advertView1.setVisibility(View.GONE);
            }

            pageViews.sourceOrgView1.setText(item.getSourceOrg());

            // Falls back to the small picture when the cover picture is empty.
            String coverPath = item.getCoverPic();
            if (TextUtils.isEmpty(coverPath)) {
                coverPath = item.getSmallPic();
            }

            ImageLoader2.loadRoundedImageWithError(this, pageViews.coverImage1, coverPath, R.mipmap.news_loading_big, R.mipmap.news_error_big);

            pageViews.newsLayout1.setTag(item);
            pageViews.newsLayout1.setOnClickListener(newsClickListener);

            if (newsItems.size() > 1) {
                item = newsItems.get(1);
                pageViews.titleView2.setText(item.getTitle());
                if (!TextUtils.isEmpty(item.getLabel())) {
                    pageViews.labelView2.setVisibility(View.VISIBLE);
                    pageViews.labelView2.setText(item.getLabel());
                } else {
                    pageViews.labelView2.setVisibility(View.GONE);
                }

                if ("ADVERT".equals(item.getType())) {
                    pageViews.advertView2.setVisibility(View.VISIBLE);
                } else {
                    pageViews.advertView2.setVisibility(View.GONE);
                }
                pageViews.sourceOrgView2.setText(item.getSourceOrg());
                coverPath = item.getCoverPic();
                if (TextUtils.isEmpty(coverPath)) {
                    coverPath = item.getSmallPic();
                }
                ImageLoader2.loadRoundedImageWithError(this, pageViews.coverImage2, coverPath, R.mipmap.news_loading_big, R.mipmap.news_error_big);

                pageViews.newsLayout2.setTag(item);
                pageViews.newsLayout2.setOnClickListener(newsClickListener);
            }
        }
    }

    /**
     * Builds a plain adapter over the given image views: instantiateItem adds the view at a
     * position and returns it as the key, destroyItem removes it, and isViewFromObject compares
     * identity. It then rebuilds the dots, resets currentBannerIndex, replaces the page listener,
     * sets the adapter and restarts the carousel.
     */
    private void setupBannerPager(final PageViews pageViews, final List<ImageView> images) {
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object imageLayout) {
                return view == imageLayout;
            }

            @Override
            public void destroyItem(View view, int position, Object object) {
                ((ViewPager) view).removeView(images.get(position));
            }

            @Override
            public Object instantiateItem(View view, final int position) {
                ((ViewPager) view).addView(images.get(position));

                return images.get(position);
            }
        };

        // 设置dot
        addDots(pageViews);
        // Matches the dot that addDots enables first.
        currentBannerIndex = 0;

        // Clearing first keeps repeated binds of the same holder from stacking listeners that
        // would each toggle the dots.
        pageViews.bannerPager.clearOnPageChangeListeners();
        pageViews.bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {

            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Lights the dot for the new page and dims the one at currentBannerIndex, e.g. moving
            // from 1 to 2 enables dot 2, disables dot 1 and stores 2. The modulo folds the index
            // into the banner count.
            public void onPageSelected(int index) {
                index = index % banners.size();

                if (pageViews.dotContainer.getChildCount() > 0) {
                    System.out.println("======index="+index+"=======lastindex="+currentBannerIndex);
                    pageViews.dotContainer.getChildAt(index).setEnabled(true);
                    pageViews.dotContainer.getChildAt(currentBannerIndex).setEnabled(false);
                    currentBannerIndex = index;
                }
            }
        });

        pageViews.bannerPager.setAdapter(adapter);
        startCarousel();
    }

    /**
     * Adds one dot per banner, each with 5 dp padding; only the first is enabled, to mark the
     * current page. With exactly one banner it returns before touching the container.
     */
    public void addDots(PageViews pageViews) {
        if (banners.size() == 1) {
            return;
        }
        pageViews.dotContainer.removeAllViews();
        for (int i = 0; i < banners.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.product_dot_selector);
            int pad = MiscUtils.dpToPx(this, 5);
            imageView.setPadding(pad, pad, pad, pad);
            if (i == 0) {
                imageView.setEnabled(true);
            } else {
                imageView.setEnabled(false);
            }
            pageViews.dotContainer.addView(imageView);
        }
    }

    /**
     * Cancels any pending step and schedules one after carouselIntervalSec * 1000 = 5000 ms. The
     * runnable sends MSG_SCROLL_BANNER and re-arms itself only while banners is non-empty, so with
     * no banners the loop ends until the next call.
     */
    public void startCarousel() {
        carouselHandler.removeCallbacksAndMessages(null);
        carouselHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (banners.size() > 0) {
                    messageHandler.sendEmptyMessage(MSG_SCROLL_BANNER);
                    startCarousel();
                }
            }
        }, carouselIntervalSec * 1000);
    }

    /**
     * Shared by both news slots and the more link. An ADVERT item with a target URL opens that
     * URL. Otherwise the item's content is used as web_url when it is non-empty, and nothing
     * happens when it is empty. view_more opens the full news list.
     */
    private View.OnClickListener newsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_news_1:
                case R.id.layout_news_2:
                    // The tag is set in bindNewsPage, together with this listener.
                    NewsListBaseItem item = (NewsListBaseItem) v.getTag();
                    if (null != item) {
                        if ("ADVERT".equals(item.getType()) && !TextUtils.isEmpty(item.getTargetUrl())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("web_url", item.getTargetUrl());
                            bundle.putBoolean("isNews", true);
                            bundle.putSerializable("NewsListBaseItem", item);
                            ActivityStarter.startActivityWithBundle(HomeViewPagerActivity.this, WebViewPageActivity.class, bundle);
                        } else if (!TextUtils.isEmpty(item.getContent())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("web_url", item.getContent());
                            bundle.putBoolean("isNews", true);
                            bundle.putSerializable("NewsListBaseItem", item);
                            ActivityStarter.startActivityWithBundle(HomeViewPagerActivity.this, WebViewPageActivity.class, bundle);
                        }
                    }
                    break;
                case R.id.view_more:
                    ActivityStarter.startActivity(HomeViewPagerActivity.this, NewsActivity.class);
                    break;
            }
        }
    };

    /**
     * View holder for the middle page: banner pager, placeholder and dots at the top, two news
     * slots and the more link below. instantiateItem fills every field when it inflates a new
     * holder, while messageHandler builds partial copies with only the fields it rebinds.
     */
    public class PageViews {
        public View root;    // Root of the layout we're using for the page
        public View bannerContainer;   //viewpager  Container
        public NoScrollViewPager bannerPager;  //viewpager
        public ImageView noBannerImage;  //viewpager 没有图片时显示的占位图
        public LinearLayout dotContainer;   //viewpager  Dot Container

        public View newsLayout1; // 第一条新闻
        public View newsLayout2; // 第二条新闻
        public ImageView coverImage1; // 封面1
        public ImageView coverImage2; // 封面2
        public TextView titleView1; // 标题1
        public TextView titleView2; // 标题2
        public TextView sourceOrgView1; // 来源1
        public TextView sourceOrgView2; // 来源2
        public TextView labelView1;// 动态标签1
        public TextView labelView2; // 动态标签2
        public TextView advertView1; // 广告标签1
        public TextView advertView2; // 广告标签2

        public View moreView; // 新闻更多
    }


    /**
     * View holder for the picture pages, meaning every position other than 1.
     */
    public class ImagePageHolder {
        public View root;    // Root of the layout we're using for the page
        public TextView titleView; // Descriptive label we display in our text view
        public ImageView imageView;
    }

    /**
     * Adapter for the outer pager: position 1 is the banner and news page held in a PageViews, and
     * every other position is a picture page held in an ImagePageHolder. Destroyed holders go to a
     * recycle list for their kind and are reused before a new layout is inflated. Decoded pictures
     * are cached by position.
     */
    public class SamplePagerAdapter extends PagerAdapter {

        /**
         * Starts at three pages; addPage and removePage change it.
         */
        private int pageCount = 3;
        private final Random random = new Random();
        private LruCache<String, Bitmap> bitmapCache;
        private List<ImagePageHolder> recycledImageHolders = new ArrayList<>();
        private List<PageViews> recycledBannerHolders = new ArrayList<>();

        public SamplePagerAdapter() {
            super();

            // One eighth of the VM's maximum heap, in bytes: a 256 MB limit gives a 32 MB cache.
            // sizeOf charges each bitmap its row bytes times its height, e.g. a 1080-wide
            // ARGB_8888 bitmap 1296 tall costs 4320 * 1296 = 5,598,720 bytes.
            final int cacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
            bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmapSize(key, bitmap);
                }

                protected int bitmapSize(String key, Bitmap bitmap) {
                    // The cache size will be measured in bytes rather than number
                    // of items.
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
            };
        }

        public SamplePagerAdapter(int pageCount) {
            super();
            this.pageCount = pageCount;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        /**
         * The key returned by instantiateItem is either holder type, and each one is matched by
         * its root view.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            if (object instanceof PageViews) {
                return view == ((PageViews) object).root;
            }
            return view == ((ImagePageHolder) object).root;
        }

        /**
         * Returning POSITION_NONE makes every notifyDataSetChanged drop and re-create all pages,
         * which is how addPage and removePage take effect.
         */
        @Override
        public int getItemPosition(Object object) {

            return POSITION_NONE;
        }

        /**
         * The position decides the holder type, as in instantiateItem: position 1 is a PageViews
         * and all others are an ImagePageHolder. The root is detached and the holder is queued for
         * reuse.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            if (position != 1) {
                ImagePageHolder imagePageHolder = (ImagePageHolder) object;

                recycledImageHolders.add(imagePageHolder);

                container.removeView(imagePageHolder.root);
            } else {
                PageViews bannerHolder = (PageViews) object;
                recycledBannerHolders.add(bannerHolder);
                container.removeView(bannerHolder.root);
            }

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A reused holder keeps the view sizes and the more-link listener it got when first
            // inflated. In both cases it is rebound from the current banners and newsItems before
            // being attached.
            if (position == 1) {
                View root = null;
                PageViews bannerHolder = null;
                if (recycledBannerHolders.size() > 0) {
                    bannerHolder = recycledBannerHolders.get(0);
                    recycledBannerHolders.remove(0);
                } else {
                    // 1-新闻和banner图
                    root = LayoutInflater.from(HomeViewPagerActivity.this).inflate(R.layout.item_home_pagerview_news, null);

                    bannerHolder = new PageViews();
                    bannerHolder.root = root;
                    bannerHolder.bannerContainer = root.findViewById(R.id.ll_viewpager);
                    bannerHolder.bannerPager = (NoScrollViewPager) root.findViewById(R.id.vp_image);
                    bannerHolder.noBannerImage = (ImageView) root.findViewById(R.id.iv_no_banner);
                    bannerHolder.dotContainer = (LinearLayout) root.findViewById(R.id.dot_ll);

                    bannerHolder.newsLayout1 = root.findViewById(R.id.layout_news_1);
                    bannerHolder.newsLayout2 = root.findViewById(R.id.layout_news_2);
                    bannerHolder.coverImage1 = (ImageView) root.findViewById(R.id.image1);
                    bannerHolder.coverImage2 = (ImageView) root.findViewById(R.id.image2);
                    bannerHolder.titleView1 = (TextView) root.findViewById(R.id.title1);
                    bannerHolder.titleView2 = (TextView) root.findViewById(R.id.title2);
                    bannerHolder.sourceOrgView1 = (TextView) root.findViewById(R.id.tv_org1);
                    bannerHolder.sourceOrgView2 = (TextView) root.findViewById(R.id.tv_org2);
                    bannerHolder.labelView1 = (TextView) root.findViewById(R.id.tv_tab1);
                    bannerHolder.labelView2 = (TextView) root.findViewById(R.id.tv_tab2);
                    bannerHolder.advertView1 = (TextView) root.findViewById(R.id.tv_adv1);
                    bannerHolder.advertView2 = (TextView) root.findViewById(R.id.tv_adv2);
                    bannerHolder.moreView = root.findViewById(R.id.view_more);
                    bannerHolder.moreView.setOnClickListener(newsClickListener);

                    // The banner area is half as tall as the pager is wide, e.g. a width of 930 px
                    // gives 465 px.
                    int bannerHeight = pagerWidth * 544 / 1088;
                    bannerHolder.bannerPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight));
                    bannerHolder.noBannerImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight));
                }

                bindBannerPage(bannerHolder);
                bindNewsPage(bannerHolder);
                // MATCH_PARENT is -1 here, and as the index argument that appends the child.
                container.addView(bannerHolder.root, RelativeLayout.LayoutParams.MATCH_PARENT, null);

                return bannerHolder;
            } else {
                View root = null;
                ImagePageHolder holder = null;
                if (recycledImageHolders.size() > 0) {
                    holder = recycledImageHolders.get(0);
                    recycledImageHolders.remove(0);
                } else {
                    root = LayoutInflater.from(HomeViewPagerActivity.this).inflate(R.layout.item_home_viewpager_image, null);

                    holder = new ImagePageHolder();
                    holder.root = root;
                    holder.imageView = (ImageView) root.findViewById(R.id.imageview);
                    holder.titleView = (TextView) root.findViewById(R.id.title);
                }


                // Only positions 0 and 2 have a title string.
                try {
                    if (position == 0) {
                        holder.titleView.setText(R.string.home_p1_title);
                    } else if (position == 2) {
                        holder.titleView.setText(R.string.home_p3_title);
                    }

                    // The cache key is the position as text, so position 0 uses the key "0".
                    Bitmap bitmap = bitmapCache.get(String.valueOf(position));

                    if (null != bitmap) {
                        holder.imageView.setImageBitmap(bitmap);
                    } else {

                        // Position 0 opens home_p3.jpg and position 2 opens home_p1.jpg; other
                        // positions open no asset. The stream is closed right after decoding.
                        InputStream imageStream = null;
                        if (position == 0) {
                            imageStream = getAssets().open("home_p3.jpg");
                        } else if (position == 2) {
                            imageStream = getAssets().open("home_p1.jpg");
                        }
                        Bitmap decoded = BitmapFactory.decodeStream(imageStream);

                        if (null != imageStream) {
                            imageStream.close();
                        }
                        // Only the cropped bitmap is shown and cached.
                        if (decoded != null) {

                            bitmap = scaleBitmap(decoded);
                            holder.imageView.setImageBitmap(bitmap);
                            // add to lru cache
                            bitmapCache.put(String.valueOf(position), bitmap);
                            // A crop of the whole picture is the decoded bitmap itself, which
                            // stays in use.
                            if (bitmap != decoded) {
                                decoded.recycle();
                            }
                        }
                    }
                    // The tag carries the position, so the click can pass it on as the page id,
                    // e.g. "2".
                    holder.imageView.setTag(position);
                    holder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openPage(HomeViewPagerActivity.this, view.getTag().toString());
                        }
                    });
                } catch (IOException e) {
                    // An asset or memory failure is only logged; the page is still attached,
                    // possibly without a picture.
                    e.printStackTrace();
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                }


                container.addView(holder.root, RelativeLayout.LayoutParams.MATCH_PARENT, null);

                return holder;
            }
        }


        /**
         * Adds one page; with POSITION_NONE all pages are rebuilt.
         */
        public void addPage() {
            pageCount += 1;
            notifyDataSetChanged();
        }

        /**
         * Removes one page, clamped so the count never goes below 0.
         */
        public void removePage() {
            pageCount -= 1;
            pageCount = pageCount < 0 ? 0 : pageCount;
            notifyDataSetChanged();
        }


        /**
         * Opens WebViewPageActivity with the page id under home_p_id, inside a bundle stored as
         * one extra under BUNDLE_PARAMS_KEY.
         */
        public void openPage(Context context, String pageId) {
            Bundle bundle = new Bundle();
            bundle.putString("home_p_id", pageId);
            Intent intent = new Intent(context, WebViewPageActivity.class);
            intent.putExtra(BUNDLE_PARAMS_KEY, bundle);
            context.startActivity(intent);
        }

        /**
         * Keeps the full width and crops from the top to the aspect ratio of the pager less 10 dp
         * in width and 45 dp in height, at most the picture's height. E.g. width 1080 with a
         * 1000×1200 target area gives height 1296 from a picture at least that tall.
         */
        public Bitmap scaleBitmap(Bitmap bitmap) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            // Depends on the pagerWidth and pagerHeight set in initData, so it must not run before
            // them.
            int targetWidth = pagerWidth - MiscUtils.dpToPx(HomeViewPagerActivity.this, 10);
            int targetHeight = pagerHeight - MiscUtils.dpToPx(HomeViewPagerActivity.this, 45);

            h = Math.min(h, w * targetHeight / targetWidth);

            return Bitmap.createBitmap(bitmap, 0, 0, w, h, null, false);

        }
    }

}
