/*
 * Connects the activity's views and click handlers to its layout by resource id. bind looks up
 * each required view from the source, casts it into the matching public field of the target, and
 * attaches click listeners that call the target's methods. title_left and head_icon both call
 * scannerOnClick, and title_right calls userOnClick. unbind sets the same nine fields back to
 * null.
 */
package com.lorletia.zzm.main.ui.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorletia.zzm.R;

public class MainNewsActivity$$ViewBinder<T extends MainNewsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The same local view is used for the cast and then for the listener, so each listener sits on
   * the exact view stored in the field. findRequiredView throws, using the given description, when
   * the id is not found in the source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'title_left' and method 'scannerOnClick'");
    target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
    // DebouncingOnClickListener filters out rapid repeated clicks before it calls doClick, so one
    // burst of taps opens the scanner only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.scannerOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'userOnClick'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.userOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.zcode_logo, "field 'zcode_logo'");
    target.zcode_logo = finder.castView(view, R.id.zcode_logo, "field 'zcode_logo'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.head_view, "field 'rl_head'");
    target.rl_head = finder.castView(view, R.id.head_view, "field 'rl_head'");
    view = finder.findRequiredView(source, R.id.head_icon, "field 'img_head_portrait' and method 'scannerOnClick'");
    target.img_head_portrait = finder.castView(view, R.id.head_icon, "field 'img_head_portrait'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.scannerOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.scan_icon, "field 'scan_icon'");
    target.scan_icon = finder.castView(view, R.id.scan_icon, "field 'scan_icon'");
    view = finder.findRequiredView(source, R.id.scan_z, "field 'scan_z'");
    target.scan_z = finder.castView(view, R.id.scan_z, "field 'scan_z'");
    view = finder.findRequiredView(source, R.id.scan_line, "field 'scan_line'");
    target.scan_line = finder.castView(view, R.id.scan_line, "field 'scan_line'");
  }

  /**
   * Clears every field that bind set, so the target no longer holds view references after
   * unbinding. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.title_left = null;
    target.title_right = null;
    target.zcode_logo = null;
    target.listView = null;
    target.rl_head = null;
    target.img_head_portrait = null;
    target.scan_icon = null;
    target.scan_z = null;
    target.scan_line = null;
  }
}
