package com.lorletia.zzm.utils.witegt.listview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The pull-down header of QLXListView: its height follows the finger. */
public class QLXListViewHeader extends LinearLayout {
    private final TextView hint;

    public QLXListViewHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        hint = new TextView(context);
        hint.setText("下拉刷新");
        addView(hint, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setVisiableHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        return getLayoutParams().height;
    }

    void setHint(String text) {
        hint.setText(text);
    }
}
