/*
 * Turns the text of a segment test config's enabled or disabled state into a constant, ignoring
 * case.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

/**
 * segment test config
 */
public enum SegmentTestConfigState {
    /**
     * segment test config状态 启用
     */
    ENABLE("ENABLE"),
    /**
     * segment test config状态 禁用
     */
    DISABLE("DISABLE");

    private String value;

    SegmentTestConfigState(String value) {
        this.value = value;
    }

    /**
     * 创建段测试配置状态
     */
    public static SegmentTestConfigState createConfigState(String value) {
        // For example, "enable" returns ENABLE. Any other text, including an empty string or null,
        // falls through the loop and yields null.
        for (SegmentTestConfigState configState : values()) {
            if (configState.getValue().equalsIgnoreCase(value)) {
                return configState;
            }
        }

        return null;
    }

    public String getValue() {
        return value;
    }
}
