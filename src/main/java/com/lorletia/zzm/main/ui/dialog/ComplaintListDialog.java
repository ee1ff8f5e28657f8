/*
 * Shows a titled dialog that either lists complaint types as tappable rows or shows a plain
 * message with a confirm button, and reports the result through a ComplaintListCallback. initView
 * picks the mode from the items list: when its first element is a ComplaintTypeInfo, one row is
 * added per item, and a row tap reports that item's id and dismisses at once. When the list is
 * null or empty the message text is shown instead. The close and confirm buttons report false or
 * true with a null value, then run a two-stage exit animation: the button slides down before the
 * dialog scales out and dismisses.
 */
package com.lorletia.zzm.main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorletia.zzm.R;
import com.lorletia.zzm.models.ComplaintTypeInfo;
import com.lorletia.zcode.utils.DensityUtils;

import java.util.List;

public class ComplaintListDialog extends Dialog {

    private Context context;
    private ImageView closeButton;
    /**
     * Its visibility carries state between methods: GONE marks list mode, which the enter
     * animation checks, and the exit animation leaves it INVISIBLE.
     */
    TextView confirmButton;
    private LinearLayout contentLayout;
    TextView titleView;
    private TextView messageView;
    boolean shown = false;
    private ComplaintListCallback callback;
    /**
     * The element type is only checked on the first entry; in list mode every entry is then cast
     * to ComplaintTypeInfo.
     */
    List<Object> items;
    private View root;
    /**
     * These texts come from the constructor and are applied once in initView; message is used only
     * in message mode and only when non-empty.
     */
    private String title;
    private String message;
    private String buttonText;

    /**
     * items may be null or empty, which gives message mode. Otherwise its first element decides the
     * mode.
     */
    public ComplaintListDialog(Context context, List<Object> items, String title, String message, String buttonText, ComplaintListCallback callback) {
        super(context, R.style.app_custom_dialog);
        this.context = context;
        this.items = items;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        shown = true;
    }

    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_inventory_view, null);
        setContentView(view);
        root = view.findViewById(R.id.dialog);
        titleView = (TextView) view.findViewById(R.id.dialog_title);
        messageView = (TextView) view.findViewById(R.id.dialog_content);
        closeButton = (ImageView) view.findViewById(R.id.dialog_close);
        confirmButton = (TextView) view.findViewById(R.id.dialog_button);
        contentLayout = (LinearLayout) view.findViewById(R.id.dialog_content_linearlayout);
        // A non-empty list whose first element is not a ComplaintTypeInfo gets neither rows nor
        // the message.
        if(items != null && !items.isEmpty()) {
            if (items.get(0) instanceof ComplaintTypeInfo) {
                // Hidden because tapping a row is the answer. The end of the enter animation leaves
                // it hidden.
                confirmButton.setVisibility(View.GONE);
                // The double cast through Object lets the raw list be passed as
                // List<ComplaintTypeInfo>; it is unchecked, so a later element of another type
                // throws ClassCastException only when the loop in addItemViews reaches it.
                addItemViews((List<ComplaintTypeInfo>) (Object)items);
            }
        } else {
            if(!TextUtils.isEmpty(message)) {
                messageView.setText(message);
            }
        }
        // Title and button text are set in both modes; in list mode the button text is set even
        // though the button stays gone.
        titleView.setText(title);
        confirmButton.setText(buttonText);
        // Both buttons share one stateless listener class that tells them apart by view id.
        confirmButton.setOnClickListener(new ComplaintListClickListener());
        closeButton.setOnClickListener(new ComplaintListClickListener());
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获取对话框当前的参数值
        // The window is 80% of the screen width, e.g. 864 pixels on a 1080-pixel-wide display.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        startEnterAnimation();
    }

    /**
     * Adds one centered grey 14sp row per complaint type, in list order, with 20dp side padding
     * and 5dp vertical padding converted by DensityUtils. A row tap reports true with the item's
     * id as a string, then dismisses directly, skipping the exit animation.
     */
    private void addItemViews(List<ComplaintTypeInfo> items) {
        for (final ComplaintTypeInfo item : items) {
            TextView textView = new TextView(context);
            contentLayout.addView(textView);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(DensityUtils.dpToPx(20.0F), DensityUtils.dpToPx(5.0F), DensityUtils.dpToPx(20.0F), DensityUtils.dpToPx(5.0F));
            textView.setText(item.getName());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.parseColor("#969696"));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        // Concatenating with an empty string turns the id into text, e.g. an id of
                        // 7 is sent as "7".
                        callback.onResult(true, item.getId() + "");
                    }
                    ComplaintListDialog.this.dismiss();
                }
            });
        }
    }

    /**
     * Scales the root in. Only after that ends is the confirm button made VISIBLE and slid up from
     * the bottom, so in message mode the button appears after the dialog has settled.
     */
    public void startEnterAnimation() {
        if (root != null) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.dialog_scale_show);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                	// The button slides in only after the dialog has finished scaling in, unless the
                	// list hid it.
                	if (confirmButton.getVisibility() == View.GONE) {
                	    return;
                	}
                	confirmButton.setVisibility(View.VISIBLE);
					Animation animationBottom = AnimationUtils.loadAnimation(context, R.anim.show_from_bottom);
					confirmButton.startAnimation(animationBottom);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The listener is set before the animation starts, so the end callback is in place.
            root.startAnimation(animation);
        }
    }

    /**
     * Runs the close sequence: the confirm button slides down first, then it is made INVISIBLE and
     * the root scales out, and only the end of that second animation dismisses the dialog. When
     * root is null nothing runs and the dialog stays open.
     */
    public void startExitAnimation() {
        if (root != null) {
            Animation animationBottom = AnimationUtils.loadAnimation(context, R.anim.hide_to_bottom);
            animationBottom.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                	
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                	// INVISIBLE rather than GONE keeps the button's space in the layout, so the
                	// dialog keeps its size while the root scales out.
                	confirmButton.setVisibility(View.INVISIBLE);
					Animation animationCenter = AnimationUtils.loadAnimation(context, R.anim.dialog_scale_hide);
					animationCenter.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							ComplaintListDialog.this.dismiss();
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}
					});
                    root.startAnimation(animationCenter);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            confirmButton.startAnimation(animationBottom);
        }
    }

    public void setCallback(ComplaintListCallback callback) {
        this.callback = callback;
    }

    /**
     * Close reports false and confirm reports true, both with a null value; either way the exit
     * animation runs afterwards, even with no callback set.
     */
    private class ComplaintListClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case  R.id.dialog_close:
                    if(callback != null) {
                        callback.onResult(false, null);
                    }
                    break;
                case  R.id.dialog_button:
                    if(callback != null) {
                        callback.onResult(true, null);
                    }
                    break;
                default:
                    break;
            }
            startExitAnimation();
        }
    }

    public interface ComplaintListCallback {

        /**
         * isFinish is false only for the close button; value carries a type id only for a row tap
         * and is null otherwise.
         */
        void onResult(boolean isFinish, String value);
    }
}
