/*
 * Pairs one device id with a list of PHOProjectChannel entries; the setter keeps the list
 * reference and the getter returns that same reference.
 */
package com.huawei.sdc.bean.pho;

import java.util.List;

public class PHOProjectChannels {

    private String device_id;
    private List<PHOProjectChannel> channels;

    public List<PHOProjectChannel> getChannels() {
        return channels;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setChannels(List<PHOProjectChannel> channels) {
        this.channels = channels;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
