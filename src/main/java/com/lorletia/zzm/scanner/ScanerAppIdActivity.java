/*
 * Lets the user choose a backend environment and credentials before opening ScannerActivity. All
 * configuration goes through static fields: ZcodeConfig.environment and
 * ScannerActivity.appKey/appSecret. So whatever they hold when a button is pressed is what the
 * scanner starts with. The radio group switches between environment 2 and 3 with fixed key/secret
 * pairs. The setting button instead copies the typed values, and the commit button launches
 * without changing anything.
 */
package com.lorletia.zzm.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zcode.zzm.ZcodeConfig;
import cn.zcode.zzm.core.ZcodeClient;

import com.lorletia.zzm.R;

public class ScanerAppIdActivity extends Activity {

    public   EditText appIdField,appKeyField;
    public    Button commitButton;
    public  Button settingButton;
    public TextView locationText;
    public RadioGroup modeRadioGroup;
    public    String lastText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen starts in environment 2, the same value the test option sets, before any
        // radio button is chosen.
        ZcodeConfig.environment =2;
        setContentView(R.layout.activity_appid);

        appIdField = (EditText)findViewById(R.id.appid);
        appKeyField = (EditText)findViewById(R.id.appkey);

        locationText = (TextView)findViewById(R.id.tv_location);
        settingButton = (Button)findViewById(R.id.btn_setting);
        modeRadioGroup = (RadioGroup)findViewById(R.id.radioGroup);

        modeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // The checked id is read from the group rather than from the id argument; an
                // unknown id changes nothing.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_test:
                        Log.e("zcode","-------------------test-------------------------------");
                        // The environment is assigned before ZcodeClient.reset() in both branches,
                        // and the credentials right after.
                        ZcodeConfig.environment = 2;
                        ZcodeClient.reset();
                            ScannerActivity.appKey = "YOUR_TEST_APP_KEY";
                            ScannerActivity.appSecret = "YOUR_TEST_APP_SECRET";
                        break;
                    case R.id.rb_pro:
                        Log.e("zcode","-------------------pro--------------------------------");
                        ZcodeConfig.environment =3;
                        ZcodeClient.reset();
                            ScannerActivity.appKey = "YOUR_PRO_APP_KEY";
                            ScannerActivity.appSecret = "YOUR_PRO_APP_SECRET";
                        break;
                    default:
                        break;
                }
            }
        });

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The app id field supplies appKey and the app key field supplies appSecret, each
                // trimmed; empty fields store empty strings.
                ScannerActivity.appKey = appIdField.getText().toString().trim();
                ScannerActivity.appSecret = appKeyField.getText().toString().trim();
                Intent intent = new Intent(ScanerAppIdActivity.this,ScannerActivity.class);
                startActivity(intent);
            }
        });

        commitButton = (Button)findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launches with whatever credentials and environment were last assigned, by the
                // radio group or an earlier settings click.
                Intent intent = new Intent(ScanerAppIdActivity.this,ScannerActivity.class);
                startActivity(intent);
            }
        });
    }
}
