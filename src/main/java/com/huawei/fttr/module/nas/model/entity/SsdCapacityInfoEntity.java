/*
 * fastjson bean pairing an SSD serial string with a space value.
 */
package com.huawei.fttr.module.nas.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class SsdCapacityInfoEntity {
    @JSONField(name = "ssdSn")
    private String ssdSn;

    /**
     * Boxed Long, so a JSON object without the "space" key leaves it null rather than 0.
     */
    @JSONField(name = "space")
    private Long space;

    public Long getSpace() {
        return space;
    }

    public String getSsdSn() {
        return ssdSn;
    }

    public void setSpace(Long space) {
        this.space = space;
    }

    public void setSsdSn(String ssdSn) {
        this.ssdSn = ssdSn;
    }
}
