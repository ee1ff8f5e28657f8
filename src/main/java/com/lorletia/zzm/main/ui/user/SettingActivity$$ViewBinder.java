/*
 * Wires SettingActivity's layout views to its fields and its click handler. bind looks up each
 * view by id in source and casts it into the matching target field. For the five clickable views
 * it attaches a DebouncingOnClickListener that forwards to target.onViewClicked, where a switch on
 * the view id picks the action. unbind nulls the seven view fields bound here so the activity no
 * longer holds its views, but the click listeners stay on the views.
 */
package com.lorletia.zzm.main.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorletia.zzm.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its error when the id is absent from
    // the inflated layout, so every id used here must exist there.
    view = finder.findRequiredView(source, R.id.cb_audio, "field 'cbAudio' and method 'onViewClicked'");
    target.cbAudio = finder.castView(view, R.id.cb_audio, "field 'cbAudio'");
    // The debouncing listener drops a click that arrives while another click is still being
    // handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lly_about, "field 'llyAbout' and method 'onViewClicked'");
    target.llyAbout = finder.castView(view, R.id.lly_about, "field 'llyAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVersionUpdate = finder.castView(finder.findRequiredView(source, R.id.tv_version_update, "field 'tvVersionUpdate'"), R.id.tv_version_update, "field 'tvVersionUpdate'");
    view = finder.findRequiredView(source, R.id.lly_version_update, "field 'llyVersionUpdate' and method 'onViewClicked'");
    target.llyVersionUpdate = finder.castView(view, R.id.lly_version_update, "field 'llyVersionUpdate'");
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
    target.tvLogout = finder.castView(finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout'"), R.id.tv_logout, "field 'tvLogout'");
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // lly_suggestion has no field in the activity, so it only gets a click listener and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.lly_suggestion, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.cbAudio = null;
    target.llyAbout = null;
    target.tvVersionUpdate = null;
    target.llyVersionUpdate = null;
    target.llyLogout = null;
    target.tvLogout = null;
    target.view = null;
  }
}
