/*
 * Wires UserLoginActivity's layout views into its fields and routes their clicks to it, acting as
 * the binding side of the @Bind and @OnClick annotations on that activity. bind looks up each id
 * in the source, casts it to the field's type and stores it on the target. Five of those views
 * also get a click listener that forwards to target.onViewClicked, which branches on the view id.
 * unbind must clear exactly the fields bind sets, so adding a binding means changing both methods.
 */
package com.lorletia.zzm.main.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorletia.zzm.R;

public class UserLoginActivity$$ViewBinder<T extends UserLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the described field when the id is absent from
    // the layout, so a renamed or removed id shows up at bind time rather than later as a null
    // field.
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.edt_get_captcha, "field 'edtGetCaptcha'");
    target.edtGetCaptcha = finder.castView(view, R.id.edt_get_captcha, "field 'edtGetCaptcha'");
    view = finder.findRequiredView(source, R.id.tv_get_captcha, "field 'tvGetCaptcha' and method 'onViewClicked'");
    target.tvGetCaptcha = finder.castView(view, R.id.tv_get_captcha, "field 'tvGetCaptcha'");
    // DebouncingOnClickListener drops extra taps that arrive in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_treaty, "field 'tvTreaty' and method 'onViewClicked'");
    target.tvTreaty = finder.castView(view, R.id.tv_treaty, "field 'tvTreaty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // No cast is needed here because the field is declared as a plain View.
    target.view = view;
    view = finder.findRequiredView(source, R.id.tv_service_agreement, "field 'tvServiceAgreement' and method 'onViewClicked'");
    target.tvServiceAgreement = finder.castView(view, R.id.tv_service_agreement, "field 'tvServiceAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.image_get_captcha, "field 'imageGetCaptcha' and method 'onViewClicked'");
    target.imageGetCaptcha = finder.castView(view, R.id.image_get_captcha, "field 'imageGetCaptcha'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing every field that bind set lets the activity drop its view references once it is
    // unbound.
    target.edtPhone = null;
    target.edtGetCaptcha = null;
    target.tvGetCaptcha = null;
    target.btnLogin = null;
    target.tvTreaty = null;
    target.view = null;
    target.tvServiceAgreement = null;
    target.imageGetCaptcha = null;
  }
}
