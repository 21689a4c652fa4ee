package com.huawei.hms.petalspeed.speedtest.inner.token;

import com.huawei.hms.petalspeed.speedtest.inner.response.AccessTokenBean;

/**
 * The speed test service's access token.
 */
public class PetalToken extends BaseToken {
    private static final long DEFAULT_LIFETIME_S = 3600L;

    private final String token;

    private final long lifetimeMillis;

    public PetalToken(AccessTokenBean bean) {
        super(System.currentTimeMillis());
        this.token = bean.getAccessToken();
        long seconds = bean.getExpiresIn() > 0 ? bean.getExpiresIn() : DEFAULT_LIFETIME_S;
        this.lifetimeMillis = seconds * 1000L;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public long getLifetimeMillis() {
        return lifetimeMillis;
    }
}
