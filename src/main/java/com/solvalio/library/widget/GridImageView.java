package com.solvalio.library.widget;

import android.content.Context;
import android.widget.ImageView;

/** A cell of NineGridImageView: a plain ImageView that the grid sizes and places. */
public class GridImageView extends ImageView {

    public GridImageView(Context context) {
        super(context);
    }
}
