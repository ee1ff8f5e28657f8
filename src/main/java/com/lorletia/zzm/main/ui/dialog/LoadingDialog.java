/*
 * Shows a centered loading spinner with an optional message. The static show method builds the
 * dialog with the progress style and loading layout, hides or fills the message, sets
 * cancelability and a light dim, then shows it. The spinner's frame animation is started from
 * onWindowFocusChanged, and setMessage can change the text afterwards.
 */
package com.lorletia.zzm.main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorletia.zzm.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    public LoadingDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    protected LoadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Starts the spinner's frame animation on every focus change, gained or lost. It depends on
     * the loading_dialog content, because it looks up spinnerImageView and casts its background to
     * AnimationDrawable.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        ImageView imageView = (ImageView) this.findViewById(R.id.spinnerImageView);
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();
    }

    /**
     * Only a non-empty message is applied, and applying it also unhides the message view; null or
     * empty leaves the current text and visibility unchanged.
     */
    public void setMessage(CharSequence message) {
        if (message != null && message.length() > 0) {
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView messageView = (TextView)findViewById(R.id.message);
            messageView.setText(message);
            messageView.invalidate();
        }
    }


    public static LoadingDialog show(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {

        LoadingDialog dialog = new LoadingDialog(context, R.style.customProgressDialog);
        dialog.setTitle("");
        dialog.setContentView(R.layout.loading_dialog);
        // An empty message hides its view with GONE, so the view takes no space and the spinner
        // stands alone.
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        }
        else {
            TextView messageView = (TextView) dialog.findViewById(R.id.message);
            messageView.setText(message);
        }

        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // Gravity is written into the window's attributes object, which the setAttributes call
        // below applies together with the dim amount.
        dialog.getWindow().getAttributes().gravity= Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // A dim amount of 0.2 on the 0 to 1 scale darkens the content behind only slightly.
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        return dialog;
    }
}
