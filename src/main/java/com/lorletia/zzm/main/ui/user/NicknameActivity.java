/*
 * Lets a logged-in user edit the nickname stored in the PrefsCache login record. initUi fills the
 * edit box from that record, and the right toolbar button runs saveNickname, which checks the text
 * and sends it to the server. Only a successful reply updates the cached record and closes the
 * screen.
 */
package com.lorletia.zzm.main.ui.user;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorletia.zzm.R;
import com.lorletia.zzm.main.activity.AbsTitleHandler;
import com.lorletia.zzm.main.activity.BaseActivity;
import com.lorletia.zzm.main.service.HttpApiService;
import com.lorletia.zzm.main.service.httpinterface.HttpApiServiceUrl;
import com.lorletia.zzm.main.ui.user.entity.LoginResule;
import com.lorletia.zzm.network.YYResponseData;
import com.lorletia.zzm.network.subscribers.RxSubscriber;
import com.lorletia.zcode.utils.PrefsCache;
import com.lorletia.zcode.utils.ToastUtils;

public class NicknameActivity extends BaseActivity {

    @Bind(R.id.edt_nickname)
    EditText edtNickname;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Set in saveNickname and read again in onSuccess, so the value stored locally is the one last
     * submitted.
     */
    private String nickname;
    private String originalNickname;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_nickname;
    }

    @Override
    public void initUi() {
        toolbarTitle.setText("修改昵称");
        // The cast needs the toolbar's parent to be a LinearLayout; the top margin moves the
        // toolbar below the status bar.
        LinearLayout.LayoutParams toolbarParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        toolbarParams.topMargin = getStatusBarHeight();
        // getLoginInfo() is dereferenced directly, so this screen expects a logged-in user, which
        // HomePageActivity checks before opening it.
        edtNickname.setText(PrefsCache.getInstance().getLoginInfo().getNickName());
        Editable etext = edtNickname.getText();
        // Puts the cursor after the last character so typing appends to the current name.
        Selection.setSelection(etext, etext.length());
    }

    @Override
    public AbsTitleHandler createTitleHandler() {
        return null;
    }

    @Override
    public String[] getPermissions() {
        return new String[0];
    }


    public void saveNickname() {
        nickname = edtNickname.getText().toString();
        // Checks stop at the first failure: empty text, then more than 25 characters (26 fails, 25
        // passes), then any < or >. Text is not trimmed, so a name of only spaces passes.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showToast("昵称不能为空");
        } else if (nickname.length() > 25) {
            ToastUtils.showToast("店名长度1-50字符！");
        } else if (nickname.contains("<") || nickname.contains(">")) {
            ToastUtils.showToast(this, "不可输入<>");
        } else {
            HttpApiService.getInstance().getNickname(nickname, "").subscribe(new RxSubscriber<YYResponseData<LoginResule>>(HttpApiServiceUrl.getUrl("v1/account/update/user")) {
                @Override
                public void onFail(YYResponseData<LoginResule> response) {
                    super.onFail(response);
                    // On failure the screen stays open with the server message and the cached
                    // record is untouched.
                    ToastUtils.showToast(NicknameActivity.this,response.getMessage());
                }

                @Override
                public void onSuccess(YYResponseData<LoginResule> response) {
                    super.onSuccess(response);
                    LoginResule loginInfo = PrefsCache.getInstance().getLoginInfo();
                    // The cached nickname changes only after the server accepts it; after finish,
                    // HomePageActivity's onResume shows the new name.
                    loginInfo.setNickName(nickname);
                    PrefsCache.getInstance().saveLoginInfo(loginInfo);
                    NicknameActivity.this.finish();
                }
            });
        }
    }

    @OnClick({R.id.toolbar_left_btn, R.id.toolbar_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_btn:
                finish();
                break;
            case R.id.toolbar_right_btn:
                saveNickname();
                break;

        }
    }
}
