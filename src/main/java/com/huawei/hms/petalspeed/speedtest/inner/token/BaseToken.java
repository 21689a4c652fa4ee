package com.huawei.hms.petalspeed.speedtest.inner.token;

/**
 * An access token and when it was issued: it is stale after half its lifetime (renewed in the
 * background) and expired a minute before its end (renewed before use).
 */
public abstract class BaseToken {
    private static final long EXPIRY_MARGIN_MS = 60_000L;

    private final long issuedAt;

    protected BaseToken(long issuedAt) {
        this.issuedAt = issuedAt;
    }

    public abstract String getToken();

    /**
     * Lifetime in milliseconds.
     */
    public abstract long getLifetimeMillis();

    public boolean isTokenExpired() {
        return System.currentTimeMillis() >= issuedAt + getLifetimeMillis() - EXPIRY_MARGIN_MS;
    }

    public boolean isTokenStale() {
        return System.currentTimeMillis() >= issuedAt + getLifetimeMillis() / 2;
    }
}
