/*
 * Shows update notes in a dialog and reports the user's choice to a Handler as Messages. Choosing
 * update sends FORCER_UPDATE with the update URL as the message object; ignoring sends
 * INGNOR_FORCER_UPDATE when the update is forced and INGNOR_UPDATE otherwise. The dialog dismisses
 * itself after either choice, and a forced update puts a fixed prompt above the given notes.
 */
package com.solvalio.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.solvalio.library.R;
import com.solvalio.library.log.KLog;

/**
 * 自定义显示的dialog
 */
public class UpdateAppDialog extends Dialog implements View.OnClickListener {

    /**
     * Used as Message.what codes, so the receiving Handler can tell the three choices apart.
     */
    public static final int INGNOR_FORCER_UPDATE = 0x00001000;//忽略强制更新
    public static final int INGNOR_UPDATE = 0x00002000;
    public static final int FORCER_UPDATE = 0x00003000;//强制更新
    /** Broadcast action of the update download's progress (extra "procent", e.g. "40%"). */
    public static final String percentAction = "com.lorletia.zzm.action.UPDATE_PERCENT";

    private TextView updateContent;
    private TextView updateButton;
    private TextView ignoreButton;

    private String updateUrl;
    private String content;
    /**
     * Chooses the prompt prefix and which ignore code is sent.
     */
    private boolean isForce;


    private Context mContext;
    private Handler mHandler;

    /**
     * Leaves content, URL and isForce unset, so the dialog shows no notes and an update click
     * sends a null URL.
     */
    public UpdateAppDialog(Context context) {
        super(context);
        mContext = context;
        mHandler = new Handler();
    }

    public UpdateAppDialog(Context context, String content, boolean isForce, String updateUrl, Handler handler) {
        // Applies the Update_Dialog style; the text is composed here, so onCreate only has to
        // display it.
        super(context, R.style.Update_Dialog);
        mContext = context;
        mHandler = handler;
        this.updateUrl = updateUrl;
        Log.e("updateMsg", "content:" + content);
        this.isForce = isForce;
        KLog.e("UpdateAppDialog" + this.isForce + "--" + updateUrl + "--" + content);
        if (this.isForce) {
            this.content = "有新版本，必须更新后才能继续使用，是否立即更新？\n" + content;
        } else {
            this.content = content;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_update_dialog);
        updateContent = (TextView) findViewById(R.id.update_content);
        updateButton = (TextView) findViewById(R.id.update_button);
        updateButton.setOnClickListener(this);
        ignoreButton = (TextView) findViewById(R.id.ingnor_button);
        ignoreButton.setOnClickListener(this);
        updateContent.setText(content);
        // Lets notes longer than the text box scroll inside it.
        updateContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_button) {
            // The messages go to the handler from the five-argument constructor. The one-argument
            // constructor's handler takes them and does nothing.
            Message message = mHandler.obtainMessage();
            message.what = FORCER_UPDATE;
            message.obj = updateUrl;
            mHandler.sendMessage(message);
            dismiss();
        }

        if (v.getId() == R.id.ingnor_button) {
            // isForce picks the message code; both branches close the dialog.
            if (isForce) {
                Log.e("updateMsg", "update_ingnor_close");
                mHandler.sendEmptyMessage(INGNOR_FORCER_UPDATE);
                dismiss();
            } else {
                Log.e("updateMsg", "not_update");
                mHandler.sendEmptyMessage(INGNOR_UPDATE);
                dismiss();
            }
            dismiss();
        }
    }
}
