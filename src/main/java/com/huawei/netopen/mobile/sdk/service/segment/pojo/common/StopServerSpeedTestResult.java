/*
 * Adds an error message string to what BaseResult holds. @Keep on its accessors keeps them through
 * code shrinking.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import androidx.annotation.Keep;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 停止服务器测速响应实体
 *
 */
public class StopServerSpeedTestResult extends BaseResult {
  private String errMsg;

  @Keep
  public String getErrMsg() {
    return errMsg;
  }

  @Keep
  public void setErrMsg(String errMsg) {
    this.errMsg = errMsg;
  }
}
