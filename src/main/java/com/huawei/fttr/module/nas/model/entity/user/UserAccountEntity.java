/*
 * Immutable pair of SMB user name and password, both fixed at construction with no setters.
 */
package com.huawei.fttr.module.nas.model.entity.user;

/**
 * 用户账户信息
 */
public class UserAccountEntity {
    private final String smbUserName;

    private final String smbPassword;

    public UserAccountEntity(String smbUserName, String smbPassword) {
        this.smbUserName = smbUserName;
        this.smbPassword = smbPassword;
    }

    public String getSmbPassword() {
        return smbPassword;
    }

    public String getSmbUserName() {
        return smbUserName;
    }

}
