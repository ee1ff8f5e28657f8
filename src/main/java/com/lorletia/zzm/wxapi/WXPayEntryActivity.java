/*
 * Receives WeChat payment results: the intent that starts or reuses the activity is passed to the
 * WeChat API, which calls back onResp. For a payment response it stores a result code in the
 * static PayState.payResult, shows a result text and possibly a toast, and then closes.
 */
package com.lorletia.zzm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.lorletia.zzm.R;
import com.lorletia.zzm.app.pay.PayState;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "com.lorletia.module.flashbuy.wxapi";
	protected TextView tv_pay_result;

	private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		tv_pay_result = (TextView) this.findViewById(R.id.tv_pay_result);
	    // Must exist before handleIntent; onNewIntent reuses this same instance when the activity
	    // is brought back.
	    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Updating the stored intent keeps getIntent in step with the newest result.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	/**
	 * Incoming requests are ignored; only responses are handled.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: 微信支付的响应类型
		if(resp.getType() == 5){
			// errCode 0 stores "0", -1 stores "-1", and any other code, such as -2, falls to the
			// last branch and stores "-2".
			if(resp.errCode == 0) {
				PayState.payResult = "0";
				tv_pay_result.setText("支付成功");
			}else if(resp.errCode == -1){
				// The toast appears only when errStr has text other than the literal "null".
				if(!TextUtils.isEmpty(resp.errStr) && !resp.errStr.equals("null")){
					Toast.makeText(this, resp.errStr+"", Toast.LENGTH_SHORT).show();
				}
				PayState.payResult = "-1";
				tv_pay_result.setText("支付失败");
			}else{
				if(!TextUtils.isEmpty(resp.errStr) && !resp.errStr.equals("null")){
					Toast.makeText(this, resp.errStr+"", Toast.LENGTH_SHORT).show();
				}
				PayState.payResult = "-2";
				tv_pay_result.setText("取消成功");
			}
			// Only payment responses close the activity; other response types leave it open.
			finish();
		}
	}
}
