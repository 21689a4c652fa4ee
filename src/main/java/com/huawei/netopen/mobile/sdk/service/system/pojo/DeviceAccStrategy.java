package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * Switches acceleration of one app on a device on or off.
 */
public class DeviceAccStrategy {
    private String accApp;
    private boolean enable;

    public String getAccApp() {
        return accApp;
    }

    public void setAccApp(String accApp) {
        this.accApp = accApp;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
