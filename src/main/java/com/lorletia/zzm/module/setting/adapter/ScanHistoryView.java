/*
 * Shows one scan-history entry as a list row. getLayoutId names the row layout, and bindData
 * copies the entry's enterprise, code, business and decode time into the bound text views. It then
 * makes a tap on the row open the entry's url through Navigator, passing the entry along. The
 * Context taken by the constructor is kept only for that navigation.
 */
package com.lorletia.zzm.module.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lorletia.zzm.R;
import com.lorletia.zzm.api.entity.ScanHistoryEntity;
import com.lorletia.zzm.common.base.BaseAdapterItemView;
import com.lorletia.zzm.utils.Navigator;
import com.solvalio.library.log.KLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ScanHistoryView extends BaseAdapterItemView<ScanHistoryEntity.DataBean.ListBean> {

    @Bind(R.id.tv_company)
    TextView tvCompany;
    @Bind(R.id.tv_zzmcode)
    TextView tvZzmcode;
    @Bind(R.id.tv_business)
    TextView tvBusiness;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.scan_history_item)
    RelativeLayout scanHistoryItem;

    /**
     * Kept for the click handler, which hands it to Navigator when the row is tapped.
     */
    private Context context;

    public ScanHistoryView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.scan_history_item;
    }

    @Override
    public void bindData(final ScanHistoryEntity.DataBean.ListBean item) {
        try {

            tvCompany.setText(item.getEnterprise());
            tvZzmcode.setText(item.getCode());
            tvBusiness.setText(item.getBusiness());

            // Company label falls back to business, then to the message
            if (item.getEnterprise() != null && !TextUtils.isEmpty(item.getEnterprise())) {
                tvCompany.setText(item.getEnterprise());
            } else if (item.getBusiness() != null && !TextUtils.isEmpty(item.getBusiness())) {
                tvCompany.setText(item.getBusiness());
            } else {
                tvCompany.setText(item.getMessage());
            }

            if (!TextUtils.isEmpty("" + item.getDecodeTime())) {
                // The decode time is taken as epoch milliseconds. It is formatted in the device's
                // default time zone as a 24-hour "yyyy-MM-dd HH:mm:ss" string.
                Date decodeDate = new Date(item.getDecodeTime());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String decodeTime = format.format(decodeDate);
                tvTime.setText(decodeTime);
            }

            // A new listener replaces the old one on every bindData call, so a reused row
            // navigates with the entry bound to it most recently. item is final so the anonymous
            // listener can capture it.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    KLog.e("ScanHistoryView--onClick");
                    Navigator.navigate(context, item.getUrl(), item, true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
