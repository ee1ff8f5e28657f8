/*
 * Provides only a layout resource to BaseFragment, with empty initViews and initData, so the
 * screen is just that layout as declared.
 */
package com.lorletia.zzm.main.ui.scannResult;

import android.view.View;

import com.lorletia.zzm.R;
import com.lorletia.zzm.main.fragment.BaseFragment;

/**
 * 原材料
 */
public class RawMaterialsFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_raw_materials;
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void initData() {

    }
}
