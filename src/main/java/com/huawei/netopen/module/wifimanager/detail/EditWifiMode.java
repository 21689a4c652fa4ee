/*
 * Mode entered when an existing network has unsaved edits. onSave may wait for a connection check
 * before it calls submitChanges. submitChanges stops early when nothing differs, collects and
 * validates input through the mode manager, then sends the update. The update goes out directly,
 * or after a yes/no dialog when core fields changed. Depending on the app and VLAN capability, it
 * uses the global Wi-Fi call or the plain Wi-Fi update, and exiting asks whether to save, as
 * inherited from UnsavedChangesMode.
 */
package com.huawei.netopen.module.wifimanager.detail;

import android.text.TextUtils;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;

import unnamed.CustomToastUtils;

/**
 * <p>修改模式。</p>
 *
 */
class EditWifiMode extends UnsavedChangesMode {
    EditWifiMode(WifiDetailActivity act) {
        super(act);
    }

    private void applyWifiInfo(WifiInfo info) {
        if (AppIdUtil.isWefttrApp() && FeatureCapability.getInstance().isSupportConfigureVlan()) {
            activity.fillPrivateInfo(activity.privateInfo, info);
            activity.viewModel.modifyGlobalWiFi(activity.privateInfo);
        } else {
            activity.viewModel.updateWifiInfo(info);
        }
    }

    private void submitChanges() {
        // With no differences and no acceleration change, this posts success to the view model
        // instead of sending anything.
        if (!activity.infoDiffer.hasChanges() && !activity.accelerateChanged()) {
            activity.viewModel.getGlobalSuccess().postValue(true);
            return;
        }

        // saveInput writes the SSID and password into activity.wifiInfo and shows its own toast
        // when it fails.
        if (!activity.modeManager.saveInput()) {
            return;
        }

        WifiInfo info;
        // A speed change sends the whole wifiInfo; otherwise the object returned by
        // WifiUtil.filterField is sent.
        if (activity.infoDiffer.isSpeedChanged()) {
            info = activity.wifiInfo;
        } else {
            info = WifiUtil.filterField(activity.wifiInfo);
        }
        // 保留最大连接数
        info.setMaxUsers(activity.wifiInfo.getMaxUsers());
        // 无需确认的修改直接下发
        if (!activity.infoDiffer.hasCoreChanges()) {
            applyWifiInfo(info);
            return;
        }
        String tip = activity.getString(R.string.wifi_setting_tip);
        // A changed password that equals the SSID or fails the complexity check adds a warning in
        // front of the dialog text.
        if(activity.infoDiffer.isPasswordChanged() && isPasswordUnsafe()){
            tip = activity.getString(R.string.checked_pw_complex) + "\n\n" + tip;
        }

        DialogUtil.showYesOrNoCommonDialog(activity, activity.getString(R.string.notice), tip,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        applyWifiInfo(info);
                    }
                });
    }

    /**
     * Unlike the create check, an empty password passes unless encryption moved from OPEN to a
     * protected mode, and collectPassword then stores null. A non-empty password must be 8 to 64
     * characters, so a 7-character entry shows the rule toast and fails.
     */
    @Override
    boolean validatePassword(String password) {
        /* 当加密模式修改为需要密码时，密码不能为空 */
        if (activity.originalWifiInfo.getEncrypt() == EncryptMode.OPEN && activity.wifiInfo.getEncrypt() != EncryptMode.OPEN && TextUtils.isEmpty(password)) {
            ToastUtil.show(activity, R.string.enter_wifi_password);
            return false;
        }
        /* 当输入非空密码，则进行密码长度校验 */
        if (TextUtils.isEmpty(password)) {
            return true;
        }

        if (password.length() < 8 || password.length() > 64) {
            ToastUtil.show(activity, R.string.netwokvisitor_psd_rule);
            return false;
        }
        return true;
    }

    @Override
    public void onSave() {
        // SSID或密码有修改时校验是否连接在网关Wi-Fi下
        if (AppIdUtil.isMaintenance() && !LoginUtil.isLocalLogin()) {
            // The check runs only when the SSID field differs from the original or a new password
            // was typed; otherwise submission is immediate.
            if (!TextUtils.equals(activity.originalWifiInfo.getSsid(), activity.ssidInput.getInputText()) ||
                    !TextUtils.isEmpty(activity.passwordInput.getInputText())) {
                ActivityUtil.isConnectOntWifi(activity, new CommonCallbackUtil.CommonCallback<Boolean>() {
                    @Override
                    public void handle(Boolean b) {
                        if(b){
                            submitChanges();
                        } else {
                            CustomToastUtils.showToast(activity,activity.getString(R.string.claro_wifi_mac_not_match_tip));
                        }
                    }
                });
                return;
            }
        }
        submitChanges();
    }
}
