/*
 * Mutable bean carrying one port's link settings, filled and read through plain getters and
 * setters with no checks.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.lan;

/**
 * Get GE or FE info of home gateway
 */
public class LanInfo {
    /**
     * Held as an int while maxBitRate is a String, so comparing the two needs parsing. An unset
     * value reads as 0.
     */
    private int bitRate;

    /**
     * duplexMode and status are free text, and nothing here restricts their values.
     */
    private String duplexMode;

    private String maxBitRate;

    /**
     * Defaults to false until setEnable is called.
     */
    private boolean enable;

    private String portIndex;

    private String status;

  public int getBitRate() {
    return bitRate;
  }

  public String getDuplexMode() {
    return duplexMode;
  }

  public String getMaxBitRate() {
    return maxBitRate;
  }

  public String getPortIndex() {
    return portIndex;
  }

  public String getStatus() {
    return status;
  }

  public boolean isEnable() {
    return enable;
  }

  public void setBitRate(int bitRate) {
    this.bitRate = bitRate;
  }

  public void setDuplexMode(String duplexMode) {
    this.duplexMode = duplexMode;
  }

  public void setEnable(boolean enable) {
    this.enable = enable;
  }

  public void setMaxBitRate(String maxBitRate) {
    this.maxBitRate = maxBitRate;
  }

  public void setPortIndex(String portIndex) {
    this.portIndex = portIndex;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
