package com.huawei.netopen.mobile.sdk.service.user.maintenancepojo;

/**
 * Which sub-tenants a maintenance agent list query covers; the value is the queryAddCondition
 * text of the request.
 */
public enum SubTenantType {
    ALL("ALL");

    private final String value;

    SubTenantType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
