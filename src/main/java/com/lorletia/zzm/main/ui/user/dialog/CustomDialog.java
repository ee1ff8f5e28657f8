package com.lorletia.zzm.main.ui.user.dialog;

import android.content.Context;

/**
 * The user screens' confirm dialog (e.g. "log out?"): the library's dialog, built through its
 * {@link com.solvalio.library.widget.CustomDialog.Builder}.
 */
public class CustomDialog extends com.solvalio.library.widget.CustomDialog {

    public CustomDialog(Context context) {
        super(context);
    }
}
