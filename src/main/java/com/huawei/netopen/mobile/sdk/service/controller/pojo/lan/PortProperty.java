/*
 * Bean pairing a single IPTV uplink port name with a list of multi-service port names.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.lan;

import java.util.List;

/**
 * 端口属性
 */
public class PortProperty {
    private String iptvUpPort;

    private List<String> mutiServicePort;

  public String getIptvUpPort() {
    return iptvUpPort;
  }

  public List<String> getMutiServicePort() {
    return mutiServicePort;
  }

  public void setIptvUpPort(String iptvUpPort) {
    this.iptvUpPort = iptvUpPort;
  }

  /**
   * Stores the caller's list itself, so later changes to that list show through
   * getMutiServicePort.
   */
  public void setMutiServicePort(List<String> mutiServicePort) {
    this.mutiServicePort = mutiServicePort;
  }
}
