package com.huawei.hms.petalspeed.speedtest.inner.response;

/**
 * The claims inside an access token: who it was issued to and when it was issued and ends
 * (seconds since the epoch).
 */
public class AccessToken {
    private String sub;

    private long iat;

    private long exp;

    public String getSub() {
        return sub;
    }

    public long getIat() {
        return iat;
    }

    public long getExp() {
        return exp;
    }
}
