/*
 * Shows an 80%-wide dimmed confirm/cancel dialog built from the dialog_two_button layout, filled
 * with the four texts given to the constructor. Views are set up in initView, which onCreate runs.
 * Enter and exit motion comes from the window animation style, not from view animations. A tap on
 * either button calls onConfirm or onCancel and then dismisses at once.
 */
package com.lorletia.zzm.main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorletia.zzm.R;

/**
 * The callback is optional: with a null callback, a tap still dismisses the dialog.
 */
public class TwoButtonDialog extends Dialog {

    private Context context;
    private String titleText;
    private String contentText;
    private String confirmText;
    private String cancelText;
    private Callback callback;

    private View rootView;
    private TextView confirmView;
    private TextView closeView;

    /**
     * Becomes true only after initView has finished inside onCreate.
     */
    boolean created = false;


    public TwoButtonDialog(Context context, String titleText, String contentText, String confirmText,
                           String cancelText, Callback callback) {
        super(context, R.style.app_custom_dialog);
        this.context = context;
        this.titleText = titleText;
        this.contentText = contentText;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        created = true;
    }

    /**
     * Each call inflates a fresh layout and rebinds both buttons and all four texts.
     */
    public void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_two_button, null);
        setContentView(contentView);
        rootView = contentView.findViewById(R.id.dialog);

        confirmView = (TextView) contentView.findViewById(R.id.dialog_button);
        closeView = (TextView) contentView.findViewById(R.id.dialog_close);
        confirmView.setOnClickListener(new ButtonClickListener());
        closeView.setOnClickListener(new ButtonClickListener());

        TextView titleView = (TextView) contentView.findViewById(R.id.dialog_title);
        titleView.setText(titleText);

        TextView textView = (TextView) contentView.findViewById(R.id.dialog_content);
        textView.setText(contentText);

        confirmView.setText(confirmText);
        closeView.setText(cancelText);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, a 720 px wide screen gives (int)(720 * 0.8) = 576 px.
        lp.width = (int) (metrics.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);

        // Window-level animations run on show and dismiss, so dismiss can be called directly with
        // no animation listener.
        dialogWindow.setWindowAnimations(R.style.popwindow_anim_style);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // There is no default branch. A click from any other view reaches dismiss without a
            // callback.
            switch (v.getId()) {
                case R.id.dialog_close:
                    if (callback != null)
                        callback.onCancel();
                    break;
                case R.id.dialog_button:
                    if (callback != null)
                        callback.onConfirm();
                    break;
            }

            dismiss();
        }
    }

    /**
     * Exactly one of these runs per tap, before the dialog is dismissed.
     */
    public interface Callback {
        void onConfirm();
        void onCancel();
    }
}
