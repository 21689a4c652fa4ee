/*
 * Extends LoginInfo with the further fields a login response carries: double-check details,
 * domain, expiry days, status, user id, tenant data and a list of NceSystemInfo entries. Lombok
 * generates a getter and setter for each field, and the class has no logic of its own.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.account;

import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.TenantType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantInfo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class LoginResult extends LoginInfo {
    private String doubleCheckEntity;
    private String doubleCheckType;
    private String domain;
    private String expireDays;
    private int globalStatus;
    private String userId;
    private String blackPrivilege;
    private boolean defaultPassword;
    private boolean success;
    private TenantInfo tenantInfo;
    private TenantType tenantType;
    private List<NceSystemInfo> nceSystemInfoList;
}
