/*
 * Base screen that forces portrait, inflates the subclass layout, sets up an optional toolbar with
 * a custom title and left/right image buttons, and subscribes to EventBus while started. onCreate
 * looks up the toolbar views by id before initToolbar runs, so any of them may be missing, and
 * each use checks for null. onPostCreate pushes getTitleText into the custom title view through
 * onTitleChanged. A WeakActivityHandler, created last in onCreate, forwards messages to onMessage
 * only while the activity is alive and not finishing. onDestroy empties its queue before
 * unregistering from EventBus.
 */
package com.lorletia.zzm.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorletia.zzm.R;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created at the end of onCreate; subclasses post to it and receive the messages in onMessage.
     */
    public   WeakActivityHandler handler;
    public   Toolbar toolbar;
    public   TextView titleView;
    public   ImageView rightImageView;
    public   ImageView leftImageView;
    public   boolean titleBarEnabled = true;

    /**
     * Layout inflated by onCreate; ids it lacks (toolbar, title, iv_right, iv_back) leave the
     * matching fields null.
     */
    protected abstract @LayoutRes
    int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any orientation other than portrait, including unspecified, is replaced so the screen
        // always runs portrait.
        final int orientation = getRequestedOrientation();
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(getLayoutId());

        // Each lookup returns null when the layout lacks that id; initToolbar and onTitleChanged
        // check for null before use.
        toolbar = findView(R.id.toolbar);
        titleView = findView(R.id.toolbar_title);
        rightImageView = findView(R.id.iv_right);
        leftImageView = findView(R.id.iv_back);
        initToolbar();
        handler = new WeakActivityHandler(this);
    }

    /**
     * Unchecked cast: T erases to View, so a wrong type argument fails with ClassCastException at
     * the caller's assignment, not here.
     */
    public <T extends View> T findView(@IdRes int id) {
        return (T) super.findViewById(id);
    }

    /**
     * Same unchecked cast, but the search runs inside the given view's hierarchy rather than the
     * activity content.
     */
    public <T extends View> T findViewIn(View view, @IdRes int id) {
        return (T) view.findViewById(id);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Skipped for activities embedded in another activity; otherwise the title view gets
        // getTitleText once setup is complete.
        if (!isChild())
            onTitleChanged(getTitleText(), getTitleColor());
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Only the custom title view is updated; initToolbar hides the action bar's own title when
        // this view exists.
        if (titleView != null)
            titleView.setText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pending messages and callbacks are dropped so nothing reaches the screen after it is
        // torn down.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Pairs with the registration in onStart; the subscriber stays registered through stop and
        // restart until destroy.
        EventBus.getDefault().unregister(this);
    }

    public void onPrepare() {
    }

    protected void onContentReady() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times per instance, so the check prevents a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    public abstract void onBindData();


    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after each setContentView, giving subclasses a hook once the views exist.
        onContentReady();
    }

    @Override
    public void onBackPressed() {
        // Back pops a fragment off the back stack first; only without one does it close the screen.
        boolean closes = getSupportFragmentManager().getBackStackEntryCount() == 0;
        // closes is read before this call because popping a fragment here lowers the back-stack
        // count.
        super.onBackPressed();
        if (closes) finish();
    }

    protected void initToolbar() {
        if (toolbar != null) {
            // Without a toolbar no click listeners are attached and the left and right images keep
            // their layout state.
            setSupportActionBar(toolbar);
            if (titleView != null)
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            if (rightImageView != null)
                rightImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickRightImageView(v);
                    }
                });

            // The standard up arrow is turned off; the left image view stands in for it.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            if (leftImageView != null) {
                // A parent activity declared for this screen decides the left button: shown and
                // clickable with one, GONE with none.
                String upActivityName = NavUtils.getParentActivityName(this);
                if (!TextUtils.isEmpty(upActivityName)) {
                    leftImageView.setVisibility(View.VISIBLE);
                    leftImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickLeftView(v);
                        }
                    });
                } else {
                    leftImageView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Default left action closes the screen; BaseWebViewActivity overrides it to step back through
     * web history first.
     */
    public void clickLeftView(View view) {
        finish();
    }

    public void clickRightTextView(View view) {
    }

    public void clickRightImageView(View view) {
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Override to give a title other than the activity label; it is read once, in onPostCreate.
     */
    protected CharSequence getTitleText() {
        return getTitle();
    }

    /**
     * Called on the main thread, where the handler was created in onCreate, and only while the
     * activity is not finishing.
     */
    public void onMessage(BaseActivity activity, Message message) {
    }

    /**
     * Holds the activity only weakly so queued messages don't keep a closed screen in memory; a
     * message that arrives after collection or during finishing is dropped.
     */
    public static class WeakActivityHandler<T extends BaseActivity> extends Handler {
        WeakReference<T> activityRef;

        public WeakActivityHandler(T activity) {
            this.activityRef = new WeakReference<T>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            T activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.onMessage(activity, msg);
            }
        }
    }
}
