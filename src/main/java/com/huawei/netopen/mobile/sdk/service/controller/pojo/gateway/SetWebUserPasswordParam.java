package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

/**
 * New password of the gateway's web user.
 */
public class SetWebUserPasswordParam {
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
