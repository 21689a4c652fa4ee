/*
 * Pairs the common and super user-manager kinds with the codes "0" and "1".
 */
package com.huawei.netopen.common.entity;

public enum UserManagerType {
    IS_COMMON("0"), IS_SUPER("1");

    private final String value;

    UserManagerType(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
