/*
 * Renders a list fragment whose rows show a Glide-loaded image and a name from ZcodeDemoListInfo,
 * using demo_list_item_view as the row layout. Data loading, initialization and selection are left
 * empty.
 */
package com.lorletia.zzm.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorletia.zzm.R;
import com.lorletia.zzm.main.adapter.ListItemAdapter;
import com.lorletia.zzm.main.fragment.BaseListFragment;
import com.lorletia.zzm.models.ZcodeDemoListInfo;

public class MainFragment extends BaseListFragment{

    @Override
    public void initData() {

    }

    @Override
    public int getItemLayoutId(){
        return R.layout.demo_list_item_view;
    }

    @Override
    public View createItemView(int position, Object item, ListItemAdapter.ViewHolder holder){
        // Reads the item from listAdapter by position and ignores the item argument. An entry that
        // is not a ZcodeDemoListInfo throws ClassCastException.
        ZcodeDemoListInfo itemInfo = (ZcodeDemoListInfo) listAdapter.getItem(position);

        ImageView imageHead = (ImageView) holder.findView(R.id.user_head_view);
        TextView userNameTv = (TextView) holder.findView(R.id.user_name_tv);

        // Glide is bound to the host activity rather than to the fragment.
        Glide.with(getActivity()).load(itemInfo.getImage()).into(imageHead);
        userNameTv.setText(itemInfo.getName());

        return holder.itemView;
    }

    @Override
    public void onItemSelected(int position, Object item) {

    }

    @Override
    public void loadData() {

    }
}
