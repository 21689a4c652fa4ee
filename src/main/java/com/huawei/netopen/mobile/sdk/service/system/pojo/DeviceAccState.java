package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * Acceleration state of one app on a device: 1 on, 0 off, 2 not supported.
 */
public class DeviceAccState {
    private String accApp;
    private int accState;

    public String getAccApp() {
        return accApp;
    }

    public void setAccApp(String accApp) {
        this.accApp = accApp;
    }

    public int getAccState() {
        return accState;
    }

    public void setAccState(int accState) {
        this.accState = accState;
    }
}
