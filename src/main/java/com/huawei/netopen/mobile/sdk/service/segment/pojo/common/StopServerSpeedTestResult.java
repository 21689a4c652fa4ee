package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import com.huawei.netopen.mobile.sdk.BaseResult;
import unnamed.KeepMember;

/**
 * 停止服务器测速响应实体
 *
 */
public class StopServerSpeedTestResult extends BaseResult {
  /**
   * Carries an error message in addition to what BaseResult holds.
   */
  private String errMsg;

  @KeepMember
  public String getErrMsg() {
    return errMsg;
  }

  @KeepMember
  public void setErrMsg(String errMsg) {
    this.errMsg = errMsg;
  }
}
