/*
 * Shows a titled dialog that either offers complaint types on a WheelView or shows a message with
 * a confirm button, and reports the result through a ComplaintPickerCallback. initView decides the
 * mode from the first element of items: for ComplaintTypeInfo entries their names fill the wheel
 * and the confirm button is hidden, while a null or empty list shows the message instead. Picking
 * on the wheel reports the chosen type's id and dismisses straight away. The close and confirm
 * buttons report false or true with a null value and then run the exit animation. The
 * showButtonAnimation flag, fixed at construction, decides whether the enter and exit animations
 * slide the confirm button in and out.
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
import com.lorletia.zzm.utils.witegt.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ComplaintPickerDialog extends Dialog {

    private Context context;
    private ImageView closeButton;
    private TextView confirmButton;
    private LinearLayout contentLayout;
    private TextView titleView;
    private TextView messageView;
    boolean shown = false;
    /**
     * When false, the enter animation never makes the confirm button visible and the exit
     * animation skips the slide-out stage, scaling the root out directly.
     */
    boolean showButtonAnimation = true;
    private ComplaintPickerCallback callback;
    List<Object> items;
    private View root;
    private String title;
    private String message;
    private String buttonText;
    /**
     * Set in initView; its selection listener reads items and callback each time it fires.
     */
    private WheelView wheelView;

    /**
     * items may be null or empty, which gives message mode. Otherwise its first element decides the
     * mode.
     */
    public ComplaintPickerDialog(Context context, List<Object> items, String title, String message, String buttonText, boolean showButtonAnimation, ComplaintPickerCallback callback) {
        super(context, R.style.app_custom_dialog);
        this.context = context;
        this.items = items;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.showButtonAnimation = showButtonAnimation;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        shown = true;
    }

    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_view, null);
        setContentView(view);
        root = view.findViewById(R.id.dialog);
        titleView = (TextView) view.findViewById(R.id.dialog_title);
        messageView = (TextView) view.findViewById(R.id.dialog_content);
        closeButton = (ImageView) view.findViewById(R.id.dialog_close);
        confirmButton = (TextView) view.findViewById(R.id.dialog_button);
        wheelView = (WheelView) view.findViewById(R.id.wheel_view_wv);
        // Registered before the wheel is filled, so it is in place before any selection can come
        // from the wheel.
        wheelView.setOnItemSelecedListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                // Subtracting the offset set in initView turns the wheel's index into a position
                // in items, e.g. with 5 types the offset is 5/2 = 2, so a selected index of 3 maps
                // to items.get(1).
                int index = selectedIndex - wheelView.getOffset();
                // Only list mode reacts: the chosen type's id is reported and the dialog is
                // dismissed without the exit animation.
                if (items != null && items.get(0) instanceof ComplaintTypeInfo) {
                    List<ComplaintTypeInfo> typeInfos = (List<ComplaintTypeInfo>) (Object)items;
                    if(callback != null) {
                        callback.onResult(true, "" + typeInfos.get(index).getId());
                    }
                    ComplaintPickerDialog.this.dismiss();
                }
            }
        });
        contentLayout = (LinearLayout) view.findViewById(R.id.dialog_content_linearlayout);
        // A non-empty list whose first element is not a ComplaintTypeInfo leaves the wheel empty
        // and shows no message.
        if(items != null && !items.isEmpty()) {
            if (items.get(0) instanceof ComplaintTypeInfo) {
                // The wheel selection is the answer in list mode, so the button is hidden here;
                // when showButtonAnimation is true, the end of the enter animation makes it
                // visible again.
                confirmButton.setVisibility(View.GONE);
                // The double cast through Object lets the raw list be read as
                // List<ComplaintTypeInfo>; it is unchecked, so an element of another type throws
                // ClassCastException in the loop below.
                List<ComplaintTypeInfo> typeInfos = (List<ComplaintTypeInfo>) (Object)items;
                ArrayList<String> names = new ArrayList<>();
                for(ComplaintTypeInfo info : typeInfos) {
                    names.add(info.getName());
                }
                // Offset and initial selection are both half the count, rounded down, e.g. 4 names
                // give 2 and 5 names also give 2; both are set before setItems supplies the names.
                wheelView.setOffset(names.size()/2);
                wheelView.setSeletion(names.size()/2);
                wheelView.setItems(names);
            }
        } else {
            if(!TextUtils.isEmpty(message)) {
                messageView.setText(message);
            }
        }
        titleView.setText(title);
        // The button text is set in both modes, even while the button is hidden.
        confirmButton.setText(buttonText);
        // Both buttons share one stateless listener class that tells them apart by view id.
        confirmButton.setOnClickListener(new ComplaintPickerClickListener());
        closeButton.setOnClickListener(new ComplaintPickerClickListener());
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获取对话框当前的参数值
        // The window is 80% of the screen width, e.g. 864 pixels on a 1080-pixel-wide display.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        startEnterAnimation();
    }

    /**
     * Builds one centered grey 18sp row per complaint type in contentLayout, in list order, with
     * 20dp side padding and 5dp vertical padding; a row tap reports the item's id as a string and
     * dismisses without the exit animation.
     */
    private void addItemViews(List<ComplaintTypeInfo> items) {
        for (final ComplaintTypeInfo item : items) {
            TextView textView = new TextView(context);
            contentLayout.addView(textView);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(DensityUtils.dpToPx(20.0F), DensityUtils.dpToPx(5.0F), DensityUtils.dpToPx(20.0F), DensityUtils.dpToPx(5.0F));
            textView.setText(item.getName());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setTextColor(Color.parseColor("#969696"));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        // Concatenating with an empty string turns the id into text, e.g. an id of
                        // 7 is sent as "7".
                        callback.onResult(true, item.getId() + "");
                    }
                    ComplaintPickerDialog.this.dismiss();
                }
            });
        }
    }

    /**
     * Scales the root in. When showButtonAnimation is true, the end of that animation makes the
     * confirm button visible and slides it up from the bottom; otherwise the button keeps the
     * visibility initView left it with.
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
                    if (showButtonAnimation) {
                        confirmButton.setVisibility(View.VISIBLE);
                        Animation animationBottom = AnimationUtils.loadAnimation(context, R.anim.show_from_bottom);
                        confirmButton.startAnimation(animationBottom);
                    }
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
     * Closes with one of two sequences chosen by showButtonAnimation: either the button slides
     * down, is made INVISIBLE, and then the root scales out, or the root scales out at once. Each
     * sequence dismisses in the end callback of its last animation, so the dialog stays up for the
     * animation time. When root is null nothing runs and the dialog stays open.
     */
    public void startExitAnimation() {
        if (root != null) {
            if (showButtonAnimation) {
                Animation animationBottom = AnimationUtils.loadAnimation(context, R.anim.hide_to_bottom);
                animationBottom.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // INVISIBLE rather than GONE keeps the button's layout space, so the
                        // dialog keeps its size while it scales out.
                        confirmButton.setVisibility(View.INVISIBLE);
                        Animation animationCenter = AnimationUtils.loadAnimation(context, R.anim.dialog_scale_hide);
                        animationCenter.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                ComplaintPickerDialog.this.dismiss();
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
            } else {
                Animation animationCenter = AnimationUtils.loadAnimation(context, R.anim.dialog_scale_hide);
                animationCenter.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ComplaintPickerDialog.this.dismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                root.startAnimation(animationCenter);
            }
        }
    }

    public void setCallback(ComplaintPickerCallback callback) {
        this.callback = callback;
    }

    /**
     * Close reports false and confirm reports true, both with a null value; the exit animation
     * runs after either, even with no callback set.
     */
    private class ComplaintPickerClickListener implements View.OnClickListener {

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

    public interface ComplaintPickerCallback {

        /**
         * isFinish is false only for the close button; value holds a type id only when a type is
         * picked on the wheel or a row, and is null otherwise.
         */
        void onResult(boolean isFinish, String value);
    }
}
