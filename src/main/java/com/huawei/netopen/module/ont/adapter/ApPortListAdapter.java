/*
 * Renders selectable port rows and keeps the selection in the ApPortInfo items themselves. Tapping
 * a row flips that item's selected flag and redraws the list, and getApStbPortList and
 * isClearStbPort read the flags back. convert runs initView, initData and initListener in that
 * order, because the later two use the view fields the first one sets.
 */
package com.huawei.netopen.module.ont.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.ui.adapter.AbstractComAdapter;
import com.huawei.netopen.common.ui.adapter.ViewHolder;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.entry.ApPortInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * ap口列表页面适配器
 */
public class ApPortListAdapter extends AbstractComAdapter<ApPortInfo> {
    /**
     * These view fields are reassigned for each row in convert, so they only point at the row
     * currently being bound.
     */
    private ImageView stbImage;

    private LinearLayout llApPortInfo;

    private TextView apPortName;

    public ApPortListAdapter(Context context, List<ApPortInfo> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, ApPortInfo info, int position) {
        initView(viewHolder);
        initData(info, position);
        initListener(position);
    }

    private void initData(ApPortInfo info, int position) {
        // A selected port gets its image marked selected and the used-IPTV suffix appended to its
        // name.
        if (info.isSelected()) {
            stbImage.setSelected(true);
            apPortName.setText(mDatas.get(position).getPortName() + mContext.getString(R.string.used_iptv_service));
        } else {
            stbImage.setSelected(false);
            apPortName.setText(mDatas.get(position).getPortName());
        }
    }

    private void initListener(int position) {
        // The lambda captures this row's position, so a recycled view gets a new listener on each
        // bind.
        llApPortInfo.setOnClickListener(view -> {
            mDatas.get(position).setSelected(!mDatas.get(position).isSelected());
            notifyDataSetChanged();
        });
    }

    private void initView(ViewHolder viewHolder) {
        llApPortInfo = viewHolder.getView(R.id.ll_item_ap_port);
        apPortName = viewHolder.getView(R.id.item_ap_port);
        stbImage = viewHolder.getView(R.id.item_ap_port_selected);
        stbImage.setVisibility(View.VISIBLE);
    }

    /**
     * 获取已选组播口
     */
    public List<String> getApStbPortList() {
        // Names come back in list order, and an empty result means no port is selected.
        List<String> stbList = new ArrayList<>();
        for (ApPortInfo apPortInfo : mDatas) {
            if (apPortInfo.isSelected()) {
                stbList.add(apPortInfo.getPortName());
            }
        }
        return stbList;
    }

    /**
     * Returns true when no port is selected, by collecting the selected names and checking that
     * none were found.
     */
    public boolean isClearStbPort() {
        List<String> stbList = new ArrayList<>();
        for (ApPortInfo apPortInfo : mDatas) {
            if (apPortInfo.isSelected()) {
                stbList.add(apPortInfo.getPortName());
            }
        }
        return stbList.isEmpty();
    }
}
