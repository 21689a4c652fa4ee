/*
 * Base for the starting modes: exiting closes the screen at once, and password validation fails
 * unless a subclass overrides it.
 */
package com.huawei.netopen.module.wifimanager.detail;

/**
 * 退出时直接关闭界面、默认不通过密码校验的 Wi-Fi 设置模式基类。
 */
abstract class ExitOnlyWifiMode extends WifiDetailMode {
    ExitOnlyWifiMode(WifiDetailActivity act) {
        super(act);
    }

    @Override
    boolean validatePassword(String password) {
        /* 此模式不支持密码校验 */
        return false;
    }

    @Override
    void handleExit() {
        activity.finish();
    }
}
