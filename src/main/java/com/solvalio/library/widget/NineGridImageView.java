/*
 * Lays out a list of items as a grid of square ImageViews, with 3 columns in grid style or 1 to 3
 * columns in fill style, and hands image loading, view creation and clicks to a
 * NineGridImageViewAdapter. setImagesData caps the list at the maximum, works out rows and
 * columns, and adds or removes child views so the child count matches the list. Measuring then
 * derives one cell size from the width, and layout places each child and asks the adapter to
 * display its item. Child ImageViews are cached and reused across data changes, and no cell can be
 * created until an adapter is set.
 */
package com.solvalio.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvalio.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *      描述：自定义九宫格ImageView
 * </pre>
 */
public class NineGridImageView<T> extends ViewGroup {

    /**
     * 显示格式：宫格
     */
    public static final int STYLE_GRID = 0;
    /**
     * 显示格式：填充
     */
    public static final int STYLE_FILL = 1;

    //子ImageView
    private List<ImageView> mImageViewList = new ArrayList<>();
    //数据源
    private List<T> mImgDataList;
    /**
     * Supplies image loading, the ImageView for each cell and click handling; without it
     * getImageView returns null and no cells are created.
     */
    private NineGridImageViewAdapter<T> mAdapter;

    //宽高属性
    private int mColumnCount;
    /**
     * Row and column counts come from calculateGridParam each time data is set; mGridSize is the
     * side of one square cell in pixels, computed in onMeasure and reused by layoutChildrenView.
     */
    private int mRowCount;
    private int mGridSize;

    //自定义属性
    private int mGap;
    /**
     * -1 means no single-image size was set, so a lone image is sized like any other cell.
     */
    private int mSingleImgSize;
    private int mShowStyle;
    /**
     * Largest number of items shown; extra items are dropped, and zero or less means no limit.
     */
    private int mMaxSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.NineGridImageView);
        // The gap is truncated to whole pixels and defaults to 0; the maximum below defaults to 9.
        mGap = (int) attributes.getDimension(R.styleable.NineGridImageView_imgGap, 0);
        mSingleImgSize = attributes.getDimensionPixelSize(R.styleable.NineGridImageView_singleImgSize, -1);
        mShowStyle = attributes.getInt(R.styleable.NineGridImageView_showStyle, STYLE_GRID);
        mMaxSize = attributes.getInt(R.styleable.NineGridImageView_maxSize, 9);
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        if (mImgDataList != null && mImgDataList.size() > 0) {
            // With one item and a single-image size set, the cell takes that size but no more than
            // the content width, e.g. 400 px against 300 px of content gives 300.
            if (mImgDataList.size() == 1 && mSingleImgSize != -1) {
                mGridSize = mSingleImgSize > contentWidth ? contentWidth : mSingleImgSize;
            } else {
                mImageViewList.get(0).setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Otherwise the columns share the content width minus the gaps between them: 300
                // px of content, a 10 px gap and 3 columns give (300 - 20) / 3 = 93 px, with
                // integer division dropping the remainder.
                mGridSize = (contentWidth - mGap * (mColumnCount - 1)) / mColumnCount;
            }
            // Height fits every row plus the gaps between rows and the vertical padding, e.g. 3
            // rows of 93 px with 10 px gaps give 279 + 20 = 299 px before padding.
            setMeasuredDimension(width, mGridSize * mRowCount + mGap * (mRowCount - 1) + getPaddingTop() + getPaddingBottom());

        } else {
            // Before any data has been set, the view measures as a square as wide as the width it
            // is offered.
            setMeasuredDimension(width, width);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutChildrenView();
    }

    /**
     * Places child i at row i / columns and column i % columns; child order matches the data list
     * because setImagesData keeps the child count equal to its size.
     */
    private void layoutChildrenView() {
        if (mImgDataList == null) {
            return;
        }
        int size = mImgDataList.size();
        for (int i = 0; i < size; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            if (mAdapter != null) {
                // Display runs on every layout pass, so the adapter can be asked to load the same
                // item more than once.
                mAdapter.onDisplayImage(getContext(), imageView, mImgDataList.get(i));
            }

            int rowNum = i / mColumnCount;
            int columnNum = i % mColumnCount;
            // e.g. i = 4 with 3 columns is row 1, column 1, so left = 93 + 10 plus the left
            // padding.
            int left = columnNum * (mGridSize + mGap) + getPaddingLeft();
            int top = rowNum * (mGridSize + mGap) + getPaddingTop();
            imageView.layout(left, top, left + mGridSize, top + mGridSize);
        }
    }

    /**
     * 设置数据源
     *
     * @param imagesData 图片资源数据源
     */
    public void setImagesData(List imagesData) {
        // 数据源为空，则隐藏自己
        if (imagesData == null || imagesData.isEmpty()) {
            // Hiding returns before the stored list changes, so the previous items and child views
            // stay in place while hidden.
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        // 初始化parm参数
        if (mMaxSize > 0 && imagesData.size() > mMaxSize) {
            // e.g. 12 items with a maximum of 9 keep only the first 9.
            imagesData = imagesData.subList(0, mMaxSize);
        }
        int[] gridParam = calculateGridParam(imagesData.size(), mShowStyle);
        mRowCount = gridParam[0];
        mColumnCount = gridParam[1];

        // 优化：追加和删除
        if (mImgDataList == null) {
            for (int i = 0; i < imagesData.size(); i++) {
                ImageView iv = getImageView(i);
                // getImageView gives null only when no adapter is set; the method then returns
                // without storing the new data.
                if (iv == null) {
                    return;
                }
                addView(iv, generateDefaultLayoutParams());
            }
        } else {
            // A shorter list removes trailing children from the new size onward; the removed
            // ImageViews stay cached in mImageViewList for reuse when the list grows again.
            int oldVsNewNum = mImgDataList.size() - imagesData.size();
            if (oldVsNewNum > 0) {
                removeViews(imagesData.size(), oldVsNewNum);
            } else {
                // A longer list appends views only for the new positions, taking cached ones
                // first.
                for (int i = mImgDataList.size(); i < imagesData.size(); i++) {
                    ImageView iv = getImageView(i);
                    if (iv == null) {
                        return;
                    }
                    addView(iv, generateDefaultLayoutParams());
                }
            }
        }

        mImgDataList = imagesData;
        // Measure and layout then recompute the cell size and positions for the new counts.
        requestLayout();
    }

    /**
     * 获取ImageView
     *
     * @param position 位置
     * @return ImageView
     */
    private ImageView getImageView(final int position) {
        ImageView imageView = null;
        // Cached views are reused by position, so a view keeps the click listener made for its
        // index.
        if (position < mImageViewList.size()) {
            imageView = mImageViewList.get(position);
        } else {
            if (mAdapter != null) {
                imageView = mAdapter.generateImageView(getContext());
                mImageViewList.add(imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is read when the click fires, so the adapter gets the list
                        // current at that moment together with this view's fixed position.
                        mAdapter.onItemImageClick(getContext(), position, mImgDataList);
                    }
                });
            } else {
                Log.e("NineGirdImageView", "Your must set a NineGridImageViewAdapter for NineGirdImageView");
            }
        }
        return imageView;
    }

    /**
     * 计算 格子的行数 和 格子的列数
     *
     * @param length    ImageView 数量
     * @param showStyle 显示的格式
     * @return 二维数组 int[0] :行数  int[1]:列数
     */
    protected static int[] calculateGridParam(int length, int showStyle) {
        // Returns rows then columns. In fill style 2 items give 1 row of 2, 3 or 4 give 2 by 2,
        // and 5 gives 2 rows of 3.
        int[] result = new int[2];

        switch (showStyle) {
            case STYLE_FILL:
                if (length < 3) {
                    result[0] = 1;
                    result[1] = length;
                } else if (length <= 4) {
                    result[0] = 2;
                    result[1] = 2;
                } else {
                    // e.g. 7 items give 7 / 3 = 2 plus 1 for the remainder, so 3 rows.
                    result[0] = length / 3 + ((length % 3 == 0) ? 0 : 1);
                    result[1] = 3;
                }
                break;
            case STYLE_GRID:
            default:
                result[0] = length / 3 + ((length % 3 == 0) ? 0 : 1); // 行数,向上取整
                result[1] = 3; // 列数,都固定为3列
        }
        return result;
    }

    public void setAdapter(NineGridImageViewAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * These setters request no layout: the gap and single-image size apply at the next measure,
     * while style and maximum apply only at the next setImagesData.
     */
    public void setGap(int gap) {
        mGap = gap;
    }

    public void setShowStyle(int showStyle) {
        mShowStyle = showStyle;
    }

    public void setSingleImgSize(int singleImgSize) {
        mSingleImgSize = singleImgSize;
    }

    public void setMaxSize(int maxSize) {
        mMaxSize = maxSize;
    }
}
