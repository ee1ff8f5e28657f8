/*
 * Binds a list of news items to one of three row layouts: a wide cover image, one small image
 * beside the text, or a row of three square small images. getItemViewType picks the layout from
 * which picture fields are filled and how many semicolon-separated entries the small picture
 * holds. getView then reuses the recycled row of that type through a holder stored as the view's
 * tag. itemWidth, fixed at construction, sizes the images once when a row is inflated, and
 * setItems replaces the whole list and asks the list view to redraw.
 */
package com.lorletia.zzm.main.ui.news.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorletia.zzm.R;
import com.lorletia.zzm.models.NewsListBaseItem;
import com.lorletia.zcode.utils.ImageLoader2;
import com.lorletia.zcode.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Starts as an empty list so getCount returns 0 and the list draws no rows before setItems is
     * called.
     */
    private List<NewsListBaseItem> items = new ArrayList<>();
    /**
     * Row width in pixels, since the three-image row subtracts a dp-to-pixel value from it; it is
     * read only when a row view is first inflated.
     */
    private int itemWidth;

    public NewsListAdapter(Activity activity, int itemWidth) {
        super();
        this.activity = activity;
        this.itemWidth = itemWidth;
    }

    public void setItems(List<NewsListBaseItem> items) {
        // The given list reference is kept, not copied; notifyDataSetChanged makes the list view
        // ask again for the count and the visible rows.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id names a slot rather than a particular news item
        // and changes meaning after setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsListBaseItem item = items.get(position);
        // The view type decides both the layout to inflate and the holder class stored in the tag;
        // ListView keeps recycled rows per type and passes only a convertView of the same type, so
        // the casts in the else branches match.
        switch (getItemViewType(position)) {
            case 0: {
                BigImageHolder holder = null;
                if (convertView == null) {
                    convertView = activity.getLayoutInflater().inflate(R.layout.item_news_big_image, null);
                    holder = new BigImageHolder();
                    holder.title = (TextView) convertView.findViewById(R.id.textview);
                    holder.image = (ImageView) convertView.findViewById(R.id.image);
                    holder.advView = (TextView) convertView.findViewById(R.id.tv_adv);
                    holder.tabView = (TextView) convertView.findViewById(R.id.tv_tab);
                    holder.orgView = (TextView) convertView.findViewById(R.id.tv_org);
                    // Keeps the cover image at a 322:144 ratio of the row width, e.g. itemWidth
                    // 644 gives 644*144/322 = 288 px; multiplying before dividing keeps the
                    // integer result from losing precision early.
                    int w = 322;
                    int h = 144;
                    int imageHeight = itemWidth*h/w;
                    // The cast requires the image's parent in this layout to be a LinearLayout.
                    // The height is set only on inflation and a recycled row keeps it, which holds
                    // because itemWidth never changes.
                    LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
                    imageLayoutParams.height = imageHeight;
                    convertView.setTag(holder);
                } else {
                    holder = (BigImageHolder) convertView.getTag();
                }
                holder.title.setText(item.getTitle());

                // Visibility is set on both branches because a recycled row may still show the
                // label of the item it held before; the same applies to the advert marker below.
                if (!TextUtils.isEmpty(item.getLabel())) {
                    holder.tabView.setVisibility(View.VISIBLE);
                    holder.tabView.setText(item.getLabel());
                } else {
                    holder.tabView.setVisibility(View.GONE);
                }

                // Only items whose type is exactly "ADVERT" show the advert marker; calling equals
                // on the literal also gives false for a null type.
                if ("ADVERT".equals(item.getType())) {
                    holder.advView.setVisibility(View.VISIBLE);
                } else {
                    holder.advView.setVisibility(View.GONE);
                }

                holder.orgView.setText(item.getSourceOrg());
                // Loads the cover picture with the big placeholder and error images, while the
                // small-picture rows use the small variants.
                ImageLoader2.loadRoundedImageWithError(activity, holder.image, item.getCoverPic(), R.mipmap.news_loading_big, R.mipmap.news_error_big);
                break;
            }

            case 1: {
                RightImageHolder holder = null;
                if (convertView == null) {
                    convertView = activity.getLayoutInflater().inflate(R.layout.item_news_right_image, null);
                    holder = new RightImageHolder();
                    holder.image = (ImageView) convertView.findViewById(R.id.image);
                    holder.title = (TextView) convertView.findViewById(R.id.title);
                    holder.advView = (TextView) convertView.findViewById(R.id.tv_adv);
                    holder.tabView = (TextView) convertView.findViewById(R.id.tv_tab);
                    holder.orgView = (TextView) convertView.findViewById(R.id.tv_org);
                    convertView.setTag(holder);
                } else {
                    holder = (RightImageHolder) convertView.getTag();
                }
                holder.title.setText(item.getTitle());
                if (!TextUtils.isEmpty(item.getLabel())) {
                    holder.tabView.setVisibility(View.VISIBLE);
                    holder.tabView.setText(item.getLabel());
                } else {
                    holder.tabView.setVisibility(View.GONE);
                }
                if ("ADVERT".equals(item.getType())) {
                    holder.advView.setVisibility(View.VISIBLE);
                } else {
                    holder.advView.setVisibility(View.GONE);
                }
                holder.orgView.setText(item.getSourceOrg());

                // Passes the whole small-picture string, which for this view type split into a
                // single entry.
                ImageLoader2.loadRoundedImageWithError(activity, holder.image, item.getSmallPic(), R.mipmap.news_loading_small, R.mipmap.news_error_small);

                break;
            }

            case 2: {
                ThreeImageHolder holder = null;
                if (convertView == null) {
                    convertView = activity.getLayoutInflater().inflate(R.layout.item_news_three_image, null);
                    holder = new ThreeImageHolder();
                    holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
                    holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
                    holder.image3 = (ImageView) convertView.findViewById(R.id.image3);
                    holder.title = (TextView) convertView.findViewById(R.id.title);
                    holder.advView = (TextView) convertView.findViewById(R.id.tv_adv);
                    holder.tabView = (TextView) convertView.findViewById(R.id.tv_tab);
                    holder.orgView = (TextView) convertView.findViewById(R.id.tv_org);

                    // Three equal square images share the row width minus 40dp, e.g. itemWidth
                    // 1080 px at density 3 gives (1080 - 120) / 3 = 320 px per side.
                    int width = (itemWidth - MiscUtils.dpToPx(activity, 40.0f)) / 3;
                    LinearLayout.LayoutParams image1LayoutParams = (LinearLayout.LayoutParams) holder.image1.getLayoutParams();
                    image1LayoutParams.width = width;
                    image1LayoutParams.height = width;
                    LinearLayout.LayoutParams image2LayoutParams = (LinearLayout.LayoutParams) holder.image2.getLayoutParams();
                    image2LayoutParams.width = width;
                    image2LayoutParams.height = width;
                    LinearLayout.LayoutParams image3LayoutParams = (LinearLayout.LayoutParams) holder.image3.getLayoutParams();
                    image3LayoutParams.width = width;
                    image3LayoutParams.height = width;

                    convertView.setTag(holder);
                } else {
                    holder = (ThreeImageHolder) convertView.getTag();
                }
                holder.title.setText(item.getTitle());

                if (!TextUtils.isEmpty(item.getLabel())) {
                    holder.tabView.setVisibility(View.VISIBLE);
                    holder.tabView.setText(item.getLabel());
                } else {
                    holder.tabView.setVisibility(View.GONE);
                }
                if ("ADVERT".equals(item.getType())) {
                    holder.advView.setVisibility(View.VISIBLE);
                } else {
                    holder.advView.setVisibility(View.GONE);
                }
                holder.orgView.setText(item.getSourceOrg());

                // split drops trailing empty strings, so "a;b;" yields 2 entries. More than three
                // entries show the first three.
                String[] smallPicList = item.getSmallPic().split(";");
                // Two pictures leave the third slot empty, also in a recycled row.
                if (smallPicList.length < 3) {
                    Glide.clear(holder.image3);
                    holder.image3.setImageDrawable(null);
                }
                // Each case falls through to the ones below it, so three entries load image3,
                // image2 and image1, and two entries load image2 and image1.
                switch (Math.min(smallPicList.length, 3)) {
                    case 3:
                        ImageLoader2.loadRoundedImageWithError(activity, holder.image3, smallPicList[2], R.mipmap.news_loading_small, R.mipmap.news_error_small);
                    case 2:
                        ImageLoader2.loadRoundedImageWithError(activity, holder.image2, smallPicList[1], R.mipmap.news_loading_small, R.mipmap.news_error_small);
                    case 1:
                        ImageLoader2.loadRoundedImageWithError(activity, holder.image1, smallPicList[0], R.mipmap.news_loading_small, R.mipmap.news_error_small);
                        break;
                }
                break;
            }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0, 1 and 2), because ListView keeps one
        // recycle pool per type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // An item with neither picture, or a position outside the list, falls to BaseAdapter's
        // default of 0 and so uses the big-image layout.
        if (items != null && position < items.size()) {
            NewsListBaseItem item = items.get(position);
            if (!TextUtils.isEmpty(item.getCoverPic())) {
                return 0;
            } else if (!TextUtils.isEmpty(item.getSmallPic())) {
                // For example "a.jpg" splits to one entry and gets the right-image row, while
                // "a.jpg;b.jpg" splits to two and gets the three-image row.
                String[] smallPicList = item.getSmallPic().split(";");
                if (smallPicList.length == 1) {
                    //右边有图
                    return 1;
                } else {
                    //小图
                    return 2;
                }
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Each holder caches a row's findViewById results so that rebinding a recycled row needs no
     * lookups.
     */
    class BigImageHolder {
        public TextView title;
        public TextView tabView;
        public TextView advView;
        public TextView orgView;
        public ImageView image;
    }

    class RightImageHolder {
        public TextView title;
        public TextView tabView;
        public TextView advView;
        public TextView orgView;
        public ImageView image;
    }

    /**
     * image1, image2 and image3 take the first, second and third small-picture entries.
     */
    class ThreeImageHolder {
        public TextView title;
        public TextView tabView;
        public TextView advView;
        public TextView orgView;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
    }


}
