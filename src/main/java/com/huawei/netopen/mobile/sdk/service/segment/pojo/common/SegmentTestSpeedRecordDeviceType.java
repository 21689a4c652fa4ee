package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

/**
 *  segment test device type
 */
public enum SegmentTestSpeedRecordDeviceType {
    /**
     * segment test device type-STA
     */
    STA("STA"),
    /**
     * segment test device type-AP
     */
    AP("AP"),
    /**
     * segment test device type-gateway
     */
    GATEWAY("HOMEGATEWAY"),
    /**
     * Unknown device type
     */
    UNKNOWN("UNKNOWN");

    private String value;

    SegmentTestSpeedRecordDeviceType(String value) {
        this.value = value;
    }

    /**
     * create SegmentTestSpeedRecordDeviceType
     * @param value SegmentTestSpeedRecordDeviceType
     * @return SegmentTestSpeedRecordDeviceType
     */
    public static SegmentTestSpeedRecordDeviceType createRecordDeviceType(String value) {
        for (SegmentTestSpeedRecordDeviceType segmentTestSpeedRecordDeviceType : values()) {
            if (segmentTestSpeedRecordDeviceType.getValue().equalsIgnoreCase(value)) {
                return segmentTestSpeedRecordDeviceType;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
