package com.huawei.fttr.module.nas.model.entity;

/**
 * The operator cloud disk account the host app holds for the storage: its access token, the
 * token to renew it and the access token's lifetime in seconds.
 */
public class UnionComCloudDiskInfo {
    private String token;

    private String refreshToken;

    private long expiresIn;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }
}
