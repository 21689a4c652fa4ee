package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import unnamed.Keep2;

/**
 * 终端基本信息
 *
 *
 */
public class StaBaseInfo {
  
  /**
   * Both fields stay null until set. The accessors store and return the strings without checking
   * them.
   */
  private String staIp;

  
  private String staMac;

  @Keep2
  public String getStaIp() {
    return staIp;
  }

  @Keep2
  public String getStaMac() {
    return staMac;
  }

  @Keep2
  public void setStaIp(String staIp) {
    this.staIp = staIp;
  }

  @Keep2
  public void setStaMac(String staMac) {
    this.staMac = staMac;
  }
}
