/*
 * Enumerates user type tags; its single constant carries the text "ACCUSER", which getUserType
 * returns unchanged.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import androidx.annotation.Keep;

/**
 * 用户类型标签枚举
 */
public enum UserTypeEnum {

    ACCUSER("ACCUSER"); //投诉用户

    private String userType;

    private UserTypeEnum(String userType) {
        this.userType = userType;
    }

    @Keep
    public String getUserType() {
        return userType;
    }
}
