/*
 * Names three test tools, each carrying a lowercase string value.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

public enum SegmentTestToolType {
    
    IPERF("iperf"),

    
    PKTGEN("pktgen"),

    
    HTTP("http");

    SegmentTestToolType(String value) {
    this.value = value;
  }

  /**
   * Compares ignoring case, so "iperf" and "IPERF" both give IPERF; unmatched or null input
   * returns null.
   */
  public static SegmentTestToolType createRadioType(String value) {
    for (SegmentTestToolType e : SegmentTestToolType.values()) {
      if (e.getValue().equalsIgnoreCase(value)) {
        return e;
      }
    }
    return null;
  }

  private String value;

  public String getValue() {
    return value;
  }
}
