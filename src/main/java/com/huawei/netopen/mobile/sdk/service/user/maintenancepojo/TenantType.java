/*
 * Lists the two tenant types, each tied to a string value, and maps strings back to them without
 * regard to case.
 */
package com.huawei.netopen.mobile.sdk.service.user.maintenancepojo;

/**
 * 租户类型
 */
public enum TenantType {
    /**
     * 运维商租户类型
     */
    MSP("MSP"),

    /**
     * 网络运营商租户类型
     */
    ISP("ISP");

    private final String value;

    TenantType(String value) {
        this.value = value;
    }

    /**
     * 获取租户类型字符串
     *
     * @return 租户类型字符串
     */
    public String getValue() {
        return value;
    }

    /**
     * 根据租户类型字符串生成租户类型变量，无匹配时为ISP
     *
     * @param tenantTypeStr 租户类型字符串
     * @return 租户类型枚举
     */
    public static TenantType createTenantType(String tenantTypeStr) {
        // ISP is the fallback. "msp" matches MSP, while null or an unknown string such as "xyz"
        // returns ISP.
        TenantType tenantType = TenantType.ISP;
        for (TenantType scope : TenantType.values()) {
            if (scope.getValue().equalsIgnoreCase(tenantTypeStr)) {
                tenantType = scope;
                break;
            }
        }
        return tenantType;
    }
}
