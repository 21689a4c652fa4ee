/*
 * Binds a traffic ranking of stations into rows showing name, online time, total flow and a rank
 * marker. It builds on AbstractComAdapter, which supplies the data list, context and row holder.
 * getCount caps the list at ten rows. convert fills one row, marking the first three with rank
 * images and the rest with their number.
 */
package com.huawei.netopen.module.ont.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.netopen.common.entity.StaRankingInfo;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.ui.adapter.AbstractComAdapter;
import com.huawei.netopen.common.ui.adapter.ViewHolder;
import com.huawei.netopen.common.utils.tools.DateUtil;
import com.huawei.netopen.common.utils.tools.FlowDataUtil;
import com.huawei.netopen.module.ont.R;

import java.util.List;

public class MyHomeNetworkAdapter extends AbstractComAdapter<StaRankingInfo> {

    private static final int HOME_NETWORK_LIST_MAX_LEN = 10;

    private static final int[] DRAWABLE_IDS = {R.drawable.network_report_no1, R.drawable.network_report_no2, R.drawable.network_report_no3};

    public MyHomeNetworkAdapter(Context context, List<StaRankingInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public int getCount() {
        // With 15 entries only 10 rows are shown; shorter or null lists fall through to the base
        // count.
        if (mDatas != null && mDatas.size() > HOME_NETWORK_LIST_MAX_LEN) {
            return HOME_NETWORK_LIST_MAX_LEN;
        }

        return super.getCount();
    }

    @Override
    public void convert(ViewHolder holder, StaRankingInfo ranking, int position) {
        // The online time is narrowed to int before DateUtil formats it.
        String onlineTime = mContext.getString(R.string.online_time) + ":" + DateUtil
                .dealTimeFormat(mContext, (int) ranking.getStaOnlineTime(), "", false, false);
        // Falls back to the station MAC when no device name is set.
        String stationName = TextUtils.isEmpty(ranking.getDeviceName()) ? ranking.getStaMac() : ranking.getDeviceName();
        // Marks this phone's own station by prefixing the this_device_ text, unless the name
        // already contains it, so the prefix is added only once.
        if (TextUtils.equals(BaseApplication.getInstance().getThisDeviceMac(), ranking.getStaMac()) &&
                !stationName.contains(mContext.getString(com.huawei.netopen.common.R.string.this_device_))) {
            stationName = mContext.getString(com.huawei.netopen.common.R.string.this_device_) + stationName;
        }
        holder.setText(R.id.tv_name, stationName).setText(R.id.tv_online_time, onlineTime);

        long totalFlow = ranking.getAllTraffic();
        holder.setText(R.id.tv_total_flow, FlowDataUtil.generateRankingTotalFlow(totalFlow));
        // Positions 0 to 2 show the matching rank image and hide the index. From position 3 on,
        // the text index shows position + 1, so position 3 shows "4". Each branch sets both views
        // so a recycled row does not keep the other state.
        if (DRAWABLE_IDS.length > position) {
            holder.setImageResource(R.id.iv_item_homepage, DRAWABLE_IDS[position]);
            holder.getView(R.id.iv_item_homepage).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_index).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.iv_item_homepage).setVisibility(View.GONE);
            holder.getView(R.id.tv_index).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_index, String.valueOf(position + 1));
        }
    }

}
