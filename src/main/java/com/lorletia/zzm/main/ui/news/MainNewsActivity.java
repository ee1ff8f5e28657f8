/*
 * Shows a news feed under a header that collapses as the user drags. On start it fetches banners
 * and the first news page, builds a banner ViewPager that bannerHandler advances on a timer, and
 * loads further pages on load-more. dispatchTouchEvent takes vertical drags and uses them to
 * resize rl_head between maxHeadHeight and minHeadHeight, or to slide the list's top margin
 * between 0 and listTopMargin, before the list sees the events. scrollHeadBy and the animated
 * collapseHeader/expandHeader turn the head height into a fraction from 0 (open) to 1 (collapsed),
 * which updateHeaderByFraction uses to resize, move and fade the portrait, scan images and title
 * icons. The head geometry is read in initHeadLayout only after the first layout pass; until then
 * the static heights are zero.
 */
package com.lorletia.zzm.main.ui.news;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorletia.zzm.R;
import com.lorletia.zzm.main.activity.AbsTitleHandler;
import com.lorletia.zzm.main.activity.BaseActivity;
import com.lorletia.zzm.main.service.HttpApiService;
import com.lorletia.zzm.main.service.UploadLog;
import com.lorletia.zzm.main.service.httpinterface.HttpApiServiceUrl;
import com.lorletia.zzm.main.ui.news.adapter.NewsListAdapter;
import com.lorletia.zzm.scanner.ScannerActivity;
import com.lorletia.zzm.main.ui.user.HomePageActivity;
import com.lorletia.zzm.models.BannerInfo;
import com.lorletia.zzm.models.NewsListBaseItem;
import com.lorletia.zzm.models.NewsListItem;
import com.lorletia.zzm.network.YYResponseData;
import com.lorletia.zzm.network.subscribers.RxSubscriber;
import com.lorletia.zzm.permission.ActivityStarter;
import com.lorletia.zcode.utils.DensityUtils;
import com.lorletia.zcode.utils.MiscUtils;
import com.lorletia.zcode.utils.ToastUtils;
import com.lorletia.zcode.utils.UpdateChecker;
import com.lorletia.zzm.utils.witegt.listview.QLXListView;
import com.lorletia.zzm.utils.witegt.listview.QLXListViewHeader;
import com.lorletia.zzm.webview.WebViewPageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Handler.Callback so that bannerHandler delivers UPDATE_TIME ticks to handleMessage.
 * Implements the list listener so that onRefresh and onLoadMore drive paging.
 */
public class MainNewsActivity extends BaseActivity implements Handler.Callback, QLXListView.XListViewListener {
    /**
     * A resource id used only as the message code for bannerHandler, so it cannot clash with
     * another code on that handler.
     */
    private static final int UPDATE_TIME = R.id.update_time;
    @Bind(R.id.title_left)
    public ImageView title_left;

    @Bind(R.id.title_right)
    public ImageView title_right;

    @Bind(R.id.zcode_logo)
    public ImageView zcode_logo;
    @Bind(R.id.listview)
    public QLXListView listView;
    /**
     * The interval is in seconds and is multiplied by 1000 for postDelayed, so 5 gives a 5000 ms
     * tick.
     */
    private int autoScrollInterval = 5;
    private NewsListAdapter newsAdapter;
    /**
     * Counts the pages already loaded. loadNews requests pageIndex+1 and increments this only on
     * success, so a failed request asks for the same page next time. 0 means nothing is loaded,
     * and onRefresh resets it to that.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    //no banner 图片
    ImageView noBannerImage;
    // 广告条
    View bannerLayout;
    // 显示广告内容的ViewPager
    ViewPager bannerPager;
    // 广告小圆点
    LinearLayout dotLayout;

    // 显示的图片
    List<ImageView> bannerImageViews = new ArrayList<>();
    //轮播消息的Handler
    private Handler bannerHandler;
    //当前轮播的位置
    private int currentBannerIndex = 0;
    //Banner
    private List<BannerInfo> banners = new ArrayList<BannerInfo>();

    private int screenWidth;
    /**
     * The list's resting top margin of 40dp. Dragging up with the head open shrinks the margin
     * toward 0, and releasing or pulling down restores it.
     */
    private int listTopMargin;
    /**
     * The reference Y for the current drag. The head branch resets it to the latest move, so each
     * MOVE applies only the increment since the previous one.
     */
    private int touchDownY = 0;
    /**
     * 1 while the head or margin code is driving the drag, 2 once the list has been handed the
     * drag. When control goes from 2 back to 1, the first delta is zeroed so the head does not
     * jump by distance the list already used.
     */
    private int touchPhase = 1;//1：没有经过触摸 2：触摸了scrollview

    @Bind(R.id.head_view)
    public RelativeLayout rl_head;
    // 头部已收起的高度
    private int headScrollOffset;
    // ------------------可变区域-----------------
    private static int maxHeadHeight, minHeadHeight;
    /**
     * How far the head can collapse in pixels, used as the divisor for the fraction. For example,
     * a 600px head with a 150px minimum gives 450.
     */
    private static int scrollRange;
    @Bind(R.id.head_icon)
    public RelativeLayout img_head_portrait;
    /**
     * Start size and margins of the portrait, captured once in initHeadLayout.
     * updateHeaderByFraction interpolates from these values at every step rather than from the
     * current ones.
     */
    private int portraitStartTop, portraitStartLeft, portraitHeight, portraitWidth;
    /**
     * Distances the portrait moves left and up as the fraction goes from 0 to 1.
     */
    private int portraitDeltaX, portraitDeltaY;

    @Bind(R.id.scan_icon)
    public ImageView scan_icon;

    @Bind(R.id.scan_z)
    public ImageView scan_z;
    private int scanZStartTop, scanZStartLeft, scanZHeight, scanZWidth;
    private int scanZOriginTop, scanZOriginLeft;
    private int scanZDeltaX, scanZDeltaY;
    @Bind(R.id.scan_line)
    public ImageView scan_line;
    private int scanLineStartTop, scanLineStartLeft, scanLineHeight, scanLineWidth;
    /**
     * How far scan_line's top margin rises at fraction 1. It is set so that the line ends 20dp
     * from the top.
     */
    private int scanLineTravelY;
    private int scanLineStartX;
    /**
     * The last fraction computed as headScrollOffset / scrollRange, where 0 is fully open and 1 is
     * fully collapsed.
     */
    private float headScrollFraction = 0;

    private List<NewsListBaseItem> newsItems = new ArrayList<>();
    /**
     * Armed while the pull-down refresh header shows more than 30dp. On ACTION_UP it opens the
     * scanner after 200 ms. Every ACTION_DOWN and every non-title MOVE clears it first.
     */
    private boolean openScannerPending = false;
    /**
     * Set once the refresh header has shown any height during this gesture. It decides whether a
     * pull that has returned to zero header height goes back to the head code.
     */
    private boolean refreshPending = false;
    /**
     * True when the gesture began in the top 50dp. The whole gesture then goes to normal dispatch,
     * so the title buttons work while the head stays put.
     */
    private boolean inTitleZone = false;
    /**
     * Record whether the head was fully open or fully collapsed at ACTION_DOWN, so release knows
     * which way to settle. If the head was between the two, they keep their values from the
     * previous gesture.
     */
    private boolean atMaxHeight = false, atMinHeight = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main_news;
    }

    /**
     * Adds the banner area as a list header and sizes it. Sets up the news adapter, paging and row
     * clicks. Positioning of the portrait and initHeadLayout wait until rl_head has been laid out.
     */
    @Override
    public void initUi() {
        listTopMargin = MiscUtils.dpToPx(this, 40);
        View headView = LayoutInflater.from(this).inflate(R.layout.include_ads, null);
        listView.addHeaderView(headView);
        noBannerImage = (ImageView) headView.findViewById(R.id.iv_no_banner);
        bannerLayout = headView.findViewById(R.id.ll_viewpager);
        bannerPager = (ViewPager) headView.findViewById(R.id.vp_image);
        dotLayout = (LinearLayout) headView.findViewById(R.id.dot_ll);
        // For example, on a 1080px-wide screen where 20dp converts to 60px, the height is
        // (1080-60)*0.4 = 408px. The pager and the no-banner image get the same height, so
        // switching between them does not shift the list.
        double height = (getResources().getDisplayMetrics().widthPixels - MiscUtils.dpToPx(this, 20)) * 0.4;//图片的高，为(屏幕宽 - 20dp)的 0.4（固定比例）
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
        bannerPager.setLayoutParams(pagerParams);
        RelativeLayout.LayoutParams noBannerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
        noBannerImage.setLayoutParams(noBannerParams);
        bannerHandler = new Handler(this);

        newsAdapter = new NewsListAdapter(this, screenWidth);
        listView.setAdapter(newsAdapter);
        listView.setXListViewListener(this);
        // Only load-more is enabled here. loadNews turns it on or off after each page, depending
        // on the total count.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A header row added with addHeaderView reports id -1 and is skipped. For other
                // rows, the id from the adapter is used as the index into newsItems.
                if (id >= 0) {
                    NewsListBaseItem newsDetailItem = newsItems.get((int) (id));
                    // An advert opens its targetUrl. Any other item opens its content field as the
                    // web URL. An item with neither does nothing when tapped.
                    if ("ADVERT".equals(newsDetailItem.getType()) && !TextUtils.isEmpty(newsDetailItem.getTargetUrl())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", newsDetailItem.getTargetUrl());
                        bundle.putBoolean("isNews", true);
                        bundle.putSerializable("NewsListBaseItem", newsDetailItem);
                        ActivityStarter.startActivityWithBundle(MainNewsActivity.this, WebViewPageActivity.class, bundle);
                    } else if (!TextUtils.isEmpty(newsDetailItem.getContent())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", newsDetailItem.getContent());
                        bundle.putBoolean("isNews", true);
                        bundle.putSerializable("NewsListBaseItem", newsDetailItem);
                        ActivityStarter.startActivityWithBundle(MainNewsActivity.this, WebViewPageActivity.class, bundle);
                    }
                }
            }
        });
        // Widths and heights read 0 until layout, so the centring and initHeadLayout wait for the
        // first global layout. The listener removes itself, so this runs only once.
        rl_head.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_head.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_head_portrait.getLayoutParams();
                // Centres the portrait horizontally, and vertically in the head height plus 50dp.
                // For example, a 600px head with 50dp as 150px and a 300px portrait gives a
                // topMargin of (600+150-300)/2 = 225. initHeadLayout later reads these margins as
                // the start position.
                layoutParams.leftMargin = (DensityUtils.getScreenWidth(MainNewsActivity.this) / 2) - (img_head_portrait.getWidth() / 2);
                layoutParams.topMargin = ((rl_head.getHeight() + MiscUtils.dpToPx(MainNewsActivity.this, 50)) - img_head_portrait.getHeight()) / 2;
                img_head_portrait.setLayoutParams(layoutParams);
                initHeadLayout();
            }
        });
        // 上传用户日志
        UploadLog.toUploadLog(this);
    }

    /**
     * Shows the loading indicator, which loadNews dismisses on success and on failure. The banner
     * request and the news request run independently of each other.
     */
    @Override
    public void initData() {
        showLoading();
        //检查更新
        UpdateChecker.checkVersion(this, false, null);
        //获取广告列表
         HttpApiService.getInstance().getBanner().subscribe(new RxSubscriber<YYResponseData<List<BannerInfo>>>(HttpApiServiceUrl.getUrl("v1/banner/list")) {
            @Override
            public void onSuccess(YYResponseData<List<BannerInfo>> responseData) {
                super.onSuccess(responseData);
                // Replaces both lists as a whole, so each ImageView sits at the same index as its
                // BannerInfo in banners, which the dots and handleMessage rely on.
                banners.clear();
                banners.addAll(responseData.getData());
                bannerImageViews.clear();
                //循环BannerList
                for (final BannerInfo banner : banners) {
                    //创建ImageView，并将ImageView添加到数组中
                    ImageView imageView = new ImageView(MainNewsActivity.this);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    //默认轮播图片
                    imageView.setImageResource(R.mipmap.news_loading_small);
                    //网络加载
                    Glide.with(MainNewsActivity.this).load(banner.getPublicityPic()).error(R.mipmap.news_error_big).into(imageView);
                    // Each view shows the loading image until Glide replaces it with the banner
                    // picture, or with the error image if the load fails.
                    bannerImageViews.add(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener captures this loop's banner. A banner without a
                            // targetUrl does not respond to taps.
                            if (!TextUtils.isEmpty(banner.getTargetUrl())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("web_url", banner.getTargetUrl());
                                bundle.putBoolean("isNews", true);
                                bundle.putString("bannerTitle", banner.getTitle());
                                bundle.putSerializable("BannerInfo", banner);
                                ActivityStarter.startActivityWithBundle(MainNewsActivity.this, WebViewPageActivity.class, bundle);
                            }
                        }
                    });
                }
                // The pager is built only after bannerImageViews is filled, because the adapter's
                // count reads that list.
                initBanner();

                // 根据广告图片条数切换显示
                if (bannerImageViews.size() == 0) {
                    noBannerImage.setVisibility(View.VISIBLE);
                    bannerPager.setVisibility(View.GONE);
                } else {
                    noBannerImage.setVisibility(View.GONE);
                    bannerPager.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(YYResponseData<List<BannerInfo>> responseData) {
                super.onFail(responseData);
                noBannerImage.setVisibility(View.VISIBLE);
                bannerPager.setVisibility(View.GONE);
            }
        });
        // 加载数据
        loadNews();
    }


    /**
     * Requests page pageIndex+1 of pageSize items. Page 1 replaces the items and later pages are
     * appended. Load-more is turned off once totalRecord is no more than the number loaded; for
     * example, with a total of 25 and 10 per page, it turns off after the third page brings the
     * count to 25.
     */
    private void loadNews() {
        HttpApiService.getInstance().getNews(pageIndex+1, pageSize).subscribe(new RxSubscriber<YYResponseData<NewsListItem>>(HttpApiServiceUrl.getUrl("v1/information/lists")) {
            @Override
            public void onSuccess(YYResponseData<NewsListItem> responseData) {
                super.onSuccess(responseData);
                dismissLoading();
                // Both stop calls run on success and on failure, so whichever gesture started the
                // request has its indicator ended.
                listView.stopRefresh();
                listView.stopLoadMore();
                pageIndex++;
                // After the increment, a value of 1 means this was the first page, from the
                // initial load or after onRefresh reset the count, so the old items are dropped
                // first.
                if (pageIndex == 1) {
                    newsItems.clear();
                }
                newsItems.addAll(responseData.getData().getData());
                newsAdapter.setItems(newsItems);

                // 判断是否有更多(显示和隐藏加载更多的footer)
                if (responseData.getData().getTotalRecord() <= newsItems.size()) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
            }

            @Override
            public void onFail(YYResponseData<NewsListItem> responseData) {
                super.onFail(responseData);
                dismissLoading();
                listView.stopRefresh();
                listView.stopLoadMore();
                ToastUtils.show(MainNewsActivity.this, responseData.getMessage());
                // The empty state is shown only when nothing has loaded yet. A failed load-more
                // keeps the existing items on screen.
                if (newsItems.size() == 0) {
                    listView.setEmptyState(false, true);
                }
            }
        });
    }

    /**
     * Wraps bannerImageViews in a PagerAdapter and adds the dots. Keeps the selected dot in step
     * with the page. Starts the auto-scroll chain after the adapter is set.
     */
    private void initBanner() {
        // ViewPager的适配器
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return bannerImageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as its key, so comparing by identity is
                // enough here.
                return view == object;
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(bannerImageViews.get(position));
            }
            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(bannerImageViews.get(position));
                return bannerImageViews.get(position);
            }
        };
        initDots();
        // 设置ViewPager的滑动监听，主要是设置点点的背景
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Dots are indexed the same way as banners. Selection is held in each dot's
                // enabled flag, which the selector drawable shows. currentBannerIndex is also the
                // base that handleMessage advances from.
                position = position % banners.size();
                //把当前的点设为选中，之前的设为未选中
                if (dotLayout.getChildCount() > 0) {
                    dotLayout.getChildAt(position).setEnabled(true);
                    dotLayout.getChildAt(currentBannerIndex).setEnabled(false);
                    currentBannerIndex = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        bannerPager.setAdapter(adapter);
        startAutoScroll();
    }

    @Override
    public AbsTitleHandler createTitleHandler() {
        return null;
    }

    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};
    }

    /**
     * Bound through the generated binder, so tapping the left title icon or the portrait opens the
     * scanner.
     */
    @OnClick(value = {R.id.title_left, R.id.head_icon})
    public void scannerOnClick() {
        ActivityStarter.startActivity(this, ScannerActivity.class);
    }

    @OnClick(R.id.title_right)
    public void userOnClick() {
        ActivityStarter.startActivity(this, HomePageActivity.class);
    }

    /**
     * Adds one dot per banner, with only the first enabled to match page 0. Exactly one banner
     * gets no dots, and zero banners add none because the loop does not run.
     */
    public void initDots() {
        //设置小圆点
        if (banners.size() != 1) {
            for (int i = 0; i < banners.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.product_dot_selector);
                int padding = MiscUtils.dpToPx(this, 5);
                imageView.setPadding(padding, padding, padding, padding);
                if (i == 0) {
                    imageView.setEnabled(true);
                } else {
                    imageView.setEnabled(false);
                }
                dotLayout.addView(imageView);
            }
        }
    }

    /**
     * Read by each auto-scroll tick. While it is false, ticks keep rescheduling but do not move
     * the pager.
     */
    boolean autoScrollEnabled = true;

    /**
     * 定时自动滚动Banner
     */
    public void startAutoScroll() {
        // Each run schedules the next, so a chain continues until bannerHandler's callbacks are
        // removed, and every call starts one more chain. autoScrollEnabled only skips the tick; it
        // does not stop rescheduling.
        bannerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (autoScrollEnabled) {
                    Message msg = bannerHandler.obtainMessage(UPDATE_TIME);
                    msg.arg1 = 0;
                    msg.sendToTarget();
                }
                startAutoScroll();
            }
        }, autoScrollInterval * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending callback and message ends the auto-scroll chain, so no tick runs
        // after the activity is gone.
        bannerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // Advances from currentBannerIndex and wraps to 0 after the last banner. For example,
            // with 3 banners at index 2, nextPos is 3, which is at least 3, so the pager goes to
            // page 0. currentBannerIndex itself changes in onPageSelected, not here.
            case UPDATE_TIME:
                if (banners != null && banners.size() > 0) {
                    int nextPos = currentBannerIndex + 1;
                    if (nextPos >= banners.size()) {
                        bannerPager.setCurrentItem(0, true);
                    } else {
                        bannerPager.setCurrentItem(nextPos, true);
                    }
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run too. For bannerHandler that does
        // nothing.
        return false;
    }

    /**
     * Takes the measured head height as the maximum and 50dp as the minimum. For example, 600px
     * and 150px give a scrollRange of 450. Records the start layout of the portrait, scan_z and
     * scan_line, then starts the scan-line animation. The background starts at alpha 0 to match
     * fraction 0.
     */
    private void initHeadLayout() {
        maxHeadHeight = rl_head.getHeight();
        minHeadHeight = MiscUtils.dpToPx(this, 50);
        scrollRange = maxHeadHeight - minHeadHeight;
        // mutate gives this view its own drawable state, so the alpha changes here and in
        // updateHeaderByFraction do not affect other users of the same resource.
        rl_head.getBackground().mutate().setAlpha(0);
        // ----------- 头像 img_head_portrait -----------
        RelativeLayout.LayoutParams portraitParams = (RelativeLayout.LayoutParams) img_head_portrait.getLayoutParams();
        portraitHeight = portraitParams.height;
        portraitWidth = portraitParams.width;
        portraitStartLeft = portraitParams.leftMargin;
        portraitStartTop = portraitParams.topMargin;
        // 头像应左移的距离
        portraitDeltaX = (DensityUtils.getScreenWidth(this) / 2) - (portraitWidth / 2);
        // At fraction 1 the portrait's top margin reaches 10dp.
        portraitDeltaY = portraitStartTop - MiscUtils.dpToPx(this, 10);
        // ---------- sanZ --------
        RelativeLayout.LayoutParams scanZParams = (RelativeLayout.LayoutParams) scan_z.getLayoutParams();
        scanZHeight = scanZParams.height;
        scanZWidth = scanZParams.width;
        scanZStartLeft = scanZParams.leftMargin;
        scanZStartTop = scanZParams.topMargin;
        scanZOriginLeft = scanZStartLeft;
        scanZOriginTop = scanZStartTop;
        // ---------- scan_line --------
        RelativeLayout.LayoutParams scanLineParams = (RelativeLayout.LayoutParams) scan_line.getLayoutParams();
        scanLineHeight = scanLineParams.height;
        scanLineWidth = scanLineParams.width;
        scanLineStartLeft = scanLineParams.leftMargin;
        scanLineStartTop = scanLineParams.topMargin;
        scanLineStartX = scanLineStartLeft;
        // For example, a start top of 300px with 20dp as 60px gives 240px of travel.
        scanLineTravelY = (scanLineStartTop - MiscUtils.dpToPx(this, 20));
        startScanLineAnimation();
    }

    /**
     * For each event, decides whether the drag resizes the head, slides the list margin, or goes
     * to normal dispatch. The branches that move the head or margin return without calling super,
     * which consumes the event so the list does not scroll at the same time.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatched = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = (int) ev.getY();
                openScannerPending = false;
                refreshPending = false;
                // 50dp equals minHeadHeight, the height of the collapsed title bar.
                if (touchDownY <= MiscUtils.dpToPx(this, 50)) {
                    inTitleZone = true;
                } else {
                    inTitleZone = false;
                }
                ViewGroup.LayoutParams layoutParams = rl_head.getLayoutParams();
                if (layoutParams.height == maxHeadHeight) {
                    atMaxHeight = true;
                    atMinHeight = false;
                }
                if (layoutParams.height == minHeadHeight) {
                    atMaxHeight = false;
                    atMinHeight = true;
                }
                // ACTION_DOWN is passed on in every case, so the list and the buttons see the
                // start of every gesture.
                dispatched = super.dispatchTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (inTitleZone) {
                    dispatched = super.dispatchTouchEvent(ev);
                    break;
                }
                openScannerPending = false;
                final int moveY = (int) ev.getY();
                // Positive when the finger has moved up, which collapses the head, and negative
                // when it has moved down.
                int deltaY = touchDownY - moveY;
                // With the head fully collapsed and the finger moving up, the list scrolls its own
                // content. Setting listView.lastY makes the list measure its drag from this point,
                // not from ACTION_DOWN.
                if (headScrollOffset >= scrollRange && deltaY > 0) {
                    if (touchPhase == 1) {
                        touchPhase = 2;
                        listView.lastY = moveY;
                    }
                    dispatched = super.dispatchTouchEvent(ev);
                    break;
                }

                // With the head fully open and the finger pulling down, the list margin first
                // grows back toward listTopMargin, and then the list's refresh header takes over.
                if (headScrollOffset <= 0 && deltaY < 0) {
                    if (touchPhase == 1) {
                        touchPhase = 2;
                        listView.lastY = moveY;
                        refreshPending = false;
                    }
                    LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
                    System.out.println("================topMargin111========" + listParams.topMargin + "=====dy===" + deltaY);
                    // The margin follows the finger from the down point. For example, with
                    // listTopMargin at 120px and deltaY at -50, topMargin becomes 50. It is
                    // clamped to the range 0 to listTopMargin.
                    if (deltaY < 0 && listParams.topMargin < listTopMargin) {
                        int target = -deltaY;
                        if (target < 0) {
                            target = 0;
                        }
                        if (target > listTopMargin) {
                            target = listTopMargin;
                        }
                        listParams.topMargin = target;
                        listView.setLayoutParams(listParams);
                        dispatched = true;
                        break;
                    }
                    QLXListViewHeader refreshHeaderView = listView.getRefreshHeaderView();
                    if (refreshHeaderView != null) {
                        if (refreshHeaderView.getVisiableHeight() > MiscUtils.dpToPx(this, 30)) {
                            openScannerPending = true;
                        }
                        if (refreshHeaderView.getVisiableHeight() > 0) {
                            refreshPending = true;
                        }
                    }

                    // Falls through to the code below only when the header exists, currently shows
                    // nothing, and an earlier move in this gesture had set refreshPending.
                    if (refreshHeaderView == null || refreshHeaderView.getVisiableHeight() != 0 || !refreshPending) {
                        dispatched = super.dispatchTouchEvent(ev);
                        break;
                    }
                }

                // While the list is scrolled away from its top, the list handles the drag and the
                // head stays as it is.
                if (listView.getFirstVisiblePosition() != 0) {
                    if (touchPhase == 1) {
                        touchPhase = 2;
                        listView.lastY = moveY;
                    }
                    dispatched = super.dispatchTouchEvent(ev);
                    break;
                }

                View firstView = listView.getChildAt(0);
                int firstTop = firstView.getTop();
                System.out.println("================dy========" + deltaY + "=====getTop===" + firstTop);
                // While the first visible row's top sits below the list's top edge, the list keeps
                // the drag.
                if (firstTop > 0) {
                    if (touchPhase == 1) {
                        touchPhase = 2;
                        listView.lastY = moveY;
                    }
                    dispatched = super.dispatchTouchEvent(ev);
                    break;
                }

                LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
                System.out.println("================topMargin========" + listParams.topMargin + "=====rl_head.getHeight()===" + rl_head.getHeight());
                // Moves the head when it is not fully open, when the margin is out of range, or
                // when the margin is already at its limit in the drag direction. For example,
                // margin 0 with an upward move collapses the head. touchDownY is reset so that the
                // next move gives only the increment.
                if (rl_head.getHeight() != maxHeadHeight || listParams.topMargin < 0 || listParams.topMargin > listTopMargin || (listParams.topMargin == 0 && deltaY > 0) || (listParams.topMargin == listTopMargin && deltaY < 0)) {
                    if (touchPhase == 2) {
                        touchPhase = 1;
                        deltaY = 0;
                    }
                    scrollHeadBy(deltaY);
                    touchDownY = moveY;
                    break;
                }
                System.out.println("================topMargin========" + listParams.topMargin + "=====mListviewTopMargin===" + listTopMargin);
                // Head fully open: the margin shrinks by the upward drag. For example, 120 - 50
                // gives 70. The reference point resets only when the drag equals listTopMargin
                // exactly, after which the margin-0 case above hands further upward moves to the
                // head.
                int target = listTopMargin - deltaY;
                if (target < 0) {
                    target = 0;
                }
                if (target > listTopMargin) {
                    target = listTopMargin;
                }
                listParams.topMargin = target;
                listView.setLayoutParams(listParams);
                if (listTopMargin - deltaY == 0) {
                    touchDownY = moveY;
                }
                // Set to 2 so that the next switch to the head starts with a zero delta.
                touchPhase = 2;
                dispatched = true;
                break;
            case MotionEvent.ACTION_UP:
                if (inTitleZone) {
                    dispatched = super.dispatchTouchEvent(ev);
                    break;
                }
                // Brings any overshoot back into the range between the minimum and maximum height
                // before deciding how to settle.
                clampHeadHeight();
                if (openScannerPending) {
                    // A new Handler on the UI thread opens the scanner 200 ms after release, while
                    // the rest of this UP is still handled.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityStarter.startActivity(MainNewsActivity.this, ScannerActivity.class);
                        }
                    }, 200);
                }
                // true means the header or list margin was moved here, so the UP is consumed.
                // Clearing bannerHandler ends every pending tick chain, the immediate UPDATE_TIME
                // advances one banner, and then a single chain restarts.
                if (settleHeadOnRelease()) {
                    bannerHandler.removeCallbacksAndMessages(null);
                    Message msg = bannerHandler.obtainMessage(UPDATE_TIME);
                    msg.sendToTarget();
                    startAutoScroll();
                    dispatched = true;
                    break;
                }
                dispatched = super.dispatchTouchEvent(ev);
                break;
            default:
                break;
        }
        return dispatched;
    }


    /**
     * A positive delta shrinks the head. After clamping, the offset and fraction are recomputed
     * from the stored height. For example, with max 600, min 150 and height 600, a deltaY of 90
     * gives height 510, offset 90 and fraction 0.2.
     */
    private void scrollHeadBy(int deltaY) {
        ViewGroup.LayoutParams layoutParams = rl_head.getLayoutParams();
        layoutParams.height -= deltaY;
        rl_head.setLayoutParams(layoutParams);
        clampHeadHeight();
        rl_head.requestLayout();
        headScrollOffset = maxHeadHeight - rl_head.getLayoutParams().height;
        headScrollFraction = (float) (headScrollOffset * 1.0 / scrollRange);
        updateHeaderByFraction(headScrollFraction);
    }

    /**
     * scan_icon fades out as the fraction rises, while the head background fades in up to 255.
     * From 0.5 onward, the logo and user icon switch to their _trans images.
     */
    private void updateHeaderByFraction(float fraction) {
        // scan_icon
        scan_icon.setAlpha(1 - fraction);
        rl_head.getBackground().mutate().setAlpha((int) (0xff * fraction));
        if (fraction >= 0.5f) {
            zcode_logo.setImageResource(R.mipmap.zcode_logo_trans);
            title_right.setImageResource(R.mipmap.zcode_user_trans);
        } else {
            zcode_logo.setImageResource(R.mipmap.zcode_logo);
            title_right.setImageResource(R.mipmap.zcode_user);
        }
        // Over the last fifth of the collapse, title_left fades in and scan_z and scan_line fade
        // out. For example, at a fraction of 0.9 all three are at 0.5 alpha.
        if (fraction >= 0.8f) {
            title_left.setVisibility(View.VISIBLE);
            title_left.setAlpha(5 * (fraction - 0.8f));
            scan_z.setAlpha(5 * (1 - fraction));
            scan_line.setAlpha(5 * (1 - fraction));
        } else {
            title_left.setVisibility(View.GONE);
            scan_z.setAlpha(1);
            scan_line.setAlpha(1);
        }
        if (fraction == 1) {
            // animationPlayed makes the scale-in run once each time the head reaches fraction 1.
            // Any other fraction re-arms it.
            if (!animationPlayed) {
                animationPlayed = true;
                ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.2f, 0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(500);
                title_left.startAnimation(scaleAnimation);
            }
        } else {
            animationPlayed = false;
        }

        // Head left protorait
        RelativeLayout.LayoutParams portraitParams = (RelativeLayout.LayoutParams) img_head_portrait.getLayoutParams();
        // Width and height both start from portraitWidth, and at fraction 1 both equal
        // minHeadHeight plus 10dp. For example, 300px with 150 + 30 gives 180px.
        portraitParams.width = (int) (portraitWidth - ((portraitWidth - minHeadHeight - MiscUtils.dpToPx(this, 10)) * fraction));
        portraitParams.height = (int) (portraitWidth - ((portraitWidth - minHeadHeight - MiscUtils.dpToPx(this, 10)) * fraction));
        portraitParams.leftMargin = (int) (portraitStartLeft - (portraitDeltaX) * fraction);
        portraitParams.topMargin = (int) (portraitStartTop - (portraitDeltaY) * fraction);
        System.out.println("======================leftMargin = " + portraitParams.leftMargin);
        img_head_portrait.setLayoutParams(portraitParams);

        RelativeLayout.LayoutParams scanIconParams = (RelativeLayout.LayoutParams) scan_icon.getLayoutParams();
        // scan_icon copies the portrait's size, so it shrinks along with it.
        scanIconParams.width = portraitParams.width;
        scanIconParams.height = portraitParams.height;
        scan_icon.setLayoutParams(scanIconParams);
        // scan_z
        RelativeLayout.LayoutParams scanZParams = (RelativeLayout.LayoutParams) scan_z.getLayoutParams();
        // scan_z shrinks toward 40dp on each side, and both of its margins scale down to 0 at
        // fraction 1.
        scanZParams.width = (int) (scanZWidth - ((scanZWidth - MiscUtils.dpToPx(this, 40)) * fraction));
        scanZParams.height = (int) (scanZHeight - ((scanZHeight - MiscUtils.dpToPx(this, 40)) * fraction));
        scanZParams.leftMargin = (int) ((1 - fraction) * (scanZStartLeft));
        scanZParams.topMargin = (int) ((1 - fraction) * (scanZStartTop));
        System.out.println("======================leftMargin = " + scanZParams.leftMargin);
        scan_z.setLayoutParams(scanZParams);
        // scan_line
        RelativeLayout.LayoutParams scanLineParams = (RelativeLayout.LayoutParams) scan_line.getLayoutParams();
        scanLineParams.width = (int) (scanLineWidth - ((scanLineWidth - MiscUtils.dpToPx(this, 40)) * fraction));
        // scan_line's height falls to 0 and its width to 40dp, while its top rises by
        // scanLineTravelY.
        scanLineParams.height = (int) (scanLineHeight - (scanLineHeight * fraction));
        scanLineParams.leftMargin = (int) ((1 - fraction) * (scanLineStartLeft));
        scanLineParams.topMargin = (int) (scanLineStartTop - (scanLineTravelY) * fraction);
        System.out.println("======================leftMargin = " + scanLineParams.leftMargin);
        scan_line.setLayoutParams(scanLineParams);
        // The bouncing line runs only while the head is fully open. Any collapse stops it, and
        // returning to 0 restarts it.
        if (fraction == 0) {
            startScanLineAnimation();
        } else {
            scan_line.clearAnimation();
        }
    }

    /**
     * Moves scan_line down by its own height and back again, without end, taking 1000 ms each way.
     */
    private void startScanLineAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(1000);
        animation.setStartTime(0);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        scan_line.startAnimation(animation);
    }

    /**
     * Keeps the head height within the range minHeadHeight to maxHeadHeight, and writes the layout
     * only when the height is outside that range.
     */
    private void clampHeadHeight() {
        ViewGroup.LayoutParams layoutParams = rl_head.getLayoutParams();
        if (layoutParams.height < minHeadHeight) {
            layoutParams.height = minHeadHeight;
            rl_head.setLayoutParams(layoutParams);
            rl_head.requestLayout();
        }
        if (layoutParams.height > maxHeadHeight) {
            layoutParams.height = maxHeadHeight;
            rl_head.setLayoutParams(layoutParams);
            rl_head.requestLayout();
        }
    }

    /**
     * A head caught between its two heights is animated toward the opposite of the state it had at
     * ACTION_DOWN: open heads collapse and collapsed heads expand. Otherwise, an open head with a
     * shrunken list margin gets the margin restored. Returns true when either case applied.
     */
    private boolean settleHeadOnRelease() {
        ViewGroup.LayoutParams layoutParams = rl_head.getLayoutParams();
        boolean settled = false;
        if (layoutParams.height > minHeadHeight && layoutParams.height < maxHeadHeight) {
            if (layoutParams.height < (maxHeadHeight)) {
                if (atMaxHeight) {//收起
                    collapseHeader();
                }
                if (atMinHeight) {//展开
                    expandHeader();
                }
            } else {//展开
                expandHeader();
            }
            settled = true;
        } else {
            // A fully collapsed head leaves the list margin unchanged.
            if (layoutParams.height != minHeadHeight) {
                LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
                if (listParams.topMargin < listTopMargin) {
                    System.out.println("=================topMargin============" + listParams.topMargin);
                    listParams.topMargin = listTopMargin;
                    listView.setLayoutParams(listParams);
                    settled = true;
                }
            }
        }
        return settled;
    }

    private boolean animationPlayed = false;

    /**
     * 收起
     */
    private void collapseHeader() {
        // Each message carries the next height in what. The handler applies it, updates the
        // fraction, and posts a height 30px lower until it reaches the minimum, clamping on the
        // last step. For example, going from 420 to 150 takes 10 steps. The list margin drops to 0
        // at once.
        final ViewGroup.LayoutParams layoutParams = rl_head.getLayoutParams();
        final int height = layoutParams.height;
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what < minHeadHeight) {
                    msg.what = minHeadHeight;
                }
                layoutParams.height = msg.what;
                rl_head.setLayoutParams(layoutParams);
                headScrollOffset = maxHeadHeight - rl_head.getLayoutParams().height;
                headScrollFraction = (float) (headScrollOffset * 1.0 / scrollRange);
                updateHeaderByFraction(headScrollFraction);
                if (msg.what > minHeadHeight) {
                    sendEmptyMessage(msg.what - 30);
                }
            }
        };
        handler.sendEmptyMessage(height);

        LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        listParams.topMargin = 0;
        listView.setLayoutParams(listParams);
    }

    /**
     * 展开
     */
    private void expandHeader() {
        // The mirror of collapseHeader: the height grows by 30px per message until it reaches
        // maxHeadHeight, and the list margin is set back to listTopMargin at once.
        final ViewGroup.LayoutParams layoutParams = rl_head.getLayoutParams();
        final int height = layoutParams.height;
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what > maxHeadHeight) {
                    msg.what = maxHeadHeight;
                }
                layoutParams.height = msg.what;
                rl_head.setLayoutParams(layoutParams);
                headScrollOffset = maxHeadHeight - rl_head.getLayoutParams().height;
                headScrollFraction = (float) (headScrollOffset * 1.0 / scrollRange);
                updateHeaderByFraction(headScrollFraction);
                if (msg.what < maxHeadHeight) {
                    sendEmptyMessage(msg.what + 30);
                }
            }
        };
        handler.sendEmptyMessage(height);

        LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        listParams.topMargin = listTopMargin;
        listView.setLayoutParams(listParams);
    }

    /**
     * Resetting pageIndex makes the next success count as page 1, so the reloaded items replace
     * the old ones.
     */
    @Override
    public void onRefresh() {
        pageIndex = 0;
        loadNews();
    }

    /**
     * Requests the page after pageIndex. If the request fails, pageIndex is unchanged, so the next
     * load-more asks for the same page again.
     */
    @Override
    public void onLoadMore() {
        loadNews();
    }

}
