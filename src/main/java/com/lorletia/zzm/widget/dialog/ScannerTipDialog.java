package com.lorletia.zzm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lorletia.zzm.R;

/**
 * The scanner's help dialog: a picture of how to hold a code in the frame, closed by its button.
 */
public class ScannerTipDialog extends Dialog {

    public ScannerTipDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_scanner_tip);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.btn_tip_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
