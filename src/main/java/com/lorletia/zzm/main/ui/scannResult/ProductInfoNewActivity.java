/*
 * Shows a scanned product's details on one scrolling screen and reports the scan to a server.
 * initUi sizes the header views and then takes one of two paths. If the launch bundle marks a scan
 * and carries a product, that product is bound directly; otherwise queryScannerInfo fetches it and
 * its success callback binds it. bindProduct fills the text rows, builds the image pager and its
 * dots, expands intro element lists into image, video or text views, shows the ad block while its
 * date has not passed, and on the scan path schedules a screenshot upload and submission. Three
 * tabs follow the scroll position and scroll to a section when tapped, and the show and hide
 * methods chain animations through their end callbacks.
 */
package com.lorletia.zzm.main.ui.scannResult;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorletia.zzm.R;
import com.lorletia.zzm.main.activity.AbsTitleHandler;
import com.lorletia.zzm.main.activity.UMShareBaseActivity;
import com.lorletia.zzm.main.service.HttpApiService;
import com.lorletia.zzm.main.service.NeteaseUploadFileService;
import com.lorletia.zzm.main.service.httpinterface.HttpApiServiceUrl;
import com.lorletia.zzm.main.ui.dialog.CustomProblemDialog;
import com.lorletia.zzm.main.ui.user.entity.ProductResule;
import com.lorletia.zzm.main.ui.user.entity.ScannerResule;
import com.lorletia.zzm.network.YYResponseData;
import com.lorletia.zzm.network.subscribers.RxSubscriber;
import com.lorletia.zzm.permission.ActivityStarter;
import com.lorletia.zcode.utils.AppInstallUtils;
import com.lorletia.zcode.utils.BitmapUtils;
import com.lorletia.zcode.utils.DeviceUuidFactory;
import com.lorletia.zcode.utils.ImageUploader;
import com.lorletia.zcode.utils.LocationUtils;
import com.lorletia.zcode.utils.MiscUtils;
import com.lorletia.zcode.utils.StorageUtils;
import com.lorletia.zcode.utils.ToastUtils;
import com.lorletia.zzm.utils.witegt.WheelView;
import com.lorletia.zzm.webview.WebViewPageActivity;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProductInfoNewActivity extends UMShareBaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.vp_image)
    ViewPager vpImage;
    @Bind(R.id.iv_dunpai)
    ImageView ivDunpai;
    @Bind(R.id.ll_image)
    RelativeLayout llImage;
    @Bind(R.id.ll_basic)
    LinearLayout llBasic;
    @Bind(R.id.ll_other)
    LinearLayout llOther;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_baozheng)
    TextView tvBaozheng;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.ll_item1)
    RelativeLayout llItem1;
    @Bind(R.id.ll_item2)
    RelativeLayout llItem2;
    @Bind(R.id.ll_item3)
    RelativeLayout llItem3;
    @Bind(R.id.tv_item1)
    TextView tvItem1;
    @Bind(R.id.tv_item2)
    TextView tvItem2;
    @Bind(R.id.tv_item3)
    TextView tvItem3;
    @Bind(R.id.iv_item1)
    View ivItem1;
    @Bind(R.id.iv_item2)
    View ivItem2;
    @Bind(R.id.iv_item3)
    View ivItem3;
    @Bind(R.id.ll_cpxx)
    LinearLayout llCpxx;
    @Bind(R.id.ll_ppmc)
    LinearLayout llPpmc;
    @Bind(R.id.tv_pp)
    TextView tvPp;
    @Bind(R.id.ll_gg)
    LinearLayout llGg;
    @Bind(R.id.tv_gg)
    TextView tvGg;
    @Bind(R.id.ll_zl)
    LinearLayout llZl;
    @Bind(R.id.tv_zl)
    TextView tvZl;
    @Bind(R.id.ll_bzq)
    LinearLayout llBzq;
    @Bind(R.id.tv_bzq)
    TextView tvBzq;
    @Bind(R.id.ll_scd)
    LinearLayout llScd;
    @Bind(R.id.tv_scd)
    TextView tvScd;
    @Bind(R.id.ll_cpjs)
    LinearLayout llCpjs;
    @Bind(R.id.ll_cpjs_intro)
    LinearLayout llCpjsIntro;
    @Bind(R.id.tv_cpjs)
    TextView tvCpjs;
    @Bind(R.id.ll_sccj)
    LinearLayout llSccj;
    @Bind(R.id.tv_sccj)
    TextView tvSccj;
    @Bind(R.id.ll_scdz)
    LinearLayout llScdz;
    @Bind(R.id.tv_scdz)
    TextView tvScdz;
    @Bind(R.id.ll_ycl)
    LinearLayout llYcl;
    @Bind(R.id.ll_ycl_intro)
    LinearLayout llYclIntro;
    @Bind(R.id.ll_scxx)
    LinearLayout llScxx;
    @Bind(R.id.tv_scxx)
    TextView tvScxx;
    @Bind(R.id.ll_qyzz)
    LinearLayout llQyzz;
    @Bind(R.id.tv_qymc)
    TextView tvQymc;
    @Bind(R.id.tv_qydh)
    TextView tvQydh;
    @Bind(R.id.tv_qyzzjs)
    TextView tvQyzzjs;
    @Bind(R.id.ll_intro)
    LinearLayout llIntro;
    @Bind(R.id.ll_cpzz)
    LinearLayout llCpzz;
    @Bind(R.id.ll_cpzz_intro)
    LinearLayout llCpzzIntro;
    @Bind(R.id.iv_buy)
    ImageView ivBuy;
    @Bind(R.id.ll_ads)
    LinearLayout llAds;
    @Bind(R.id.ll_video)
    RelativeLayout llVideo;
    @Bind(R.id.iv_video)
    ImageView adsVideo;
    @Bind(R.id.iv_ads)
    ImageView adsImage;
    @Bind(R.id.ll_ads_intro)
    LinearLayout llAdsIntro;
    @Bind(R.id.screen_ll)
    View llScreen;
    @Bind(R.id.dot_ll)
    LinearLayout dotLL;

    /**
     * These are the scan parameters read from the launch bundle in initUi. clickShare reads code
     * again, and submitScannerData sends all three.
     */
    String code = "";
    String businessType = "";
    String url = "";

    /**
     * True when the bundle's isScan flag is set. It chooses the bundled product over a network
     * query, and in bindProduct it gates the delayed screenshot submission.
     */
    boolean fromScan = false;
    /**
     * Holds the product last bound and stays null until a bind happens. The share, buy and shield
     * handlers read it later and check for null before using it.
     */
    ProductResule.DataBean product;
    /**
     * Pager pages in display order, filled by bindProduct. The adapter, the dot builder and the
     * page listener all index into this list, so its size equals the page count.
     */
    List<ImageView> productImages = new ArrayList<>();
    /**
     * Index of the dot currently enabled. onPageSelected uses it to disable the previous dot.
     */
    private int currentDotIndex = 0;
    /**
     * Counts failed submissions across every submitScannerData call. Nothing shown here resets it,
     * so one screen makes at most three submission attempts in total.
     */
    int retryCount = 0;
    /**
     * Dialog opened by showBuyAddressDialog. Its selection and close listeners dismiss it through
     * this field.
     */
    CustomProblemDialog problemDialog=null;

    /**
     * Returns an empty array, so this screen declares no runtime permissions.
     */
    @Override
    public String[] getPermissions() {
        return new String[0];
    }

    /**
     * Returns null, so no title handler is supplied. The layout carries its own back and share
     * buttons.
     */
    @Override
    public AbsTitleHandler createTitleHandler() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_product_new;
    }



    /**
     * Slides v in from one view-width to the right back to its place over duration milliseconds.
     * VISIBLE is set right after the animation starts so the view is drawn while it moves, and the
     * listener lets a caller start the next step when this one ends.
     */
    public void slideIn(View v, long duration, Animation.AnimationListener animationListener) {

        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        mShowAction.setDuration(duration);
        mShowAction.setAnimationListener(animationListener);

        v.startAnimation(mShowAction);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Moves v from its place to one view-width to the right over duration milliseconds and marks
     * it GONE in the same call. Callers chain later work through the listener's end callback.
     */
    public void slideOut(View v, long duration, Animation.AnimationListener animationListener) {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(duration);
        mHiddenAction.setAnimationListener(animationListener);
        v.startAnimation(mHiddenAction);
        v.setVisibility(View.GONE);
    }

    /**
     * Scales v from twice its size down to normal, pivoting on its center, and marks it VISIBLE.
     */
    public void zoomIn(View v, long duration, Animation.AnimationListener animationListener) {
        ScaleAnimation zoomAction = new ScaleAnimation(2.0f,1.0f,2.0f,1.0f, ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        zoomAction.setDuration(duration);
        zoomAction.setAnimationListener(animationListener);
        v.startAnimation(zoomAction);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Scales v from normal up to twice its size around its center and marks it GONE in the same
     * call.
     */
    public void zoomOut(View v, long duration, Animation.AnimationListener animationListener) {
        ScaleAnimation zoomAction = new ScaleAnimation(1.0f,2.0f,1.0f,2.0f, ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        zoomAction.setDuration(duration);
        zoomAction.setAnimationListener(animationListener);
        v.startAnimation(zoomAction);
        v.setVisibility(View.GONE);
    }

    /**
     * Sets the screen up in this order: size the header views, read the launch arguments, then
     * install the scroll listener. TargetApi M is present because View.setOnScrollChangeListener
     * needs API 23.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void initUi() {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBuy.getLayoutParams();
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // The buy button is sized for a 1080 px wide screen and scales with width. On 720 px, scale is
        // 0.667, giving 121 x 137 px; the added 0.5 rounds to nearest.
        float scale = displayMetrics.widthPixels / 1080.0f;
        layoutParams.width = (int) (182 * scale + 0.5);
        layoutParams.height = (int) (206 * scale + 0.5);

        ivBuy.setLayoutParams(layoutParams);

        // The button starts hidden; showBuyButton reveals it once a bound product has at least one
        // purchase entry.
        ivBuy.setVisibility(View.GONE);


        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) llImage.getLayoutParams();
        // The image area is as tall as the screen is wide minus 54 dp. For a 1080 px screen at
        // density 3: 1080 - 162 + 0.5 = 918.5, truncated to 918 px.
        imageParams.height = (int) (displayMetrics.widthPixels - 54 * displayMetrics.density + 0.5);

        llImage.setLayoutParams(imageParams);

        RelativeLayout.LayoutParams dunpaiParams = (RelativeLayout.LayoutParams) ivDunpai.getLayoutParams();
        // Places ivDunpai 58 dp, converted by dpToPx, above the bottom edge of the image area, so
        // it overlaps the lower part of the images.
        dunpaiParams.topMargin = imageParams.height - MiscUtils.dpToPx(this, 58);

        // With no bundle, nothing is bound or fetched and the screen keeps its static layout.
        Bundle args = getIntent().getBundleExtra(BUNDLE_PARAMS_KEY);
        if (args != null) {
            fromScan = args.getBoolean("isScan", false);
            // On the scan path the caller already holds the product, so no request is made. A
            // missing product leaves the fields unfilled and also skips the delayed submission,
            // which runs inside bindProduct.
            if (fromScan) {
                code = args.getString("code");
                businessType = args.getString("businessType");
                url = args.getString("url");
                product = (ProductResule.DataBean) args.getSerializable("product");
                if (product != null) {
                    bindProduct(product);
                }
            } else {
                code = args.getString("code");
                businessType = args.getString("businessType");
                url = args.getString("url");
                // Otherwise the product is fetched. bindProduct then runs from the response
                // callback, with fromScan false, so no screenshot is submitted.
                queryScannerInfo(code, businessType, url);
            }
        }


        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrollY is the new scroll Y. A section top is taken as parent top plus own top, which
                // holds only while each section sits one level inside the scrolled content. The
                // ads section is checked first because it lies further down, so the lowest section
                // reached wins.
                if (llAds.getVisibility() == View.VISIBLE && scrollY >= ((View) llAds.getParent()).getTop() + llAds.getTop()) {
                    // Clears the tabs only when the selection actually changes, so the many scroll
                    // events inside one section do not repeatedly reset and redraw them.
                    if (ivItem3.getVisibility() != View.VISIBLE) {
                        resetTabColors();
                    }
                    tvItem3.setTextColor(getResources().getColor(R.color.tab_indicator_product_color));
                    ivItem3.setVisibility(View.VISIBLE);

                } else if (llQyzz.getVisibility() == View.VISIBLE && scrollY >= ((View) llQyzz.getParent()).getTop() + llQyzz.getTop()) {

                    if (ivItem2.getVisibility() != View.VISIBLE) {
                        resetTabColors();
                    }
                    tvItem2.setTextColor(getResources().getColor(R.color.tab_indicator_product_color));
                    ivItem2.setVisibility(View.VISIBLE);
                } else {
                    // Reached above the company section, or when both later sections are hidden,
                    // so the first tab is selected.
                    if (ivItem1.getVisibility() != View.VISIBLE) {
                        resetTabColors();
                    }
                    tvItem1.setTextColor(getResources().getColor(R.color.tab_indicator_product_color));
                    ivItem1.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Fills every section from one product object and decides which rows and sections stay
     * visible. It appends views, pages and dots rather than replacing them, so it expects to run
     * once per screen. A null product does nothing.
     */
    public void bindProduct(ProductResule.DataBean product) {
        boolean hasInfo = false;
        if (product != null) {
            if (product.getEnt() != null) {
                // Each company field hides only its own text view when it is empty, so no blank
                // line is left in the section.
                if (!TextUtils.isEmpty(product.getEnt().getIntroduction())) {
                    tvQyzzjs.setText(product.getEnt().getIntroduction());
                } else {
                    tvQyzzjs.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(product.getEnt().getEntName())) {
                    tvQymc.setText(product.getEnt().getEntName());
                } else {
                    tvQymc.setVisibility(View.GONE);
                }


                if (!TextUtils.isEmpty(product.getEnt().getTelephone())) {
                    tvQydh.setText(product.getEnt().getTelephone());
                } else {
                    tvQydh.setVisibility(View.GONE);
                }

                // The licence image is added even without a URL. Its click handler checks the tag,
                // so an image whose tag is null or empty opens nothing.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = MiscUtils.dpToPx(this, 10);
                final ImageView imageView = new ImageView(this);
                llIntro.addView(imageView);
                imageView.setLayoutParams(params);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(this).load(product.getEnt().getBusinessLicence()).into(imageView);
                imageView.setTag(product.getEnt().getBusinessLicence());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getTag() != null && !TextUtils.isEmpty(view.getTag().toString())) {
                            ActivityStarter.openImagePreview(ProductInfoNewActivity.this, view.getTag().toString());
                        }
                    }
                });

                // Company intro elements are appended to llIntro after the licence image, in list
                // order.
                if (product.getEnt().getImgsElems() != null) {
                    addIntroElements(product.getEnt().getImgsElems(), llIntro);
                }
            } else {
                // With no company data the whole section is hidden. The scroll listener and the
                // second tab test its visibility, so neither then targets it.
                llQyzz.setVisibility(View.GONE);
            }

            ProductResule.DataBean.ProductBean productInfo = product.getProduct();

            if (productInfo != null) {
                tvName.setText(productInfo.getName());
            }
            List<ProductResule.DataBean.ProductImgBean> productImgs = product.getProductImg();
            if (productImgs != null && productImgs.size() > 0) {
                for (int i = 0; i < productImgs.size(); i++) {

                    // Only images with delState 0 become pages. For example, three entries with
                    // states 0, 1, 0 give two pages and two dots.
                    if (productImgs.get(i).getDelState() == 0) {
                        final String imgUrl = productImgs.get(i).getNewFilename();
                        final ImageView item = new ImageView(this);
                        item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        item.setScaleType(ImageView.ScaleType.FIT_XY);

                        Glide.with(this).load(imgUrl).into(item);
                        productImages.add(item);
                        // The tag carries the image URL so the shared click handler can open a
                        // preview of exactly this image.
                        item.setTag(imgUrl);
                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (view.getTag() != null && !TextUtils.isEmpty(view.getTag().toString())) {
                                    ActivityStarter.openImagePreview(ProductInfoNewActivity.this, view.getTag().toString());
                                }
                            }
                        });
                    }
                }
            }

            // Serves the prebuilt ImageViews directly. instantiateItem adds the view for a
            // position and returns it as the key, isViewFromObject matches keys by identity, and
            // destroyItem removes the view again.
            PagerAdapter adapter = new PagerAdapter() {

                @Override
                public int getCount() {
                    return productImages.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public void destroyItem(View container, int position, Object object) {
                    ((ViewPager) container).removeView(productImages.get(position));
                }

                @Override
                public Object instantiateItem(View container, int position) {
                    ((ViewPager) container).addView(productImages.get(position));
                    return productImages.get(position);
                }
            };

            // Dots are built from productImages before the adapter is set, so onPageSelected finds
            // one dot per page.
            addDotIndicators();
            vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Maps the page to a dot index; with three pages, position 4 gives dot 1. The
                    // new dot is enabled and the old one disabled, then the new index is
                    // remembered.
                    int index = position % productImages.size();
                    if (dotLL.getChildCount() > 0) {
                        dotLL.getChildAt(index).setEnabled(true);
                        dotLL.getChildAt(currentDotIndex).setEnabled(false);
                        currentDotIndex = index;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

            });
            vpImage.setAdapter(adapter);

            // hasInfo records whether any product info field was filled; the section is hidden if
            // none was.
            if (product.getProductDetail() != null) {
                // Each detail row is hidden when its value is empty, and any filled row marks the
                // section as having content.
                if (!TextUtils.isEmpty(product.getProductDetail().getBrand())) {
                    tvPp.setText(product.getProductDetail().getBrand());
                    hasInfo = true;
                }else{
                    llPpmc.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(product.getProductDetail().getParameter())) {
                    tvGg.setText(product.getProductDetail().getParameter());
                    hasInfo = true;
                }else{
                    llGg.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(product.getProductDetail().getWeight())) {
                    tvZl.setText(product.getProductDetail().getWeight());
                    hasInfo = true;
                }else{
                    llZl.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(product.getProductDetail().getValidTime())) {
                    tvBzq.setText(product.getProductDetail().getValidTime());
                    hasInfo = true;
                }else{
                    llBzq.setVisibility(View.GONE);
                }

                if (product.getProductDetail() != null) {
                    if (!TextUtils.isEmpty(product.getProductDetail().getProvenance())) {
                        tvScd.setText(product.getProductDetail().getProvenance());
                        hasInfo = true;
                    }else{
                        llScd.setVisibility(View.GONE);
                    }
                }

                // A non-null element list counts as content even when it is empty, so it keeps the
                // product info section shown. Without a list, both the intro heading and its
                // container are hidden.
                if(product.getProductDetail().getIntroElemets()!=null){
                    addIntroElements(product.getProductDetail().getIntroElemets(), llCpjsIntro);
                    hasInfo = true;
                }else{
                    llCpjs.setVisibility(View.GONE);
                    llCpjsIntro.setVisibility(View.GONE);
                }
            }

            if (hasInfo) {
                llCpxx.setVisibility(View.VISIBLE);
            } else {
                llCpxx.setVisibility(View.GONE);
            }

            // hasInfo is reused for the trace fields, and its final value decides whether llScxx
            // is shown.
            hasInfo = false;

            if (product.getTraceInfo() != null) {

                if (!TextUtils.isEmpty(product.getTraceInfo().getManufacturer())) {
                    tvSccj.setText(product.getTraceInfo().getManufacturer());
                    hasInfo = true;
                }else{
                    llSccj.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(product.getTraceInfo().getAddrDetail())) {
                    tvScdz.setText(product.getTraceInfo().getAddrDetail());
                    hasInfo = true;
                }else{
                    llScdz.setVisibility(View.GONE);
                }

                if(product.getTraceInfo().getMaterialIntroElems()!=null){
                    addIntroElements(product.getTraceInfo().getMaterialIntroElems(), llYclIntro);
                    hasInfo = true;
                }else{
                    llYcl.setVisibility(View.GONE);
                    llYclIntro.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(product.getTraceInfo().getProductionIntro())) {
                    tvScxx.setText(product.getTraceInfo().getProductionIntro());
                    hasInfo = true;
                }else{
                    llScxx.setVisibility(View.GONE);
                }

                // Production intro elements do not change hasInfo. Without them, llCpzz and its
                // intro container are hidden.
                if(product.getTraceInfo().getProductionIntroElems()!=null){
                    addIntroElements(product.getTraceInfo().getProductionIntroElems(), llCpzzIntro);
                }else{
                    llCpzzIntro.setVisibility(View.GONE);
                    llCpzz.setVisibility(View.GONE);
                }
            }

            if (hasInfo) {
                llScxx.setVisibility(View.VISIBLE);
            } else {
                llScxx.setVisibility(View.GONE);
            }

            // The buy button appears only when at least one purchase entry exists. Its slide-in is
            // started here directly.
            if (product != null && product.getProductBuy() != null && product.getProductBuy().size() > 0) {
                showBuyButton();
            }
            // The ad block is hidden by default. It is shown only when qualityTime parses and
            // falls on today or later.
            llAds.setVisibility(View.GONE);
            if (product.getProductAd() != null && product.getProductAd().getQualityTime() != null) {
                final ProductResule.DataBean.ProductAdBean ad = product.getProductAd();
                // Both dates are compared at day precision: today is formatted and parsed back,
                // which drops its time of day. A qualityTime of today gives ret 0 and shows the
                // ad, while yesterday gives a negative difference and keeps it hidden.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date deadTime = sdf.parse(ad.getQualityTime());
                    String strDate = sdf.format(new Date());
                    Date nowTime = sdf.parse(strDate);
                    long ret = deadTime.getTime() - nowTime.getTime();
                    if (ret >= 0) {
                        llAds.setVisibility(View.VISIBLE);
                        Glide.with(this).load(ad.getAdImg()).into(adsImage);
                        // Only an ad with a video gets the tap handler that opens it with
                        // ACTION_VIEW and type video/mp4; otherwise the video area is hidden.
                        if (!TextUtils.isEmpty(ad.getAdVideo())) {
                            adsVideo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.parse(ad.getAdVideo()), "video/mp4");
                                    startActivity(intent);
                                }
                            });
                            bindVideo(adsVideo, ad.getAdVideo(), ad.getVideoImg());
                        } else {
                            llVideo.setVisibility(View.GONE);
                        }

                        // Ad intro elements are appended to llAdsIntro the same way as the other
                        // intro lists.
                        if (ad.getAdIntroElems() != null) {
                            addIntroElements(ad.getAdIntroElems(), llAdsIntro);
                        }
                        // The tag holds the ad image URL so a tap can open a preview of it.
                        adsImage.setTag(ad.getAdImg());
                        adsImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (view.getTag() != null && !TextUtils.isEmpty(view.getTag().toString())) {
                                    ActivityStarter.openImagePreview(ProductInfoNewActivity.this, view.getTag().toString());
                                }
                            }
                        });
                    }
                } catch (ParseException e) {
                    // An unparsable date only prints the trace, and the ad block stays hidden.
                    e.printStackTrace();
                }
            }

            // Scan path only. The 1.5 s delay, posted to the main thread, gives the newly bound
            // views and images time to lay out and load before llScreen is captured.
            if(fromScan){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from capture or upload setup is caught and printed, so it
                        // cannot escape the main-thread callback.
                        try {
                            uploadScreenshotAndSubmit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1500);
            }
        }
    }

    /**
     * Turns each non-empty element into a view appended to parent in list order. Each element is
     * split on |, and a first part of video or img builds a media view from the second part.
     * Anything else becomes a text row showing the second part if there is one, or else the whole
     * string. For example, img|a.png adds an image that loads a.png, and a string with no | shows
     * as text.
     */
    private void addIntroElements(List<String> elements, LinearLayout parent) {
        for (String element : elements) {
            if (!TextUtils.isEmpty(element)) {
                String[] data = element.split("\\|");
                if ("video".equals(data[0])) {

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.topMargin = MiscUtils.dpToPx(this, 10);
                    // A video element becomes a RelativeLayout holding a full-width thumbnail with
                    // a play icon centered over it.
                    RelativeLayout layout = new RelativeLayout(this);
                    parent.addView(layout);
                    layout.setLayoutParams(params);
                    //缩略图
                    ImageView videoImage = new ImageView(this);
                    layout.addView(videoImage);
                    videoImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    videoImage.setAdjustViewBounds(true);
                    videoImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    bindVideo(videoImage, data[1], "");

                    // The tag holds the video URL, and a tap opens it through ACTION_VIEW typed
                    // video/mp4 so any installed player can handle it.
                    layout.setTag(data[1]);
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(view.getTag().toString())) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                Uri uri = Uri.parse(view.getTag().toString());
                                intent.setDataAndType(uri, "video/mp4");
                                startActivity(intent);
                            }
                        }
                    });
                    ImageView play = new ImageView(this);
                    layout.addView(play);

                    // addView gave play default RelativeLayout params, so the center rule can be
                    // added to them directly; this centers the icon over the thumbnail.
                    RelativeLayout.LayoutParams playParams = (RelativeLayout.LayoutParams) play.getLayoutParams();
                    playParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    play.setImageResource(R.mipmap.product_info_play);
                    continue;
                } else if ("img".equals(data[0])) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.topMargin = MiscUtils.dpToPx(this, 10);

                    ImageView imageView = new ImageView(this);
                    parent.addView(imageView);
                    imageView.setLayoutParams(params);
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(this).load(data[1]).into(imageView);

                    imageView.setTag(data[1]);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(view.getTag().toString())) {
                                ActivityStarter.openImagePreview(ProductInfoNewActivity.this, view.getTag().toString());
                            }
                        }
                    });
                    continue;
                } else {
                    // Text elements get a 10 dp top margin, a 25 dp left indent and 16 sp dark
                    // text.
                    TextView textView = new TextView(this);
                    parent.addView(textView);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.topMargin = MiscUtils.dpToPx(this, 10);
                    params.leftMargin = MiscUtils.dpToPx(this, 25);
                    textView.setLayoutParams(params);
                    textView.setTextColor(getResources().getColor(R.color.color_333333));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    textView.setText(data.length > 1 ? data[1] : data[0]);
                }
            }
        }
    }

    private void bindVideo(final ImageView videoImage, String videoPath, String coverUrl) {
    }

    /**
     * Highlights the tapped tab and scrolls to its section. The first tab jumps to the top, and
     * the other two scroll only when their section is visible; the scroll listener then keeps the
     * highlight in step while the smooth scroll runs.
     */
    @OnClick({R.id.ll_item1, R.id.ll_item2, R.id.ll_item3})
    public void onTabClicked(View view) {
        // Clears all tabs first so that only the tapped tab ends up highlighted.
        resetTabColors();
        switch (view.getId()) {
            case R.id.ll_item1:
                tvItem1.setTextColor(getResources().getColor(R.color.tab_indicator_product_color));
                ivItem1.setVisibility(View.VISIBLE);
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                break;
            case R.id.ll_item2:
                tvItem2.setTextColor(getResources().getColor(R.color.tab_indicator_product_color));
                ivItem2.setVisibility(View.VISIBLE);
                if (llQyzz.getVisibility() == View.VISIBLE) {
                    // Uses the same offset sum as the scroll listener. Landing exactly on that
                    // offset meets its >= test, so the same tab stays selected after arrival.
                    scrollView.smoothScrollTo(0, ((View) llQyzz.getParent()).getTop() + llQyzz.getTop());
                }
                break;
            case R.id.ll_item3:
                tvItem3.setTextColor(getResources().getColor(R.color.tab_indicator_product_color));
                ivItem3.setVisibility(View.VISIBLE);
                if (llAds.getVisibility() == View.VISIBLE) {
                    scrollView.smoothScrollTo(0, ((View) llAds.getParent()).getTop() + llAds.getTop());
                }
                break;
        }
    }

    /**
     * Returns all three tabs to white text with hidden indicators. Callers then highlight exactly
     * one tab.
     */
    private void resetTabColors() {
        tvItem1.setTextColor(getResources().getColor(R.color.white));
        tvItem2.setTextColor(getResources().getColor(R.color.white));
        tvItem3.setTextColor(getResources().getColor(R.color.white));
        ivItem1.setVisibility(View.GONE);
        ivItem2.setVisibility(View.GONE);
        ivItem3.setVisibility(View.GONE);
    }

    /**
     * Captures llScreen at screen size and submits the scan together with the uploaded image path.
     * If no bitmap is produced, it submits at once with an empty image path. Otherwise a worker
     * thread saves the PNG and uploads it, and the local file is deleted whether the upload
     * succeeds or fails. A submission follows only a successful upload.
     */
    private void uploadScreenshotAndSubmit() {
        // tvName is null once the views are unbound, and then nothing is captured or sent.
        if (tvName != null) {

            // The text is read here on the main thread, and the worker threads receive only these
            // strings.
            String name = tvName.getText().toString();
            String brand = tvPp.getText().toString();
            //获得当前屏幕大小
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            final Bitmap bitmap;
            final String screenshotPath = StorageUtils.getScreenshotPath(ProductInfoNewActivity.this);
            bitmap = BitmapUtils.captureView(llScreen, width, height);
            if (bitmap == null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Double[] locations = LocationUtils.fetchIpLocation();
                        submitScannerData(code, businessType, url, name, "", brand, locations[0], locations[1]);
                    }
                }).start();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // If saving the PNG fails, nothing is uploaded or submitted.
                        if (BitmapUtils.saveBitmapAsPng(bitmap, screenshotPath)) {
                            ImageUploader.uploadFile(ProductInfoNewActivity.this, screenshotPath, new File(screenshotPath).getName(), new NeteaseUploadFileService.OnUploadSuccess() {
                                @Override
                                public void uploadSuccess(String imagePath) {
                                    System.out.println("==========" + imagePath);
                                    // The screenshot is deleted only after it has been uploaded.
                                    File file = new File(screenshotPath);
                                    if (file.isFile()) {
                                        file.delete();
                                    }

                                    // The location lookup and the submission run on another new
                                    // thread, off the upload callback.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Double[] locations = LocationUtils.fetchIpLocation();
                                            submitScannerData(code, businessType, url, name, imagePath, brand, locations[0], locations[1]);
                                        }
                                    }).start();
                                }

                                @Override
                                public void uploadFail(String error) {
                                    File file = new File(screenshotPath);
                                    if (file.isFile()) {
                                        file.delete();
                                    }
                                }
                            });

                        }
                    }
                }).start();
            }
        }

    }

    /**
     * Sends the device id, scan parameters, product name, image path, company text and
     * coordinates; the caller passes the brand text as company. Each failure calls this again with
     * the same arguments while retryCount stays below 3, so the first call plus two retries can
     * run. Success triggers nothing further.
     */
    private void submitScannerData(String code, String businessType, String url, String name, String imagePath, String company, double latitude, double longitude) {
        DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(ProductInfoNewActivity.this);
        // The device id comes from DeviceUuidFactory and is sent with every submission.
        String deviceId = deviceUuidFactory.getUuid().toString();
        HttpApiService.getInstance().saveScannerInfo(deviceId, code, businessType, url, name, imagePath, company, latitude, longitude, true).subscribe(new RxSubscriber<YYResponseData>(HttpApiServiceUrl.getUrl("v1/zcode/data")) {
            @Override
            public void onFail(YYResponseData response) {
                super.onFail(response);
                retryCount++;
                if (retryCount < 3) {
                    submitScannerData(code, businessType, url, name, imagePath, company, latitude, longitude);
                }
            }

            @Override
            public void onSuccess(YYResponseData data) {
                super.onSuccess(data);

            }
        });
    }


    /**
     * Fetches the scan result for the given parameters and shows a loading indicator until a
     * response arrives. Failure shows the response message as a toast.
     */
    public void queryScannerInfo(String code, String businessType, String url) {
        showLoading();
        DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(ProductInfoNewActivity.this);
        String deviceId = deviceUuidFactory.getUuid().toString();
        HttpApiService.getInstance().getScannerInfo(code, businessType, url).subscribe(new RxSubscriber<YYResponseData<ScannerResule>>(HttpApiServiceUrl.getUrl("v1/zcode/data")) {
            @Override
            public void onFail(YYResponseData<ScannerResule> response) {
                super.onFail(response);
                dismissLoading();
                ToastUtils.showToast(ProductInfoNewActivity.this, response.getMessage());
            }

            @Override
            public void onSuccess(YYResponseData<ScannerResule> data) {
                super.onSuccess(data);
                dismissLoading();
                // Only code 0 reveals llScreen. A product is then bound only if the result is a
                // shopping code with nested data; otherwise the server message is shown.
                if (data.getCode() == 0) {
                    llScreen.setVisibility(View.VISIBLE);
                    ScannerResule scannerResule = data.getData();
                    if (scannerResule != null) {
                        if (scannerResule.isShopingCode() && scannerResule.getData() != null && scannerResule.getData().getData() != null) {
                            product = scannerResule.getData().getData();
                            bindProduct(product);
                        } else {
                            ToastUtils.showToast(ProductInfoNewActivity.this, data.getMessage());
                        }
                    }
                } else {
                    ToastUtils.showToast(ProductInfoNewActivity.this, data.getMessage());
                }
            }
        });
    }

    /**
     * First step of the entry sequence, 250 ms per step, each started when the previous one ends:
     * pager, basic info, other info, shield zoom, and then the buy button if there are purchase
     * entries.
     */
    public void showImagePager() {
        slideIn(vpImage, 250, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showBasicInfo();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void showBasicInfo() {
        slideIn(llBasic, 250, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showOtherInfo();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void showOtherInfo() {
        slideIn(llOther, 250, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showShield();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Zooms ivDunpai in from double size. When the zoom ends, it reveals the buy button only if
     * the product has purchase entries.
     */
    public void showShield() {
        zoomIn(ivDunpai, 250, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (product != null && product.getProductBuy() != null && product.getProductBuy().size() > 0) {
                    showBuyButton();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Marks the button VISIBLE before sliding it in from the right; the listener has nothing left
     * to chain.
     */
    public void showBuyButton() {
        ivBuy.setVisibility(View.VISIBLE);
        slideIn(ivBuy, 250, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Runs the exit sequence in reverse order at 120 ms per step: buy button, shield, other info,
     * basic info, pager, and then the activity finishes.
     */
    public void hideBuyButton() {
        slideOut(ivBuy, 120, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideShield();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void hideShield() {
        zoomOut(ivDunpai, 120, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideOtherInfo();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void hideOtherInfo() {
        slideOut(llOther, 120, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideBasicInfo();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void hideBasicInfo() {
        slideOut(llBasic, 120, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideImagePager();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void hideImagePager() {
        slideOut(vpImage, 120, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The activity finishes only when the last view has slid out.
                ProductInfoNewActivity.this.finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Finishes at once without running the exit animation.
     */
    @OnClick(R.id.iv_back)
    void clickBack(View v) {
        finish();
    }

    /**
     * Shares a page link built from the code in the launch bundle. The image is the first product
     * image with delState 0, or the launcher icon with a generic message when there is none or no
     * product is bound. Without a bundle nothing is shared.
     */
    @OnClick(R.id.iv_share)
    void clickShare(View v) {
        String host = "https://app-wap.example";
        Bundle args = getIntent().getBundleExtra(BUNDLE_PARAMS_KEY);
        if (args != null) {
            // The code is read from the bundle again, overwriting the field, so the link uses the
            // launch value.
            code = args.getString("code");
            if (product == null) {
                share(new UMImage(ProductInfoNewActivity.this, R.drawable.ic_launcher), host + "/goodsShare.html?code=" + code, "真知码扫码结果分享", "通过真知码扫码发现一个好东东，赶紧来看看吧！");
            } else {
                List<ProductResule.DataBean.ProductImgBean> productImgs = product.getProductImg();
                if (productImgs != null && productImgs.size() > 0) {
                    for (int i = 0; i < productImgs.size(); i++) {
                        if (productImgs.get(i).getDelState() == 0) {
                            final String imgUrl = productImgs.get(i).getNewFilename();
                            share(new UMImage(ProductInfoNewActivity.this, imgUrl), host + "/goodsShare.html?code=" + code, "真知码扫码结果分享", "厉害了！快来看看我扫了什么！");
                            // Returns after the first usable image so that only one share is
                            // started.
                            return;
                        }
                    }
                }
                share(new UMImage(ProductInfoNewActivity.this, R.drawable.ic_launcher), host + "/goodsShare.html?code=" + code, "真知码扫码结果分享", "通过真知码扫码发现一个好东东，赶紧来看看吧！");
            }
        }
    }

    /**
     * Pulses ivBuy up to 1.5 times its size around its center over 250 ms, and acts when the pulse
     * ends. A single purchase entry opens its link directly, while several open a store picker.
     */
    @OnClick(R.id.iv_buy)
    void clickBuy(View v) {

        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(250);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (product != null && product.getProductBuy() != null) {
                    List<ProductResule.DataBean.ProductBuyBean> productBuys = product.getProductBuy();
                    if (productBuys != null && productBuys.size() > 0) {
                        if (productBuys.size() == 1) {
                            // A null buy address becomes an empty string, so nothing is opened for
                            // it.
                            String url = productBuys.get(0).getBuyAddr() == null ? "" : productBuys.get(0).getBuyAddr().toString();
                            if (!TextUtils.isEmpty(url)) {
                                ProductLinkOpener.openProductLink(ProductInfoNewActivity.this, url, product.getProduct().getName());
                            }
                        } else {
                            //弹窗
                            showBuyAddressDialog(productBuys);
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivBuy.startAnimation(animation);
    }


    /**
     * Chooses how to open a store URL. When the URL contains one of four known hosts after its
     * first character and the matching app is installed, an app link is built from the extracted
     * id; the last three hosts also need a non-empty id. Any other URL opens in the in-app web
     * view. The first branch reads the product name, so a product must be bound.
     */
    public void openProductUrl(String url) {
        String productId = extractProductId(url);

        if (url.indexOf("iflashbuy") > 0 && AppInstallUtils.isAppInstalled(this, "com.lorletia.module.flashbuy")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            ComponentName cn = new ComponentName("com.lorletia.module.flashbuy", "com.lorletia.iflashbuy.activity.product.ProductInfoActivity");
            intent.setComponent(cn);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isFlashMedia", false);
            Uri data = Uri.parse("iflashbuy://goods/id=" + productId + "&name=" + product.getProduct().getName());
            intent.setData(data);
            startActivity(intent);
        } else if (url.indexOf("jd.com") > 0 && AppInstallUtils.isAppInstalled(this, "com.jingdong.app.mall") && !TextUtils.isEmpty(productId)) {
            //调用京东app打开商品信息
            String jdUrl = "openapp.jdmobile://virtual?params=%7B%22sourceValue%22:%220_productDetail_97%22,%22des%22:%22productDetail%22,%22skuId%22:%22" + productId + "%22,%22category%22:%22jump%22,%22sourceType%22:%22PCUBE_CHANNEL%22%7D";
            // The app link embeds productId as its item id parameter.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(jdUrl);
            intent.setData(uri);
            startActivity(intent);
        } else if (url.indexOf("taobao.com") > 0 && AppInstallUtils.isAppInstalled(this, "com.taobao.taobao") && !TextUtils.isEmpty(productId)) {
            String taobaoUrl = "taobao://item.taobao.com/item.htm?id=" + productId;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(taobaoUrl);
            intent.setData(uri);
            startActivity(intent);
        } else if (url.indexOf("tmall.com") > 0 && AppInstallUtils.isAppInstalled(this, "com.tmall.wireless") && !TextUtils.isEmpty(productId)) {
            String tmallUrl = "tmall://tmallclient/?{\"action\":\"item:id=" + productId + "\"}";
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(tmallUrl);
            intent.setData(uri);
            startActivity(intent);
        } else {
            Bundle args = new Bundle();
            args.putString("web_url", url);
            ActivityStarter.startActivityWithBundle(this, WebViewPageActivity.class, args);
        }

    }


    /**
     * Takes the value after the first "id=" up to the next "&" or the end of the string; for
     * example, "/item.htm?id=123&x=1" gives "123". An "id=" at index 0 is ignored because of the >
     * 0 test. If no id is found and the fallback host matches, it takes the last path segment
     * before ".html" or ".htm", so ".../100.html" gives "100".
     */
    public String extractProductId(String url) {
        String productId = "";
        int startIndex = url.indexOf("id=");
        int endIndex = url.indexOf("&", startIndex);
        if (startIndex > 0) {
            if (endIndex > 0) {
                productId = url.substring(startIndex + 3, endIndex);
            } else {
                productId = url.substring(startIndex + 3);
            }
        }
        if (TextUtils.isEmpty(productId)) {
            if (url.indexOf("jd.com") > 0 && url.indexOf(".html") > 0) {
                productId = url.substring(url.lastIndexOf("/") + 1, url.indexOf(".html"));
            }
            // A ".html" URL also matches ".htm" at the same index, so both checks cut the same
            // segment.
            if (url.indexOf("jd.com") > 0 && url.indexOf(".htm") > 0) {
                productId = url.substring(url.lastIndexOf("/") + 1, url.indexOf(".htm"));
            }
        }
        return productId;
    }

    /**
     * Back finishes at once, without the exit animation.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Lists each entry's addrName, with null shown as empty, in a wheel picker dialog. Choosing an
     * item dismisses the dialog and opens that entry's link. The listener reads entry position -
     * 1, so the wheel's position 1 is the first store, which setSeletion(1) preselects.
     */
    private void showBuyAddressDialog(List<ProductResule.DataBean.ProductBuyBean> buyBeans) {
        ArrayList<String> storeNames = new ArrayList<>();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_problems_test, null);
        WheelView wheelView = (WheelView) dialogView.findViewById(R.id.wheel_view_wv);
        TextView wheelTitle = (TextView) dialogView.findViewById(R.id.tv_problems_title);
        ImageView delete = (ImageView) dialogView.findViewById(R.id.image_delete);
        for (int i = 0; i < buyBeans.size(); i++) {
            storeNames.add(buyBeans.get(i).getAddrName() == null ? "" : buyBeans.get(i).getAddrName().toString());
        }


        wheelView.setOnItemSelecedListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onItemSelected(int position, String item) {
                // problemDialog is assigned before show, so the field is set by the time a
                // selection arrives.
                problemDialog.dismiss();
                String url = buyBeans.get(position - 1).getBuyAddr() == null ? "" : buyBeans.get(position - 1).getBuyAddr().toString();
                if (!TextUtils.isEmpty(url)) {
                    ProductLinkOpener.openProductLink(ProductInfoNewActivity.this, url, product.getProduct().getName());
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                problemDialog.dismiss();
            }
        });
        wheelView.setOffset(1);
        wheelView.setItems(storeNames);
        wheelView.setSeletion(1);
        wheelTitle.setText("商品在以下商城有销售，请选择：");
        problemDialog = new CustomProblemDialog(ProductInfoNewActivity.this);
        // Not cancelable: only a selection or the delete icon closes it.
        problemDialog.setCancelable(false);
        problemDialog.setContentView(dialogView);
        problemDialog.show();
        // Centers the dialog by changing its window attributes after show.
        WindowManager.LayoutParams lp = problemDialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        problemDialog.getWindow().setAttributes(lp);
    }

    /**
     * Adds one dot per page with 5 dp padding and enables only the first; the selector drawable
     * shows the enabled state. With zero or one page the row is made INVISIBLE, which keeps its
     * space in the layout, and a single dot is still added.
     */
    public void addDotIndicators() {
        if (productImages.size() <= 1) {
            dotLL.setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < productImages.size(); i++) {
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.product_dot_selector);
            int padding = MiscUtils.dpToPx(this, 5);
            dot.setPadding(padding, padding, padding, padding);
            if (i == 0) {
                dot.setEnabled(true);
            } else {
                dot.setEnabled(false);
            }
            dotLL.addView(dot);
        }
    }

    private static final String HTML_TAG_REGEX = "<[^>]+>";
}
