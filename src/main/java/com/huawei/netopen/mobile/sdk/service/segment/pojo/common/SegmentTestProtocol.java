/*
 * Maps the TCP or UDP protocol choice for a segment test to and from its text value, with
 * case-insensitive lookup.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

/**
 *  segment test protocol
 *
 */
public enum SegmentTestProtocol {
    /**
     * segment test protocol（protocol test）tcp
     */
    TCP("TCP"),
    /**
     * segment test protocol（protocol test）udp
     */
    UDP("UDP");

    private String value;

    SegmentTestProtocol(String value) {
        this.value = value;
    }

    /**
     * create segmentTest
     */
    public static SegmentTestProtocol createSegmentTest(String value) {
        // Compares each constant's value ignoring case. For example, "udp" yields UDP, while an
        // unknown string or null yields null.
        for (SegmentTestProtocol segmentTestProtocol : values()) {
            if (segmentTestProtocol.getValue().equalsIgnoreCase(value)) {
                return segmentTestProtocol;
            }
        }

        return null;
    }

    public String getValue() {
        return value;
    }
}
