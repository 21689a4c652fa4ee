/*
 * Holds one port-mapping rule and can be filled from a JSON object. The keys read are
 * PortMappingIndex, PortMappingEnabled, ExternalPort, InternalPort, PortMappingProtocol and
 * InternalClient. The JSON constructor reads the numbers with getIntValue and the strings through
 * ParamUtils. The no-arg constructor leaves every field at its Java default for use with the
 * setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping;

import com.alibaba.fastjson2.JSONObject;

import unnamed.ParamUtils;

public class PortMapping {
    private int externalPort;

    private boolean enable;

    private int internalPort;

    private String internalClient;

    private int portMappingIndex;

    private String portMappingProtocol;

    public PortMapping() {
    }

    public PortMapping(JSONObject jsonObject) {
        // fastjson2's getIntValue yields 0 when a key is absent, so a missing index or port reads
        // as 0 rather than failing.
        portMappingIndex = jsonObject.getIntValue("PortMappingIndex");
        // The rule is enabled only when the parameter equals "TRUE" ignoring case, for example
        // "true". Any other value, including null, leaves it disabled.
        enable = "TRUE".equalsIgnoreCase(ParamUtils.getParameter(jsonObject, "PortMappingEnabled"));
        externalPort = jsonObject.getIntValue("ExternalPort");
        internalPort = jsonObject.getIntValue("InternalPort");
        portMappingProtocol = ParamUtils.getStringOrEmpty(jsonObject, "PortMappingProtocol");
        internalClient = ParamUtils.getStringOrEmpty(jsonObject, "InternalClient");
    }

    public int getExternalPort() {
        return externalPort;
    }

    public String getInternalClient() {
        return internalClient;
    }

    public int getInternalPort() {
        return internalPort;
    }

    public int getPortMappingIndex() {
        return portMappingIndex;
    }

    public String getPortMappingProtocol() {
        return portMappingProtocol;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setExternalPort(int externalPort) {
        this.externalPort = externalPort;
    }

    public void setInternalClient(String internalClient) {
        this.internalClient = internalClient;
    }

    public void setInternalPort(int internalPort) {
        this.internalPort = internalPort;
    }

    public void setPortMappingIndex(int portMappingIndex) {
        this.portMappingIndex = portMappingIndex;
    }

    public void setPortMappingProtocol(String portMappingProtocol) {
        this.portMappingProtocol = portMappingProtocol;
    }
}
