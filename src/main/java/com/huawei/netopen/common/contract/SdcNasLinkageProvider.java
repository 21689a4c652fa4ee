/*
 * Declares a Provider contract for camera-related linkage: opening live and alarm pages from a
 * UIActivity, passing a VPN state name, and registering services, with no method returning a
 * value.
 */
package com.huawei.netopen.common.contract;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.support.Provider;

/**
 * 智能摄像机相关provider
 */
public interface SdcNasLinkageProvider extends Provider {
    void jumpToCameraLivePage(UIActivity activity, LanDevice extraLanDevice);

    void callBackVpnStateToSdc(String name);

    void setLogRecordIPSec();

    void registerAlarmForwardInstance();

    void registerLinkHomeService();

    void jumpCameraAlarmPage(UIActivity activity, String deviceID, String sourceID);
}
