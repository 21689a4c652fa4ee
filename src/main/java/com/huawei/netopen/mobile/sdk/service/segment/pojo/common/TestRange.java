/*
 * Lists the eight endpoint pairs a segmented test can cover, each holding its own name as a string
 * value. The static helpers look a constant up by that string or by its position.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

/**
 * 测试范围
 *
 */
public enum TestRange {
  STA_AP("STA_AP"), STA_GATEWAY("STA_GATEWAY"), STA_SERVER("STA_SERVER"), AP_AP("AP_AP"), AP_GATEWAY(
      "AP_GATEWAY"), AP_SERVER("AP_SERVER"), GATEWAY_SERVER("GATEWAY_SERVER"), GATEWAY_AEC("GATEWAY_AEC");

  private final String value;

  TestRange(String value) {
    this.value = value;
  }

  /**
   * Compares ignoring case, so "sta_ap" yields STA_AP. A null or unmatched value falls through to
   * return null, since equalsIgnoreCase(null) is false.
   */
  public static TestRange createTestRange(String value) {
    TestRange[] testRanges = TestRange.values();
    for (TestRange testRange : testRanges) {
      if (testRange.getValue().equalsIgnoreCase(value)) {
        return testRange;
      }
    }
    return null;
  }

  /**
   * Maps the declaration position to a constant: 0 gives STA_AP, 2 gives STA_SERVER, 7 gives
   * GATEWAY_AEC, and 8 or more gives null.
   */
  public static TestRange createTestRangeByindex(int index) {
    TestRange[] testRanges = TestRange.values();
    if (index < testRanges.length) {
      return testRanges[index];
    }
    return null;
  }

  public String getValue() {
    return value;
  }
}
