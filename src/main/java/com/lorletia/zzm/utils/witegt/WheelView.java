/*
 * Builds a tappable picker column inside a scroll view. refill throws away every row and rebuilds
 * them: offset blank spacers, one text row per item, then offset more spacers, all the same fixed
 * height. setItems, setOffset and setSeletion each end in refill, so any of them rebuilds and
 * restyles the list. Positions cross the API in wheel terms (item index plus offset), while the
 * selection is kept as an item index.
 */
package com.lorletia.zzm.utils.witegt;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker list: the items between `offset` blank rows above and below, the selected one
 * highlighted. Tapping an item selects it and tells the listener its wheel position, which counts
 * the blank rows above (the item index plus the offset).
 */
public class WheelView extends ScrollView {

    public interface OnWheelSelectListener {
        void onItemSelected(int position, String item);
    }

    private static final int ITEM_HEIGHT_DP = 40;

    private final LinearLayout rows;
    private final List<String> items = new ArrayList<>();
    /**
     * Number of blank rows above and below the items; one by default.
     */
    private int offset = 1;
    /**
     * An index into items, not a wheel position.
     */
    private int selection = 0;
    private OnWheelSelectListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setOnItemSelecedListener(OnWheelSelectListener listener) {
        this.listener = listener;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
        refill();
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        refill();
    }

    /** Selects by wheel position (item index plus offset). */
    public void setSeletion(int position) {
        // Turns a wheel position into an item index, clamped at 0: with offset 1, position 3
        // selects item 2 and position 0 selects item 0. There is no upper clamp, so an index past
        // the last item highlights no row.
        selection = Math.max(0, position - offset);
        refill();
    }

    private void refill() {
        rows.removeAllViews();
        // Row height in pixels: 40 dp on a density-3 screen gives 120 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
                getResources().getDisplayMetrics());
        for (int i = 0; i < offset; i++) {
            rows.addView(new View(getContext()), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final variable so that each click handler keeps its own row index.
            final int index = i;
            TextView row = new TextView(getContext());
            row.setText(items.get(i));
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == selection ? 18 : 15);
            row.setTextColor(i == selection ? Color.BLACK : Color.GRAY);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selection = index;
                    if (listener != null) {
                        // Reports the wheel position: with offset 2, tapping the third item (index
                        // 2) sends 4.
                        listener.onItemSelected(index + offset, items.get(index));
                    }
                }
            });
            rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
        for (int i = 0; i < offset; i++) {
            rows.addView(new View(getContext()), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
    }
}
