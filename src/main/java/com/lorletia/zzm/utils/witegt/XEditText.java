package com.lorletia.zzm.utils.witegt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The login screen's input fields (phone, code): a plain EditText. */
public class XEditText extends EditText {
    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
