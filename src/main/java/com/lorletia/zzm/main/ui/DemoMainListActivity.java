/*
 * Shows a titled list screen where each row displays a Glide-loaded image and a name taken from a
 * ZcodeDemoListInfo. The overrides hand BaseListActivity its layout ids, its title bar, the
 * storage permissions it returns, and the row rendering. Data loading, selection and UI setup are
 * empty, so this class adds no rows itself.
 */
package com.lorletia.zzm.main.ui;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.lorletia.zzm.R;
import com.lorletia.zzm.main.activity.AbsTitleHandler;
import com.lorletia.zzm.main.activity.BaseListActivity;
import com.lorletia.zzm.main.adapter.ListItemAdapter;
import com.lorletia.zzm.models.ZcodeDemoListInfo;

public class DemoMainListActivity extends BaseListActivity {
    @Bind(R.id.test)
    public TextView responseText;

    private String logTag;

    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    public void initData() {
    }

    @Override
    public AbsTitleHandler createTitleHandler() {
        // The handler is stored in the inherited titleHandler field as well as being returned.
        titleHandler = new AbsTitleHandler(this)
                .setTitle("真知码")
                .enableToolbar(true);
        return titleHandler;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.demo_list_activity;
    }

    @Override
    public int getItemLayout() {
        return R.layout.demo_list_item_view;
    }

    @Override
    public View getView(int position, Object item, ListItemAdapter.ViewHolder holder) {
        // The row item is fetched again from listAdapter by position instead of being taken from
        // the item argument. The cast throws ClassCastException if the adapter holds any other
        // type.
        ZcodeDemoListInfo itemInfo = (ZcodeDemoListInfo) listAdapter.getItem(position);

        ImageView imageHead = (ImageView) holder.findView(R.id.user_head_view);
        TextView userNameTv = (TextView) holder.findView(R.id.user_name_tv);

        // Glide is tied to this activity, so pending image loads follow its lifecycle.
        Glide.with(DemoMainListActivity.this).load(itemInfo.getImage()).into(imageHead);
        userNameTv.setText(itemInfo.getName());

        return holder.itemView;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onItemSelected(int position, Object item) {
    }

    @Override
    public void initUi() {
    }
}
