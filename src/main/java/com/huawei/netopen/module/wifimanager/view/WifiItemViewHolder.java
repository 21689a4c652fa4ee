/*
 * Builds and fills one row of a Wi-Fi list: SSID, band, user limit, speed limits and an enable
 * switch. createView must run first, because it inflates the layout and looks up the views that
 * bind later writes to. bind can then run on the same holder for each WifiInfo. A switch click
 * opens a yes/no dialog whose SwitchClickCallback either applies the change through the presenter
 * or restores the switch. An SSID click goes to the optional item listener.
 */
package com.huawei.netopen.module.wifimanager.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.common.utils.tools.WifiHelper;

import unnamed.DualBandWifiViewModel;

/**
 * WiFi项目通用控件
 *
 */
public class WifiItemViewHolder {
    private View rootView;

    private View divider;

    private RelativeLayout ssidContainer;

    private TextView ssidText;

    private TextView radioTypeText;

    /**
     * Package-private so SwitchClickCallback can reset the switch when the dialog is cancelled.
     */
    SwitchCompat enableSwitch;

    private TextView maxUserText;

    private LinearLayout maxUserLayout;

    private TextView speedLimitText;

    private LinearLayout speedLimitLayout;

    private TextView uploadSpeedText;

    private LinearLayout uploadSpeedLayout;

    private View lastDivider;

    private View uploadDivider;

    private WifiInfo wifiInfo;

    private OnWifiItemClickListener itemClickListener;

    /**
     * Package-private so SwitchClickCallback can call setWifiEnable on confirm; replaced on every
     * bind.
     */
    DualBandWifiViewModel presenter;

    public void bind(DualBandWifiViewModel presenter, final WifiInfo wifiInfo) {
        this.presenter = presenter;
        this.wifiInfo = wifiInfo;
        ssidText.setText(wifiInfo.getSsid());
        // A null radio type clears the label instead of failing on getValue.
        radioTypeText.setText(wifiInfo.getRadioType() == null ? null : wifiInfo.getRadioType().getValue());

        String maxUsers = wifiInfo.getMaxUsers();
        if (TextUtils.isEmpty(maxUsers)) {
            // With no max-users value, the row shows the FTTR capability limit, or 64 when that
            // capability reports 0.
            maxUserText.setText(FeatureCapability.getInstance().getSupportFttrMaxUser() == 0 ? String.valueOf(64)
                    : String.valueOf(FeatureCapability.getInstance().getSupportFttrMaxUser()));
        } else {
            maxUserText.setText(maxUsers);
        }
        // The max-users row is shown only on BPON devices, whatever value was set above.
        maxUserLayout.setVisibility(DeviceUtil.isBponDevice() ? View.VISIBLE : View.GONE);

        // 设置限速布局的显示情况
        updateSpeedLimit(wifiInfo);

        enableSwitch.setChecked(wifiInfo.isEnable());
        // When the click listener runs, SwitchCompat has already toggled, so isChecked is the
        // state the user is asking for. It is captured before the dialog so confirm and cancel
        // both act on it.
        enableSwitch.setOnClickListener(v -> {
            final boolean nowCheckedState = enableSwitch.isChecked();
            AppCommonDialog.OnClickResultCallback switchClickCallback =
                    new SwitchClickCallback(this, nowCheckedState, wifiInfo);
            DialogUtil.showYesOrNoCommonDialog(rootView.getContext(), R.string.notice, R.string.wifi_setting_tip,
                    switchClickCallback);
        });
        ssidContainer.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // Reads the wifiInfo field, not the bind parameter, so it reports whatever was
                // bound most recently.
                itemClickListener.onItemClick(ssidContainer, this.wifiInfo);
            }
        });
    }

    /**
     * Shows the download and upload limit rows and their dividers only when the feature reports
     * SSID speed limiting. Each limit reads "no limit" when it is 0 or negative, or else a string
     * built by WifiHelper.
     */
    private void updateSpeedLimit(WifiInfo info) {
        int speedLimitVisibility;
        if (FeatureCapability.getInstance().isSupportSsidSpeedLimit()) {
            speedLimitVisibility = View.VISIBLE;
        } else {
            speedLimitVisibility = View.GONE;
        }
        speedLimitLayout.setVisibility(speedLimitVisibility);
        uploadSpeedLayout.setVisibility(speedLimitVisibility);
        uploadDivider.setVisibility(speedLimitVisibility);
        lastDivider.setVisibility(speedLimitVisibility);

        long downSpeed = info.getDownSpeed();
        if (downSpeed <= 0) {
            speedLimitText.setText(R.string.limit_nolimit);
        } else {
            speedLimitText.setText(WifiHelper.buildLimitSpeedString(downSpeed));
        }

        long upSpeed = info.getUpSpeed();
        if (upSpeed <= 0) {
            uploadSpeedText.setText(R.string.limit_nolimit);
        } else {
            uploadSpeedText.setText(WifiHelper.buildLimitSpeedString(upSpeed));
        }
    }

    /**
     * Inflates without attaching to parent (false), leaving it to the caller to add getView() to a
     * container.
     */
    public void createView(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(com.huawei.netopen.module.wifimanager.R.layout.item_wifi_list, parent, false);
        divider = root.findViewById(com.huawei.netopen.module.wifimanager.R.id.item_divide);
        ssidContainer = root.findViewById(com.huawei.netopen.module.wifimanager.R.id.ll_ssid_name);
        ssidText = root.findViewById(com.huawei.netopen.module.wifimanager.R.id.tv_ssid_name);
        enableSwitch = root.findViewById(com.huawei.netopen.module.wifimanager.R.id.hs_wifi_enable);
        radioTypeText = root.findViewById(com.huawei.netopen.module.wifimanager.R.id.tv_radio_type);
        maxUserText = root.findViewById(com.huawei.netopen.module.wifimanager.R.id.tv_max_user);
        maxUserLayout = root.findViewById(com.huawei.netopen.module.wifimanager.R.id.ll_max_user);
        speedLimitText = root.findViewById(com.huawei.netopen.module.wifimanager.R.id.tv_limit_speed);
        speedLimitLayout = root.findViewById(com.huawei.netopen.module.wifimanager.R.id.ll_limit_speed);
        uploadSpeedText = root.findViewById(com.huawei.netopen.module.wifimanager.R.id.tv_upload_limit_speed);
        uploadSpeedLayout =
                root.findViewById(com.huawei.netopen.module.wifimanager.R.id.ll_upload_limit_speed);
        lastDivider = root.findViewById(com.huawei.netopen.module.wifimanager.R.id.v_last_divider);
        uploadDivider = root.findViewById(com.huawei.netopen.module.wifimanager.R.id.divider_upload);
        this.rootView = root;
    }

    public View getView() {
        return rootView;
    }

    /**
     * Despite the parameter name, passing true hides the divider and false shows it.
     */
    public void setDividerVisible(final boolean gone) {
        divider.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    public void setItemClickListener(final OnWifiItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 列表项点击监听器
     *
     */
    public interface OnWifiItemClickListener {
        void onItemClick(View view, WifiInfo wifiInfo);
    }

}
