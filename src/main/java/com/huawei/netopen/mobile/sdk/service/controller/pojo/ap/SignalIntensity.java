/*
 * Signal strength levels, each tied to a digit string, from "3" for HIGH down to "0" for NONE.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.ap;

import unnamed.SdkStringUtils;

public enum SignalIntensity
{
    /**
     * 高
     */
    HIGH("3"),

    /**
     * 中
     */
    MEDIUM("2"),

    /**
     * 低
     */
    LOW("1"),

    /**
     * 不存在
     */
    NONE("0");

    private String value;

    private SignalIntensity(String value)
    {
        this.value = value;
    }

    /**
     * Finds a level by its digit string, so "2" gives MEDIUM. Input that SdkStringUtils.isEmpty
     * rejects, or an unlisted value such as "5", gives null.
     */
    public static SignalIntensity createSignalIntensity(String value)
    {
        if (SdkStringUtils.isEmpty(value))
        {
            return null;
        }
        for (SignalIntensity resultCode : SignalIntensity.values())
        {
            if (resultCode.getValue().equalsIgnoreCase(value))
            {
                return resultCode;
            }
        }
        return null;
    }

    public String getValue()
    {
        return value;
    }
}
