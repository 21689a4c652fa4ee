package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import com.huawei.netopen.mobile.sdk.BaseResult;
import unnamed.Keep2;

/**
 * Adds only a status string to BaseResult; it is null until set.
 */
public class OntBackOrRecoveryResult extends BaseResult {
    
    private String status;

    @Keep2
    public String getStatus() {
        return status;
    }

    @Keep2
    public void setStatus(String status) {
        this.status = status;
    }
    
}
