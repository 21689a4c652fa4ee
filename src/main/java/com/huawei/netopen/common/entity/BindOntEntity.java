/*
 * Mutable pair of a device id and a flag for password-only authentication. Both are set in the
 * constructor and can be changed later through the setters.
 */
package com.huawei.netopen.common.entity;

public class BindOntEntity {
    private boolean isOnlyPsdAuth;
    private String deviceId;

    public BindOntEntity(String deviceId, boolean isOnlyPsdAuth) {
        this.deviceId = deviceId;
        this.isOnlyPsdAuth = isOnlyPsdAuth;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isOnlyPwdAuth() {
        return isOnlyPsdAuth;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOnlyPwdAuth(boolean onlyPwdAuth) {
        isOnlyPsdAuth = onlyPwdAuth;
    }
}
