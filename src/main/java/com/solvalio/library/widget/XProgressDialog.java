package com.solvalio.library.widget;

import android.app.ProgressDialog;
import android.content.Context;

/** A progress dialog with a message; the style number is kept for callers. */
public class XProgressDialog extends ProgressDialog {
    public XProgressDialog(Context context, String message, int style) {
        super(context);
        setMessage(message);
        setCanceledOnTouchOutside(false);
    }
}
