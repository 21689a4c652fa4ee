/*
 * Carries the result of a maintenance login on top of UserBean: the token and client id, backup
 * server address, domain, tenant info and a list of forward routes. It is a plain holder with no
 * checks. Each getter returns the stored reference, including the frtList list itself, so a caller
 * that changes that list changes the list held by the bean.
 */
package com.huawei.netopen.mobile.sdk.service.user.maintenancepojo;

import com.huawei.netopen.common.entity.ForwardRouteBean;
import com.huawei.netopen.common.entity.UserBean;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantInfo;

import java.util.List;

import androidx.annotation.Keep;

public class MaintenanceLoginBean extends UserBean {
    private String token;

    private String clientId;

    private String backupServerIp;

    private List<ForwardRouteBean> frtList;

    private String domain;

    private TenantInfo tenantInfo;

    @Keep
    public String getBackupServerIp() {
        return backupServerIp;
    }

    @Keep
    public String getClientId() {
        return clientId;
    }

    @Keep
    public String getDomain() {
        return domain;
    }

    @Keep
    public List<ForwardRouteBean> getFrtList() {
        return frtList;
    }

    @Keep
    public TenantInfo getTenantInfo() {
        return tenantInfo;
    }

    @Keep
    public String getToken() {
        return token;
    }

    @Keep
    public void setBackupServerIp(String backupServerIp) {
        this.backupServerIp = backupServerIp;
    }

    @Keep
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @Keep
    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Keep
    public void setFrtList(List<ForwardRouteBean> frtList) {
        this.frtList = frtList;
    }

    @Keep
    public void setTenantInfo(TenantInfo tenantInfo) {
        this.tenantInfo = tenantInfo;
    }

    @Keep
    public void setToken(String token) {
        this.token = token;
    }
}
