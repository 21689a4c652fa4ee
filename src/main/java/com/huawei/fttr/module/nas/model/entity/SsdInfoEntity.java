/*
 * fastjson bean for one device MAC string and its list of SSD health entries.
 */
package com.huawei.fttr.module.nas.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SsdInfoEntity {
    @JSONField(name = "mac")
    private String mac;

    /**
     * Bound to the key "SsdHealthInfo", and each element is parsed with the annotations on
     * SsdHealthInfo; if the key is missing the list stays null.
     */
    @JSONField(name = "SsdHealthInfo")
    private List<SsdHealthInfo> ssdHealthInfoList;

    public String getMac() {
        return mac;
    }

    public List<SsdHealthInfo> getSsdHealthInfoList() {
        return ssdHealthInfoList;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSsdHealthInfoList(List<SsdHealthInfo> ssdHealthInfoList) {
        this.ssdHealthInfoList = ssdHealthInfoList;
    }
}
