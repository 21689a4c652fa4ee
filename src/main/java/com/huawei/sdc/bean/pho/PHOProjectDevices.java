/*
 * Holds a total count next to a list of PHOProjectDevice entries; the total is its own field and
 * is not tied to the list's size.
 */
package com.huawei.sdc.bean.pho;

import java.util.List;

public class PHOProjectDevices {
    private int total;
    private List<PHOProjectDevice> devices;

    public List<PHOProjectDevice> getDevices() {
        return devices;
    }

    public int getTotal() {
        return total;
    }

    public void setDevices(List<PHOProjectDevice> devices) {
        this.devices = devices;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
