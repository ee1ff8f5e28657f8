package com.lorletia.zzm.module;

import android.view.View;

import butterknife.ButterKnife;

import com.lorletia.zzm.R;

/**
 * ButterKnife binder for WebViewPageActivity.ViewHolder, used when the holder's constructor binds
 * itself to an inflated view. bind looks up ten views by resource id with findRequiredView, which
 * fails with the quoted field description when a view is absent, and castView casts each one to
 * the holder field's type before it is assigned. They are the logo image, name and code texts,
 * logo layout, state, company and business texts, remark layout, message text and decode layout.
 * No click listeners are attached. unbind sets the same ten fields back to null, so the holder
 * stops referencing the views.
 */
public class WebViewPageActivity$ViewHolder$$ViewBinder<T extends WebViewPageActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.ic_zzm_logo, "field 'icZzmLogo'");
    target.icZzmLogo = finder.castView(view, R.id.ic_zzm_logo, "field 'icZzmLogo'");
    view = finder.findRequiredView(source, R.id.tv_zzm, "field 'tvZzm'");
    target.tvZzm = finder.castView(view, R.id.tv_zzm, "field 'tvZzm'");
    view = finder.findRequiredView(source, R.id.logo_layout, "field 'logoLayout'");
    target.logoLayout = finder.castView(view, R.id.logo_layout, "field 'logoLayout'");
    view = finder.findRequiredView(source, R.id.tv_zzmcode, "field 'tvZzmcode'");
    target.tvZzmcode = finder.castView(view, R.id.tv_zzmcode, "field 'tvZzmcode'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_use_company, "field 'tvUseCompany'");
    target.tvUseCompany = finder.castView(view, R.id.tv_use_company, "field 'tvUseCompany'");
    view = finder.findRequiredView(source, R.id.tv_use_business, "field 'tvUseBusiness'");
    target.tvUseBusiness = finder.castView(view, R.id.tv_use_business, "field 'tvUseBusiness'");
    view = finder.findRequiredView(source, R.id.remark_layout, "field 'remarkLayout'");
    target.remarkLayout = finder.castView(view, R.id.remark_layout, "field 'remarkLayout'");
    view = finder.findRequiredView(source, R.id.tv_messge_info, "field 'tvMessgeInfo'");
    target.tvMessgeInfo = finder.castView(view, R.id.tv_messge_info, "field 'tvMessgeInfo'");
    view = finder.findRequiredView(source, R.id.decode_layout, "field 'decodeLayout'");
    target.decodeLayout = finder.castView(view, R.id.decode_layout, "field 'decodeLayout'");
  }

  @Override
  public void unbind(T target) {
    target.icZzmLogo = null;
    target.tvZzm = null;
    target.logoLayout = null;
    target.tvZzmcode = null;
    target.tvState = null;
    target.tvUseCompany = null;
    target.tvUseBusiness = null;
    target.remarkLayout = null;
    target.tvMessgeInfo = null;
    target.decodeLayout = null;
  }
}
