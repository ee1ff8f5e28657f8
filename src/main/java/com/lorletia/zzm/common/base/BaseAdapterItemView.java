package com.lorletia.zzm.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.ButterKnife;

import io.nlopez.smartadapters.views.BindableRelativeLayout;

/**
 * Base item view for smartadapters lists. Child views are bound with ButterKnife once the layout
 * is loaded.
 */
public abstract class BaseAdapterItemView<T> extends BindableRelativeLayout<T> {

    public BaseAdapterItemView(Context context) {
        super(context);
    }

    public BaseAdapterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdapterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseAdapterItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // 布局加载后绑定子控件
    @Override
    public void a() {
        ButterKnife.bind(this);
    }

    // 把条目事件连同条目数据和位置交给监听器
    @Override
    public void a(int id, T item, View view) {
        // Does nothing while field a is null.
        if (a != null)
            a.a(id, item, c, view);
    }

    @Override
    public void a(int id, View view) {
        // The overloads without an item pass field b as the item. The one-argument form reports
        // this view itself.
        a(id, b, view);
    }

    @Override
    public void a(int id) {
        a(id, b, this);
    }
}
