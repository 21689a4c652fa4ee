/*
 * Maps the protocol used by a segment test config to and from its text value. Lookup ignores case
 * and yields null, not UNKNOWN, when nothing matches.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

/**
 * test protocol
 *
 */
public enum SegmentTestConfigProtocol {

    /**
     * the http general protocol test
     */
    HTTP_GENERAL("HTTP_GENERAL"),
    /**
     * Unknown  protocol test
     */
    UNKNOWN("UNKNOWN");

    private String value;

    SegmentTestConfigProtocol(String value) {
        this.value = value;
    }

    /**
     * create segmentTestConfigProtocol
     */
    public static SegmentTestConfigProtocol createSegmentTest(String value) {
        // Scans every constant and compares its value ignoring case. For example, "http_general"
        // gives HTTP_GENERAL, while "FTP" or a null input matches nothing and the method returns
        // null.
        for (SegmentTestConfigProtocol segmentTestConfigProtocol : values()) {
            if (segmentTestConfigProtocol.getValue().equalsIgnoreCase(value)) {
                return segmentTestConfigProtocol;
            }
        }

        return null;
    }

    public String getValue() {
        return value;
    }
}
