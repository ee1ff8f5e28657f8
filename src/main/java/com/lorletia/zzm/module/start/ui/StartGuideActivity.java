/*
 * Runs the first-start guide: three full-screen images in a ViewPager. The user leaves by tapping
 * the start button, tapping the last image, or dragging on either. Each exit opens the home
 * screen, stores isGuide false in the "UserInfo" preferences and finishes. StartActivity reads
 * isGuide with a default of true, so on later starts it goes home directly. Showing the guide also
 * stores isDeclare true.
 */
package com.lorletia.zzm.module.start.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorletia.zzm.R;
import com.lorletia.zzm.common.base.BaseActivity;
import com.lorletia.zzm.module.start.adapter.StartGuideAdapter;
import com.lorletia.zzm.utils.Navigator;
import com.lorletia.zzm.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 新手引导页
 */
public class StartGuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
	/**
	 * Array order is page order; the last entry becomes the clickable final page.
	 */
	private static final int[] guideImages = { R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};
	@Bind(R.id.btn_start) Button btnStart;
	@Bind(R.id.viewpager)	ViewPager viewpager;
	@Bind(R.id.llyt_guide) LinearLayout llytGuide;
	private List<View> pageViews;
	StartGuideAdapter adapter;
	/**
	 * Assigned inside initPages' loop; the exit handlers read it only when an event fires, after
	 * it is set.
	 */
	protected PreferenceUtils prefs = null;

	@Override
	public void initArguments() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_start_guide;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		initPages();
	}

	private void initPages() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnStart.getLayoutParams();
        // The start button is half the display width, e.g. 540 px on a 1080 px screen.
        layoutParams.width = widthPixels / 2;
        btnStart.setLayoutParams(layoutParams);

        // touchListener is a field initialised with the instance, so it is already non-null here
        // even though it is declared further down.
        btnStart.setOnTouchListener(touchListener);
		pageViews = new ArrayList<View>();
		LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		for (int i = 0; i < guideImages.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(pageParams);
			imageView.setImageResource(guideImages[i]);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			pageViews.add(imageView);

			// Only the final image, index 2 of 3, gets the exit click and drag handlers.
			if (i == guideImages.length - 1) {
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
                        Navigator.goHome(StartGuideActivity.this);
						prefs.putBoolean("isGuide", false);
						StartGuideActivity.this.finish();
					}
				});
				imageView.setOnTouchListener(touchListener);
			}

			// The pager, its listener and prefs are set on every pass; each adapter shares the
			// same pageViews list, so pages added later are included.
			adapter = new StartGuideAdapter(pageViews);
			viewpager.setAdapter(adapter);
			viewpager.setOnPageChangeListener(this);
			prefs = new PreferenceUtils(StartGuideActivity.this, "UserInfo");
			prefs.putBoolean("isDeclare", true);
		}
	}

	@OnClick(R.id.btn_start)
	void goHome(){
		Navigator.goHome(this);
		prefs.putBoolean("isGuide", false);
		finish();
	}
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Any ACTION_MOVE counts as leaving; returning false lets the button's click or the
			// pager still receive the event.
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
                Navigator.goHome(StartGuideActivity.this);
                prefs.putBoolean("isGuide", false);
                StartGuideActivity.this.finish();
			}
			return false;
		}
	};
	@Override
	public void showLoading() {

	}

	@Override
	public void showError() {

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

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
