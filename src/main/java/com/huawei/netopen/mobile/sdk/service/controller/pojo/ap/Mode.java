/*
 * Channel configuration modes, each paired with its lowercase wire string.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.ap;

import unnamed.SdkStringUtils;

/**
 * 设置AP信道配置模式
 *
 *
 */
public enum Mode
{
    /**
     * 自动模式
     */
    AUTO("auto"),

    /**
     * 立即配置
     */
    ATONCE("atonce");

    private String value;

    private Mode(String value)
    {
        this.value = value;
    }

    /**
     * Compares the input case-insensitively with each mode's value, so "AUTO" gives AUTO. Input
     * that SdkStringUtils.isEmpty rejects, or an unknown string such as "manual", gives null.
     */
    public static Mode createMode(String value)
    {
        if (SdkStringUtils.isEmpty(value))
        {
            return null;
        }
        for (Mode resultCode : Mode.values())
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
