/*
 * Provides the titled start screen laid out by demo_activity_main, with a text view and three
 * buttons. MainActivity$$ViewBinder routes their clicks to clickRequest, clickJump and
 * onScannerClicked. Only the scanner button does anything: it opens ScannerActivity through
 * ActivityStarter. getPermissions returns the external-storage read and write permissions to the
 * base class.
 */
package com.lorletia.zzm.main.ui;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorletia.zzm.R;
import com.lorletia.zzm.main.activity.AbsTitleHandler;
import com.lorletia.zzm.main.activity.BaseActivity;
import com.lorletia.zzm.scanner.ScannerActivity;
import com.lorletia.zzm.permission.ActivityStarter;

public class MainActivity extends BaseActivity {
    /**
     * Required view: binding fails if R.id.test is absent from demo_activity_main.
     */
    @Bind(R.id.test)
    public TextView responseText;

   private String pendingText;
    private boolean initialized = false;

    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    public void initData() {

    }

    @Override
    public AbsTitleHandler createTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("真知码")
                .enableToolbar(true);
        return titleHandler;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.demo_activity_main;
    }

    @Override
    public void initUi() {

    }

    @OnClick(R.id.request)
    public void clickRequest(View view) {

    }

    @OnClick(R.id.jumplist)
    public void clickJump(View view) {

    }

    @OnClick(R.id.scanner)
    public void onScannerClicked() {
        ActivityStarter.startActivity(this, ScannerActivity.class);
    }
}
