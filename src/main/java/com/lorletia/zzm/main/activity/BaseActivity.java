/*
 * Common base for screens. onCreate sets the theme and layout, registers the activity in
 * ActivityStack, binds views, builds the toolbar from the subclass's title handler, runs initUi,
 * requests any permissions the subclass lists, then runs initData; onDestroy undoes the
 * registration and the binding. It also forwards activity and permission results to one listener
 * each, keeps a single loading dialog, reports page starts and ends to analytics, and hides the
 * keyboard when a touch lands outside the focused text field.
 */
package com.lorletia.zzm.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lorletia.zzm.R;
import com.lorletia.zzm.config.ActivityStack;
import com.lorletia.zzm.main.ui.dialog.LoadingDialog;
import com.lorletia.zzm.permission.PermissionHelper;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public abstract class BaseActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, ActivityDelegate {

    /**
     * Return null for no toolbar handling; it is called during onCreate, before initUi.
     */
    public abstract AbsTitleHandler createTitleHandler();

    /**
     * Null or empty means nothing is requested on create.
     */
    public abstract String[] getPermissions();

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed screen alive; a message
     * is dropped once the activity is gone or finishing, otherwise it goes to onHandleMessage.
     */
    public static class WeakHandler<T extends BaseActivity> extends Handler {
        WeakReference<T> activityRef;

        public WeakHandler(T activity) {
            activityRef = new WeakReference<T>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.onHandleMessage(activity, msg);
            }
        }
    }

    public WeakHandler handler;
    protected LoadingDialog loadingDialog;
    protected ActivityResultListener resultCallback;
    protected PermissionResultListener permissionCallback;

    protected PermissionHelper<BaseActivity> permissionHelper;
    /**
     * Request code for the permissions asked in onCreate.
     */
    protected static final int REQUEST_CODE = 987;
    protected AbsTitleHandler titleHandler;
    protected View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is inflated so its views take this theme.
        setTheme(R.style.Theme_AppCompat_YYDefaultAppTheme);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
        // Binding follows setContentView because it looks up views in that layout; the toolbar and
        // initUi then use the bound fields.
        ActivityStack.getInstance().push(this);
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        initToolbar();
        initUi();
        // The handler exists only from here on, so initUi cannot use it.
        handler = new WeakHandler(this);

        permissionHelper = PermissionHelper.from(this);
        // Runs before initData; the outcome arrives later through onRequestPermissionsResult.
        requestPermissionsIfNeeded();

        initData();
    }

    public void onHandleMessage(Activity activity, Message msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page name is the concrete subclass's simple name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public Bundle getBundle() {
        // Null when the intent carries no bundle under BUNDLE_PARAMS_KEY.
        return getIntent().getBundleExtra(BUNDLE_PARAMS_KEY);
    }

    protected void requestPermissionsIfNeeded() {
        String[] permissions = getPermissions();
        if (permissions != null && permissions.length > 0) {
            permissionHelper.requestDeniedPermissions(REQUEST_CODE,
                    Arrays.asList(getPermissions()));
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (null != titleHandler) {
            titleHandler.setTitle(title.toString());
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (null != titleHandler) {
            String title = getResources().getString(titleId);
            titleHandler.setTitle(title);
        }
    }

    @Override
    public void setContentView(int id) {
        // Keeps the inflated root in contentView for subclasses, then hands it to the View
        // overload.
        contentView = LayoutInflater.from(this).inflate(id, null);
        setContentView(contentView);
    }

    private void initToolbar() {
        titleHandler = createTitleHandler();
        if (null != titleHandler) {
            if (titleHandler.getToolbarEnabled()) {

                // Requires the layout set above to contain the toolbar view.
                final Toolbar toolbar = titleHandler.initToolbar();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // Child 0 of the content frame is the layout root; fitting system windows pads
                    // it below the translucent status bar so the toolbar is not drawn under it.
                    ViewGroup contentFrameLayout = (ViewGroup) findViewById(android.R.id.content);
                    ViewGroup parentView = (ViewGroup) contentFrameLayout.getChildAt(0);
                    //布局是否预留空间
                    parentView.setFitsSystemWindows(true);
                    parentView.setClipToPadding(true);
                }

                setSupportActionBar(toolbar);
                // Applied only after setSupportActionBar has taken the toolbar.
                titleHandler.applyNavigationListener();
            }
        }

    }

    /**
     * Reads the system status_bar_height dimension in pixels; returns 0 below KitKat or if the
     * resource is not found.
     */
    protected int getStatusBarHeight() {
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }


    @Override
    public void initData() {

    }


    /**
     * Casts to whatever view type the caller assigns to, sparing a cast at each call site.
     */
    public final <E extends View> E findView(int id) {

        try {
            return (E) findViewById(id);
        } catch (ClassCastException e) {
            Log.e(getLocalClassName(), "Can't cast the View.");
            throw e;
        }
    }

    /**
     * Commits without the back stack, so Back does not undo it; the overloads taking a name add
     * the change to the back stack under that name.
     */
    public void addFragment(int containerViewId, Fragment fragment, String tag) {
        FragmentTransaction transaction
                = getSupportFragmentManager().beginTransaction();
        transaction.add(containerViewId, fragment, tag);
        transaction.commit();
    }

    protected void addFragment(int containerViewId, Fragment fragment, String tag, String name) {
        FragmentTransaction transaction
                = getSupportFragmentManager().beginTransaction();
        transaction.add(containerViewId, fragment, tag);
        transaction.addToBackStack(name);
        transaction.commit();
    }

    protected void replaceFragment(int containerViewId, Fragment fragment, String tag) {

        FragmentTransaction transaction
                = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerViewId, fragment, tag);
        transaction.commit();
    }

    protected void replaceFragment(int containerViewId, Fragment fragment, String tag, String name) {
        FragmentTransaction transaction
                = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerViewId, fragment, tag);
        transaction.addToBackStack(name);
        transaction.commit();
    }

    protected void removeFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commit();

    }

    /**
     * Results go to the one listener set by addActivityResultListener, if any.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCallback != null)
            resultCallback.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCallback != null) {
            permissionCallback.onRequestPermissionsResult(requestCode,
                    permissions, grantResults);
        }
    }

    //hide soft keyboard when clicked outside EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Checked on ACTION_DOWN only, and the event is always passed on, so the tapped view still
        // receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch falls outside its window
     * bounds. Example: a field at (0, 200) sized 300 by 50 spans x 0 to 300 and y 200 to 250; a
     * touch at y 260 gives true, one at (100, 220) gives false. Touches exactly on an edge count
     * as outside.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if ((v != null) && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);

            int left = location[0],
                    top = location[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();

            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder windowToken) {
        if (windowToken != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    @Override
    public void addActivityResultListener(ActivityResultListener resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void addPermissionListener(
            PermissionResultListener permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void showLoading() {
        // A dialog that is already showing is kept, so a later call's message or cancelable flag
        // is ignored until that dialog is dismissed.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = LoadingDialog.show(this, getString(R.string.waitting), false, null);
        }
    }

    @Override
    public void showLoading(boolean cancelable) {

        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = LoadingDialog.show(this, getString(R.string.waitting), cancelable, null);
        }
    }

    @Override
    public void showLoading(String message, boolean cancelable) {

        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = LoadingDialog.show(this, message, cancelable, null);
        }
    }

    @Override
    public void showLoading(String message) {

        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = LoadingDialog.show(this, message, false, null);
        }
    }

    @Override
    public void dismissLoading() {
        // Clearing the field lets the next showLoading create a new dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from ActivityStack before the framework teardown, unbinds views after it,
        // then drops the inflated root.
        dismissLoading();
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
        ButterKnife.unbind(this);
        contentView = null;
    }
}
