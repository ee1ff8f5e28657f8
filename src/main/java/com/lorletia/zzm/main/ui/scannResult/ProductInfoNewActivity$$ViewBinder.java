/*
 * Connects each view field of ProductInfoNewActivity to its view in the inflated layout and routes
 * clicks to the activity's handlers. bind looks up every id through ButterKnife's Finder and casts
 * it to the field's type. For iv_back, iv_share, ll_item1 to ll_item3 and iv_buy it also attaches
 * a DebouncingOnClickListener that forwards to clickBack, clickShare, onTabClicked or clickBuy.
 * unbind nulls the same fields in the same order, so both lists must change together whenever a
 * field is added or removed.
 */
package com.lorletia.zzm.main.ui.scannResult;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorletia.zzm.R;

/**
 * The type is generic over T so a subclass of the activity can reuse this binder. Every field it
 * writes is package-private in the activity and must have the type that castView checks against.
 */
public class ProductInfoNewActivity$$ViewBinder<T extends ProductInfoNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Called with the activity as target and its window as source. Each findRequiredView throws if
   * its id is missing from the inflated layout, and the quoted description names the field or
   * method in that error message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view keeps each clickable view after its field is assigned, so the listener goes onto that
    // same view without a second lookup.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'clickBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending. This keeps a double tap from calling clickBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        // target is final so the anonymous listener can capture it. The listener then holds the
        // activity for as long as the view exists.
        target.clickBack(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'clickShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.clickShare(v);
      }
    });
    // Plain fields do the lookup and the cast in one expression. castView throws if the found view
    // is not the field's declared type, for example a layout change that makes vp_image something
    // other than a ViewPager.
    target.vpImage = finder.castView(finder.findRequiredView(source, R.id.vp_image, "field 'vpImage'"), R.id.vp_image, "field 'vpImage'");
    target.ivDunpai = finder.castView(finder.findRequiredView(source, R.id.iv_dunpai, "field 'ivDunpai'"), R.id.iv_dunpai, "field 'ivDunpai'");
    target.llImage = finder.castView(finder.findRequiredView(source, R.id.ll_image, "field 'llImage'"), R.id.ll_image, "field 'llImage'");
    target.llBasic = finder.castView(finder.findRequiredView(source, R.id.ll_basic, "field 'llBasic'"), R.id.ll_basic, "field 'llBasic'");
    target.llOther = finder.castView(finder.findRequiredView(source, R.id.ll_other, "field 'llOther'"), R.id.ll_other, "field 'llOther'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvBaozheng = finder.castView(finder.findRequiredView(source, R.id.tv_baozheng, "field 'tvBaozheng'"), R.id.tv_baozheng, "field 'tvBaozheng'");
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    // All three tab containers forward to the same onTabClicked, which tells them apart by view
    // id.
    view = finder.findRequiredView(source, R.id.ll_item1, "field 'llItem1' and method 'onTabClicked'");
    target.llItem1 = finder.castView(view, R.id.ll_item1, "field 'llItem1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onTabClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_item2, "field 'llItem2' and method 'onTabClicked'");
    target.llItem2 = finder.castView(view, R.id.ll_item2, "field 'llItem2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onTabClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_item3, "field 'llItem3' and method 'onTabClicked'");
    target.llItem3 = finder.castView(view, R.id.ll_item3, "field 'llItem3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onTabClicked(v);
      }
    });
    target.tvItem1 = finder.castView(finder.findRequiredView(source, R.id.tv_item1, "field 'tvItem1'"), R.id.tv_item1, "field 'tvItem1'");
    target.tvItem2 = finder.castView(finder.findRequiredView(source, R.id.tv_item2, "field 'tvItem2'"), R.id.tv_item2, "field 'tvItem2'");
    target.tvItem3 = finder.castView(finder.findRequiredView(source, R.id.tv_item3, "field 'tvItem3'"), R.id.tv_item3, "field 'tvItem3'");
    // ivItem1 to ivItem3 are declared as plain View in the activity, so no cast is needed and any
    // view type in the layout fits.
    target.ivItem1 = finder.findRequiredView(source, R.id.iv_item1, "field 'ivItem1'");
    target.ivItem2 = finder.findRequiredView(source, R.id.iv_item2, "field 'ivItem2'");
    target.ivItem3 = finder.findRequiredView(source, R.id.iv_item3, "field 'ivItem3'");
    target.llCpxx = finder.castView(finder.findRequiredView(source, R.id.ll_cpxx, "field 'llCpxx'"), R.id.ll_cpxx, "field 'llCpxx'");
    target.llPpmc = finder.castView(finder.findRequiredView(source, R.id.ll_ppmc, "field 'llPpmc'"), R.id.ll_ppmc, "field 'llPpmc'");
    target.tvPp = finder.castView(finder.findRequiredView(source, R.id.tv_pp, "field 'tvPp'"), R.id.tv_pp, "field 'tvPp'");
    target.llGg = finder.castView(finder.findRequiredView(source, R.id.ll_gg, "field 'llGg'"), R.id.ll_gg, "field 'llGg'");
    target.tvGg = finder.castView(finder.findRequiredView(source, R.id.tv_gg, "field 'tvGg'"), R.id.tv_gg, "field 'tvGg'");
    target.llZl = finder.castView(finder.findRequiredView(source, R.id.ll_zl, "field 'llZl'"), R.id.ll_zl, "field 'llZl'");
    target.tvZl = finder.castView(finder.findRequiredView(source, R.id.tv_zl, "field 'tvZl'"), R.id.tv_zl, "field 'tvZl'");
    target.llBzq = finder.castView(finder.findRequiredView(source, R.id.ll_bzq, "field 'llBzq'"), R.id.ll_bzq, "field 'llBzq'");
    target.tvBzq = finder.castView(finder.findRequiredView(source, R.id.tv_bzq, "field 'tvBzq'"), R.id.tv_bzq, "field 'tvBzq'");
    target.llScd = finder.castView(finder.findRequiredView(source, R.id.ll_scd, "field 'llScd'"), R.id.ll_scd, "field 'llScd'");
    target.tvScd = finder.castView(finder.findRequiredView(source, R.id.tv_scd, "field 'tvScd'"), R.id.tv_scd, "field 'tvScd'");
    target.llCpjs = finder.castView(finder.findRequiredView(source, R.id.ll_cpjs, "field 'llCpjs'"), R.id.ll_cpjs, "field 'llCpjs'");
    target.llCpjsIntro = finder.castView(finder.findRequiredView(source, R.id.ll_cpjs_intro, "field 'llCpjsIntro'"), R.id.ll_cpjs_intro, "field 'llCpjsIntro'");
    target.tvCpjs = finder.castView(finder.findRequiredView(source, R.id.tv_cpjs, "field 'tvCpjs'"), R.id.tv_cpjs, "field 'tvCpjs'");
    target.llSccj = finder.castView(finder.findRequiredView(source, R.id.ll_sccj, "field 'llSccj'"), R.id.ll_sccj, "field 'llSccj'");
    target.tvSccj = finder.castView(finder.findRequiredView(source, R.id.tv_sccj, "field 'tvSccj'"), R.id.tv_sccj, "field 'tvSccj'");
    target.llScdz = finder.castView(finder.findRequiredView(source, R.id.ll_scdz, "field 'llScdz'"), R.id.ll_scdz, "field 'llScdz'");
    target.tvScdz = finder.castView(finder.findRequiredView(source, R.id.tv_scdz, "field 'tvScdz'"), R.id.tv_scdz, "field 'tvScdz'");
    target.llYcl = finder.castView(finder.findRequiredView(source, R.id.ll_ycl, "field 'llYcl'"), R.id.ll_ycl, "field 'llYcl'");
    target.llYclIntro = finder.castView(finder.findRequiredView(source, R.id.ll_ycl_intro, "field 'llYclIntro'"), R.id.ll_ycl_intro, "field 'llYclIntro'");
    target.llScxx = finder.castView(finder.findRequiredView(source, R.id.ll_scxx, "field 'llScxx'"), R.id.ll_scxx, "field 'llScxx'");
    target.tvScxx = finder.castView(finder.findRequiredView(source, R.id.tv_scxx, "field 'tvScxx'"), R.id.tv_scxx, "field 'tvScxx'");
    target.llQyzz = finder.castView(finder.findRequiredView(source, R.id.ll_qyzz, "field 'llQyzz'"), R.id.ll_qyzz, "field 'llQyzz'");
    target.tvQymc = finder.castView(finder.findRequiredView(source, R.id.tv_qymc, "field 'tvQymc'"), R.id.tv_qymc, "field 'tvQymc'");
    target.tvQydh = finder.castView(finder.findRequiredView(source, R.id.tv_qydh, "field 'tvQydh'"), R.id.tv_qydh, "field 'tvQydh'");
    target.tvQyzzjs = finder.castView(finder.findRequiredView(source, R.id.tv_qyzzjs, "field 'tvQyzzjs'"), R.id.tv_qyzzjs, "field 'tvQyzzjs'");
    target.llIntro = finder.castView(finder.findRequiredView(source, R.id.ll_intro, "field 'llIntro'"), R.id.ll_intro, "field 'llIntro'");
    target.llCpzz = finder.castView(finder.findRequiredView(source, R.id.ll_cpzz, "field 'llCpzz'"), R.id.ll_cpzz, "field 'llCpzz'");
    target.llCpzzIntro = finder.castView(finder.findRequiredView(source, R.id.ll_cpzz_intro, "field 'llCpzzIntro'"), R.id.ll_cpzz_intro, "field 'llCpzzIntro'");
    // The buy button gets both its field and clickBuy. clickBuy runs its pulse animation before it
    // acts.
    view = finder.findRequiredView(source, R.id.iv_buy, "field 'ivBuy' and method 'clickBuy'");
    target.ivBuy = finder.castView(view, R.id.iv_buy, "field 'ivBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.clickBuy(v);
      }
    });
    target.llAds = finder.castView(finder.findRequiredView(source, R.id.ll_ads, "field 'llAds'"), R.id.ll_ads, "field 'llAds'");
    target.llVideo = finder.castView(finder.findRequiredView(source, R.id.ll_video, "field 'llVideo'"), R.id.ll_video, "field 'llVideo'");
    // adsVideo and adsImage are bound to iv_video and iv_ads, so field names and ids differ here.
    // The activity's @Bind annotations hold the same pairing.
    target.adsVideo = finder.castView(finder.findRequiredView(source, R.id.iv_video, "field 'adsVideo'"), R.id.iv_video, "field 'adsVideo'");
    target.adsImage = finder.castView(finder.findRequiredView(source, R.id.iv_ads, "field 'adsImage'"), R.id.iv_ads, "field 'adsImage'");
    target.llAdsIntro = finder.castView(finder.findRequiredView(source, R.id.ll_ads_intro, "field 'llAdsIntro'"), R.id.ll_ads_intro, "field 'llAdsIntro'");
    // llScreen is kept as a plain View because the activity only toggles its visibility and
    // captures it as a screenshot.
    target.llScreen = finder.findRequiredView(source, R.id.screen_ll, "field 'llScreen'");
    target.dotLL = finder.castView(finder.findRequiredView(source, R.id.dot_ll, "field 'dotLL'"), R.id.dot_ll, "field 'dotLL'");
  }

  /**
   * Drops every reference set in bind so the activity no longer holds its views after unbinding.
   * The click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.ivShare = null;
    target.vpImage = null;
    target.ivDunpai = null;
    target.llImage = null;
    target.llBasic = null;
    target.llOther = null;
    target.tvName = null;
    target.tvBaozheng = null;
    target.scrollView = null;
    target.llItem1 = null;
    target.llItem2 = null;
    target.llItem3 = null;
    target.tvItem1 = null;
    target.tvItem2 = null;
    target.tvItem3 = null;
    target.ivItem1 = null;
    target.ivItem2 = null;
    target.ivItem3 = null;
    target.llCpxx = null;
    target.llPpmc = null;
    target.tvPp = null;
    target.llGg = null;
    target.tvGg = null;
    target.llZl = null;
    target.tvZl = null;
    target.llBzq = null;
    target.tvBzq = null;
    target.llScd = null;
    target.tvScd = null;
    target.llCpjs = null;
    target.llCpjsIntro = null;
    target.tvCpjs = null;
    target.llSccj = null;
    target.tvSccj = null;
    target.llScdz = null;
    target.tvScdz = null;
    target.llYcl = null;
    target.llYclIntro = null;
    target.llScxx = null;
    target.tvScxx = null;
    target.llQyzz = null;
    target.tvQymc = null;
    target.tvQydh = null;
    target.tvQyzzjs = null;
    target.llIntro = null;
    target.llCpzz = null;
    target.llCpzzIntro = null;
    target.ivBuy = null;
    target.llAds = null;
    target.llVideo = null;
    target.adsVideo = null;
    target.adsImage = null;
    target.llAdsIntro = null;
    target.llScreen = null;
    target.dotLL = null;
  }
}
