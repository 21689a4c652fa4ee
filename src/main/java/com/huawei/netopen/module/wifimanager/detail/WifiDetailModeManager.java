/*
 * Owns the current detail mode, switches it as edits appear and disappear, and forwards exit, save
 * and button updates to it. From a create or delete mode, the first change swaps in a confirm or
 * edit mode. Later toggles only swap the current and previous instances, so each pair is built
 * once. saveInput checks the SSID, the password and, where supported, the VLAN input, and writes
 * accepted values into activity.wifiInfo.
 */
package com.huawei.netopen.module.wifimanager.detail;

import android.text.TextUtils;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;

import java.nio.charset.StandardCharsets;

/**
 * Wi-Fi 详情模式管理器，负责模式切换与输入校验。
 */
class WifiDetailModeManager {
    private WifiDetailMode mode;                    // 当前模式
    private WifiDetailMode previousMode;            // 上一个模式
    private final WifiDetailActivity activity;      // 界面实例

    WifiDetailModeManager(WifiDetailActivity act, boolean isCreate, boolean readOnly) {
        this.activity = act;
        mode = isCreate ? new CreateWifiMode(act) : new DeleteWifiMode(act, readOnly);
    }

    private boolean collectSsid() {
        String ssid = activity.ssidInput.getInputText();
        if (TextUtils.isEmpty(ssid)) {
            ToastUtil.show(activity, R.string.wifi_setting_ssid_cannot_empty);
            return false;
        }

        // The limit counts UTF-8 bytes, not characters: eleven three-byte characters make 33 bytes
        // and are rejected.
        final int ssidUtf8Length = ssid.getBytes(StandardCharsets.UTF_8).length;
        if (ssidUtf8Length < 1 || ssidUtf8Length > 32) {
            ToastUtil.show(activity, R.string.wifi_setting_ssid_tip);
            return false;
        }

        activity.wifiInfo.setSsid(ssid);
        return true;
    }

    /**
     * Strict check used by the confirm mode: an empty password fails with a prompt, and the length
     * must be 8 to 64 characters.
     */
    boolean checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(activity, R.string.enter_wifi_password);
            return false;
        }

        if (password.length() < 8 || password.length() > 64) {
            ToastUtil.show(activity, R.string.netwokvisitor_psd_rule);
            return false;
        }
        return true;
    }

    boolean collectPassword() {
        // Open networks store no password and skip validation entirely.
        if (activity.wifiInfo.getEncrypt() == EncryptMode.OPEN) {
            activity.wifiInfo.setPassword(null);
            return true;
        }

        String password = activity.passwordInput.getInputText();
        // Validation goes to the current mode, so the rules differ between the create, edit and
        // starting modes.
        if (!mode.validatePassword(password)) {
            return false;
        }

        activity.wifiInfo.setPassword(TextUtils.isEmpty(password) ? null : password);
        return true;
    }

    /**
     * <p>根据是否有修改切换模式：有修改时进入修改模式，否则恢复进入修改之前的模式。</p>
     */
    void updateMode() {
        if (activity.infoDiffer.hasChanges()) { // 有修改内容
            enterMode();
        } else {
            restorePrevious();
        }
    }

    /**
     * <p>执行保存操作，若有误则返回false。</p>
     *
     * @return 输入状态
     */
    boolean saveInput() {
        if (!collectSsid()) {
            return false;
        }
        if (!collectPassword()) {
            return false;
        }
        // The VLAN check applies only when SSID VLAN is supported; otherwise a valid SSID and
        // password are enough.
        return !FeatureCapability.getInstance().isSupportSsidVlan() || activity.checkVlanInput();
    }

    void exitMode() {
        mode.handleExit();
    }

    void showMode() {
        mode.updateActionButton();
    }

    void saveMode() {
        mode.onSave();
    }

    /**
     * <p>进入修改状态。</p>
     */
    void enterMode() {
        WifiDetailMode current = mode;
        // If the mode is already an edit-type mode, nothing changes.
        if (current instanceof UnsavedChangesMode) {
            return;
        }
        WifiDetailMode previous = previousMode;
        // After the first switch, the two instances are swapped rather than recreated, so any
        // state they hold is kept.
        if (previous != null) {
            previousMode = current;
            mode = previous;
            previous.updateActionButton();
            return;
        }
        previousMode = current;
        if (current instanceof DeleteWifiMode) {
            mode = new EditWifiMode(activity);
            mode.updateActionButton();
        } else if (current instanceof CreateWifiMode) {
            mode = new WifiSettingsConfirmMode(activity);
            mode.updateActionButton();
        }
    }

    /**
     * <p>不使用修改状态，恢复进入修改之前状态。</p>
     */
    void restorePrevious() {
        WifiDetailMode current = mode;
        // A starting mode is already current, so there is nothing to restore.
        if (current instanceof ExitOnlyWifiMode) {
            return;
        }
        WifiDetailMode previous = previousMode;
        if (previous != null) {
            previousMode = current;
            mode = previous;
            previous.updateActionButton();
        }
    }
}
