package com.lorletia.zzm.main.ui.image;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorletia.zzm.R;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * The photo view and the back button are required, and binding fails if the layout lacks them.
 * Their clicks are debounced, so rapid repeated taps call onClick once.
 */
public class ShowImageActivity$$ViewBinder<T extends ShowImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_view, "field 'photoView' and method 'onClick'");
    target.photoView = finder.castView(view, R.id.photo_view, "field 'photoView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears only the field. The click listeners stay on the views.
    target.photoView = null;
  }
}
