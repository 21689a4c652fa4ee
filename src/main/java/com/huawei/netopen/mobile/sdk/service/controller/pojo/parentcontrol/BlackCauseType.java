/*
 * Maps the strings "Manual" and "ParentControl" to enum constants. createCauseType matches
 * case-insensitively, so "manual" or "MANUAL" both give MANUAL.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol;

public enum BlackCauseType {
    MANUAL("Manual"), PARENTCONTROL("ParentControl");

    private String value;

    BlackCauseType(String value) {
        this.value = value;
    }

    public static BlackCauseType createCauseType(String value) {
        for (BlackCauseType blackCauseType : values()) {
            if (blackCauseType.getValue().equalsIgnoreCase(value)) {
                return blackCauseType;
            }
        }

        // Unknown input, or null, yields null rather than an exception, so callers must check the
        // result.
        return null;
    }

    public String getValue() {
        return value;
    }
}
