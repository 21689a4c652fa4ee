/*
 * Pairs a device info string with its WPS state as ON or OFF. Both are plain fields with no
 * checks, so either may be null until it is set.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

public class WifiWpsStateResult {
    private String devInfo;

    private WifiWpsState wpsStatus;

    /**
     * 获取devInfo值
     *
     * @return devInfo
     */
    public String getDevInfo() {
        return devInfo;
    }

    /**
     * 获取wpsStatus值
     *
     * @return wpsStatus
     */
    public WifiWpsState getWpsStatus() {
        return wpsStatus;
    }

    public void setDevInfo(String devInfo) {
        this.devInfo = devInfo;
    }

    public void setWpsStatus(WifiWpsState wpsStatus) {
        this.wpsStatus = wpsStatus;
    }
}
