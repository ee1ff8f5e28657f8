package com.lorletia.zzm.main.ui.view.looperpagerview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The home pager: a ViewPager that opens on its middle page, so the pages on both sides are one
 * swipe away.
 */
public class LoopViewPager extends ViewPager {
    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null && adapter.getCount() > 2) {
            setCurrentItem(adapter.getCount() / 2, false);
        }
    }
}
