/*
 * Holds a failure count and a list of per-device PHOProjectDevicesSetResultDI entries; the count
 * is stored separately, so it does not have to match the entries in the list.
 */
package com.huawei.sdc.bean.pho;

import java.util.List;

public class PHOProjectDevicesSetResult {
    private int failed_num;
    private List<PHOProjectDevicesSetResultDI> devices;

    public List<PHOProjectDevicesSetResultDI> getDevices() {
        return devices;
    }

    public int getFailed_num() {
        return failed_num;
    }

    public void setDevices(List<PHOProjectDevicesSetResultDI> devices) {
        this.devices = devices;
    }

    public void setFailed_num(int failed_num) {
        this.failed_num = failed_num;
    }
}
