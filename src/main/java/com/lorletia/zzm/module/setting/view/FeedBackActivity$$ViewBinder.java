/*
 * Binds the thirteen views of the feedback form into FeedBackActivity after the base binder's
 * views. Those views are the back arrow, the toolbar and its title, the radio group with its five
 * buttons, the two text fields, the state container and the submit button. The back arrow and
 * submit button also get debounced click listeners that call goBack and submit. unbind lets the
 * base clear its views first, then nulls the same thirteen fields.
 */
package com.lorletia.zzm.module.setting.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorletia.zzm.R;
import com.lorletia.zzm.common.base.BaseActivity$$ViewBinder;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // Every lookup uses findRequiredView, so the feedback layout must contain all thirteen
        // ids, or bind throws before the activity can use any field.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'goBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The debounced listener drops quick repeated taps, so goBack runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goBack();
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // The group is bound here so that the activity can attach its checked-change listener. The
        // activity reads the chosen label from the group's checked button.
        view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
        view = finder.findRequiredView(source, R.id.edit_problem, "field 'editProblem'");
        target.editProblem = finder.castView(view, R.id.edit_problem, "field 'editProblem'");
        view = finder.findRequiredView(source, R.id.edit_contact, "field 'editContact'");
        target.editContact = finder.castView(view, R.id.edit_contact, "field 'editContact'");
        // The state container is what the activity switches to loading on submit and back to
        // content on success.
        view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
        target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
        // The five buttons are bound individually even though the activity reads the checked one
        // through the group.
        view = finder.findRequiredView(source, R.id.radio_btn_1, "field 'radioBtn1'");
        target.radioBtn1 = finder.castView(view, R.id.radio_btn_1, "field 'radioBtn1'");
        view = finder.findRequiredView(source, R.id.radio_btn_2, "field 'radioBtn2'");
        target.radioBtn2 = finder.castView(view, R.id.radio_btn_2, "field 'radioBtn2'");
        view = finder.findRequiredView(source, R.id.radio_btn_3, "field 'radioBtn3'");
        target.radioBtn3 = finder.castView(view, R.id.radio_btn_3, "field 'radioBtn3'");
        view = finder.findRequiredView(source, R.id.radio_btn_4, "field 'radioBtn4'");
        target.radioBtn4 = finder.castView(view, R.id.radio_btn_4, "field 'radioBtn4'");
        view = finder.findRequiredView(source, R.id.radio_btn_5, "field 'radioBtn5'");
        target.radioBtn5 = finder.castView(view, R.id.radio_btn_5, "field 'radioBtn5'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        // Debouncing matters most here. Without it, a double tap on submit could call submit twice
        // and send the feedback twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.ivBack = null;
        target.toolbarTitle = null;
        target.toolbar = null;
        target.radioGroup = null;
        target.editProblem = null;
        target.editContact = null;
        target.multiStateView = null;
        target.radioBtn1 = null;
        target.radioBtn2 = null;
        target.radioBtn3 = null;
        target.radioBtn4 = null;
        target.radioBtn5 = null;
        target.btnSubmit = null;
    }
}
