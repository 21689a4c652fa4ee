/*
 * Pairs an AP MAC with a list of port strings; the setter keeps the given list reference, and the
 * getter returns that same list.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.ap;

import java.util.List;

public class ApStbModel {

    private String apMac;

    private List<String> stbPortList;

    public String getApMac() {
        return apMac;
    }

    public List<String> getStbPortList() {
        return stbPortList;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setStbPortList(List<String> stbPortList) {
        this.stbPortList = stbPortList;
    }
}
