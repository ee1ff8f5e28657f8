/*
 * Gives BaseFragment only its layout resource; both setup hooks are empty, so nothing is bound
 * beyond what the layout declares.
 */
package com.lorletia.zzm.main.ui.scannResult;

import android.view.View;

import com.lorletia.zzm.R;
import com.lorletia.zzm.main.fragment.BaseFragment;

/**
 * 生产信息
 */

public class ProduceMessageFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_produce_message;
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void initData() {

    }
}
