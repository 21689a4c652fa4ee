/*
 * Names the two house plan sources, each mapped to the lower-case string getValue returns.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import androidx.annotation.Keep;

public enum HouseType {
    /**
     * 获取户型图和预设户型图
     */
    UPLOAD("upload"),
    PRESET("preset");

    private final String value;

    HouseType(String value) {
        this.value = value;
    }

    /**
     * Keep preserves this getter through code shrinking.
     */
    @Keep
    public String getValue() {
        return value;
    }

}
