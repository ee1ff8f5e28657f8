/*
 * Static helpers that each build a CustomDialog through its Builder, set a message or content
 * view, attach buttons or a list, and show it at once. None of them returns the dialog, so it can
 * only be closed through the DialogInterface handed to a click listener. Every helper except
 * showArrayDialog calls setCancelable(false) on the builder. The two-button helpers put the
 * confirm listener on the positive slot, while the one-button helpers put their only button on the
 * negative slot.
 */
package com.solvalio.library.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.solvalio.library.R;
import com.solvalio.library.widget.CustomDialog;

public class DialogHelp {

    /**
     * show two button dialog
     *
     * @param msg
     * @param okBtn
     * @param calBtn
     */
    public static void showDialog(Context context, String msg,
                                  DialogInterface.OnClickListener okBtn, DialogInterface.OnClickListener calBtn) {
        // The message string is used as given; the labels are the fixed dialog_ok and
        // dialog_cancel resources, with okBtn on the positive slot and calBtn on the negative
        // slot.
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(
                context);
        customBuilder.setMessage(msg)
                .setPositiveButton(R.string.dialog_ok, okBtn)
                .setNegativeButton(R.string.dialog_cancel, calBtn);
        customBuilder.setCancelable(false);
        CustomDialog dialog = customBuilder.create();
        dialog.show();
    }

    /**
     * show two button dialog
     *
     * @param msgId
     * @param okBtnClickListener
     * @param calBtnClickListener
     */
    public static void showDialog(Context context, int msgId,
                                  DialogInterface.OnClickListener okBtnClickListener,
                                  DialogInterface.OnClickListener calBtnClickListener) {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(
                context);
        // Same as the String version except that the message is looked up from a string resource
        // id.
        customBuilder
                .setMessage(msgId)
                .setPositiveButton(R.string.dialog_ok, okBtnClickListener)
                .setNegativeButton(R.string.dialog_cancel, calBtnClickListener);
        customBuilder.setCancelable(false);
        CustomDialog dialog = customBuilder.create();
        dialog.show();
    }

    /**
     * Custom message,text
     * @param context
     * @param msgId
     * @param okBtnTextId
     * @param okBtnClickListener
     * @param calBtnTextId
     * @param calBtnClickListener
     */
    public static void showDialog(Context context, int msgId,int okBtnTextId,
                                  DialogInterface.OnClickListener okBtnClickListener,int calBtnTextId,
                                  DialogInterface.OnClickListener calBtnClickListener) {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(
                context);
        // Here the caller picks both button labels by resource id as well as the message, while
        // the slots stay positive for confirm and negative for cancel.
        customBuilder
                .setMessage(msgId)
                .setPositiveButton(okBtnTextId, okBtnClickListener)
                .setNegativeButton(calBtnTextId, calBtnClickListener);
        customBuilder.setCancelable(false);
        CustomDialog dialog = customBuilder.create();
        dialog.show();
    }

    /**
     * show one button dialog
     *
     * @param msg
     * @param okBtn
     */
    public static void showSingleDialog(Context context, String msg,
                                        DialogInterface.OnClickListener okBtn) {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(
                context);
        // The lone OK button is put in the negative slot rather than the positive one, so okBtn
        // fires from the negative button.
        customBuilder.setMessage(msg).setNegativeButton(
                R.string.dialog_ok, okBtn);
        customBuilder.setCancelable(false);
        CustomDialog dialog = customBuilder.create();
        dialog.show();
    }

    /**
     * show one button dialog
     *
     * @param msgId
     * @param okBtnClickListener
     */
    public static void showSingleDialog(Context context, int msgId,
                                        DialogInterface.OnClickListener okBtnClickListener) {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(
                context);
        // Same single-button layout as the String version, with the message taken from a resource
        // id.
        customBuilder.setMessage(msgId).setNegativeButton(R.string.dialog_ok,
                okBtnClickListener);
        customBuilder.setCancelable(false);
        CustomDialog dialog = customBuilder.create();
        dialog.show();
    }

    /**
     * Custom message,Text
     * @param context
     * @param msgId
     * @param okBtnTextId
     * @param okBtnClickListener
     */
    public static void showSingleDialog(Context context, int msgId,int okBtnTextId,
                                        DialogInterface.OnClickListener okBtnClickListener) {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(
                context);
        // Caller-chosen label, still in the negative slot like the other one-button helpers.
        customBuilder.setMessage(msgId).setNegativeButton(okBtnTextId,
                okBtnClickListener);
        customBuilder.setCancelable(false);
        CustomDialog dialog = customBuilder.create();
        dialog.show();
    }

    /**
     * Shows a list with no buttons: all three buttons get null text and a null listener, then
     * setList fills the body with arrayName and sends item clicks to listener.
     */
    public static void showArrayDialog(Context context, String[] arrayName,
                                       CustomDialog.OnListItemClickListener listener) {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(
                context);
        customBuilder.setPositiveButton(null, null);
        customBuilder.setNegativeButton(null, null);
        customBuilder.setNeutralButtonText(null, null);
        customBuilder.setList(context, arrayName, listener);
        // Unlike the other helpers, this one never calls setCancelable, so cancelability is
        // whatever the builder uses when it is not set.
        CustomDialog dialog = customBuilder.create();
        dialog.show();
    }

    /**
     * show dialog with View
     *
     * @param title
     * @param view
     * @param okBtnTextId
     * @param okBtnClickListener
     */
    public static void showViewDialog(final Context context, View view, int title, int okBtnTextId,
                                      DialogInterface.OnClickListener okBtnClickListener) {
        // title is a string resource id for the header, and view becomes the dialog body in place
        // of a message.
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(context);
        customBuilder.setTitle(title);
        customBuilder.setContentView(view);
        // okBtnTextId is used as a string resource id only when positive; 0 or less falls back to
        // dialog_ok.
        if (okBtnTextId > 0)
            customBuilder.setPositiveButton(okBtnTextId, okBtnClickListener);
        else
            customBuilder.setPositiveButton(R.string.dialog_ok,
                    okBtnClickListener);
        // The cancel button always just dismisses the dialog; callers cannot attach their own
        // cancel handling.
        customBuilder.setNegativeButton(R.string.dialog_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        customBuilder.setCancelable(false);
        CustomDialog dialog = customBuilder.create();
        dialog.show();
    }
}
