/*
 * Wires SettingActivity's toolbar fields and its five option rows to the layout and routes their
 * clicks to the activity. bind lets the parent binder go first, then finds each required view by
 * id and stores the cast view in its field. Each row also gets a debounced listener: decode row to
 * goScannerHistory, feedback to goFeedback, cooperation to goBusiness, check-update to
 * checkUpdate, and about to goAbout. The back icon only gets a listener that calls goBack. unbind
 * nulls the seven fields after the parent's unbind.
 */
package com.lorletia.zzm.module.setting.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorletia.zzm.R;
import com.lorletia.zzm.common.base.BaseActivity$$ViewBinder;

public class SettingActivity$$ViewBinder<T extends SettingActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The toolbar views have no click handler, so each is found and cast in one expression.
    target.toolbarTitle = finder.castView(finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    // findRequiredView throws if the id is missing from the layout; the description names both the
    // field and the method so the error points at them.
    view = finder.findRequiredView(source, R.id.btn_decode_layout, "field 'btnDecodeLayout' and method 'goScannerHistory'");
    target.btnDecodeLayout = finder.castView(view, R.id.btn_decode_layout, "field 'btnDecodeLayout'");
    // Debounced, so a quick double tap opens the history screen once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goScannerHistory();
      }
    });
    // The same pattern is repeated for each row: keep the found view, cast it into its field, then
    // attach a listener calling its handler.
    view = finder.findRequiredView(source, R.id.btn_feedback_layout, "field 'btnFeedbackLayout' and method 'goFeedback'");
    target.btnFeedbackLayout = finder.castView(view, R.id.btn_feedback_layout, "field 'btnFeedbackLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goFeedback();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cooperation_layout, "field 'btnCooperationLayout' and method 'goBusiness'");
    target.btnCooperationLayout = finder.castView(view, R.id.btn_cooperation_layout, "field 'btnCooperationLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goBusiness();
      }
    });
    // The check-update row calls checkUpdate, which reuses the query built in initArguments.
    view = finder.findRequiredView(source, R.id.btn_checkUpdate_layout, "field 'btnCheckUpdateLayout' and method 'checkUpdate'");
    target.btnCheckUpdateLayout = finder.castView(view, R.id.btn_checkUpdate_layout, "field 'btnCheckUpdateLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.checkUpdate();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_about_layout, "field 'btnAboutLayout' and method 'goAbout'");
    target.btnAboutLayout = finder.castView(view, R.id.btn_about_layout, "field 'btnAboutLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goAbout();
      }
    });
    // Bound only as a click target, so there is no field to assign here or to clear in unbind.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Only the seven fields set in bind are cleared.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.btnDecodeLayout = null;
    target.btnFeedbackLayout = null;
    target.btnCooperationLayout = null;
    target.btnCheckUpdateLayout = null;
    target.btnAboutLayout = null;
  }
}
