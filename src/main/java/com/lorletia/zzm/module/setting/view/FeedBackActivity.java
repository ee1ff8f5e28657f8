/*
 * Collects a feedback form and sends it through the presenter. initArguments builds the request
 * params and the presenter, and both must exist before any submit. onCreate attaches a listener
 * that stores the label of the checked radio button. On submit the label is mapped to a numeric
 * type, and the type, problem text and contact text are checked. Then the loading state is shown
 * and the presenter is called. onSubmitSuccess restores the content state, shows a toast and
 * closes the activity.
 */
package com.lorletia.zzm.module.setting.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorletia.zzm.R;
import com.lorletia.zzm.params.ParamBuilder;
import com.lorletia.zzm.common.base.BaseActivity;
import com.lorletia.zzm.common.bean.GsonResult;
import com.lorletia.zzm.module.setting.presenter.FeedBackPresenter;
import com.lorletia.zzm.module.setting.presenter.FeedBackPresenterImpl;
import com.lorletia.zzm.module.setting.view.iview.FeedBackView;
import com.lorletia.zzm.widget.MyRadioGroup;
import com.solvalio.library.log.KLog;
import com.solvalio.library.widget.MultiStateView;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity<FeedBackPresenter> implements FeedBackView {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.radio_group)
    MyRadioGroup radioGroup;
    @Bind(R.id.edit_problem)
    EditText editProblem;
    @Bind(R.id.edit_contact)
    EditText editContact;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.radio_btn_1)
    RadioButton radioBtn1;
    @Bind(R.id.radio_btn_2)
    RadioButton radioBtn2;
    @Bind(R.id.radio_btn_3)
    RadioButton radioBtn3;
    @Bind(R.id.radio_btn_4)
    RadioButton radioBtn4;
    @Bind(R.id.radio_btn_5)
    RadioButton radioBtn5;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Request parameters from ParamBuilder, sent as a JSON string on submit. The field is null
     * until initArguments runs.
     */
    private JSONObject params = null;
    /**
     * -1 means no type has been chosen. Values 0 to 4 match the five button labels in
     * submitFeedback. The form is not sent while the value is -1.
     */
    private int feedbackType = -1;

    private int stateCode;

    private String problemText = "";

    private String contactText = "";

    private int clickCount;
    /**
     * Text of the checked radio button. It stays empty until the user checks one, and an empty
     * value maps to no type.
     */
    private String feedbackTypeName = "";

    @Override
    public void initArguments() {
        params = ParamBuilder.build(this);
        presenter = new FeedBackPresenterImpl(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // radioGroup is dereferenced inside this call, so it must already be bound when
        // super.onCreate returns.
        setupRadioListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feedback_activity;
    }

    private void setupRadioListener() {
        radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // The button is looked up through the group's checked id rather than the checkedId
                // argument. The cast expects that id to name a RadioButton in this activity.
                RadioButton checkedButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                feedbackTypeName = checkedButton.getText().toString();

                KLog.e(feedbackTypeName);
            }
        });
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.feedback,getResources().getColor(R.color.white));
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
    void goBack() {
        finish();
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        submitFeedback();
    }

    private void submitFeedback() {
        // The label text itself selects the type. For example, a checked button labelled "网络问题"
        // gives 2. A label matching none of the five leaves feedbackType as it was.
        if (feedbackTypeName.equals("产品建议")) {
            feedbackType = 0;
        } else if (feedbackTypeName.equals("扫码问题")) {
            feedbackType = 1;
        } else if (feedbackTypeName.equals("网络问题")) {
            feedbackType = 2;
        } else if (feedbackTypeName.equals("历史记录")) {
            feedbackType = 3;
        } else if (feedbackTypeName.equals("其他问题")) {
            feedbackType = 4;
        }

        // Both fields are read at tap time, so all edits made up to the tap are included.
        problemText = editProblem.getText().toString();

        contactText = editContact.getText().toString();

        KLog.e(feedbackType + "-" + problemText + "-" + contactText);

        // The checks run in order: type, then problem, then contact. The first one that fails
        // shows its toast and returns, and nothing is sent. Text made only of spaces passes
        // TextUtils.isEmpty.
        if (feedbackType == -1) {
            Toast.makeText(this, "请选择反馈类型", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(problemText)) {
            Toast.makeText(this, "请描述问题", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(contactText)) {
            Toast.makeText(this, "请输入您的联系方式", Toast.LENGTH_SHORT).show();
            return;
        }

        // The loading state is shown only once all three checks have passed.
        if (multiStateView != null) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }

        // params is serialised to a string here. This throws if initArguments has not run.
        presenter.submit(this, params.toString(), feedbackType, problemText, contactText);
    }


    @Override
    public void onSubmitSuccess(GsonResult result) {
        if (multiStateView != null) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }

        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();

        finish();
    }
}
