/*
 * Lists the configuration states an ONT can report, each paired with a lower-case text value.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.lan;

public enum LanEdgeOntInfoConfigStateType {
    /**
     * Initial
     */
    INITIAL("initial"),

    /**
     * Config
     */
    CONFIG("config"),

    /**
     * Normal
     */
    NORMAL("normal"),

    /**
     * Failed
     */
    FAILED("failed");

    private String value;

    LanEdgeOntInfoConfigStateType(String value) {
        this.value = value;
    }

    /**
     * Compares case-insensitively, so "Normal" and "NORMAL" both give NORMAL, while null or
     * unknown text gives null.
     */
    public static LanEdgeOntInfoConfigStateType createLanEdgeOntInfoConfigState(String message) {
        for (LanEdgeOntInfoConfigStateType type : values()) {
            if (type.getValue().equalsIgnoreCase(message)) {
                return type;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
