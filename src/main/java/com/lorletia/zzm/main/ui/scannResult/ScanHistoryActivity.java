/*
 * Shows the scan history of the logged-in user or of this device as a paged list built on
 * BaseListHistoryActivity. loadData sends the user id, device id, current page and page size to
 * the history request and hands the result to the base class's paging logic. Each row shows a
 * name, a creation time and a thumbnail. A tap opens the scanned code's page in one of two web
 * screens, depending on whether it is a shopping code.
 */
package com.lorletia.zzm.main.ui.scannResult;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorletia.zzm.R;
import com.lorletia.zzm.main.activity.AbsTitleHandler;
import com.lorletia.zzm.main.adapter.ListItemAdapter;
import com.lorletia.zzm.main.service.HttpApiService;
import com.lorletia.zzm.main.service.httpinterface.HttpApiServiceUrl;
import com.lorletia.zzm.models.ScanHistory;
import com.lorletia.zzm.network.YYResponseData;
import com.lorletia.zzm.network.subscribers.RxSubscriber;
import com.lorletia.zzm.permission.ActivityStarter;
import com.lorletia.zcode.utils.DeviceUuidFactory;
import com.lorletia.zcode.utils.ImageLoader2;
import com.lorletia.zcode.utils.MiscUtils;
import com.lorletia.zcode.utils.PrefsCache;
import com.lorletia.zcode.utils.ToastUtils;
import com.lorletia.zzm.webview.WebBrowserProductActivity;
import com.lorletia.zzm.webview.WebViewPageActivity;

import java.util.List;

public class ScanHistoryActivity extends BaseListHistoryActivity<ScanHistory> implements View.OnClickListener {

    @Override
    public AbsTitleHandler createTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle("扫码历史").
                enableToolbar(true);
        return titleHandler;
    }

    @Override
    public String[] getPermissions() {
        return null;
    }

    @Override
    public void initUi() {
        // This screen's setup only hides lineView.
        lineView.setVisibility(View.GONE);
    }

    @Override
    public View createEmptyView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_scan_history_empty, null);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_scan_history;
    }

    @Override
    public View getItemView(int position, ScanHistory history, ListItemAdapter.ViewHolder holder) {
        TextView titleView = (TextView) holder.findView(R.id.tv_name);
        TextView dateView = (TextView) holder.findView(R.id.tv_date);
        ImageView imageView = (ImageView) holder.findView(R.id.iv_image);
        View rowLayout = (View) holder.findView(R.id.relativeLayout);
        // Only the first row gets a 15dp top margin, 30 px at density 2, and other rows are set
        // back to 0 so a reused row view cannot keep that margin. The cast requires the row's
        // parent to be a LinearLayout.
        if (0 == position) {
            ((LinearLayout.LayoutParams)rowLayout.getLayoutParams()).topMargin = MiscUtils.dpToPx(this,15.0f);
        } else {
            ((LinearLayout.LayoutParams)rowLayout.getLayoutParams()).topMargin = 0;
        }

        titleView.setText(history.getName());

        dateView.setText(history.getCreateTime());
        ImageLoader2.loadRoundedImageWithError(this, imageView, history.getAbbreviatedPic(), R.mipmap.history_loading,R.mipmap.history_normal);
        return holder.itemView;
    }

    @Override
    public void loadData() {
        // Without a login the user id stays empty and only the device id is sent; with a login the
        // numeric id is turned into a string by concatenation.
        String userId = "", deviceId = "";
        if (PrefsCache.getInstance().isLoggedIn()) {
            userId = PrefsCache.getInstance().getLoginInfo().getId() + "";
        }
        // The instance is not kept; the static getDeviceUuid call below reads the device id.
        new DeviceUuidFactory(this);
        deviceId = DeviceUuidFactory.getDeviceUuid().toString();
        // currentPage and pageSize come from the base class, which moves currentPage for a refresh
        // or a load-more before calling loadData.
        HttpApiService.getInstance().getScanHistory(userId, deviceId, currentPage, pageSize)
                .subscribe(new RxSubscriber<YYResponseData<List<ScanHistory>>>(HttpApiServiceUrl.getUrl("v1/zcode/history/page")) {
                    @Override
                    public void onSuccess(YYResponseData<List<ScanHistory>> data) {
                        super.onSuccess(data);
                        onDataLoaded(data);
                        // onDataLoaded leaves the state normal, which hides the empty view, so an
                        // empty result has to show it again here.
                        if (adapter.getCount() == 0) {
                            setEmptyVisible(true);
                        } else {
                            setEmptyVisible(false);
                        }
                    }

                    @Override
                    public void onFail(YYResponseData<List<ScanHistory>> data) {
                        super.onFail(data);
                        // Ends the indicators; updateEmptyState shows the empty view only when no rows
                        // remain.
                        updateEmptyState();
                        ToastUtils.show(ScanHistoryActivity.this, data.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onItemClicked(int position, ScanHistory history) {
        // A tap on the list footer gives a null item, which is ignored here.
        if (history == null) {
            return;
        }
        // Shopping codes go to the product browser, which also receives the name and thumbnail as
        // its share title and picture; other codes open the plain web page with isHistory set.
        if (history.isShopingCode()) {
            Intent intent = new Intent(this, WebBrowserProductActivity.class);
            intent.putExtra("KBROWSER_HOME_URL", history.getUrl());
            intent.putExtra("KBROWSER_ZCODE", history.getCode());
            intent.putExtra("KBROWSER_BUSSINESSTYPE", history.getBusinessType());
            intent.putExtra("KBROWSER_ISDECODE", false);
            intent.putExtra("KBROWSER_SHARE_TITLE", history.getName());
            intent.putExtra("KBROWSER_SHARE_PIC", history.getAbbreviatedPic());
            startActivity(intent);
        } else {
            Bundle extras = new Bundle();
            extras.putString("web_url", history.getUrl());
            extras.putString("web_code", history.getCode());
            extras.putString("web_businessType", history.getBusinessType());
            extras.putBoolean("isHistory", true);
            ActivityStarter.startActivityWithBundle(this, WebViewPageActivity.class, extras);
        }
    }
}
