/*
 * Shows one news list row: getLayoutId names the row layout, the bound fields hold its image,
 * title, remark and container views, and bindData copies an ItemsBean's image url, title and
 * remark into them. A tap on the row opens the entry's url through Navigator, passing the entry
 * along.
 */
package com.lorletia.zzm.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lorletia.zzm.R;
import com.lorletia.zzm.api.entity.NewsListEntity;
import com.lorletia.zzm.common.base.BaseAdapterItemView;
import com.lorletia.zzm.utils.ImageLoadUtils;
import com.lorletia.zzm.utils.Navigator;

public class NewsItemView extends BaseAdapterItemView<NewsListEntity.DataBean.ItemsBean> {

  @Bind(R.id.news_img) ImageView newsImg;
  @Bind(R.id.news_title) TextView newsTitle;
  @Bind(R.id.news_content) TextView newsContent;
  @Bind(R.id.news_item) RelativeLayout newsItem;
  /**
   * Kept from the constructor because both the image load and the click handler need a Context.
   */
  private Context context;

  @Override public int getLayoutId() {
    return R.layout.news_item;
  }

  public NewsItemView(Context context) {
    super(context);
    this.context=context;
  }

  @Override public void bindData(final NewsListEntity.DataBean.ItemsBean item) {
    try {
      ImageLoadUtils.loadImage(context, item.getInfoImage(), newsImg);
      newsTitle.setText(item.getTitle());
      newsContent.setText(item.getInfoRemark());
      // The listener is replaced on every bind and captures that bind's item, so a reused row
      // opens the url of the entry it now shows, not an earlier one.
      setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          Navigator.openUrl(context,item.getUrl(),item, true);
        }
      });
    } catch (Exception e) {
      // Any exception, for example from a null item, is only printed, so the row can be left
      // partly filled or showing an earlier entry's content.
      e.printStackTrace();
    }
  }
}
