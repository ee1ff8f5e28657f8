/*
 * A bare dialog that only applies the app's custom dialog style; callers supply its content.
 */
package com.lorletia.zzm.main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.lorletia.zzm.R;

public class CustomProblemDialog extends Dialog {

    public CustomProblemDialog(@NonNull Context context) {
        super(context, R.style.app_custom_dialog);
    }
}
