/*
 * Base fragment with a presenter. It inflates its layout from the class's
 * ActivityFragmentInitParams annotation and keeps that root view across view recreation. It binds
 * the view with ButterKnife and calls initViews each time a view is requested. Once the activity
 * exists, initData and then initListeners run, and the presenter receives onResume and onDestroy.
 * Snackbar, toast and a single shared progress dialog are offered on top.
 */
package com.lorletia.zzm.common.base;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lorletia.zzm.common.annotation.ActivityFragmentInitParams;
import com.solvalio.library.log.KLog;
import com.solvalio.library.widget.XProgressDialog;

/**
 * 基础 Fragment
 *
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {
    protected int layoutRes;
    protected View rootView;
    protected T presenter;
    protected XProgressDialog progressDialog;
    /**
     * When false, the show methods do nothing, while hideProgress still dismisses an open dialog.
     */
    public boolean progressEnabled = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KLog.e("--------onCreateView------------");
        // Inflation happens only the first time; later calls reuse the cached view and its state
        // but still rebind and rerun initViews.
        if (rootView == null) {
            KLog.e("--------onCreateView---fragmentRootView==null---------");
            if (this.getClass().isAnnotationPresent(ActivityFragmentInitParams.class)) {
                ActivityFragmentInitParams initParams = this.getClass().getAnnotation(ActivityFragmentInitParams.class);
                layoutRes = initParams.layoutId();
                rootView = inflater.inflate(layoutRes, container, false);
            } else {
                // A subclass without the annotation fails here on its first view creation.
                throw new RuntimeException("Class must add annotations of ActivityFragmentInitParams.class");
            }
        }

        //缓存的rootFragmentView需要判断是否已经独立于之前的Activity
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view can have only one parent, so the cached root must leave its old container before
        // the fragment hands it out again.
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null)
            presenter.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KLog.e("fragment---onDestroyView");
        // Detaching here lets the next onCreateView attach the cached root again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Clears the bound fields, which onCreateView fills again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        KLog.e("--------onActivityCreated------------");
        // Data setup runs before listener wiring.
        initData();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.e("fragment---onDestroy");
        if (presenter != null)
            presenter.onDestroy();
    }

    public void onViewReady() {
    }

    /**
     * 初始化控件
     */
    protected abstract void initViews(View view);

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化监听
     */
    public abstract void initListeners();

    /**
     * 显示短暂的SnackBar提示框
     *
     * @param content 显示的内容
     */
    protected void showSnackbar(String content) {
        // Needs rootView, so it works only after the view has been created.
        Snackbar.make(rootView, content, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * 显示短暂的SnackBar提示框
     *
     * @param contentId 显示的内容
     */
    protected void showSnackbarRes(int contentId) {
        Snackbar.make(rootView, contentId, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToastRes(int contentId) {
        Toast.makeText(getActivity(), getString(contentId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress() {
        if (progressEnabled) {
            // One dialog is reused while it shows and its text is fixed at creation. A new message
            // shows once the dialog is no longer showing.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = new XProgressDialog(getActivity(), "正在加载...", 2);
            }

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public void showProgressRes(int resId) {
        if (progressEnabled) {
            // Follows the same reuse rule as showProgress, with the text taken from a string
            // resource.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = new XProgressDialog(getActivity(), getResources().getString(resId), 2);
            }

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public void showProgressText(String message) {
        if (progressEnabled) {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = new XProgressDialog(getActivity(), message, 2);
            }

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public void hideProgress() {
        // Setting the field to null makes the next show build a dialog with fresh text.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
