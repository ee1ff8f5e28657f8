/*
 * Feedback screen where the user types a suggestion, tv_ok validates it and posts it through
 * HttpApiService, and a successful reply swaps the input panel for a finished panel. The back key
 * and toolbar navigation both go through handleExit, which asks for confirmation only while unsent
 * text is present. The finished panel's visibility is the state shared between the submit success
 * path and handleExit.
 */
package com.lorletia.zzm.main.ui.user;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorletia.zzm.R;
import com.lorletia.zzm.main.activity.AbsTitleHandler;
import com.lorletia.zzm.main.activity.BaseActivity;
import com.lorletia.zzm.main.service.HttpApiService;
import com.lorletia.zzm.main.service.httpinterface.HttpApiServiceUrl;
import com.lorletia.zzm.main.ui.dialog.TwoButtonDialog;
import com.lorletia.zzm.main.ui.user.entity.SuggestionRusule;
import com.lorletia.zzm.network.YYResponseData;
import com.lorletia.zzm.network.subscribers.RxSubscriber;
import com.lorletia.zcode.utils.PrefsCache;
import com.lorletia.zcode.utils.ToastUtils;
import com.lorletia.zzm.utils.witegt.LimitedEditText;

/**
 * 意见反馈
 */
public class SuggestionActivity extends BaseActivity {
    //输入意见
    @Bind(R.id.ext_suggestion_msg)
    LimitedEditText extSuggestionMsg;
    //字数限制
    @Bind(R.id.countTextView)
    TextView countTextView;
    //输入界面
    @Bind(R.id.view_suggestion)
    View suggestionView;
    //提交按钮
    @Bind(R.id.tv_ok)
    TextView tvOk;
    //反馈完成界面
    @Bind(R.id.view_suggestion_finish)
    View suggestionFinishView;

    //意见内容
    private String content = "";


    @Override
    public int getLayoutResId() {
        return R.layout.activity_suggestion;
    }

    @Override
    public AbsTitleHandler createTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("意见反馈")
                .enableToolbar(true)
                .setNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleExit();
                    }
                });
        return titleHandler;
    }

    @Override
    public String[] getPermissions() {
        return new String[0];
    }

    @Override
    public void initUi() {
        // Only a logged-in user gets focus moved into the input box, while both branches ask for
        // the soft keyboard to stay visible.
        if (PrefsCache.getInstance().isLoggedIn()) {
            extSuggestionMsg.setFocusable(true);
            extSuggestionMsg.setFocusableInTouchMode(true);
            extSuggestionMsg.requestFocus();
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void submitSuggestion() {
        // Checks run in order and only the first failing one shows a message: empty text, then
        // more than 1000 characters, then any < or >. For example, 1001 characters containing <
        // are rejected for length, not for the angle bracket.
        content = extSuggestionMsg.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(SuggestionActivity.this, "你还没有给出意见哦", Toast.LENGTH_SHORT).show();
        } else if (content.length() > 1000) {
            ToastUtils.show("不能超过1000个字符哦！");
        } else if (content.contains("<") || content.contains(">")) {
            ToastUtils.showWithContext(this, "不可输入<>");
        } else {
            HttpApiService.getInstance()
                    .getSuggestion(content)
                    .subscribe(new RxSubscriber<YYResponseData<SuggestionRusule>>(HttpApiServiceUrl.getUrl("v1/start/feedback/save")) {
                        @Override
                        public void onFail(YYResponseData<SuggestionRusule> data) {
                            super.onFail(data);
                            ToastUtils.showWithContext(SuggestionActivity.this, data.getMessage());
                        }

                        @Override
                        public void onSuccess(YYResponseData<SuggestionRusule> data) {
                            super.onSuccess(data);
                            // Hiding the input panel and button and showing the finished panel
                            // also changes handleExit, which then finishes without asking.
                            suggestionView.setVisibility(View.GONE);
                            tvOk.setVisibility(View.GONE);
                            suggestionFinishView.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    private void handleExit() {
        // Text that has not been sent opens the confirm dialog, and only Confirm finishes the
        // screen. After a successful submit, or with an empty box, the activity finishes at once.
        // Cancel leaves the user editing.
        if (!TextUtils.isEmpty(extSuggestionMsg.getText().toString()) && suggestionFinishView.getVisibility() != View.VISIBLE) {
            new TwoButtonDialog(this, "温馨提示", "是否确认退出编辑？", "确认", "取消", new TwoButtonDialog.Callback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    finish();
                }
            }).show();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default back handling does not close the
        // screen before handleExit decides. Other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit();
            return true;
        }
        return false;
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_btn:
                handleExit();
                break;
            case R.id.tv_ok:
                submitSuggestion();
                break;
        }
    }

}
