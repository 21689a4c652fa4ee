package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

/**
 * segment test radio
 *
 */
public enum SegmentTestDeviceRadioType {

    /**
     * segment test radio 2.4G
     */
    G2P4("2.4G"),
    /**
     * segment test radio 5G
     */
    G5("5G");

    private String value;

    SegmentTestDeviceRadioType(String value) {
        this.value = value;
    }

    /**
     * create segmentTestDeviceRadioType
     * @param value segmentTestDeviceRadioType
     * @return SegmentTestDeviceRadioType
     */
    public static SegmentTestDeviceRadioType createRadioType(String value) {
        for (SegmentTestDeviceRadioType segmentTestDeviceRadioType : values()) {
            if (segmentTestDeviceRadioType.getValue().equalsIgnoreCase(value)) {
                return segmentTestDeviceRadioType;
            }
        }

        return null;
    }

    public String getValue() {
        return value;
    }
}
