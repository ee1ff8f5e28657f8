/*
 * Callback contract for receiving a request code, result code and returned Intent.
 */
package com.lorletia.zzm.main.activity;

import android.content.Intent;

public interface ActivityResultListener {

	void onActivityResult(int requestCode, int resultCode, Intent data);

}
