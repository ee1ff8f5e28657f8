/*
 * Connects the result screen's layout views to the activity's fields and its click handler. bind
 * looks up seven views by id and stores each in the matching target field. It also attaches a
 * debounced click listener to the decoded-text view that calls go2Browser. unbind clears the same
 * fields to null.
 */
package com.lorletia.zzm.main.ui.scannResult;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorletia.zzm.R;

public class ScanerInfoActivity$$ViewBinder<T extends ScanerInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // every listed id must exist.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.qr_cedo, "field 'qrCedo'");
    target.qrCedo = finder.castView(view, R.id.qr_cedo, "field 'qrCedo'");
    view = finder.findRequiredView(source, R.id.tv_code_type, "field 'tvCodeType'");
    target.tvCodeType = finder.castView(view, R.id.tv_code_type, "field 'tvCodeType'");
    view = finder.findRequiredView(source, R.id.tv_result_hint, "field 'tvResultHint'");
    target.tvResultHint = finder.castView(view, R.id.tv_result_hint, "field 'tvResultHint'");
    view = finder.findRequiredView(source, R.id.tv_decode_result, "field 'tvDecodeResult' and method 'go2Browser'");
    target.tvDecodeResult = finder.castView(view, R.id.tv_decode_result, "field 'tvDecodeResult'");
    // The debouncing listener collapses rapid repeated taps into a single go2Browser call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.go2Browser();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
  }

  /**
   * Only the fields are cleared; the listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.qrCedo = null;
    target.tvCodeType = null;
    target.tvResultHint = null;
    target.tvDecodeResult = null;
    target.tvRemark = null;
  }
}
