package com.solvalio.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvalio.library.R;

import java.util.Arrays;

/**
 * A layout whose content shows in state 0 (content); the callers also set 1 (error), 2 (empty) and
 * 3 (loading), which hide the content and show a plain text or a progress bar in its place.
 */
public class MultiStateView extends RelativeLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;
    private int viewState = VIEW_STATE_CONTENT;
    private final View[] stateViews = new View[4];

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewState(int state) {
        viewState = state;
        if (state != VIEW_STATE_CONTENT && stateViews[state] == null) {
            TextView text = new TextView(getContext());
            text.setText(state == VIEW_STATE_ERROR ? R.string.load_failed : R.string.empty_list);
            stateViews[state] = state == VIEW_STATE_LOADING ? new ProgressBar(getContext()) : text;
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(stateViews[state], params);
        }
        // The content is every child that is not a state view.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(Math.max(0, Arrays.asList(stateViews).indexOf(child)) == state ? VISIBLE : GONE);
        }
    }

    public int getViewState() {
        return viewState;
    }
}
