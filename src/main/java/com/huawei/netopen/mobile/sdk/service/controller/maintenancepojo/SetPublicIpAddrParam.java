package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import unnamed.Keep2;

/**
 * 公网IP参数配置实体
 * 
 */
public class SetPublicIpAddrParam {
    
    private String domain;
    
    /**
     * Held as an int, not a boolean, and never checked, so any value set is passed on as it is.
     */
    private int modifyPreconfig;

    @Keep2
    public String getDomain() {
        return domain;
    }

    @Keep2
    public int getModifyPreconfig() {
        return modifyPreconfig;
    }

    @Keep2
    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Keep2
    public void setModifyPreconfig(int modifyPreconfig) {
        this.modifyPreconfig = modifyPreconfig;
    }
    
}
