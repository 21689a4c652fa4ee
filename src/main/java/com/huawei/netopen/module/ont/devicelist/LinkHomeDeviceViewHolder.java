/*
 * Binds a LinkHomeDeviceInfo to a row: the icon, the display name, the parent-control and
 * speed-limit tags, and a brand label. A click opens the station management screen for the
 * device's MAC. The click handler expects the adapter to be a LinkHomeDeviceListAdapter, because
 * it takes the host fragment from it.
 */
package com.huawei.netopen.module.ont.devicelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.netopen.common.dataservice.DeviceTypeManager;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;

import java.util.List;

import androidx.annotation.NonNull;

public class LinkHomeDeviceViewHolder<T extends LinkHomeDeviceInfo> extends ViewHolder<T> {
    protected TextView tvBrand;
    protected ImageView mDeviceIcon;
    protected TextView mDeviceName;
    protected TextView mDeviceDesc;
    protected ImageView mParentCtrTag;
    protected ImageView mLimitSpeedTag;

    public LinkHomeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        // Any of these lookups returns null if the row layout lacks that id. The parent-control
        // and speed-limit tags are null-checked in bindViewHolder for that case.
        mDeviceIcon = itemView.findViewById(R.id.iv_device_icon);

        mDeviceName = itemView.findViewById(R.id.tv_device_name);

        mDeviceDesc = itemView.findViewById(R.id.tv_device_des);

        mParentCtrTag = itemView.findViewById(R.id.iv_parent_ctrl_icon);

        mLimitSpeedTag = itemView.findViewById(R.id.iv_speed_limit);

        tvBrand = itemView.findViewById(R.id.tv_brand);

    }

    @Override
    protected void bindViewHolder(RecyclerViewAdapter adapter, int pos, List<Object> data) {
        super.bindViewHolder(adapter, pos, data);

        LanDevice lanDevice = this.mItem.mLanDevice;
        ImageView deviceIcon = this.mDeviceIcon;

        deviceIcon.setImageResource(this.mItem.getIconResourceId());

        mDeviceName.setText(LanDeviceUtil.getStaExternalDisplayName(lanDevice));

        if (mParentCtrTag != null) {
            mParentCtrTag
                    .setVisibility(this.mItem.mIsCtrByParent ? View.VISIBLE : View.GONE);
        }

        if (mLimitSpeedTag != null) {
            // The tag shows when either direction has a limit, and both at zero means no limit.
            // For example, down 0 and up 512 shows it.
            if (lanDevice.getDownLimitSpeed() == 0 && lanDevice.getUpLimitSpeed() == 0) {
                mLimitSpeedTag.setVisibility(View.GONE);
            } else {
                mLimitSpeedTag.setVisibility(View.VISIBLE);
            }
        }

        // The brand is only shown when the device still has a default icon
        if (DeviceTypeManager.getInstance().getDefaultImgResId().contains(this.mItem.getIconResourceId())) {
            // The brand is looked up by MAC in the cache only. With no cached entry, the brand
            // view is hidden.
            DeviceTypeInfo deviceTypeInfo = DeviceTypeManager.getInstance().getFromCache(lanDevice.getMac());

            if (deviceTypeInfo != null) {
                String brandName = deviceTypeInfo.getBrand();
                // Visibility hides an empty brand and the placeholders "- -" and "--". The text
                // below is blanked for empty and "- -", and otherwise set to the brand as is.
                tvBrand.setVisibility(StringUtils.isEmpty(brandName) || "- -".equals(brandName) || "--".equals(brandName) ? View.GONE : View.VISIBLE);
                tvBrand.setText(StringUtils.isEmpty(brandName) || "- -".equals(brandName) ? "" : brandName);
            } else {
                tvBrand.setVisibility(View.GONE);
            }
        } else {
            tvBrand.setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleViewClicked(RecyclerViewAdapter adapter, View view) {
        // The cast needs a LinkHomeDeviceListAdapter; any other adapter throws ClassCastException
        // here.
        Fragment mFragment = ((LinkHomeDeviceListAdapter) adapter).getFragment();
        FragmentActivity activity = mFragment.getActivity();
        // A fragment not attached to an activity returns null here, and the click is then dropped
        // instead of starting navigation.
        if (activity == null) {
            return;
        }
        ModuleFactory.getOntModule().gotoStaManageActivity(activity, this.mItem.mLanDevice.getMac());
    }
}
