package com.lorletia.zzm.module.start.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorletia.zzm.R;
import com.lorletia.zzm.common.base.BaseActivity;
import com.lorletia.zzm.utils.UserInfo;
import com.lorletia.zzm.utils.Navigator;
import com.lorletia.zzm.utils.PreferenceUtils;

import java.lang.ref.WeakReference;

/*
 *  启动界面
 */
public class StartActivity extends BaseActivity {
	/**
	 * Splash screen that opens the guide (first run) or the home screen after a fixed delay.
	 */
	@Bind(R.id.imgv_start)	ImageView imgvStart;
	private UserInfo userInfo;
    private StartHandler startHandler;
    private Boolean isGuide = false;
    private String startImageUrl = "";
    private Context context;
	protected PreferenceUtils prefs = null;

	@Override
	public void initArguments() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

		init();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.start_activity;
	}

	/**
	 * Reads the start preferences and leaves for the next screen after a delay.
	 */
	private void init() {
        prefs = new PreferenceUtils(StartActivity.this, "UserInfo");
        // Defaults to true until the guide screen stores false under the same "UserInfo"
        // preferences.
        this.isGuide = prefs.getBoolean("isGuide", true);
		startImageUrl = prefs.getString("startImageURL", "");
        startHandler = new StartHandler(this);
        // Two nested 2000 ms delays, so the next screen opens about 4000 ms after init runs.
        startHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // These Runnables capture StartActivity.this until they run or onDestroy drops
                // them.
                startHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navigateNext();
                    }
                }, 2000);
            }
        }, 2000);

	}


    @Override
    protected void onDestroy() {
        // A splash left within the delay opens no screen afterwards.
        startHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void navigateNext() {
        // Both branches finish this screen, so Back does not return to the splash.
        if (isGuide) {
            Intent intent = new Intent();
            intent.setClass(StartActivity.this, StartGuideActivity.class);
            startActivity(intent);
            this.finish();
        } else {
            Navigator.goHome(StartActivity.this);
            StartActivity.this.finish();
        }
    }
	@Override
	public void showLoading() {
	}

	@Override
	public void showError() {
	}

	@Override
	public void hideLoading() {
	}

	@Override
	public void showToastRes(int msgResId) {
	}

	@Override
	public void showMessageRes(int msgResId) {
	}

	@Override
	public void showToast(String toastString) {
	}

	@Override
	public void showMessage(String toastString) {
	}

    /**
     * Handles no messages. It is only used to post delayed Runnables.
     */
    private static class StartHandler extends Handler {
        WeakReference<StartActivity> activityRef;

        public StartHandler(StartActivity activity) {
            activityRef = new WeakReference<StartActivity>(activity);
        }
    }
}
