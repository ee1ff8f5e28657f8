/*
 * Shows one image full screen. initUi reads the URL from the intent extra and loads it with Glide
 * into a zoomable PhotoView, fitted to the center. Any click routed to onClick closes the screen.
 */
package com.lorletia.zzm.main.ui.image;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorletia.zzm.R;
import com.lorletia.zzm.main.activity.AbsTitleHandler;
import com.lorletia.zzm.main.activity.BaseActivity;
import com.github.chrisbanes.photoview.PhotoView;

public class ShowImageActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.photo_view)
    PhotoView photoView;

    /**
     * Callers put the image URL under this key. initUi reads it once.
     */
    public static final String EXTRA_IMAGE_URL = "FLAG_IMAGE_URL";



    private String imageUrl;

    @Override
    public AbsTitleHandler createTitleHandler() {
        // A null handler means this screen gets no title bar from the base class.
        return null;
    }

    @Override
    public String[] getPermissions() {
        return new String[0];
    }

    /**
     * The generated binder routes clicks on both the back icon and the photo to this method, so
     * either tap closes the viewer.
     */
    @OnClick(R.id.iv_back)
    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_show_imageview;
    }

    @Override
    public void initUi() {
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageUrl = getIntent().getStringExtra(EXTRA_IMAGE_URL);
        Glide.with(this).load(imageUrl).into(photoView);
    }
}
