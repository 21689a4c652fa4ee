/*
 * Common base of the detail-screen modes. Each mode holds the activity and supplies password
 * validation, exit, save and action-button behavior, which WifiDetailModeManager calls on the
 * current mode.
 */
package com.huawei.netopen.module.wifimanager.detail;

import android.text.TextUtils;

import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;

import java.util.Arrays;

/**
 * <p>WifiDetailActivity的模式类的基类。</p>
 */
abstract class WifiDetailMode {
    /**
     * <p>该界面对象。</p>
     */
    WifiDetailActivity activity;

    WifiDetailMode(WifiDetailActivity act) {
        this.activity = act;
    }

    /**
     * <p>密码校验。</p>
     *
     * @param password 待校验密码
     * @return 校验是否通过
     */
    abstract boolean validatePassword(String password);

    /**
     * <p>判断当前密码是否不安全。</p>
     *
     * @return 是否不安全
     */
    final boolean isPasswordUnsafe() {
        String ssid = activity.wifiInfo.getSsid();
        char[] password;
        if (TextUtils.isEmpty(activity.wifiInfo.getPassword())) {
            password = null;
        } else {
            password = activity.wifiInfo.getPassword().toCharArray();
        }
        // The password is unsafe when it equals the SSID character for character or fails the
        // common complexity check. An empty password becomes null, which never equals the SSID
        // array. The result is stored before the chars are wiped from memory.
        boolean tmpPwd = Arrays.equals(password, ssid.toCharArray()) || !PasswordComplexCheck.checkCommonComplexValid(password);
        SafeCleanPwdUtil.clearPwdChars(password);
        return tmpPwd;
    }

    /**
     * <p>处理退出按钮。</p>
     */
    abstract void handleExit();

    /**
     * <p>处理保存按钮。</p>
     */
    abstract void onSave();

    /**
     * <p>更新操作按钮状态。</p>
     */
    abstract void updateActionButton();
}
