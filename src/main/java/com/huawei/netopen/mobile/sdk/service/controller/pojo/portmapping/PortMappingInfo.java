/*
 * Groups a list of PortMapping rules under a wanName. It has no parcelling and no defaults, so
 * both fields start as null until set.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping;

import java.util.List;

public class PortMappingInfo {
    private List<PortMapping> portMappingList;

    private String wanName;

    public List<PortMapping> getPortMappingList() {
        return portMappingList;
    }

    public String getWanName() {
        return wanName;
    }

    public void setPortMappingList(List<PortMapping> portMappingList) {
        this.portMappingList = portMappingList;
    }

    public void setWanName(String wanName) {
        this.wanName = wanName;
    }
}
