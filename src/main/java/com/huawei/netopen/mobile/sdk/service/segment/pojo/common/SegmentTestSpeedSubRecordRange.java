/*
 * Lists the endpoint pairs a speed sub-test can span, each carrying a string equal to its constant
 * name, and maps text back to a constant.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

/**
 * 子业务范围
 *
 */
public enum SegmentTestSpeedSubRecordRange {
    
    STA_AP("STA_AP"),

    
    STA_GATEWAY("STA_GATEWAY"),

    
    STA_SERVER("STA_SERVER"),

    
    AP_AP("AP_AP"),

    
    AP_SERVER("AP_SERVER"),

    
    AP_GATEWAY("AP_GATEWAY"),

    
    GATEWAY_SERVER("GATEWAY_SERVER");

    SegmentTestSpeedSubRecordRange(String value) {
    this.value = value;
  }

  /**
   * Matches ignoring case, so "sta_ap" gives STA_AP; unknown or null input returns null.
   */
  public static SegmentTestSpeedSubRecordRange createSubRecordRange(String value) {
    for (SegmentTestSpeedSubRecordRange e : SegmentTestSpeedSubRecordRange.values()) {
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
