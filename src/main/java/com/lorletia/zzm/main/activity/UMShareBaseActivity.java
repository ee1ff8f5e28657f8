/*
 * Adds social sharing on top of BaseActivity. share builds a web link card and opens the share
 * panel, and shareListener reports the outcome as toasts. Every activity result is forwarded to
 * UMShareAPI, so results coming back from the sharing apps reach the library.
 */
package com.lorletia.zzm.main.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.lorletia.zcode.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * <p>
 * 使用友盟第三方分享的activity 继承自basectivity ，主要用来处理分享的回调
 */
public abstract class UMShareBaseActivity extends BaseActivity {

	/**
	 * onStart does nothing, and each of the other three callbacks shows one toast. onError also
	 * logs the throwable's message when one is given.
	 */
	protected UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);
			ToastUtils.show(UMShareBaseActivity.this, "分享成功");
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable throwable) {
			ToastUtils.show(UMShareBaseActivity.this, "分享失败");
			if (throwable != null) {
				Log.d("throw", "throw:" + throwable.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			ToastUtils.show(UMShareBaseActivity.this, "分享取消了");
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This runs after super, so the base class still sees every result before the share
		// library does.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The panel offers the five SHARE_MEDIA targets listed. The chosen target receives the link
	 * with its title, thumbnail image and description.
	 */
	protected void share(@NonNull UMImage umImage, @NonNull String link, @NonNull String title, @NonNull String desc) {

		UMWeb web = new UMWeb(link);
		web.setTitle(title);//标题
		web.setThumb(umImage);  //缩略图
		web.setDescription(desc);//描述
		new ShareAction(this).withMedia(web)

				.setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ)
				.setCallback(shareListener)
				.open();
	}

}
