/*
 * Shows the outcome of a scan. onCreate reads an optional serialized ScannerInfoEntity under
 * "info" and a plain string under "code" from the intent, and showResult writes them into the
 * views bound by the ViewBinder. Tapping the result text opens it in a browser when it contains a
 * web address. The loading and status callbacks required by BaseActivity are left empty.
 */
package com.lorletia.zzm.scanner;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorletia.zzm.R;
import com.lorletia.zzm.api.entity.ScannerInfoEntity;
import com.lorletia.zzm.common.base.BaseActivity;
import com.lorletia.zzm.utils.Navigator;
import com.google.gson.JsonSyntaxException;

public class ScanerInfoActivity extends BaseActivity {
    public TextView resultLabel;
    public ScannerInfoEntity scanInfo;
    private String codeText;
    @Bind(R.id.iv_back)
    ImageView ivBack;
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


    @Override
    public void initArguments() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.decode_result_tpos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are optional; with no extras the views keep their layout defaults.
        if (getIntent().getExtras() != null) {
            scanInfo = (ScannerInfoEntity) getIntent().getSerializableExtra("info");
            codeText = getIntent().getStringExtra("code");
        }
        showResult();
    }

    @Override
    public void onQueryFailed(String errorMsg) {

    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The entity takes precedence: codeText is shown only when no entity was passed. A codeType
     * other than "qrCode" or "barCode" sets the code but leaves the type label and icon unchanged.
     */
    private void showResult() {
        try {
            if (scanInfo != null) {
                tvDecodeResult.setText(scanInfo.getCode());
                if (scanInfo.codeType.equals("qrCode")) {
                    tvCodeType.setText("二维码");
                    qrCedo.setImageResource(R.mipmap.ic_scanner_qrcode_v1);
                } else if (scanInfo.codeType.equals("barCode")) {
                    tvCodeType.setText("条形码");
                    qrCedo.setImageResource(R.mipmap.ic_scanner_barcode_v1);
                }
            } else if (codeText != null) {
                tvDecodeResult.setText(codeText);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.scan_code_query, getResources().getColor(R.color.white));
    }

    @OnClick(R.id.iv_back)
    void goBack() {
        finish();
    }

    @OnClick(R.id.tv_decode_result)
    void go2Browser() {
        if (!TextUtils.isEmpty(tvDecodeResult.getText().toString())) {
            if (tvDecodeResult.getText().toString().indexOf("http://") != -1 || tvDecodeResult.getText().toString().indexOf("https://") != -1) {
                Navigator.openUrl(this, tvDecodeResult.getText().toString());
            } else {
                System.out.println("不包含http://或https://");
            }
        }
    }
}
