/*
 * Shows the about page. onCreate runs the base setup, binds the views and fills the version label
 * with a resource prefix followed by the app's version name. The view-state callbacks do nothing,
 * and the back arrow only closes the activity.
 */
package com.lorletia.zzm.module.setting.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorletia.zzm.R;
import com.lorletia.zzm.common.base.BaseActivity;
import com.lorletia.zzm.utils.AppUtils;

public class AboutUsActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_version)
    TextView tvVersion;

    @Override
    public void initArguments() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.about_us_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tvVersion stays null until this bind, so the setText that follows must come after it.
        ButterKnife.bind(this);
        tvVersion.setText(getString(R.string.version_name) + AppUtils.getVersionName(this));
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected CharSequence getTitleText() {
        // The title comes from a string resource, and the white colour value is passed to it as a
        // format argument.
        return getString(R.string.about,getResources().getColor(R.color.white));
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showState(int state) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showErrorState(int errorCode) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showContent() {

    }

    @OnClick(R.id.iv_back)
    void goback() {
        finish();
    }


}
