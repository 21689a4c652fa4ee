/*
 * Requests a station detail screen can make. attachView takes a Context and an
 * IStaDataResultContract, whose callbacks mirror these requests: queryDeviceTraffic pairs with
 * queryDeviceTrafficCallback, addBlackList with addBlackListCallback, and so on.
 */
package com.huawei.netopen.module.ont.sta.contract;

import android.content.Context;

import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

import java.util.List;

public interface IStaDetailContract {
    void attachView(Context context, IStaDataResultContract iStaDataResultContract);

    void requestDeleteDevice(LanDevice device);

    void requestDeviceDetailFromNet(String type, boolean isRefresh, RefreshScrollView scrollView);

    void queryDeviceTraffic(String id);

    /**
     * Takes a connection type code, a traffic flag and the station. showWifiConnectTypeCallback
     * returns the result as text.
     */
    void showWifiConnectType(int mWifiConnectType, boolean isTraffic, LanDevice staInfo);

    void addBlackList(LanDevice staInfo, boolean isMoveSta);

    void removeDeviceFromBlackList(LanDevice staInfo);

    void showDeviceControlStatus(String mac);

    void queryVipSta();

    /**
     * The flagged overload pairs with the two-argument queryVipStaCallback.
     */
    void queryVipSta(boolean isControlled);

    /**
     * Takes a list of ids and the controlled flag. setVipStaCallback reports the flag back.
     */
    void setVipSta(List<String> id, boolean isControlled);

    void queryStaSpeedLimit(LanDevice staInfo);

    void queryDeviceBandWidthLimit(LanDevice staInfo);
}
