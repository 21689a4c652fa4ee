/*
 * Maps a gateway's initial configuration status for fastjson2. The JSON key InitConfigStatus is
 * read as a string and turned into a GatewayConfigStatus, and it is written back from that status.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import com.alibaba.fastjson2.annotation.JSONField;


public class GetGatewayConfigStatusResult {

    private GatewayConfigStatus configStatus;

    public GatewayConfigStatus getConfigStatus() {
        return configStatus;
    }

    public void setConfigStatus(GatewayConfigStatus configStatus) {
        this.configStatus = configStatus;
    }

    @JSONField(name = "InitConfigStatus")
    public void setInitConfigStatus(String configStatus) {
        this.configStatus = GatewayConfigStatus.createGatewayConfigStatus(configStatus);
    }

    @JSONField(name = "InitConfigStatus")
    public String getInitConfigStatus() {
        // A missing status serializes as an empty string rather than null.
        return this.configStatus != null ? this.configStatus.getValue() : "";
    }
}
