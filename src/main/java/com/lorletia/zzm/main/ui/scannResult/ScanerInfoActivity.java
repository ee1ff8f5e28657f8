/*
 * Shows one scan result handed over in the launch bundle: the decoded text, a code-type icon and a
 * hint line. initUi reads a ScannerInfo under "info" or a plain string under "code", and fills the
 * views bound by the view binder. Tapping the decoded text runs go2Browser.
 */
package com.lorletia.zzm.main.ui.scannResult;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorletia.zzm.R;
import com.lorletia.zzm.main.activity.AbsTitleHandler;
import com.lorletia.zzm.main.activity.BaseActivity;
import com.lorletia.zzm.models.ScannerInfo;
import com.google.gson.JsonSyntaxException;

public class ScanerInfoActivity extends BaseActivity {
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.qr_cedo)
    ImageView qrCedo;
    @Bind(R.id.tv_code_type)
    TextView tvCodeType;
    @Bind(R.id.tv_result_hint)
    TextView tvResultHint;
    @Bind(R.id.tv_decode_result)
    TextView tvDecodeResult;
    @Bind(R.id.tv_remark)
    TextView tvRemark;

    public ScannerInfo scannerInfo;
    private String extraCode;

    String hintFormat;

    @Override
    public int getLayoutResId() {
        return R.layout.decode_result_tpos;
    }

    @Override
    public AbsTitleHandler createTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle("扫码查询").enableToolbar(true);
        return titleHandler;
    }

    @Override
    public String[] getPermissions() {
        // An empty array: this screen requests no runtime permissions.
        return new String[0];
    }

    public TextView titleText;


    @Override
    public void initUi() {

        // The result is read from the launch bundle and rendered here, during setup; the views are
        // empty until this runs.
        Intent intent = getIntent();

        // With no bundle both sources stay null, and the views keep their layout defaults.
        Bundle bundle = intent.getBundleExtra(BUNDLE_PARAMS_KEY);
        if (bundle != null) {
            scannerInfo = (ScannerInfo) bundle.getSerializable("info");
            if (bundle.containsKey("code")) {
                extraCode = bundle.getString("code");
            }
        }

        hintFormat = getResources().getString(R.string.messge_hint);
        /**
         * get Scanner Info
         */
        try {
            // A ScannerInfo wins over the "code" string when both are present; the string is only
            // shown when info is null.
            if (scannerInfo != null) {

                tvDecodeResult.setText(scannerInfo.getCode());

                // codeType must be non-null here; any value other than "qrCode" is treated as a
                // barcode.
                if (scannerInfo.codeType.equals("qrCode")) {
                    qrCedo.setImageResource(R.mipmap.ic_scanner_qrcode_v1);
                    // The hint resource is a format string whose placeholder receives the
                    // code-type label.
                    tvRemark.setText(String.format(hintFormat, "二维码"));
                } else {
                    tvRemark.setText(R.string.barCode_messge_hint);
                    qrCedo.setImageResource(R.mipmap.ic_scanner_barcode_v1);
                }

            } else if (extraCode != null) {
                tvDecodeResult.setText(extraCode);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    // 内容不是网址时只输出提示
    @OnClick(R.id.tv_decode_result)
    void go2Browser() {

        if (!TextUtils.isEmpty(tvDecodeResult.getText().toString())) {
            if (tvDecodeResult.getText().toString().indexOf("http://") == -1) {
                // 不包含http
                System.out.println("不包含http://");
            }
        }
    }

}
