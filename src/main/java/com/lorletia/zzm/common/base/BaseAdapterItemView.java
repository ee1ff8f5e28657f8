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
    public void onViewInflated() {
        ButterKnife.bind(this);
    }

    /** Fills the row from its item. */
    public abstract void bindData(T item);

    @Override
    public void bind(T item) {
        bindData(item);
    }

    // 把条目事件连同条目数据和位置交给监听器
    @Override
    public void notifyItemAction(int id, T item, View view) {
        // Does nothing while no listener is set.
        if (viewEventListener != null)
            viewEventListener.onViewEvent(id, item, position, view);
    }

    @Override
    public void notifyItemAction(int id, View view) {
        // The overloads without an item pass the bound item. The one-argument form reports
        // this view itself.
        notifyItemAction(id, item, view);
    }

    @Override
    public void notifyItemAction(int id) {
        notifyItemAction(id, item, this);
    }
}
