package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

/**
 * Change of the gateway's password: the old and the new one.
 */
public class ModifyGatewayPasswordParam {
    private String oldPassword;
    private String newPassword;

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
