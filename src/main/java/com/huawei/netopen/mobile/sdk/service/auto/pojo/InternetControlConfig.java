package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;

/**
 * Internet control of one device: its policy (from the base) and the settings of each policy: default (time, URL and app class rules), custom (app classes) and block-all (remaining time).
 */
public class InternetControlConfig extends BaseInternetControlConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private DefaultParam defaultParam;
    private CustomParam customParam;
    private BlockAllParam blockAllParam;

    public DefaultParam getDefaultParam() {
        return defaultParam;
    }

    public void setDefaultParam(DefaultParam defaultParam) {
        this.defaultParam = defaultParam;
    }

    public CustomParam getCustomParam() {
        return customParam;
    }

    public void setCustomParam(CustomParam customParam) {
        this.customParam = customParam;
    }

    public BlockAllParam getBlockAllParam() {
        return blockAllParam;
    }

    public void setBlockAllParam(BlockAllParam blockAllParam) {
        this.blockAllParam = blockAllParam;
    }
}
