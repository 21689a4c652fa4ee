package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * Query of the cloud's operating features before login; mac, tenantId and account narrow the
 * answer and each may stay unset.
 */
public class GetCloudFeatureParam {
    private String mac;

    private String tenantId;

    private String account;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
