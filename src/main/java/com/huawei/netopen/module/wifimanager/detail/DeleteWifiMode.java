/*
 * Starting mode for an existing Wi-Fi network, whose action button deletes it. updateActionButton
 * fills the title and password row from activity.wifiInfo and shows a trash icon unless the screen
 * is read-only. When the screen is not read-only, onSave puts a yes/no dialog behind a connection
 * check for remote maintenance logins, and confirming sends the delete through the view model.
 * Exiting finishes the screen and password validation fails; both are inherited.
 */
package com.huawei.netopen.module.wifimanager.detail;

import android.view.View;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PrivateNetworkWiFiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;

import unnamed.CustomToastUtils;

/**
 * <p>删除模式。</p>
 *
 */
class DeleteWifiMode extends ExitOnlyWifiMode {
    /**
     * When true, the delete icon stays hidden and onSave returns at once, so this mode can send no
     * delete request.
     */
    private final boolean readOnly;

    DeleteWifiMode(WifiDetailActivity act, boolean readOnly) {
        super(act);
        this.readOnly = readOnly;
    }

    private void showDeleteConfirm() {
        DialogUtil.showYesOrNoCommonDialog(activity, R.string.notice, R.string.wifi_delete_tip,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        // The global Wi-Fi delete is used when both the app check and the
                        // VLAN-configuration capability hold, and it gets a PrivateNetworkWiFiInfo
                        // carrying only the SSID index as a string. Otherwise the plain WLAN SSID
                        // delete runs by index.
                        if (AppIdUtil.isWefttrApp() && FeatureCapability.getInstance().isSupportConfigureVlan()) {
                            PrivateNetworkWiFiInfo privateNetworkWiFiInfo = new PrivateNetworkWiFiInfo();
                            privateNetworkWiFiInfo.setSsidIndex(String.valueOf(activity.wifiInfo.getSsidIndex()));
                            activity.viewModel.deleteGlobalWiFi(privateNetworkWiFiInfo);
                        } else {
                            activity.viewModel.deleteWlanSsid(activity.wifiInfo.getSsidIndex());
                        }
                    }
                });
    }

    @Override
    public void updateActionButton() {
        if (readOnly) {
            // INVISIBLE rather than GONE keeps the icon's space in the title bar.
            activity.rightIcon.setVisibility(View.INVISIBLE);
        } else {
            activity.rightIcon.setVisibility(View.VISIBLE);
            activity.rightIcon.setImageResource(R.drawable.ic_public_trash);
        }

        activity.titleView.setText(activity.wifiInfo.getSsid());
        activity.radioTypeText.setCompoundDrawables(null, null, null, null);
        // Encrypted networks show the password row with a fixed hint colored like typed text. This
        // step is skipped while the password field has focus.
        if (activity.wifiInfo.getEncrypt() != EncryptMode.OPEN && !activity.passwordInput.hasFocus()) {
            activity.passwordLayout.setVisibility(View.VISIBLE);
            activity.passwordInput.setHint("\u2022\u2022\u2022\u2022\u2022\u2022");
            activity.passwordInput.setHintTextColor(activity.passwordInput.getTextColors());
        }
    }

    @Override
    public void onSave() {
        if (readOnly) {
            return;
        }
        // Remote maintenance logins must first pass the asynchronous connection check. A false
        // result only shows a toast and opens no dialog.
        if (!LoginUtil.isLocalLogin() && AppIdUtil.isMaintenance()) {
            ActivityUtil.isConnectOntWifi(activity, new CommonCallbackUtil.CommonCallback<Boolean>() {
                @Override
                public void handle(Boolean b) {
                    if (b) {
                        showDeleteConfirm();
                    } else {
                        CustomToastUtils.showToast(activity, activity.getString(R.string.claro_wifi_mac_not_match_tip));
                    }
                }
            });
            return;
        }
        showDeleteConfirm();
    }
}
