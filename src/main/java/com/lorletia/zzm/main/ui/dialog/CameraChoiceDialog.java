/*
 * Shows a small two-choice dialog, one option for the camera and one for preview, and reports the
 * tapped option to a CameraChoiceListener. onCreate builds the view through initView, which sizes
 * the window and starts the scale-in animation on the root view. A tap calls the listener first
 * and then runs the scale-out animation, whose end dismisses the dialog. Both animation methods do
 * nothing while root is null, so they only take effect after onCreate has run.
 */
package com.lorletia.zzm.main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lorletia.zzm.R;

public class CameraChoiceDialog extends Dialog {

    private Context context;
    private TextView cameraButton;
    private TextView previewButton;
    /**
     * Becomes true at the end of onCreate, after initView has built the content.
     */
    boolean shown = false;
    /**
     * May be null; both click paths check it before calling, and setListener can replace it at any
     * time.
     */
    private CameraChoiceListener listener;
    private View root;


    public CameraChoiceDialog(Context context,  CameraChoiceListener listener) {
        super(context, R.style.app_custom_dialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        shown = true;
        // A tap outside the window cancels the dialog without calling either listener method and
        // without the hide animation.
        setCanceledOnTouchOutside(true);

    }

    /**
     * Inflates the layout, wires both options to the click handler and sets the window width to
     * 60% of the screen width, e.g. 648 pixels on a 1080-pixel-wide display; root is found here,
     * so the animation methods only work after this has run.
     */
    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_camera_view, null);
        setContentView(view);
        root = view.findViewById(R.id.dialog);
        cameraButton = (TextView) view.findViewById(R.id.dialog_camera);
        previewButton = (TextView) view.findViewById(R.id.dialog_preview);
        // Each option gets its own listener instance; ChoiceClickListener holds no state and tells
        // the options apart by view id.
        cameraButton.setOnClickListener(new ChoiceClickListener());
        previewButton.setOnClickListener(new ChoiceClickListener());
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获取对话框当前的参数值
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.6);
        dialogWindow.setAttributes(lp);
        // Dims the content behind the dialog window.
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        startShowAnimation();
    }

    public void startShowAnimation() {
        if (root != null) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.dialog_scale_show);
            root.startAnimation(animation);
        }
    }

    /**
     * Dismissal waits for the scale-out animation to end; when root is null nothing runs and the
     * dialog stays open.
     */
    public void startHideAnimation() {
        if (root != null) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.dialog_scale_hide);
            root.startAnimation(animation);
            // Attaching the listener just after startAnimation is enough, because the animation
            // only runs, and so only ends, on later frames.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    CameraChoiceDialog.this.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    public void setListener(CameraChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * Calls the listener method that matches the tapped view, then always starts the hide
     * animation, so any tap closes the dialog even when no listener is set.
     */
    private class ChoiceClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case  R.id.dialog_camera:
                    if(listener != null) {
                        listener.onCameraChosen();
                    }
                    break;
                case  R.id.dialog_preview:
                    if(listener != null) {
                        listener.onPreviewChosen();
                    }
                    break;
                default:
                    break;
            }
            startHideAnimation();
        }
    }

    /**
     * Receives the user's choice; one method is called per tap, before the dialog starts closing.
     */
    public interface CameraChoiceListener {

        void onCameraChosen();

        void onPreviewChosen();
    }
}
