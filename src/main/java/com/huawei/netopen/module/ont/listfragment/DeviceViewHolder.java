/*
 * Binds one DeviceInfo row: icon, display name, parental-control tag, speed-limit tag and a brand
 * label. A click opens the station detail screen for the device's MAC. Subclasses call
 * bindViewHolder through super and then fill mDeviceDesc themselves, using getFormatTime for
 * timestamps.
 */
package com.huawei.netopen.module.ont.listfragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.dataservice.DeviceTypeManager;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import androidx.annotation.NonNull;

/**
 * 通用的ViewHolder，后续具体显示可以根据需求继承来做不同设置
 *
 */
public class DeviceViewHolder<T extends DeviceInfo> extends ViewHolder<T> {
    /**
     * A timestamp whose decimal string has exactly this many digits is treated as seconds and
     * padded with three zeros to become milliseconds.
     */
    private static final int TIME_INCORRECT_LEN = 10;
    /**
     * Shared by all holders. It gives month/day hour:minute followed by a trailing space, in
     * English locale and the default time zone.
     */
    private static final SimpleDateFormat DATA_FORMAT = new SimpleDateFormat("MM/dd HH:mm ", Locale.ENGLISH);
    protected ImageView mDeviceIcon;

    protected TextView mDeviceName;

    protected TextView mDeviceDesc;

    protected ImageView mParentCtrTag;

    protected ImageView mLimitSpeedTag;

    protected TextView tvBrand;

    public DeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        mDeviceIcon = itemView.findViewById(R.id.iv_device_icon);
        mDeviceName = itemView.findViewById(R.id.tv_device_name);
        mDeviceDesc = itemView.findViewById(R.id.tv_device_des);
        mParentCtrTag = itemView.findViewById(R.id.iv_parent_ctrl_icon);
        mLimitSpeedTag = itemView.findViewById(R.id.iv_speed_limit);
        tvBrand = itemView.findViewById(R.id.tv_brand);
    }

    @Override
    protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
        super.bindViewHolder(adapter, position, payloads);

        LanDevice lanDevice = mItem.mLanDevice;

        mDeviceIcon.setImageResource(mItem.getIconResourceId());

        mDeviceName.setText(LanDeviceUtil.getStaExternalDisplayName(lanDevice));

        // findViewById returns null when the item layout lacks the id, so each optional tag is
        // checked before use.
        if (mParentCtrTag != null) {
            mParentCtrTag.setVisibility(mItem.mIsCtrByParent ? View.VISIBLE : View.GONE);
        }

        if (mLimitSpeedTag != null) {
            // The tag shows when either limit is non-zero; for example, down 0 and up 512 shows
            // it.
            if (lanDevice.getDownLimitSpeed() == 0 && lanDevice.getUpLimitSpeed() == 0) {
                mLimitSpeedTag.setVisibility(View.GONE);
            } else {
                mLimitSpeedTag.setVisibility(View.VISIBLE);
            }
        }

        // The brand label appears only when the row's icon is one of DeviceTypeManager's default
        // images and cached type data exists for the MAC. An empty brand, "- -" or "--" hides it.
        // The text is cleared for empty or "- -", but "--" is still set while the label is hidden.
        if (DeviceTypeManager.getInstance().getDefaultImgResId().contains(mItem.getIconResourceId())) {
            DeviceTypeInfo deviceTypeInfo = DeviceTypeManager.getInstance().getFromCache(lanDevice.getMac());
            if (deviceTypeInfo != null) {
                String oper = deviceTypeInfo.getBrand();
                tvBrand.setVisibility(StringUtils.isEmpty(oper) || "- -".equals(oper) || "--".equals(oper) ? View.GONE : View.VISIBLE);
                tvBrand.setText(StringUtils.isEmpty(oper) || "- -".equals(oper) ? "" : oper);
            } else {
                tvBrand.setVisibility(View.GONE);
            }
        } else {
            tvBrand.setVisibility(View.GONE);
        }
    }

    /**
     * Example: 1700000000 has 10 digits and becomes 1700000000000 ms, while a 13-digit value
     * passes through unchanged.
     */
    protected synchronized String getFormatTime(long lastTime) {
        String formatTime = String.valueOf(lastTime);
        if (formatTime.length() == TIME_INCORRECT_LEN) {
            formatTime += "000";
        }
        long milliSeconds = Long.parseLong(formatTime);
        Date currentTime = new Date(milliSeconds);
        return DATA_FORMAT.format(currentTime);
    }

    @Override
    protected void handleViewClicked(RecyclerViewAdapter adapter, View v) {
        // The adapter must be a DeviceListAdapter. The click is dropped when its fragment has no
        // activity.
        Context context = ((DeviceListAdapter) adapter).getFragment().getActivity();
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, ModuleFactory.getOntModule().getStaDetailClass());
        // The detail screen receives the device MAC under the "translate_mac" key.
        intent.putExtra("translate_mac", mItem.mLanDevice.getMac());
        context.startActivity(intent);
    }
}
