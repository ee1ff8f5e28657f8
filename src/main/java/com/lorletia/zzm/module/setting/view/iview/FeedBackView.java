package com.lorletia.zzm.module.setting.view.iview;

import com.lorletia.zzm.common.base.BaseView;
import com.lorletia.zzm.common.bean.GsonResult;

/** The feedback form: told when the server took the feedback. */
public interface FeedBackView extends BaseView {
    void onSubmitSuccess(GsonResult result);
}
