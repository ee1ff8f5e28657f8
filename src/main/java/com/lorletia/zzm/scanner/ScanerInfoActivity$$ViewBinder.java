/*
 * Connects ScanerInfoActivity's annotated fields and click handlers to its layout. bind first lets
 * the base binder attach its own views, then looks up each required view by id, casts it into the
 * matching field, and wires iv_back to goBack and tv_decode_result to go2Browser. unbind reverses
 * this by nulling the same fields after the base unbind.
 */
package com.lorletia.zzm.scanner;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorletia.zzm.R;
import com.lorletia.zzm.common.base.BaseActivity$$ViewBinder;

public class ScanerInfoActivity$$ViewBinder<T extends ScanerInfoActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Base-class bindings are applied first so subclass fields are set on top of them.
        super.bind(finder, target, source);

        View view;
        // The description string names the field and method in the error ButterKnife raises when
        // the view is missing from the layout.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'goBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // DebouncingOnClickListener drops clicks that arrive too quickly after one it has just
        // handled, so a double tap triggers goBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack();
            }
        });
        target.toolbarTitle = finder.castView(finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.qrCedo = finder.castView(finder.findRequiredView(source, R.id.qr_cedo, "field 'qrCedo'"), R.id.qr_cedo, "field 'qrCedo'");
        target.tvCodeType = finder.castView(finder.findRequiredView(source, R.id.tv_code_type, "field 'tvCodeType'"), R.id.tv_code_type, "field 'tvCodeType'");
        target.tvResultHint = finder.castView(finder.findRequiredView(source, R.id.tv_result_hint, "field 'tvResultHint'"), R.id.tv_result_hint, "field 'tvResultHint'");

        view = finder.findRequiredView(source, R.id.tv_decode_result, "field 'tvDecodeResult' and method 'go2Browser'");
        target.tvDecodeResult = finder.castView(view, R.id.tv_decode_result, "field 'tvDecodeResult'");
        // Same debounced wiring for the result text, so repeated taps do not open the browser
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.go2Browser();
            }
        });

        target.tvRemark = finder.castView(finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'"), R.id.tv_remark, "field 'tvRemark'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Exactly the eight fields set in bind are cleared, so views are not held after unbind.
        target.ivBack = null;
        target.toolbarTitle = null;
        target.toolbar = null;
        target.qrCedo = null;
        target.tvCodeType = null;
        target.tvResultHint = null;
        target.tvDecodeResult = null;
        target.tvRemark = null;
    }
}
