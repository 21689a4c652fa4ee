/*
 * Result type that adds a single status string to what BaseResult carries, set and read through
 * plain accessors.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import com.huawei.netopen.mobile.sdk.BaseResult;
import androidx.annotation.Keep;

public class OntBackOrRecoveryResult extends BaseResult {
    
    private String status;

    @Keep
    public String getStatus() {
        return status;
    }

    @Keep
    public void setStatus(String status) {
        this.status = status;
    }
    
}
