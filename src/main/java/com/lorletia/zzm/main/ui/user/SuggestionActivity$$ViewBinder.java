/*
 * Binds SuggestionActivity's input field, counter, input and finished panels and submit button
 * into its fields. Only tv_ok gets a DebouncingOnClickListener, which forwards to onViewClicked.
 * findRequiredView fails when an id is missing from the layout. unbind nulls all five fields.
 */
package com.lorletia.zzm.main.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorletia.zzm.R;

public class SuggestionActivity$$ViewBinder<T extends SuggestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.extSuggestionMsg = finder.castView(finder.findRequiredView(source, R.id.ext_suggestion_msg, "field 'extSuggestionMsg'"), R.id.ext_suggestion_msg, "field 'extSuggestionMsg'");
    target.countTextView = finder.castView(finder.findRequiredView(source, R.id.countTextView, "field 'countTextView'"), R.id.countTextView, "field 'countTextView'");
    // suggestionView and suggestionFinishView are kept as plain View, so no cast is needed, and
    // the activity toggles their visibility after a successful submit.
    target.suggestionView = finder.findRequiredView(source, R.id.view_suggestion, "field 'suggestionView'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.suggestionFinishView = finder.findRequiredView(source, R.id.view_suggestion_finish, "field 'suggestionFinishView'");
  }

  @Override public void unbind(T target) {
    target.extSuggestionMsg = null;
    target.countTextView = null;
    target.suggestionView = null;
    target.tvOk = null;
    target.suggestionFinishView = null;
  }
}
