package com.huawei.netopen.module.ont.devicelist;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceTraffic;

import java.util.List;

/**
 * IStaDataResultContract
 */
public interface IStaDataResultContract {
    /**
     * setDeviceControlStatus
     *
     * @param responseSuc
     */
    void setDeviceControlStatus(boolean responseSuc);

    /**
     * showWifiConnectTypeForBrazilOiCallback
     *
     * @param connectTypeString
     */
    void showWifiConnectTypeForBrazilOiCallback(String connectTypeString);

    /**
     * queryDeviceBandWidthLimitCallback
     *
     * @param resultSuc
     * @param upstreamRate
     * @param downstreamRate
     */
    void queryDeviceBandWidthLimitCallback(boolean resultSuc, int upstreamRate, int downstreamRate);

    /**
     * setVipStaCallback
     *
     * @param result result
     */
    void setVipStaCallback(boolean result);

    /**
     * removeDeviceFromBlackListCallback
     */
    void removeDeviceFromBlackListCallback();

    /**
     * addBlackListCallback
     */
    void addBlackListCallback();

    /**
     * requestDeviceDetailFromNetCallback
     *
     * @param data data
     */
    void requestDeviceDetailFromNetCallback(LanDevice data);

    /**
     * queryDeviceTrafficCallback
     *
     * @param data data
     */
    void queryDeviceTrafficCallback(LanDeviceTraffic data);

    /**
     * queryVipStaCallback
     *
     * @param data data
     */
    void queryVipStaCallback(List<String> data);

    /**
     * queryVipStaCallback
     *
     * @param data data
     * @param isSuc isSuc
     */
    void queryVipStaCallback(List<String> data, boolean isSuc);
}
