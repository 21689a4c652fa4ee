/*
 * Maps the policy on and off states to the strings "1" and "0", and converts such strings back.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage;

import lombok.NonNull;

/**
 * 应用管理使能状态
 *
 */
public enum AppManageEnableStatus {
    /**
     * 应用管理策略开启
     */
    ON("1"),
    /**
     * 应用管理策略关闭
     */
    OFF("0");

    String value;

    AppManageEnableStatus(@NonNull final String value) {
        this.value = value;
    }

    /**
     * Any value other than "1" or "0", for example "2", falls through to OFF; a null argument is
     * rejected by the Lombok null check.
     */
    public static AppManageEnableStatus createAppManageEnableStatusByValue(@NonNull String enumValue)
    {
        for (AppManageEnableStatus status : values())
        {
            if (status.getValue()
                    .equals(enumValue))
            {
                return status;
            }
        }

        return OFF;
    }

    public String getValue() {
        return value;
    }
}
