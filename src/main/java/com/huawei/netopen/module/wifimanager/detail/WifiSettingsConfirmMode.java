/*
 * Mode for a new network once its fields are edited. Saving validates the input and shows a yes/no
 * dialog, and confirming adds the network through the view model.
 */
package com.huawei.netopen.module.wifimanager.detail;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;

/**
 * <p>确认创建模式。</p>
 *
 */
class WifiSettingsConfirmMode extends UnsavedChangesMode {
    WifiSettingsConfirmMode(WifiDetailActivity act) {
        super(act);
    }

    @Override
    boolean validatePassword(String password) {
        // Uses the strict manager check, so a new protected network needs a password of 8 to 64
        // characters.
        return activity.modeManager.checkPassword(password);
    }

    @Override
    public void onSave() {
        if (!activity.modeManager.saveInput()) {
            return;
        }

        String tip = activity.getString(R.string.wifi_setting_tip);
        // The complexity warning is added only for protected networks, since open ones store no
        // password.
        if (activity.wifiInfo.getEncrypt() != EncryptMode.OPEN && isPasswordUnsafe()) {
            tip = activity.getString(R.string.checked_pw_complex) + "\n\n" + tip;
        }

        DialogUtil.showYesOrNoCommonDialog(activity, activity.getString(R.string.notice), tip,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        // The global add is chosen when both the app check and the
                        // VLAN-configuration check hold, and it gets a private record filled from
                        // wifiInfo. Otherwise the plain WLAN add runs.
                        if (AppIdUtil.isWefttrApp() && FeatureCapability.getInstance().isSupportConfigureVlan()) {
                            activity.fillPrivateInfo(activity.privateInfo, activity.wifiInfo);
                            activity.viewModel.addGlobalWiFi(activity.privateInfo);
                        } else {
                            activity.viewModel.addWlanSsid(activity.wifiInfo);
                        }
                    }
                });
    }
}
