/*
 * Builds an 80%-wide dimmed dialog from the dialog_photo_view layout and fills its title, content
 * text and button from the constructor arguments. The complaint-type list can replace the button.
 * The view work happens in initView, which onCreate runs and which ends by starting the scale-in
 * animation. A tap on the button or the close icon reports through ResultCallback and then runs
 * playHideAnimation. That slides the button out, scales the root out and only then dismisses. A
 * tap on a complaint entry reports its id and dismisses at once, with no hide animation.
 */
package com.lorletia.zzm.main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

/**
 * Dialog with a title, a content text, one action button and a close icon. If the items list is
 * non-empty and its first element is a ComplaintTypeInfo, the button is hidden and the list is
 * shown as one tappable entry per complaint type.
 */
public class InfoDialog extends Dialog {

    /**
     * Used for inflation, for loading animations and for reading display metrics, so it must stay
     * valid while the dialog is shown.
     */
    private Context context;

    /**
     * Target of both scale animations. It stays null until initView runs, and both animation
     * methods do nothing while it is null.
     */
    private View rootView;
    TextView titleView;
    private TextView contentView;
    private ImageView closeView;
    TextView buttonView;
    private LinearLayout contentLayout;

    private ResultCallback callback;

    private String titleText;
    private String contentText;
    private String buttonText;

    /**
     * Becomes true only after initView has finished inside onCreate.
     */
    boolean created = false;

    /**
     * Only the first element's type is checked, but the cast in initView treats every element as a
     * ComplaintTypeInfo.
     */
    List<Object> items;

    /**
     * Nothing is inflated here; views exist only after onCreate runs initView. Items may be null or
     * empty, and then the content text is shown instead.
     */
    public InfoDialog(Context context, List<Object> items, String titleText, String contentText, String buttonText,
                      ResultCallback callback) {
        super(context, R.style.app_custom_dialog);
        this.context = context;
        this.items = items;
        this.titleText = titleText;
        this.contentText = contentText;
        this.buttonText = buttonText;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        created = true;
    }

    /**
     * Calling this again inflates a fresh layout, replaces the content view, rebinds every field
     * and replays the show animation.
     */
    public void initView() {
        // This local shadows the contentView field, which is why the field is written through
        // this.contentView below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_photo_view, null);
        setContentView(contentView);
        rootView = contentView.findViewById(R.id.dialog);

        titleView = (TextView) contentView.findViewById(R.id.dialog_title);
        this.contentView = (TextView) contentView.findViewById(R.id.dialog_content);
        closeView = (ImageView) contentView.findViewById(R.id.dialog_close);
        buttonView = (TextView) contentView.findViewById(R.id.dialog_button);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.dialog_content_linearlayout);

        // A list of complaint types replaces the button with one selectable entry per type
        if (items != null && !items.isEmpty()) {
            // If the list is non-empty but its first element is some other type, neither the list
            // nor the content text is shown, because the else branch is skipped.
            if (items.get(0) instanceof ComplaintTypeInfo) {
                buttonView.setVisibility(View.GONE);
                addComplaintItems((List<ComplaintTypeInfo>) (List<?>)items);
            }
        } else if (!TextUtils.isEmpty(contentText)) {
            this.contentView.setText(contentText);
        }

        // The title and button text are set even when the button is hidden for the complaint list.
        titleView.setText(titleText);
        buttonView.setText(buttonText);

        // Two listener instances share one switch on the view id, so the id alone decides which
        // result is reported.
        buttonView.setOnClickListener(new ButtonClickListener());
        closeView.setOnClickListener(new ButtonClickListener());

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // Only the width is changed. For example, a 1080 px wide screen gives (int)(1080 * 0.8) =
        // 864 px.
        lp.width = (int) (metrics.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        playShowAnimation();
    }

    /**
     * Entries are appended in list order below whatever contentLayout already holds. Each gets
     * 20dp of horizontal and 5dp of vertical padding, converted to pixels.
     */
    private void addComplaintItems(List<ComplaintTypeInfo> items) {
        for (final ComplaintTypeInfo info : items) {
            TextView itemView = new TextView(context);
            contentLayout.addView(itemView);
            itemView.setGravity(Gravity.CENTER);
            itemView.setPadding(DensityUtils.dpToPx(20.0F), DensityUtils.dpToPx(5.0F), DensityUtils.dpToPx(20.0F), DensityUtils.dpToPx(5.0F));
            itemView.setText(info.getName());
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            itemView.setTextColor(Color.parseColor("#969696"));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is turned into a decimal string by concatenation. For example, id 7
                    // is reported as onResult(true, "7").
                    if (callback != null)
                        callback.onResult(true, info.getId() + "");
                    dismiss();
                }
            });
        }
    }

    /**
     * The show animation scales the root view in first. Only when that ends is the button made
     * visible and slid up from the bottom, unless the complaint list hid it. If rootView is null,
     * nothing is animated.
     */
    public void playShowAnimation() {
        if (rootView != null) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.dialog_scale_show);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // A button hidden for the complaint list stays hidden.
                    if (buttonView.getVisibility() == View.GONE) {
                        return;
                    }
                    buttonView.setVisibility(View.VISIBLE);
                    Animation buttonAnimation = AnimationUtils.loadAnimation(context, R.anim.show_from_bottom);
                    buttonView.startAnimation(buttonAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rootView.startAnimation(animation);
        }
    }

    /**
     * Runs in two stages. First the button slides to the bottom. When that ends, the root scales
     * out, and dismiss runs only when the scale-out ends. If rootView is null, nothing is animated
     * and the dialog is not dismissed here.
     */
    public void playHideAnimation() {
        if (rootView != null) {
            Animation buttonAnimation = AnimationUtils.loadAnimation(context, R.anim.hide_to_bottom);
            buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                    // shift while the root scales out.
                    buttonView.setVisibility(View.INVISIBLE);
                    Animation scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_scale_hide);
                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            dismiss();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    rootView.startAnimation(scaleAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            buttonView.startAnimation(buttonAnimation);
        }
    }

    /**
     * Replaces the callback from the constructor. Null is allowed, because every call site checks
     * for it.
     */
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // The close icon reports onResult(false, null) and the button reports onResult(true,
            // null). Either way the animated hide runs afterwards.
            switch (v.getId()) {
                case R.id.dialog_close:
                    if (callback != null)
                        callback.onResult(false, null);
                    break;
                case R.id.dialog_button:
                    if (callback != null) {
                        callback.onResult(true, null);
                    }
                    break;
                default:
                    break;
            }

            playHideAnimation();
        }
    }

    /**
     * ok is false only for the close icon. result is null except for a complaint entry, where it
     * is that entry's id as text.
     */
    public interface ResultCallback {
        void onResult(boolean ok, String result);
    }
}
