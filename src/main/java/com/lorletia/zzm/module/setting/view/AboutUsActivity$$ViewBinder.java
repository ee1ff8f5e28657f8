/*
 * Attaches the about screen's back arrow and version label to AboutUsActivity after the base
 * binder has bound its own views. unbind lets the base clear its views first, then nulls these two
 * fields.
 */
package com.lorletia.zzm.module.setting.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorletia.zzm.R;
import com.lorletia.zzm.common.base.BaseActivity$$ViewBinder;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'goback'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The debouncing listener ignores rapid repeated taps, so a burst of taps on the back
        // arrow calls goback once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goback();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.ivBack = null;
        target.tvVersion = null;
    }
}
