/*
 * Connects the five views of one scan-history row to the fields of a ScanHistoryView: bind looks
 * each view up by resource id in the source and casts it to the field's type, and unbind sets the
 * same five fields back to null. bind must run before anything reads those fields, as bindData
 * does.
 */
package com.lorletia.zzm.module.setting.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorletia.zzm.R;

public class ScanHistoryView$$ViewBinder<T extends ScanHistoryView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the source instead of leaving the
        // field null. The quoted text names the field in that error, so the row layout has to
        // contain every one of these ids.
        view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
        target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
        view = finder.findRequiredView(source, R.id.tv_zzmcode, "field 'tvZzmcode'");
        target.tvZzmcode = finder.castView(view, R.id.tv_zzmcode, "field 'tvZzmcode'");
        view = finder.findRequiredView(source, R.id.tv_business, "field 'tvBusiness'");
        target.tvBusiness = finder.castView(view, R.id.tv_business, "field 'tvBusiness'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.scan_history_item, "field 'scanHistoryItem'");
        target.scanHistoryItem = finder.castView(view, R.id.scan_history_item, "field 'scanHistoryItem'");
    }

    @Override
    public void unbind(T target) {
        target.tvCompany = null;
        target.tvZzmcode = null;
        target.tvBusiness = null;
        target.tvTime = null;
        target.scanHistoryItem = null;
    }
}
