/*
 * Mutable holder for a domain string and an int flag, set and read through plain accessors.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import androidx.annotation.Keep;

/**
 * 公网IP参数配置实体
 * 
 */
public class SetPublicIpAddrParam {
    
    private String domain;
    
    /**
     * Stored as given with no range check; the class gives no meaning to particular values.
     */
    private int modifyPreconfig;

    @Keep
    public String getDomain() {
        return domain;
    }

    @Keep
    public int getModifyPreconfig() {
        return modifyPreconfig;
    }

    @Keep
    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Keep
    public void setModifyPreconfig(int modifyPreconfig) {
        this.modifyPreconfig = modifyPreconfig;
    }
    
}
