/*
 * Serves a fixed list of prebuilt Views as ViewPager pages; each page's View doubles as its key
 * object, and no adapter state is saved.
 */
package com.lorletia.zzm.module.start.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class StartGuideAdapter extends PagerAdapter {
    private List<View> pages;

    public StartGuideAdapter(List<View> pages) {
        this.pages = pages;
    }

    /**
     * Removes by position from the list rather than using object; both are the same View as long
     * as the list is unchanged.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        // The View itself is the key returned to the pager, which is why isViewFromObject can
        // compare by identity.
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable container, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager restores no adapter state after recreation.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

}
