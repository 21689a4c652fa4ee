/*
 * Shows the device-install item whenever LanDeviceFilter.isShowDeviceInstall() reports true,
 * ignoring the item itself.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.entity.HomeMenuItem;

import unnamed.LanDeviceFilter;

/**
 * result of DeviceInstall show
 */
public class DeviceInstallShowResult extends TraditionalOntShowResult {
    @Override
    public boolean show(HomeMenuItem item) {
        return LanDeviceFilter.isShowDeviceInstall();
    }
}
