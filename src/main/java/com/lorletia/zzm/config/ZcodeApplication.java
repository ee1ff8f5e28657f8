/*
 * Starts the application: stores itself for static context access, prepares the preferences cache,
 * then configures the image picker, analytics and social sharing, and push messaging, in that
 * order. Incoming push messages go to ReceiveMessageService.
 */
package com.lorletia.zzm.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.support.multidex.MultiDex;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorletia.zzm.R;
import com.lorletia.zzm.SGApplication;
import com.lorletia.zzm.main.service.ReceiveMessageService;
import com.lorletia.zcode.utils.PrefsCache;
import com.igexin.sdk.PushManager;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.File;

public class ZcodeApplication extends SGApplication {
    static ZcodeApplication instance;

    /**
     * Returns the application context; valid only after onCreate has stored the instance, since
     * before that instance is null.
     */
    public static Context getInstance() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any initializer runs, so code reached from them can already call
        // getInstance().
        instance = this;
        MultiDex.install(this);
        PrefsCache.init(getApplicationContext());

        initImagePicker();
        initUmeng();
        initPush();
    }

    private void initUmeng() {

        UMShareAPI.get(this);
        // Starts analytics with the app key, the channel string and the normal scenario type; the
        // calls below register each sharing platform's keys.
        MobclickAgent.startWithConfigure(
                new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APP_KEY", "vivo",MobclickAgent.EScenarioType.E_UM_NORMAL, true));
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET","http://sns.whalecloud.com");
    }

    private void initPush() {
        PushManager.getInstance().initialize(this.getApplicationContext(), null);
        // Payloads received by the push client are handed to ReceiveMessageService.
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), ReceiveMessageService.class);
    }

    private void initOptional() {
    }

    // Configures the shared image picker and its Glide-based loader
    private void initImagePicker() {
        // Screen width in pixels, used below as both sides of the square crop focus box.
        int width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();

        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImageLoader() {

            @Override
            public void displayImage(Activity activity, String imagePath,
                          ImageView imageView, int width, int height) {
                // Picked images are local files, so they load as file URIs; the default image
                // shows while loading and when loading fails.
                Glide.with(activity).load(Uri.fromFile(new File(imagePath)))
                        .error(R.mipmap.default_image)
                        .placeholder(R.mipmap.default_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            }

            @Override
            public void clearMemoryCache() {
            }
        });
        // Camera entry and cropping are on; the crop uses a circle inside a square focus box the
        // size of the screen width, the output is 1000 by 1000 pixels, and multi mode is off.
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(9);

        imagePicker.setStyle(CropImageView.Style.CIRCLE);
        imagePicker.setFocusWidth(width);
        imagePicker.setFocusHeight(width);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        imagePicker.setMultiMode(false);
    }
}
