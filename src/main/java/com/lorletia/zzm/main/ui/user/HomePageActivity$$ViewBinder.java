/*
 * Connects HomePageActivity's annotated view fields and click handler to the views of the inflated
 * layout. bind looks up each id in the source and casts each view that has a field to that field's
 * type before storing it in the target. It also hooks eight views to target.onViewClicked through
 * debouncing listeners, and unbind later clears the nine fields. bind must run after the layout is
 * set and before any field is read. A missing id or wrong view type makes the lookup throw, with
 * the quoted field or method name in the message.
 */
package com.lorletia.zzm.main.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorletia.zzm.R;

public class HomePageActivity$$ViewBinder<T extends HomePageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are looked up in, and target receives the fields; every
   * listener captures target, so each keeps calling this same activity instance.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // loginView is stored without castView because the field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.login_view, "field 'loginView'");
    target.loginView = view;
    view = finder.findRequiredView(source, R.id.tv_version_update, "field 'tvVersionUpdate'");
    target.tvVersionUpdate = finder.castView(view, R.id.tv_version_update, "field 'tvVersionUpdate'");
    view = finder.findRequiredView(source, R.id.lly_version_update, "field 'llyVersionUpdate' and method 'onViewClicked'");
    target.llyVersionUpdate = finder.castView(view, R.id.lly_version_update, "field 'llyVersionUpdate'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its pending
    // reset, so a fast double tap reaches onViewClicked once; the clicked view is forwarded so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lly_logout, "field 'llyLogout' and method 'onViewClicked'");
    target.llyLogout = finder.castView(view, R.id.lly_logout, "field 'llyLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout'");
    target.tvLogout = finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_dot, "field 'ivRedDot'");
    target.ivRedDot = finder.castView(view, R.id.iv_dot, "field 'ivRedDot'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onViewClicked'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imgv_head_login, "field 'imgvHeadLogin' and method 'onViewClicked'");
    target.imgvHeadLogin = finder.castView(view, R.id.imgv_head_login, "field 'imgvHeadLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The history, suggestion and login views have no fields, so only their listeners are set and
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.lly_history, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lly_suggestion, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners stay on the views, so a click after
   * unbind would still reach target.
   */
  @Override public void unbind(T target) {
    target.loginView = null;
    target.tvVersionUpdate = null;
    target.llyVersionUpdate = null;
    target.llyLogout = null;
    target.tvLogout = null;
    target.ivBack = null;
    target.ivRedDot = null;
    target.tvUserName = null;
    target.imgvHeadLogin = null;
  }
}
