/*
 * Wires the views of the product screen layout into the activity's fields and connects three of
 * them to click handlers, then clears those fields again. bind looks up each id in source through
 * the finder, which requires the view to exist, and casts it to the field's declared type; the
 * string passed along names the field or method for the finder's messages. Taps on the back, share
 * and buy views go through DebouncingOnClickListener to target's clickBack, clickShare and
 * clickBuy. unbind nulls every field that bind set, so it belongs after bind, once the views are
 * no longer used.
 */
package com.lorletia.zzm.main.ui.scannResult;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorletia.zzm.R;

/**
 * Generic over T so one binder serves ProductInfoActivity and any subclass; T is the type whose
 * package-visible view fields get assigned.
 */
public class ProductInfoActivity$$ViewBinder<T extends ProductInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for views that also carry a click method: it keeps the found view
    // so the listener can be set on the same object after the cast stores it in the field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'clickBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The listener captures the final target and forwards the view; the debouncing base class
    // collapses rapid repeat taps into one doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickBack(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'clickShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickShare(view);
      }
    });
    // Views without a click method are found and cast in one expression; a missing id makes
    // findRequiredView fail here, before any later field is assigned.
    target.vpImage = finder.castView(finder.findRequiredView(source, R.id.vp_image, "field 'vpImage'"), R.id.vp_image, "field 'vpImage'");
    target.ivDunpai = finder.castView(finder.findRequiredView(source, R.id.iv_dunpai, "field 'ivDunpai'"), R.id.iv_dunpai, "field 'ivDunpai'");
    target.llImage = finder.castView(finder.findRequiredView(source, R.id.ll_image, "field 'llImage'"), R.id.ll_image, "field 'llImage'");
    target.llBasic = finder.castView(finder.findRequiredView(source, R.id.ll_basic, "field 'llBasic'"), R.id.ll_basic, "field 'llBasic'");
    target.llOther = finder.castView(finder.findRequiredView(source, R.id.ll_other, "field 'llOther'"), R.id.ll_other, "field 'llOther'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvBaozheng = finder.castView(finder.findRequiredView(source, R.id.tv_baozheng, "field 'tvBaozheng'"), R.id.tv_baozheng, "field 'tvBaozheng'");
    target.llPpmc = finder.castView(finder.findRequiredView(source, R.id.ll_ppmc, "field 'llPpmc'"), R.id.ll_ppmc, "field 'llPpmc'");
    target.tvPp = finder.castView(finder.findRequiredView(source, R.id.tv_pp, "field 'tvPp'"), R.id.tv_pp, "field 'tvPp'");
    target.llScxx = finder.castView(finder.findRequiredView(source, R.id.ll_scxx, "field 'llScxx'"), R.id.ll_scxx, "field 'llScxx'");
    target.tvScd = finder.castView(finder.findRequiredView(source, R.id.tv_scd, "field 'tvScd'"), R.id.tv_scd, "field 'tvScd'");
    target.llScd = finder.castView(finder.findRequiredView(source, R.id.ll_scd, "field 'llScd'"), R.id.ll_scd, "field 'llScd'");
    target.tvYlmx = finder.castView(finder.findRequiredView(source, R.id.tv_ylmx, "field 'tvYlmx'"), R.id.tv_ylmx, "field 'tvYlmx'");
    target.llYlmx = finder.castView(finder.findRequiredView(source, R.id.ll_ylmx, "field 'llYlmx'"), R.id.ll_ylmx, "field 'llYlmx'");
    view = finder.findRequiredView(source, R.id.iv_buy, "field 'ivBuy' and method 'clickBuy'");
    target.ivBuy = finder.castView(view, R.id.iv_buy, "field 'ivBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickBuy(view);
      }
    });
    target.llScjs = finder.castView(finder.findRequiredView(source, R.id.ll_scjs, "field 'llScjs'"), R.id.ll_scjs, "field 'llScjs'");
    target.tvScjs = finder.castView(finder.findRequiredView(source, R.id.tv_scjs, "field 'tvScjs'"), R.id.tv_scjs, "field 'tvScjs'");
    target.tvQyzz = finder.castView(finder.findRequiredView(source, R.id.tv_qyzz, "field 'tvQyzz'"), R.id.tv_qyzz, "field 'tvQyzz'");
    target.llQyzz = finder.castView(finder.findRequiredView(source, R.id.ll_qyzz, "field 'llQyzz'"), R.id.ll_qyzz, "field 'llQyzz'");
    target.llIntro = finder.castView(finder.findRequiredView(source, R.id.ll_intro, "field 'llIntro'"), R.id.ll_intro, "field 'llIntro'");
    target.llAds = finder.castView(finder.findRequiredView(source, R.id.ll_ads, "field 'llAds'"), R.id.ll_ads, "field 'llAds'");
    target.adsVideo = finder.castView(finder.findRequiredView(source, R.id.iv_video, "field 'adsVideo'"), R.id.iv_video, "field 'adsVideo'");
    target.adsImage = finder.castView(finder.findRequiredView(source, R.id.iv_ads, "field 'adsImage'"), R.id.iv_ads, "field 'adsImage'");
    target.adsText = finder.castView(finder.findRequiredView(source, R.id.tv_ads, "field 'adsText'"), R.id.tv_ads, "field 'adsText'");
    // llScreen is declared as a plain View on the target, so it is stored straight from
    // findRequiredView without castView.
    target.llScreen = finder.findRequiredView(source, R.id.screen_ll, "field 'llScreen'");
    target.dotLL = finder.castView(finder.findRequiredView(source, R.id.dot_ll, "field 'dotLL'"), R.id.dot_ll, "field 'dotLL'");
  }

  /**
   * Only the fields are cleared; the three click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.ivShare = null;
    target.vpImage = null;
    target.ivDunpai = null;
    target.llImage = null;
    target.llBasic = null;
    target.llOther = null;
    target.tvName = null;
    target.tvBaozheng = null;
    target.llPpmc = null;
    target.tvPp = null;
    target.llScxx = null;
    target.tvScd = null;
    target.llScd = null;
    target.tvYlmx = null;
    target.llYlmx = null;
    target.ivBuy = null;
    target.llScjs = null;
    target.tvScjs = null;
    target.tvQyzz = null;
    target.llQyzz = null;
    target.llIntro = null;
    target.llAds = null;
    target.adsVideo = null;
    target.adsImage = null;
    target.adsText = null;
    target.llScreen = null;
    target.dotLL = null;
  }
}
