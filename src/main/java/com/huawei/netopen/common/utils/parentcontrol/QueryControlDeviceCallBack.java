/*
 * Receives ControlDeviceRepository results: onSuccess gets one of the UI_TYPE constants, and the
 * device methods report each detail query's outcome by MAC.
 */
package com.huawei.netopen.common.utils.parentcontrol;

public interface QueryControlDeviceCallBack {

    int UI_TYPE_SUPPORT_ADOLESCENT = 0;
    int UI_TYPE_UNSUPPORT_ADOLESCENT = 1;
    int UI_TYPE_ADOLESCENT_SCENE = 2;

    void onSuccess(int uiType);

    void onDeviceDetailSuccess(String mac);

    void onDeviceDetailFailed(String mac);
}
