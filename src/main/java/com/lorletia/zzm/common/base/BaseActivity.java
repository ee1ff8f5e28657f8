/*
 * Base screen for activities with a presenter: it locks portrait, inflates the layout, binds the
 * optional toolbar views, wires the toolbar buttons and forwards onResume and onDestroy to the
 * presenter. Subclasses supply initArguments, which runs before super.onCreate, and getLayoutId.
 * setContentView triggers onContentChanged, which binds views and subscribes to close events on
 * the "rxfinishactivity" RxBus topic, so initToolbar can use the bound fields afterwards. A
 * WeakHandler delivers messages to onHandleMessage only while the activity is alive and not
 * finishing.
 */
package com.lorletia.zzm.common.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorletia.zzm.R;
import com.lorletia.zzm.utils.RxBus;
import com.solvalio.library.log.KLog;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.functions.Action1;

/**
 * 基类 Activity
 *
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {
    /**
     * Bound optionally, so each field stays null when the layout lacks that id, and code using it
     * must check.
     */
    @Nullable
    @Bind(R.id.toolbar)
    public Toolbar toolbarView;
    @Nullable
    @Bind(R.id.toolbar_title)
    public TextView toolbarTitleView;
    @Nullable
    @Bind(R.id.iv_right)
    public ImageView ivRight;
    @Nullable
    @Bind(R.id.tv_right)
    public TextView tvRight;
    /**
     * Null until the end of onCreate.
     */
    public WeakHandler handler;

    protected T presenter;
    private Observable<CloseEvent> closeEvents;

    /**
     * 返回当前Activity的布局资源Id
     *
     * @return 布局Id.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before the framework's onCreate, so no views exist yet when subclasses set up their
        // arguments.
        initArguments();
        super.onCreate(savedInstanceState);
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // setContentView calls onContentChanged, which binds the views, so initToolbar below sees
        // them set.
        setContentView(getLayoutId());
        initToolbar();
        handler = new WeakHandler(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化参数
     */
    public abstract void initArguments();

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!isChild()) {
            // Pushes the title from getTitleText into the custom title view once views exist;
            // child activities skip this.
            onTitleChanged(getTitleText(), getTitleColor());
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbarTitleView != null) {
            toolbarTitleView.setText(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages and callbacks first so none of them run during teardown.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        // The observable exists only after a layout was set, hence the null check.
        if(closeEvents!=null){
            RxBus.getDefault().unregister("rxfinishactivity",closeEvents);
        }
    }

    protected void registerCloseEvent(){
        // Each call replaces closeEvents, and the subscription routes every event into
        // handleCloseEvent.
        closeEvents = RxBus.getDefault().toObservable("rxfinishactivity", CloseEvent.class);
        closeEvents.subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleCloseEvent((CloseEvent) o);
            }
        });
    }

    /**
     * Targets are compared with getLocalClassName, the class name relative to the package. With
     * code 2 and target "ui.LoginActivity", "ui.MainActivity" and "ui.LoginActivity" stay while
     * "ui.CartActivity" finishes. Any code other than 0, 1 or 2 does nothing.
     */
    protected void handleCloseEvent(CloseEvent event){
        if(event!=null){
            int code = event.getCode();
            String currentActivity = this.getLocalClassName();
            KLog.e("testFinish","--currentActivity---" + currentActivity);
            String target = event.getTarget();
            KLog.e("testFinish","--current---"+target);
            if(code == 0){//关闭所有
                KLog.e("testFinish","------0---关闭所有activity-------");
                this.finish();
            } else if( code == 1){//关闭除自己的所有
                if(!currentActivity.equals(target)){
                    KLog.e("testFinish","-----1---关闭除自己的所有activit-------" + currentActivity);
                    this.finish();
                }
            } else if(code == 2){//关闭除自己跟首页的activity
                if(!currentActivity.equals(target)){
                    // The leading dot means an activity whose local name is just MainActivity does
                    // not match, so it still finishes.
                    if(!currentActivity.endsWith(".MainActivity")) {
                        KLog.e("testFinish","-----2---关闭除自己跟首页的activity------" + currentActivity);
                        this.finish();
                    }
                }
            }
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        registerCloseEvent();
    }

    @Override
    public void onBackPressed() {
        // Back pops a fragment off the back stack first; only without one does it close the screen.
        boolean closes = getSupportFragmentManager().getBackStackEntryCount() == 0;
        // The count is read before this call because super pops the back stack and would change
        // it.
        super.onBackPressed();
        if (closes) finish();
    }

    protected void initToolbar() {
        if (toolbarView != null) {
            setSupportActionBar(toolbarView);

            // The native title is hidden only when a custom title view exists to show it.
            if (toolbarTitleView != null) {
                // 默认情况下不显示原生标题栏的文字
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }

            // The right-side buttons forward taps to the overridable clickRight methods, which do
            // nothing by default.
            if (tvRight != null) {
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickRightTextView(v);
                    }
                });
            }

            if (ivRight != null) {
                ivRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickRightImageView(v);
                    }
                });
            }
        }
    }

    public void clickRightTextView(View view) {

    }

    public void clickRightImageView(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    protected CharSequence getTitleText() {
        return getTitle();
    }

    public void onHandleMessage(BaseActivity activity, Message msg) {

    }

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed screen in memory. It
     * drops messages once the activity is finishing or has been collected.
     */
    public static class WeakHandler<T extends BaseActivity> extends Handler {
        WeakReference<T> activityRef;

        public WeakHandler(T activity) {
            activityRef = new WeakReference<T>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            T activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;

            activity.onHandleMessage(activity, msg);
        }
    }
}
