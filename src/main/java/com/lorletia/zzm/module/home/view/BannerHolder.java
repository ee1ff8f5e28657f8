/*
 * Builds and fills one page of the home banner carousel. createView makes a centre-cropped
 * ImageView, and UpdateUI loads the banner picture into it through Universal Image Loader. A tap
 * on the picture opens the banner's URL through Navigator.
 */
package com.lorletia.zzm.module.home.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.lorletia.zzm.api.entity.BannerEntity;
import com.lorletia.zzm.utils.Navigator;
import com.nostra13.universalimageloader.core.ImageLoader;

/** One home banner page: its picture; a tap opens the banner's page. */
public class BannerHolder implements Holder<BannerEntity.DataBean> {
    /**
     * Built by createView and reused by UpdateUI, so createView must run first on the same holder.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(final Context context, int position, final BannerEntity.DataBean data) {
        // The banner title doubles as the image's accessibility text.
        imageView.setContentDescription(data.getTitle());
        ImageLoader.getInstance().displayImage(data.getImage(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openUrl(context, data.getUrl());
            }
        });
    }
}
