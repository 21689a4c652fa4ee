/*
 * Maps the user type stored with a speed record to and from its text value. CONSUMER is its only
 * constant.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

/**
 *  segmentTestSpeedRecord user type
 */
public enum SegmentTestSpeedRecordUserType {
    /**
     * segmentTestSpeedRecord user type-CONSUMER
     */
    CONSUMER("CONSUMER");

    private String value;

    SegmentTestSpeedRecordUserType(String value) {
        this.value = value;
    }

    /**
     * create SegmentTestSpeedRecordUserType
     */
    public static SegmentTestSpeedRecordUserType createRecordUserType(String value) {
        // Matches ignoring case. For example, "consumer" gives CONSUMER, while any other string or
        // null returns null.
        for (SegmentTestSpeedRecordUserType segmentTestSpeedRecordUserType : values()) {
            if (segmentTestSpeedRecordUserType.getValue().equalsIgnoreCase(value)) {
                return segmentTestSpeedRecordUserType;
            }
        }

        return null;
    }

    public String getValue() {
        return value;
    }
}
