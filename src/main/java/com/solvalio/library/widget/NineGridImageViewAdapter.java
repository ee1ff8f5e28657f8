package com.solvalio.library.widget;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * <pre>
 *      描述：自定义九宫格ImageViewAdapter
 * </pre>
 *
 */
public abstract class NineGridImageViewAdapter<T> {

    /**
     * 处理图片的显示. 针对不同的显示场景，开发者需要自行实现加载图片的方法
     *
     * @param context   上下文
     * @param imageView 加载图片的Imageview
     * @param t         加载的图片数据
     */
    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /**
     * 图片被点击
     *
     * @param context  上下文
     * @param index    被点击图片的下标
     * @param imgList  全部的图片数据
     */
    protected void onItemImageClick(Context context, int index, List<T> imgList) {
    }

    /**
     * 生成ImageView容器的方式，默认使用GridImageView
     *
     * @param context 上下文
     * @return 生成的作为九宫格容器的ImageView
     */
    protected ImageView generateImageView(Context context) {
        // Default child: a GridImageView cropped to fill its square cell. Override this to supply
        // a different ImageView.
        GridImageView imageView = new GridImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
