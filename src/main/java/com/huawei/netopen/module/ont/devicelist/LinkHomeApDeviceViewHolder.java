/*
 * Binds the icon and display name of one device row and routes row clicks to a detail screen. The
 * gateway row gets an ONT image chosen by its AP device type and opens the H5 ONT_DETAILS page;
 * other rows use the AP icon, and LanDeviceFilter.isStaManaged on the device's isAp flag and AP
 * type picks the station or the AP management screen, both opened through the ONT module.
 */
package com.huawei.netopen.module.ont.devicelist;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;

import java.util.List;

import unnamed.LanDeviceFilter;
import androidx.annotation.NonNull;
import unnamed.OntModule;

/**
 * View holder for AP devices
 */
public class LinkHomeApDeviceViewHolder extends ViewHolder<LinkHomeApItem> {
    private final ImageView mIvApIcon;

    private final TextView mTvApName;

    /**
     * The row layout must contain ap_icon and ap_name; FttrApDeviceViewHolder looks up further
     * views on top.
     */
    public LinkHomeApDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        mIvApIcon = itemView.findViewById(R.id.ap_icon);
        mTvApName = itemView.findViewById(R.id.ap_name);
    }

    @Override
    protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> list) {
        super.bindViewHolder(adapter, position, list);

        Context context = itemView.getContext();
        LanDevice lanDevice = mItem.getLanDevice();

        // 初始化图标
        if (mItem.isOnt) {
            mIvApIcon.setImageResource(DeviceUtil.getOntImageByType(context, lanDevice.getApDeviceType()));
        } else {
            mIvApIcon.setImageResource(LanDeviceUtil.getApIcon(context, lanDevice));
        }

        // 初始化标题
        mTvApName.setText(LanDeviceUtil.getDisplayDeviceName(lanDevice));
    }

    @Override
    protected void handleViewClicked(RecyclerViewAdapter adapter, View v) {
        LanDevice lanDevice = mItem.getLanDevice();
        // The cast requires this holder to be used with LinkHomeApListAdapter, whose getActivity
        // returns null once its fragment has no activity.
        Activity currentActivity = ((LinkHomeApListAdapter) adapter).getActivity();
        OntModule module = ModuleFactory.getOntModule();
        if (mItem.isOnt) {
            // 如果是网关的话，跳转到网关详情界面
            IntentUtil.gotoH5ModuleActivity(currentActivity, "ONT_DETAILS");
        } else {
            // 如果是设备，判定是AP还是非AP
            if (LanDeviceFilter.isStaManaged(lanDevice.isAp(), lanDevice.getApDeviceType())) {
                module.gotoStaManageActivity(currentActivity, lanDevice.getMac());
            } else {
                module.gotoApManageActivity(currentActivity, lanDevice);
            }
        }
    }
}
