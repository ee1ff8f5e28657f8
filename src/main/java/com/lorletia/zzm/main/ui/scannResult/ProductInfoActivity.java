/*
 * Shows a scanned product: images in a swipeable pager with dot indicators, brand and origin,
 * material and production notes, company introduction and licence images, a dated ad, and a buy
 * button. initUi sizes the views and reads the launching bundle; it either displays a product
 * passed in or fetches one by code, business type and url, and both paths end in showProductInfo,
 * which fills the views and starts a chain of entry animations. In the scan path it then waits 1.5
 * s, captures llScreen, uploads the PNG and submits a scan record with IP location on background
 * threads. Back runs the entry chain in reverse before finishing, and buy opens one store link or
 * a chooser for several.
 */
package com.lorletia.zzm.main.ui.scannResult;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import java.util.regex.Pattern;

public class ProductInfoActivity extends UMShareBaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_product;
    }

    @Bind(R.id.iv_back)
    ImageView ivBack;//返回
    @Bind(R.id.iv_share)
    ImageView ivShare;//分享
    @Bind(R.id.vp_image)
    ViewPager vpImage;//产品图片列表
    @Bind(R.id.iv_dunpai)
    ImageView ivDunpai;
    @Bind(R.id.ll_image)
    RelativeLayout llImage;//图片预览
    @Bind(R.id.ll_basic)
    LinearLayout llBasic;//基本信息

    @Bind(R.id.ll_other)
    LinearLayout llOther;//其他信息

    @Bind(R.id.tv_name)
    TextView tvName;//产品名称

    @Bind(R.id.tv_baozheng)
    TextView tvBaozheng;//质量保证期

    @Bind(R.id.ll_ppmc)
    LinearLayout llPpmc;//品牌名称

    @Bind(R.id.tv_pp)
    TextView tvPp;//品牌名称

    @Bind(R.id.ll_scxx)
    LinearLayout llScxx;//生产信息

    @Bind(R.id.tv_scd)
    TextView tvScd;//生产地

    @Bind(R.id.ll_scd)
    LinearLayout llScd;//生产地

    @Bind(R.id.tv_ylmx)
    TextView tvYlmx;//原料明细

    @Bind(R.id.ll_ylmx)
    LinearLayout llYlmx;//原料明细

    @Bind(R.id.iv_buy)
    ImageView ivBuy;//购买按钮

    @Bind(R.id.ll_scjs)
    LinearLayout llScjs;//生产介绍

    @Bind(R.id.tv_scjs)
    TextView tvScjs;//生产介绍内容

    @Bind(R.id.tv_qyzz)
    TextView tvQyzz;//企业简介
    @Bind(R.id.ll_qyzz)
    LinearLayout llQyzz;//企业简介

    @Bind(R.id.ll_intro)
    LinearLayout llIntro;//企业图片及营业执照
    @Bind(R.id.ll_ads)
    LinearLayout llAds;//广告
    @Bind(R.id.iv_video)
    ImageView adsVideo;//广告视频
    @Bind(R.id.iv_ads)
    ImageView adsImage;//广告图片
    @Bind(R.id.tv_ads)
    TextView adsText;//广告文字

    @Bind(R.id.screen_ll)//截屏区域
            View llScreen;

    @Bind(R.id.dot_ll)
    LinearLayout dotLL;


    /**
     * These three start empty but are overwritten from the bundle in initUi; Bundle.getString
     * returns null for an absent key, and the values are later passed on to submitScannerData.
     */
    String scanCode = "";
    String businessType = "";
    String scanUrl = "";
    /**
     * True when the product arrived inside the bundle; only then does showProductInfo schedule the
     * screenshot upload and scan record.
     */
    boolean isScan = false;
    /**
     * Filled by showProductInfo; the pager adapter and initDots both read its size, so the list
     * must be complete before either is built.
     */
    List<ImageView> productImages = new ArrayList<>();//产品图片列表
    /**
     * Set from the bundle or from the fetch result; back, buy and the buy-button reveal all test
     * its productBuy list.
     */
    ProductResule.DataBean productData;

    /**
     * Moves the view from one own width to the right back to its place, with no vertical movement;
     * visibility is set after the animation starts, and the listener's onAnimationEnd is where
     * callers chain the next step.
     */
    public void slideInView(View view, long duration, Animation.AnimationListener listener) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(duration);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of slideInView: moves from its place to one own width right, then sets GONE once the
     * animation has been started.
     */
    public void slideOutView(View view, long duration, Animation.AnimationListener listener) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(duration);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }


    /**
     * Scales from 2x down to 1x about the view's centre (pivot 0.5, 0.5 of its own size).
     */
    public void zoomInView(View view, long duration, Animation.AnimationListener listener) {
        ScaleAnimation animation = new ScaleAnimation(2, 1, 2, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Scales from 1x up to 2x about the centre, then sets GONE.
     */
    public void zoomOutView(View view, long duration, Animation.AnimationListener listener) {
        ScaleAnimation animation = new ScaleAnimation(1f, 2f, 1f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /**
     * Screen setup: sizes the views to the screen, then either shows the product passed in or
     * fetches it.
     */
    @Override
    public void initUi() {
        RelativeLayout.LayoutParams buyLayoutParams = (RelativeLayout.LayoutParams) ivBuy.getLayoutParams();
        // The buy button is sized against a 1080-pixel reference width; on a 720 px screen scale
        // is 0.667, giving width (int)(121.33 + 0.5) = 121 and height (int)(137.33 + 0.5) = 137,
        // the 0.5 rounding to nearest.
        float scale = getResources().getDisplayMetrics().widthPixels / 1080f;
        buyLayoutParams.width = (int) ((182 * scale) + 0.5);
        buyLayoutParams.height = (int) ((206 * scale) + 0.5);
        ivBuy.setLayoutParams(buyLayoutParams);
        // Stays hidden until the dunpai animation ends and the product has buy entries.
        ivBuy.setVisibility(View.GONE);//隐藏购买按钮

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llImage.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The image area is square, its height equal to screen width minus 54 dp; at 1080 px and
        // density 3 that is 1080 - 162 = 918 px.
        int imageWidth = (int) (dm.widthPixels - (54 * dm.density) + 0.5);
        layoutParams.height = imageWidth;
        llImage.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams dunpaiParams = (RelativeLayout.LayoutParams) ivDunpai.getLayoutParams();
        // Puts ivDunpai 58 dp above the bottom edge of the square image area.
        dunpaiParams.topMargin = imageWidth - MiscUtils.dpToPx(this, 58);

        // Without a bundle nothing is displayed or fetched.
        Bundle bundle = getIntent().getBundleExtra(BUNDLE_PARAMS_KEY);
        if (bundle != null) {
            isScan = bundle.getBoolean("isScan", false);
            if (isScan) {//判断是否来源扫一扫
                scanCode = bundle.getString("code");
                businessType = bundle.getString("businessType");
                scanUrl = bundle.getString("url");
                // In the scan path the product comes serialized in the bundle; if it is missing,
                // nothing is shown and no fetch is made.
                productData = (ProductResule.DataBean) bundle.getSerializable("product");
                if (productData != null) {
                    showProductInfo(productData);
                }
            } else {
                scanCode = bundle.getString("code");
                businessType = bundle.getString("businessType");
                scanUrl = bundle.getString("url");
                // Outside the scan path the product is requested; fetchScannerInfo calls
                // showProductInfo once a valid result arrives.
                fetchScannerInfo(scanCode, businessType, scanUrl);
            }
        }

    }

    /**
     * Fills every section from productData and hides those whose data is empty; views are appended
     * to llIntro and productImages rather than replacing earlier ones, and the method ends by
     * starting the entry animation chain and, for scans, the delayed upload.
     */
    public void showProductInfo(ProductResule.DataBean productData) {
        if (productData != null) {
            if (productData.getEnt() != null) {
                // An empty or null introduction hides only the text section; the intro and licence
                // images below are still added.
                if (!TextUtils.isEmpty(productData.getEnt().getIntroduction())) {
                    tvQyzz.setText(productData.getEnt().getIntroduction());
                } else {
                    llQyzz.setVisibility(View.GONE);
                }

                //创建布局
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = MiscUtils.dpToPx(this, 10);
                // The imgs string holds ';'-separated image addresses, each loaded as a full-width
                // image with a 10 dp top margin; "a;b" gives two images, and a trailing ';' adds
                // none because split drops trailing empty pieces.
                String[] imgs = productData.getEnt().getImgs().split(";");
                for (String img : imgs) {
                    ImageView imageView = new ImageView(this);
                    llIntro.addView(imageView);
                    imageView.setLayoutParams(lp);
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(ProductInfoActivity.this).load(img).into(imageView);
                }
                // The licence image is always appended after the intro images.
                ImageView imageView = new ImageView(this);
                llIntro.addView(imageView);
                imageView.setLayoutParams(lp);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(ProductInfoActivity.this).load(productData.getEnt().getBusinessLicence()).into(imageView);
            } else {
                llQyzz.setVisibility(View.GONE);
            }
            ProductResule.DataBean.ProductBean productBean = productData.getProduct();
            if (productBean != null) {
                tvName.setText(productBean.getName());
            }
            List<ProductResule.DataBean.ProductImgBean> productImgs = productData.getProductImg();
            if (productImgs != null && productImgs.size() > 0) {
                for (int i = 0; i < productImgs.size(); i++) {
                    // Only entries with delState 0 become pages, so pager positions follow
                    // productImages, not the indices of productImgs.
                    if (productImgs.get(i).getDelState() == 0) {
                        String imgUrl = productImgs.get(i).getNewFilename();
                        ImageView imageView = new ImageView(this);
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(ProductInfoActivity.this).load(imgUrl).into(imageView);
                        productImages.add(imageView);
                    }
                }
            }
            // The pages are the prebuilt ImageViews: instantiateItem adds the view at a position
            // and returns that same view as the key, which is why isViewFromObject can compare by
            // identity, and destroyItem removes that view again.
            PagerAdapter pagerAdapter = new PagerAdapter() {

                @Override
                public int getCount() {
                    return productImages.size();
                }

                @Override
                public boolean isViewFromObject(final View view, final Object object) {
                    return view == object;
                }

                @Override
                public void destroyItem(final View container, final int position, final Object object) {
                    ((ViewPager) container).removeView(productImages.get(position));
                }

                @Override
                public Object instantiateItem(final View container, final int position) {
                    ((ViewPager) container).addView(productImages.get(position));
                    return productImages.get(position);
                }
            };
            // Dots are built before the adapter is set, one per page, with the first enabled to
            // match currentDotIndex 0.
            initDots();
            //设置选中页面
            vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // The modulo keeps the index within the dot count, e.g. position 4 with 3
                    // images gives 1; the new dot is enabled and the previous one disabled before
                    // currentDotIndex moves on.
                    position = position % productImages.size();
                    // With no images initDots adds no dots, so this check keeps getChildAt from
                    // being called on an empty row.
                    if (dotLL.getChildCount() > 0) {
                        dotLL.getChildAt(position)
                                .setEnabled(true);
                        dotLL.getChildAt(currentDotIndex)
                                .setEnabled(false);
                        currentDotIndex = position;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
            });
            vpImage.setAdapter(pagerAdapter);

            // The production block shows when either brand or provenance is present; with a brand
            // only, llScxx stays visible while llScd is hidden.
            boolean hasProductionInfo = false;
            if (productData.getProductDetail() != null && !(TextUtils.isEmpty(productData.getProductDetail().getBrand()))) {
                tvPp.setText(productData.getProductDetail().getBrand());
                hasProductionInfo = true;
            } else {
                llPpmc.setVisibility(View.GONE);
            }

            if (productData.getProductDetail() != null && !(TextUtils.isEmpty(productData.getProductDetail().getProvenance()))) {
                tvScd.setText(productData.getProductDetail().getProvenance());
                hasProductionInfo = true;
            } else {
                llScd.setVisibility(View.GONE);
            }
            if (hasProductionInfo) {
                llScxx.setVisibility(View.VISIBLE);
            } else {
                llScxx.setVisibility(View.GONE);
            }

            // HTML_TAG_REGEX matches one tag, and matches() needs the whole text to be that tag,
            // so "<br>" hides a section while "a<br>b" is still shown as plain text.
            Pattern pattern = Pattern.compile(HTML_TAG_REGEX);

            if (productData.getTraceInfo() != null && !TextUtils.isEmpty(productData.getTraceInfo().getMaterialIntro()) && !pattern.matcher(productData.getTraceInfo().getMaterialIntro()).matches()) {
                tvYlmx.setText(productData.getTraceInfo().getMaterialIntro());
            } else {
                llYlmx.setVisibility(View.GONE);
            }
            if (productData.getTraceInfo() != null && !TextUtils.isEmpty(productData.getTraceInfo().getProductionIntro()) && !pattern.matcher(productData.getTraceInfo().getProductionIntro()).matches()) {
                // Each ';'-separated item gets two newlines, then the last character is dropped,
                // so "a;b" becomes "a\n\nb\n"; ";;" splits to no items, leaving an empty string
                // that skips the substring.
                String[] items = productData.getTraceInfo().getProductionIntro().split(";");
                String introText = "";
                for (int i = 0, length = items.length; i < length; i++) {
                    introText = introText + items[i] + "\n\n";
                }
                if (!TextUtils.isEmpty(introText)) {
                    introText = introText.substring(0, introText.length() - 1);
                }
                tvScjs.setText(introText);
            } else {
                llScjs.setVisibility(View.GONE);
            }
            // Entry chain: pager, basic info, other info, dunpai, then the buy button when there
            // are buy entries, each step started from the previous one's onAnimationEnd.
            animateImagePager();
            // Ads start hidden and are shown only for a quality date that is not before today.
            llAds.setVisibility(View.GONE);

            if (productData.getProductAd() != null && productData.getProductAd().getQualityTime() != null) {
                final ProductResule.DataBean.ProductAdBean adBean = productData.getProductAd();
                // Today is formatted and parsed back so both dates sit at midnight, making a
                // qualityTime equal to today's date pass the >= test; an unparseable qualityTime
                // throws ParseException and the ad stays hidden.
                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

                Date date = null;
                try {
                    date = dayFormat.parse(adBean.getQualityTime());
                    String today = dayFormat.format(new Date());
                    Date nowDate = dayFormat.parse(today);
                    if (date.getTime() >= nowDate.getTime()) {
                        llAds.setVisibility(View.VISIBLE);
                        Glide.with(ProductInfoActivity.this).load(adBean.getVideoImg()).into(adsVideo);
                        Glide.with(ProductInfoActivity.this).load(adBean.getAdImg()).into(adsImage);
                        // Tapping the video thumbnail hands the ad video address to whatever app
                        // handles video/mp4 via ACTION_VIEW.
                        adsVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                Uri uri = Uri.parse(adBean.getAdVideo());
                                intent.setDataAndType(uri, "video/mp4");
                                startActivity(intent);
                            }
                        });
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (isScan) {
                // By 1500 ms the first four entry animations (4 × 250 ms) have finished, so the
                // capture sees the laid-out content; any exception is caught and printed so the
                // screen stays up.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
     * Reads name and brand from the views on the calling thread before starting threads, then
     * captures llScreen at the window's size. A null bitmap still submits the record with an empty
     * image address; otherwise the PNG is saved, uploaded, and deleted on success or failure, and
     * only success submits with the returned address. If saving fails nothing is submitted.
     */
    private void uploadScreenshotAndSubmit() {
        // tvName is null once the binder's unbind has run, so the method stops before touching
        // released views.
        if (tvName == null) {
            return;
        }
        final String name = tvName.getText().toString();
        final String brand = tvPp.getText().toString();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        final String screenshotPath = StorageUtils.getScreenshotPath(this);
        final Bitmap bitmap = BitmapUtils.captureView(llScreen, width, height);
        if (bitmap == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The IP lookup runs on this background thread; the boxed values are unboxed
                    // into the double parameters of submitScannerData.
                    Double[] location = LocationUtils.fetchIpLocation();
                    submitScannerData(scanCode, businessType, scanUrl, name, "", brand, location[0], location[1]);
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (BitmapUtils.saveBitmapAsPng(bitmap, screenshotPath)) {
                        String fileName = new File(screenshotPath).getName();
                        ImageUploader.uploadFile(ProductInfoActivity.this, screenshotPath, fileName, new NeteaseUploadFileService.OnUploadSuccess() {
                            @Override
                            public void uploadSuccess(String imgUrl) {
                                System.out.println("==========" + imgUrl);
                                File upFile = new File(screenshotPath);
                                if (upFile.isFile()) {
                                    upFile.delete();
                                }
                                // A fresh thread does the location lookup and submission, keeping
                                // that work off the thread the upload callback runs on.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Double[] location = LocationUtils.fetchIpLocation();
                                        submitScannerData(scanCode, businessType, scanUrl, name, imgUrl, brand, location[0], location[1]);
                                    }
                                }).start();
                            }

                            @Override
                            public void uploadFail(String msg) {
                                File upFile = new File(screenshotPath);
                                if (upFile.isFile()) {
                                    upFile.delete();
                                }
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Shared by every submitScannerData call on this activity and never reset: the first failure
     * makes it 1 and retries, the second 2 and retries, the third 3 and stops, so at most three
     * attempts are made in total.
     */
    int retryCount = 0;

    /**
     * Sends the scan record keyed by the device UUID. latitude and longitude come from location[0]
     * and location[1] of the IP location.
     */
    private void submitScannerData(final String scanCode, final String businessType, final String scanUrl, String name, String imgUrl, String brand, double latitude, double longitude) {
        // The constructor gets the activity context before the static getDeviceUuid is read; the
        // instance itself is not kept.
        new DeviceUuidFactory(ProductInfoActivity.this);
        String uuid = DeviceUuidFactory.getDeviceUuid().toString();
        HttpApiService.getInstance()
                .saveScannerInfo(uuid, scanCode, businessType, scanUrl, name, imgUrl, brand, latitude, longitude, true)
                .subscribe(new RxSubscriber<YYResponseData>(HttpApiServiceUrl.getUrl("v1/zcode/data")) {
                    @Override
                    public void onFail(YYResponseData rd) {
                        super.onFail(rd);
                        retryCount++;
                        // A retry resends the same arguments by calling this method again, which
                        // builds a new request and subscriber.
                        if (retryCount < 3) {
                            submitScannerData(scanCode, businessType, scanUrl, name, imgUrl, brand, latitude, longitude);
                        }
                    }

                    @Override
                    public void onSuccess(YYResponseData rd) {
                        super.onSuccess(rd);
                    }
                });
    }

    public void fetchScannerInfo(final String scanCode, final String businessType, final String scanUrl) {
        new DeviceUuidFactory(ProductInfoActivity.this);
        String uuid = DeviceUuidFactory.getDeviceUuid().toString();
        HttpApiService.getInstance()
                .getScannerInfo(scanCode, businessType, scanUrl)
                .subscribe(new RxSubscriber<YYResponseData<ScannerResule>>(HttpApiServiceUrl.getUrl("v1/zcode/data")) {
                    @Override
                    public void onFail(YYResponseData<ScannerResule> rd) {
                        super.onFail(rd);
                        ToastUtils.showToast(ProductInfoActivity.this, rd.getMessage());
                    }

                    @Override
                    public void onSuccess(YYResponseData<ScannerResule> rd) {
                        super.onSuccess(rd);
                        // Code 0 means the request succeeded; the product is shown only if it is a
                        // shopping code and both nested data levels are present, otherwise the
                        // server message is toasted. A null ScannerResule shows nothing and no
                        // toast.
                        if (rd.getCode() == 0) {
                            ScannerResule scannerResule = rd.getData();
                            if (scannerResule != null) {
                                if (scannerResule.isShopingCode() && scannerResule.getData() != null && scannerResule.getData().getData() != null) {
                                    productData = scannerResule.getData().getData();
                                    showProductInfo(productData);
                                } else {
                                    ToastUtils.showToast(ProductInfoActivity.this, rd.getMessage());
                                }
                            }
                        } else {
                            ToastUtils.showToast(ProductInfoActivity.this, rd.getMessage());
                        }
                    }
                });
    }


    /**
     * Each entry step lasts 250 ms and starts the next from its onAnimationEnd, so the order of
     * the chain is fixed by these listeners.
     */
    public void animateImagePager() {
        slideInView(vpImage, 250, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animateBasicInfo();
            }
        });
    }

    public void animateBasicInfo() {
        slideInView(llBasic, 250, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animateOtherInfo();
            }
        });
    }

    public void animateOtherInfo() {
        slideInView(llOther, 250, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animateDunpai();
            }
        });

    }

    public void animateDunpai() {
        zoomInView(ivDunpai, 250, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // With no buy entries the chain ends here and ivBuy stays GONE.
                if (productData != null && productData.getProductBuy() != null && productData.getProductBuy().size() > 0) {
                    showBuyButton();
                }
            }
        });
    }

    public void showBuyButton() {
        ivBuy.setVisibility(View.VISIBLE);
        slideInView(ivBuy, 250, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    /**
     * Start of the exit chain: buy button, dunpai, other info, basic info, pager, then finish,
     * each step 120 ms, 600 ms in all; starting at hideDunpai skips the first step for 480 ms.
     */
    public void hideBuyButton() {
        slideOutView(ivBuy, 120, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideDunpai();
            }
        });
    }

    public void hideDunpai() {
        zoomOutView(ivDunpai, 120, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideOtherInfo();
            }
        });
    }

    public void hideOtherInfo() {
        slideOutView(llOther, 120, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideBasicInfo();
            }
        });
    }

    public void hideBasicInfo() {
        slideOutView(llBasic, 120, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                exitWithAnimation();
            }
        });
    }

    public void exitWithAnimation() {
        slideOutView(vpImage, 120, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The activity finishes only after the last exit animation, so back never closes
                // the screen at once.
                ProductInfoActivity.this.finish();
            }
        });
    }

    @Override
    public AbsTitleHandler createTitleHandler() {
        // No title handler is supplied.
        return null;
    }

    @Override
    public String[] getPermissions() {
        // No runtime permissions are requested for this screen.
        return new String[0];
    }

    private static final String HTML_TAG_REGEX = "<[^>]+>";

    @OnClick(R.id.iv_back)
    void clickBack(View view) {
        // Uses the same test as the end of animateDunpai, so the exit starts with the buy button
        // only when that button was shown.
        if (productData != null && productData.getProductBuy() != null && productData.getProductBuy().size() > 0) {
            hideBuyButton();
        } else {
            hideDunpai();
        }
    }

    @OnClick(R.id.iv_share)
    void clickShare(View view) {
        // Without a bundle nothing is shared; scanCode is read again from the bundle and appended
        // to the share page address.
        Bundle bundle = getIntent().getBundleExtra(BUNDLE_PARAMS_KEY);
        if (bundle != null) {
            scanCode = bundle.getString("code");
            if (productData != null) {
                List<ProductResule.DataBean.ProductImgBean> productImgs = productData.getProductImg();
                if (productImgs != null && productImgs.size() > 0) {
                    for (int i = 0; i < productImgs.size(); i++) {
                        // The first image with delState 0 becomes the share picture and the method
                        // returns; if none exists, the launcher icon is used with a different
                        // text.
                        if (productImgs.get(i).getDelState() == 0) {
                            String imgUrl = productImgs.get(i).getNewFilename();
                            UMImage image = new UMImage(this, imgUrl);
                            share(image, "https://share.goods-app.example/goodsShare.html?code=" + scanCode, "好物通扫码结果分享", "厉害了！快来看看我扫了什么！");
                            return;
                        }
                    }
                }
            }
            UMImage image = new UMImage(this, R.drawable.ic_launcher);
            share(image, "https://share.goods-app.example/goodsShare.html?code=" + scanCode, "好物通扫码结果分享", "通过好物通扫码发现一个好东东，赶紧来看看吧！");
        }
    }

    @OnClick(R.id.iv_buy)
    void clickBuy(View view) {
        // Grows the button to 1.5x about its centre for 250 ms; the store link is acted on only
        // when this animation ends, and the button returns to normal size since fillAfter is not
        // set.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(250);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (productData != null && productData.getProductBuy() != null) {
                    List<ProductResule.DataBean.ProductBuyBean> buyBeans = productData.getProductBuy();
                    if (buyBeans != null && buyBeans.size() > 0) {
                        // A single entry opens its link at once, and a null or empty buyAddr does
                        // nothing; two or more open the chooser.
                        if (buyBeans.size() == 1) {
                            String url = buyBeans.get(0).getBuyAddr() == null ? "" : buyBeans.get(0).getBuyAddr().toString();
                            if (!TextUtils.isEmpty(url)) {
                                ProductLinkOpener.openProductLink(ProductInfoActivity.this, url, productData.getProduct().getName());
                            }
                        } else {
                            showShopChooser(buyBeans);
                        }
                    }
                }
            }
        });
        ivBuy.startAnimation(animation);
    }

    /**
     * Tries four store markers in order, each matched only when indexOf finds it past index 0 and
     * the matching app is installed; the first branch does not need a product id but the other
     * three do. When no branch applies, the url opens in the in-app web page under the "web_url"
     * key.
     */
    public void openProductUrl(String url) {
        String productId = extractProductId(url);
        if (url.indexOf("iflashbuy") > 0 && AppInstallUtils.isAppInstalled(this, "com.lorletia.module.flashbuy")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The product id and name are joined into the data Uri without escaping, and the
            // intent runs in a new task against an explicit component.
            intent.addCategory(Intent.CATEGORY_BROWSABLE).setComponent(new ComponentName("com.lorletia.module.flashbuy", "com.lorletia.iflashbuy.activity.product.ProductInfoActivity")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("isFlashMedia", false).setData(Uri.parse("iflashbuy://goods/id=" + productId + "&name=" + productData.getProduct().getName()));
            startActivity(intent);
        } else if (url.indexOf("jd.com") > 0 && AppInstallUtils.isAppInstalled(this, "com.jingdong.app.mall") && !TextUtils.isEmpty(productId)) {
            String jdUrl = "openapp.jdmobile://virtual?params=%7B%22sourceValue%22:%220_productDetail_97%22,%22des%22:%22productDetail%22,%22skuId%22:%22" + productId + "%22,%22category%22:%22jump%22,%22sourceType%22:%22PCUBE_CHANNEL%22%7D";
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(jdUrl));
            startActivity(intent);
        } else if (url.indexOf("taobao.com") > 0 && AppInstallUtils.isAppInstalled(this, "com.taobao.taobao") && !TextUtils.isEmpty(productId)) {
            String taobaoUrl = "taobao://item.taobao.com/item.htm?id=" + productId;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(taobaoUrl));
            startActivity(intent);
        } else if (url.indexOf("tmall.com") > 0 && AppInstallUtils.isAppInstalled(this, "com.tmall.wireless") && !TextUtils.isEmpty(productId)) {
            String tmallUrl = "tmall://tmallclient/?{\"action\":\"item:id=" + productId + "\"}";
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(tmallUrl));
            startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("web_url", url);
            ActivityStarter.startActivityWithBundle(this, WebViewPageActivity.class, bundle);
        }
    }

    /**
     * Takes the text after the first "id=" up to the next '&' or the end: "item?id=123&x=1" has
     * startIndex 5 and endIndex 11, giving substring(8, 11) = "123". An "id=" at index 0 is
     * ignored because the test is startIndex > 0.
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
        // Fallback for the one marker checked here: the text between the last '/' and the suffix;
        // because ".htm" is a prefix of ".html", both branches run for ".html" addresses and give
        // the same result, e.g. "shop/item/100.html" yields "100".
        if (TextUtils.isEmpty(productId)) {
            if (url.indexOf("jd.com") > 0 && url.indexOf(".html") > 0) {
                int pos = url.lastIndexOf("/") + 1;
                productId = url.substring(pos, url.indexOf(".html"));
            }
            if (url.indexOf("jd.com") > 0 && url.indexOf(".htm") > 0) {
                int pos = url.lastIndexOf("/") + 1;
                productId = url.substring(pos, url.indexOf(".htm"));
            }
        }
        return productId;
    }


    /**
     * super is not called, so back only starts the exit chain, whose final step finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (productData != null && productData.getProductBuy() != null && productData.getProductBuy().size() > 0) {
            hideBuyButton();
        } else {
            hideDunpai();
        }
    }

    /**
     * The listeners in showShopChooser are created before this is assigned, but they run only
     * after show, by which point it holds the dialog currently shown.
     */
    CustomProblemDialog problemDialog = null;

    private void showShopChooser(final List<ProductResule.DataBean.ProductBuyBean> buyBeans) {
        ArrayList<String> storeNames = new ArrayList<String>();
        View textEntryView = LayoutInflater.from(this).inflate(R.layout.dialog_problems_test, null);
        WheelView wheelView = (WheelView) textEntryView.findViewById(R.id.wheel_view_wv);
        TextView tvQuestion = (TextView) textEntryView.findViewById(R.id.tv_problems_title);
        ImageView imageCancel = (ImageView) textEntryView.findViewById(R.id.image_delete);
        int size = buyBeans.size();
        for (int i = 0; i < size; i++) {
            // A null store name shows as an empty row, so rows stay aligned with buyBeans.
            String storeName = buyBeans.get(i).getAddrName() == null ? "" : buyBeans.get(i).getAddrName().toString();
            storeNames.add(storeName);
        }
        // The listener subtracts one from position to index buyBeans, matching the offset of 1
        // given to the wheel below, and dismisses the dialog before opening the link.
        wheelView.setOnItemSelecedListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onItemSelected(int position, String key) {
                problemDialog.dismiss();
                String url = buyBeans.get(position - 1).getBuyAddr() == null ? "" : buyBeans.get(position - 1).getBuyAddr().toString();
                if (!TextUtils.isEmpty(url)) {
                    ProductLinkOpener.openProductLink(ProductInfoActivity.this, url, productData.getProduct().getName());
                }
            }
        });
        imageCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                problemDialog.dismiss();
            }
        });
        wheelView.setOffset(1);
        wheelView.setItems(storeNames);
        wheelView.setSeletion(1);
        tvQuestion.setText("商品在以下商城有销售，请选择：");
        problemDialog = new CustomProblemDialog(this);
        // Not cancelable, so back and outside taps are ignored; only the cancel icon or a
        // selection dismisses it.
        problemDialog.setCancelable(false);
        problemDialog.setContentView(textEntryView);
        problemDialog.show();
        // Gravity is applied to the window after show so the dialog sits centred.
        WindowManager.LayoutParams lp = problemDialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        problemDialog.getWindow().setAttributes(lp);
    }

    /**
     * Index of the dot that is currently enabled; it starts at 0 because initDots enables the
     * first dot.
     */
    private int currentDotIndex = 0;

    public void initDots() {
        // With 0 or 1 images the dot row is INVISIBLE, still taking its space; with 0 images the
        // loop adds no dots.
        if(productImages.size()<=1){
            dotLL.setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < productImages.size(); i++) {
            ImageView indicator = new ImageView(this);
            indicator.setImageResource(R.drawable.product_dot_selector);
            // Each dot gets 5 dp padding on every side, and only the first starts enabled.
            int padding = MiscUtils.dpToPx(this, 5);
            indicator.setPadding(padding, padding, padding, padding);
            if (i == 0) {
                indicator.setEnabled(true);
            } else {
                indicator.setEnabled(false);
            }
            dotLL.addView(indicator);
        }
    }
}
