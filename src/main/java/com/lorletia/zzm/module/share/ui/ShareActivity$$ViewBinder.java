/*
 * Connects ShareActivity's layout to its fields and click handlers. bind looks up each required
 * view in source and casts it into the matching target field. For the four share buttons and the
 * cancel text it also installs a debounced listener that calls one target method. unbind clears
 * the same seven fields after the base binder clears its own, so the activity holds no views once
 * unbound. bind must run before any of those fields or handlers are used.
 */
package com.lorletia.zzm.module.share.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorletia.zzm.R;
import com.lorletia.zzm.common.base.BaseActivity$$ViewBinder;

public class ShareActivity$$ViewBinder<T extends ShareActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so BaseActivity's own fields are set before ShareActivity's are
    // added.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // a missing button stops binding here.
    view = finder.findRequiredView(source, R.id.btn_weix, "field 'btnWeix' and method 'shareByWechat'");
    target.btnWeix = finder.castView(view, R.id.btn_weix, "field 'btnWeix'");
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap calls shareByWechat once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.shareByWechat();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_weix_pyq, "field 'btnWeixPyq' and method 'shareByWechatPyq'");
    target.btnWeixPyq = finder.castView(view, R.id.btn_weix_pyq, "field 'btnWeixPyq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.shareByWechatPyq();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sina_weib, "field 'btnSinaWeib' and method 'shareBySinaWeibo'");
    target.btnSinaWeib = finder.castView(view, R.id.btn_sina_weib, "field 'btnSinaWeib'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.shareBySinaWeibo();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_qq, "field 'btnQq' and method 'shareByQQ'");
    target.btnQq = finder.castView(view, R.id.btn_qq, "field 'btnQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.shareByQQ();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'clickCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.clickCancel();
      }
    });
    // popLayout and rlShare get no listener here; ShareActivity attaches rlShare's touch listener
    // itself in initHelpers.
    target.popLayout = finder.castView(finder.findRequiredView(source, R.id.pop_layout, "field 'popLayout'"), R.id.pop_layout, "field 'popLayout'");
    target.rlShare = finder.castView(finder.findRequiredView(source, R.id.rl_share, "field 'rlShare'"), R.id.rl_share, "field 'rlShare'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.btnWeix = null;
    target.btnWeixPyq = null;
    target.btnSinaWeib = null;
    target.btnQq = null;
    target.btnCancel = null;
    target.popLayout = null;
    target.rlShare = null;
  }
}
