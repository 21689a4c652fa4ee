/*
 * Callbacks through which the results of station detail requests are handed back. They carry
 * device details, traffic, Wi-Fi connection text, blacklist add and remove outcomes, VIP station
 * lists, bandwidth limits and parental control templates.
 */
package com.huawei.netopen.module.ont.sta.contract;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControlTemplate;

import java.util.List;

public interface IStaDataResultContract {
    void setDeviceControlStatus(boolean deviceControlStatus);

    void requestDeviceDetailFromNetCallback(LanDevice lanDevice);

    void queryDeviceTrafficCallback(LanDeviceTraffic lanDeviceTraffic);

    void showWifiConnectTypeCallback(String wifiConnectTypeStr);

    void addBlackListCallback();

    void removeDeviceFromBlackListCallback();

    /**
     * This overload carries only the list of strings. The overload below also reports whether
     * control is on.
     */
    void queryVipStaCallback(List<String> list);

    void queryVipStaCallback(List<String> macs, boolean isControlled);

    void setVipStaCallback(boolean isControlled);

    /**
     * Passes the limit switch together with the up-link and down-link values as plain ints.
     */
    void queryDeviceBandWidthLimitCallback(boolean enable, int linkUp, int linkDown);

    void setParentControlTemplate(final List<AttachParentControlTemplate> parentControlTemplateList);
}
