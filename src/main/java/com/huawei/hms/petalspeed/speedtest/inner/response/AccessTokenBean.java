package com.huawei.hms.petalspeed.speedtest.inner.response;

/**
 * Answer of the speed test service's authorization: the token and its lifetime in seconds.
 */
public class AccessTokenBean {
    private String accessToken;

    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }
}
