/*
 * Maps each dimension to its string value: FAMILY, STA, and an empty value for ALL.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

public enum SegmentSpeedTestDimension {
    FAMILY("FAMILY"),
    ALL(""),
    STA("STA");

    private String value;

    SegmentSpeedTestDimension(String value) {
        this.value = value;
    }

    /**
     * Matches ignoring case, so "sta" gives STA; a null or unknown value matches nothing and
     * returns null.
     */
    public static SegmentSpeedTestDimension createSegmentSpeedTestDimension(String value) {
        for (SegmentSpeedTestDimension e : values()) {
            if (e.getValue().equalsIgnoreCase(value)) {
                return e;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
