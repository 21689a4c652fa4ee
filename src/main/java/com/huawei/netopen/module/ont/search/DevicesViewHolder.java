/*
 * Binds one search result row: the device icon, the name and MAC with the matched part tinted, and
 * labels for online, access type, blacklist and offline. A tap opens a detail screen chosen from
 * the search type and the device kind. All data comes from mItem, which bindViewHolder reads only
 * after calling super.bindViewHolder.
 */
package com.huawei.netopen.module.ont.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.activity.ApManageActivity;

import java.util.List;

import unnamed.AccessModeResolver;
import unnamed.LanDeviceFilter;
import androidx.annotation.NonNull;

/**
 * 设备列表ViewHolder
 *
 */
public class DevicesViewHolder extends ViewHolder<DeviceSearchInfo> {
    /**
     * 设备 图片
     */
    private final ImageView tvDeviceImage;

    /**
     * 设备 名称
     */
    private final TextView tvDeviceName;

    /**
     * 设备 MAC
     */
    private final TextView tvDeviceMac;

    /**
     * 设备在线
     */
    private final TextView tvDeviceOnlineBtn;

    /**
     * 设备离线
     */
    private final TextView tvDeviceOfflineBtn;

    /**
     * 在线设备的连接方式
     */
    private final TextView tvDeviceAccessTypeBtn;

    /**
     * 设备黑名单
     */
    private final TextView tvDeviceBlockBtn;

    public DevicesViewHolder(@NonNull View itemView) {
        super(itemView);
        this.tvDeviceImage = itemView.findViewById(R.id.tv_device_image);
        this.tvDeviceName = itemView.findViewById(R.id.tv_device_name);
        this.tvDeviceMac = itemView.findViewById(R.id.tv_device_mac);
        this.tvDeviceOnlineBtn = itemView.findViewById(R.id.tv_device_online);
        this.tvDeviceOfflineBtn = itemView.findViewById(R.id.tv_device_offline);
        this.tvDeviceAccessTypeBtn = itemView.findViewById(R.id.tv_device_access_type);

        this.tvDeviceBlockBtn = itemView.findViewById(R.id.tv_device_black);
    }

    /**
     * 给搜索提示，设置搜索提示字体颜色
     *
     * @param text    显示的文本
     * @param dataStr 搜索索引的键
     * @return SpannableString
     */
    @SuppressLint("ResourceAsColor")
    private SpannableString setTitleSearchColor(String text, String dataStr) {
        int colorPrimary = itemView.getContext().getColor(R.color.theme_color_v3);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorPrimary);

        SpannableString spannableString = new SpannableString(text);

        // The array for this key comes from DeviceSearchInfo.isContainsSearchStr. Only its first
        // two entries are used, as the span's start and its exclusive end. For example, with text
        // "Phone" and [0, 2], "Ph" is tinted.
        int[] index = mItem.getSearchLanDevice().getSearchIndex().get(dataStr);
        // A null array means this field did not match, and the text stays plain.
        if (index != null && index.length > 1) {
            // 搜索提示样式
            spannableString.setSpan(colorSpan, index[0], index[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payload) {
        super.bindViewHolder(adapter, position, payload);
        SearchLanDevice searchLanDevice = mItem.getSearchLanDevice();
        LanDevice lanDevice = mItem.getLanDevice();

        Context context = itemView.getContext();

        // The type picks the icon source: LanDeviceUtil.getApIcon for AP searches, getDeviceIcon
        // otherwise.
        boolean isAP = StringUtils.equals("AP", mItem.getSearchType());

        // 设备icon
        int deviceIcon = isAP ? LanDeviceUtil.getApIcon(context, lanDevice) : LanDeviceUtil.getDeviceIcon(lanDevice);
        tvDeviceImage.setImageResource(deviceIcon);

        // 设备名称
        String mDeviceName = searchLanDevice.getName();
        tvDeviceName.setText(setTitleSearchColor(mDeviceName, "NAME"));

        // 设备MAC地址
        String mac = MacFormatter.formatMacAddress(searchLanDevice.getMac());
        // The MAC is formatted the same way as in matching, so the stored range lines up with
        // these characters.
        tvDeviceMac.setText(setTitleSearchColor(mac, "MAC"));

        // 是否在线
        if (lanDevice.isOnline()) {
            tvDeviceOnlineBtn.setVisibility(View.VISIBLE);
        } else {
            tvDeviceOnlineBtn.setVisibility(View.GONE);
        }
        // 在线设备的连接方式
        String access = AccessModeResolver.getAccessType(itemView.getContext(), lanDevice);
        tvDeviceAccessTypeBtn.setText(access);
        // The access type label is shown only for online devices, next to the online label.
        tvDeviceAccessTypeBtn.setVisibility(lanDevice.isOnline() ? View.VISIBLE : View.GONE);

        // 是否黑名单
        if (lanDevice.isBlackList()) {
            tvDeviceBlockBtn.setVisibility(View.VISIBLE);
        } else {
            tvDeviceBlockBtn.setVisibility(View.GONE);
        }

        // 设备离线
        if (lanDevice.isOnline() || lanDevice.isBlackList()) {
            tvDeviceOfflineBtn.setVisibility(View.GONE);
        } else {
            tvDeviceOfflineBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理点击事件
     *
     * @param adapter RecyclerViewAdapter
     * @param view    点击对象
     */
    @Override
    protected void handleViewClicked(RecyclerViewAdapter adapter, View view) {
        Intent intent;
        boolean isAP = StringUtils.equals("AP", mItem.getSearchType());
        LanDevice lanDevice = mItem.getLanDevice();
        // In an AP search, devices that LanDeviceFilter.isExtension accepts go to the STA detail
        // screen by MAC. Other APs open ApManageActivity with the whole LanDevice as an extra.
        if (isAP) {
            if (LanDeviceFilter.isExtension(lanDevice.isAp(), lanDevice.getApDeviceType())) {
                intent = new Intent(itemView.getContext(), ModuleFactory.getOntModule().getStaDetailClass());
                intent.putExtra("translate_mac", lanDevice.getMac());
            } else {
                intent = new Intent(itemView.getContext(), ApManageActivity.class);
                intent.putExtra("lanDevice", lanDevice);
            }
            itemView.getContext().startActivity(intent);
        } else {
            // In an STA search, every row opens the STA detail screen keyed by the device MAC.
            intent = new Intent(itemView.getContext(), ModuleFactory.getOntModule().getStaDetailClass());
            intent.putExtra("translate_mac", mItem.getLanDevice().getMac());
            itemView.getContext().startActivity(intent);
        }
    }
}
