// Stand-in for the vendor security kit's app credential (not served): an access key, a secret key
// and an expiry, kept as text so it can be stored and read back.
package com.huawei.wisesecurity.ucs.credential;

import android.util.Base64;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;

import java.nio.charset.StandardCharsets;

public class Credential {
    private final String accessKey;

    private final byte[] secretKey;

    private final long expireTime;

    Credential(String accessKey, byte[] secretKey, long expireTime) {
        this.accessKey = accessKey;
        this.secretKey = secretKey.clone();
        this.expireTime = expireTime;
    }

    public String getAccessKey() {
        return accessKey;
    }

    /**
     * Milliseconds since the epoch after which the credential is no longer accepted.
     */
    public long getExpireTime() {
        return expireTime;
    }

    byte[] getSecretKey() {
        return secretKey.clone();
    }

    /**
     * "accessKey:base64(secret):expireTime".
     */
    @Override
    public String toString() {
        return accessKey + ":" + Base64.encodeToString(secretKey, Base64.NO_WRAP) + ":" + expireTime;
    }

    static Credential fromString(String text) throws UcsException {
        String[] parts = text == null ? new String[0] : text.split(":");
        if (parts.length != 3) {
            throw new UcsException(1001L, "credential text is not valid");
        }
        try {
            return new Credential(parts[0], Base64.decode(parts[1].getBytes(StandardCharsets.US_ASCII), Base64.NO_WRAP),
                    Long.parseLong(parts[2]));
        } catch (IllegalArgumentException e) {
            throw new UcsException(1001L, "credential text is not valid", e);
        }
    }
}
