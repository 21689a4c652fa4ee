/*
 * Lists the supported gateway bind types, each with the short name it is written as, and turns
 * such a name back into a type.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

import unnamed.SdkStringUtils;

public enum BindGatewayType {
    /**
     * hw
     */
    HUAWEI("hw"),
    /**
     * tr369
     */
    TR369("tr369");

    private final String bindTypeName;

    BindGatewayType(String bindTypeName) {
        this.bindTypeName = bindTypeName;
    }

    /**
     * Matches the name case-insensitively, so "TR369" gives TR369; an empty or unknown name, such
     * as "abc", falls back to HUAWEI.
     */
    public static BindGatewayType createBindType(String bindTypeName) {
        if (SdkStringUtils.isEmpty(bindTypeName)) {
            return HUAWEI;
        }
        BindGatewayType defaultType = HUAWEI;
        for (BindGatewayType type : BindGatewayType.values()) {
            if (type.getValue()
                    .equalsIgnoreCase(bindTypeName)) {
                return type;
            }
        }
        return defaultType;
    }

    public String getValue() {
        return bindTypeName;
    }
}
