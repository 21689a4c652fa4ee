/*
 * Holds an IP string and a MAC string; @Keep on each accessor stops code shrinking from removing
 * or renaming it.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import androidx.annotation.Keep;

/**
 * 终端基本信息
 *
 *
 */
public class StaBaseInfo {
  
  private String staIp;

  
  private String staMac;

  @Keep
  public String getStaIp() {
    return staIp;
  }

  @Keep
  public String getStaMac() {
    return staMac;
  }

  @Keep
  public void setStaIp(String staIp) {
    this.staIp = staIp;
  }

  @Keep
  public void setStaMac(String staMac) {
    this.staMac = staMac;
  }
}
