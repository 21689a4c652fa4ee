package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

/**
 *  uplink-connected device type
 *
 */
public enum SegmentTestDeviceUpLinkType {

    /**
     * the uplink connects device type：eth
     */
    ETH("ETH"),
    /**
     * the uplink connects device type：wifi
     */
    WIFI("WIFI"),
    /**
     * the uplink connects device type：plc
     */
    PLC("PLC");

    private String value;

    SegmentTestDeviceUpLinkType(String value) {
        this.value = value;
    }

    /**
     * create SegmentTestDeviceUpLinkType
     */
    public static SegmentTestDeviceUpLinkType createDeviceUpLinkType(String value) {
        for (SegmentTestDeviceUpLinkType segmentTestDeviceUpLinkType : values()) {
            if (segmentTestDeviceUpLinkType.getValue().equalsIgnoreCase(value)) {
                return segmentTestDeviceUpLinkType;
            }
        }

        return null;
    }

    public String getValue() {
        return value;
    }
}
