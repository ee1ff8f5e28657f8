/*
 * Shows the business-cooperation page. onCreate runs the base setup, binds the views and sets the
 * version label to a resource prefix plus the app's version name. initArguments only writes a log
 * line, the view-state callbacks are empty, and the back arrow finishes the activity.
 */
package com.lorletia.zzm.module.setting.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorletia.zzm.R;
import com.lorletia.zzm.common.base.BaseActivity;
import com.lorletia.zzm.utils.AppUtils;

public class BusinessCooperaActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_version)
    TextView tvVersion;

    @Override
    public void initArguments() {
        Log.e("Busines", "www");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.business_coopera;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bind must come before tvVersion is used. The field is null until then.
        ButterKnife.bind(this);
        tvVersion.setText(getString(R.string.version_name) + AppUtils.getVersionName(this));
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected CharSequence getTitleText() {
        // The title is a string resource, with the white colour value passed as a format argument.
        return getString(R.string.cooperation,getResources().getColor(R.color.white));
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
