package com.lorletia.zzm.utils.witegt.listview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The pull-down header of QLXListView: its height follows the finger. */
public class QLXListViewHeader extends LinearLayout {
    private final TextView hint;

    public QLXListViewHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setText("下拉刷新");
        // A list measures a 0-height item as wrap content, so the hint (inside) carries the height.
        addView(hint, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0));
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setVisiableHeight(int height) {
        ViewGroup.LayoutParams lp = hint.getLayoutParams();
        lp.height = Math.max(0, height);
        hint.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        return hint.getLayoutParams().height;
    }

    void setHint(String text) {
        hint.setText(text);
    }
}
