/*
 * Maps the text switch values "1" and "0" onto ENABLE and DISABLE. createRadioTypeStatus does the
 * reverse lookup from text to constant, and getValue gives the text form back.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import unnamed.SdkStringUtils;

/**
 * 射频信息开关枚举类
 *
 */
public enum RadioTypeStatus {
    /**
     * 开关全部打开
     */
    ENABLE("1"),
    /**
     * 开关全部关闭
     */
    DISABLE("0");
    /**
     * Text form of the switch state; it is the only thing createRadioTypeStatus compares against.
     */
    private String value;

    RadioTypeStatus(String value) {
        this.value = value;
    }

    /**
     * 获取射频信息开关枚举类
     *
     * @param value 开关值
     * @return 射频信息开关枚举类型， 获取失败，则返回null
     */
    public static RadioTypeStatus createRadioTypeStatus(String value) {
        // A null or empty input returns null at once, without scanning the constants.
        if(SdkStringUtils.isEmpty(value)) {
            return null;
        }
        // The match ignores case, so "1" gives ENABLE and "0" gives DISABLE, while "2" matches
        // nothing and falls through to null.
        for (RadioTypeStatus status:values()) {
            if(status.getValue().equalsIgnoreCase(value)) {
                return status;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
