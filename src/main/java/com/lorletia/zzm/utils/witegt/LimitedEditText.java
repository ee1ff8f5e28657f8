package com.lorletia.zzm.utils.witegt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The multi-line input of the feedback screen. Its length limit is the screen's own check, so it
 * behaves as a plain EditText.
 */
public class LimitedEditText extends EditText {
    public LimitedEditText(Context context) {
        super(context);
    }

    public LimitedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
