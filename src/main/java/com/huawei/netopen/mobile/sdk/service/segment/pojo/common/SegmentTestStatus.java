/*
 * Names three speed-test states and maps text back to them ignoring case.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

/**
 * 测速状态
 *
 */
public enum SegmentTestStatus {
    
    WAITING("WAITING"),

    
    TESTING("TESTING"),

    
    FINISH("FINISH");

    SegmentTestStatus(String value) {
    this.value = value;
  }

  /**
   * Scans constants in declaration order, so "finish" gives FINISH; unmatched or null input
   * returns null.
   */
  public static SegmentTestStatus createRadioType(String value) {
    for (SegmentTestStatus radioType : SegmentTestStatus.values()) {
      if (radioType.getValue().equalsIgnoreCase(value)) {
        return radioType;
      }
    }
    return null;
  }

  private String value;

  public String getValue() {
    return value;
  }
}
