package com.lorletia.zzm.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Small message dialogs.
 */
public class DialogUtils {

    /** Shows a dialog with a title, a message and an OK button. */
    public static AlertDialog showMessageDialog(Context context, int titleId, int messageId) {
        return new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
