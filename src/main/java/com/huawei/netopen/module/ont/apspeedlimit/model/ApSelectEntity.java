/*
 * Pairs a LanDevice with a selection flag; the device stays null and the flag false until the
 * setters assign them.
 */
package com.huawei.netopen.module.ont.apspeedlimit.model;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

public class ApSelectEntity {

    private LanDevice lanDevice;

    private boolean isSelect;

    public LanDevice getLanDevice() {
        return lanDevice;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setLanDevice(LanDevice lanDevice) {
        this.lanDevice = lanDevice;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
