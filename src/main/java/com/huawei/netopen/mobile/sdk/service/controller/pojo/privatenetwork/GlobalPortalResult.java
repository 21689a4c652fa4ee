/*
 * Carries portal settings as JSON, with fastjson mapping each field to a capitalized key and
 * Lombok @Data supplying accessors.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;

/**
 * Portal settings result.
 */
@Data
public class GlobalPortalResult {
    @JSONField(name = "Enable")
    private int enable;

    @JSONField(name = "Protocol")
    private int protocol;

    @JSONField(name = "LogoSize")
    private String logoSize;

    @JSONField(name = "Description")
    private String description;

    @JSONField(name = "RedirectUrl")
    private String redirectUrl;

    public GlobalPortalResult() {
    }

    /**
     * Sets four of the five fields; logoSize stays null until its setter is called.
     */
    public GlobalPortalResult(int enable, int protocol, String redirectUrl, String description) {
        this.enable = enable;
        this.protocol = protocol;
        this.redirectUrl = redirectUrl;
        this.description = description;
    }
}
