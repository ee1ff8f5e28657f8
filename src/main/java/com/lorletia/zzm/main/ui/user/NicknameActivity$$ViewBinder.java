/*
 * Connects NicknameActivity's edit box, toolbar title and toolbar fields to the layout, and routes
 * taps on the toolbar's left and right buttons to target.onViewClicked through debouncing
 * listeners. A missing id or wrong view type makes bind throw; unbind clears the three fields but
 * leaves the listeners on the buttons.
 */
package com.lorletia.zzm.main.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorletia.zzm.R;

public class NicknameActivity$$ViewBinder<T extends NicknameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_nickname, "field 'edtNickname'");
    target.edtNickname = finder.castView(view, R.id.edt_nickname, "field 'edtNickname'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The two toolbar buttons have no fields, so they appear only here and not in unbind.
    view = finder.findRequiredView(source, R.id.toolbar_left_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_right_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edtNickname = null;
    target.toolbarTitle = null;
    target.toolbar = null;
  }
}
