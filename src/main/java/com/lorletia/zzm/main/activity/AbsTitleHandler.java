/*
 * Holds the toolbar settings an activity chooses and applies them to the toolbar in its layout.
 * Setters chain and may run before the views exist. BaseActivity calls initToolbar to look up the
 * views and apply the stored values, sets the toolbar as action bar, and only then calls
 * applyNavigationListener. Title, right icon and right listener also update the views live once
 * they are found; background, navigation icon and description only take effect if set before
 * initToolbar.
 */
package com.lorletia.zzm.main.activity;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorletia.zzm.R;

public class AbsTitleHandler {
    protected Toolbar toolbar;
    protected LinearLayout rightLayout;
    protected ImageView rightButton;
    protected TextView titleView;
    protected int backgroundColor;
    protected int textColor;

    private int navigationIconRes;
    private int rightIconRes;
    protected String title;
    private String navigationDescription;
    private View.OnClickListener navigationClickListener;
    private View.OnClickListener rightClickListener;
    private String rightButtonText;
    private Context context;

    private boolean toolbarEnabled = true;

    /**
     * Defaults to a back icon that finishes the owning activity; the context must be a
     * BaseActivity, or the click fails with a cast error.
     */
    public AbsTitleHandler(Context context){
        this.context = context;
        setNavigationIcon(R.mipmap.ic_title_back);
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity)AbsTitleHandler.this.context).finish();
            }
        });
    }

    public boolean getToolbarEnabled() {
        return toolbarEnabled;
    }

    public void setToolbarEnabled(boolean toolbarEnabled) {
        this.toolbarEnabled = toolbarEnabled;
    }

    public AbsTitleHandler setBackgroundColor(int backgroundColor){
        this.backgroundColor = backgroundColor;
        return this;
    }

    public AbsTitleHandler setTextColor(int textColor){
        this.textColor = textColor;
        return this;
    }

    /**
     * Same flag as setToolbarEnabled but chainable; false makes BaseActivity skip all toolbar
     * setup.
     */
    public AbsTitleHandler enableToolbar(boolean enable){
        this.toolbarEnabled = enable;
        return this;
    }

    public AbsTitleHandler setTitle(String title){
        this.title = title;
        if(null != titleView){
            titleView.setText(title);
        }
        return this;
    }

    /**
     * Resolves the string resource through the stored context.
     */
    public AbsTitleHandler setTitleRes(int titleRes){
        this.title = context.getResources().getString(titleRes);
        if(null != titleView){
            titleView.setText(title);
        }
        return this;
    }

    /**
     * The layout needs a view with id toolbar holding the right layout, right button and title
     * views; the toolbar is returned for setSupportActionBar.
     */
    public Toolbar initToolbar() {
        toolbar = (Toolbar) ((AppCompatActivity)context).findViewById(R.id.toolbar);

        rightLayout = (LinearLayout) toolbar.findViewById(R.id.toolbar_right_ll);
        rightButton = (ImageView) toolbar.findViewById(R.id.toolbar_right_btn);
        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Resource ids are positive, so 0 keeps the toolbar's own navigation icon.
        if (navigationIconRes > 0) {
            toolbar.setNavigationIcon(navigationIconRes);
        }

        // A colour of 0 means unset; opaque colours are negative ints.
        if (backgroundColor != 0) {
            toolbar.setBackgroundColor(backgroundColor);
        }


        toolbar.setNavigationContentDescription(navigationDescription);
        //  此处必须在setSupportActionBar之前便给Toolbar设置mTitle为空
        toolbar.setTitle("");
        // A title set before the views existed is applied here.
        titleView.setText(title);


        rightButton.setOnClickListener(rightClickListener);
        if(rightIconRes > 0){
            rightButton.setImageResource(rightIconRes);
        }
        return toolbar;
    }

    /**
     * Needs initToolbar to have run first, since toolbar is null until then.
     */
    public void applyNavigationListener(){
        toolbar.setNavigationOnClickListener(navigationClickListener);
    }

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    public AbsTitleHandler setNavigationDescription(String navigationDescription) {
        this.navigationDescription = navigationDescription;
        return this;
    }

    public AbsTitleHandler setNavigationIcon(int navigationIconRes) {
        this.navigationIconRes = navigationIconRes;
        return this;
    }

    /**
     * Stored for initToolbar and applied at once if the button already exists.
     */
    public AbsTitleHandler setRightIcon(int rightIconRes){
        this.rightIconRes = rightIconRes;
        if(null != rightButton){
            rightButton.setImageResource(rightIconRes);
        }
        return this;
    }

    public AbsTitleHandler setNavigationClickListener(View.OnClickListener navigationClickListener) {
        this.navigationClickListener = navigationClickListener;
        return this;
    }

    public AbsTitleHandler setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        if (null != rightButton) {
            rightButton.setOnClickListener(rightClickListener);
        }
        return this;
    }
}
