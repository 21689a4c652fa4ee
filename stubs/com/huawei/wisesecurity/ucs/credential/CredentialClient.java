// Stand-in for the vendor security kit's credential client (not served): applying for a credential
// makes a fresh random access key and secret valid for 30 days.
package com.huawei.wisesecurity.ucs.credential;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;

import java.security.SecureRandom;
import java.util.Locale;

public class CredentialClient {
    private static final long VALIDITY_MS = 30L * 24 * 60 * 60 * 1000;

    private static final int SECRET_LENGTH = 32;

    private final Context context;

    private final SecureRandom random = new SecureRandom();

    CredentialClient(Builder builder) {
        this.context = builder.context;
    }

    public Credential applyCredential(String packageName) throws UcsException {
        if (context == null || TextUtils.isEmpty(packageName)) {
            throw new UcsException(1002L, "no context or package name to apply a credential for");
        }
        byte[] secret = new byte[SECRET_LENGTH];
        random.nextBytes(secret);
        String accessKey = String.format(Locale.ROOT, "%016x%016x", random.nextLong(), random.nextLong());
        return new Credential(accessKey, secret, System.currentTimeMillis() + VALIDITY_MS);
    }

    public Credential genCredentialFromString(String text) throws UcsException {
        return Credential.fromString(text);
    }

    public static class Builder {
        private Context context;

        public Builder context(Context context) {
            this.context = context == null ? null : context.getApplicationContext();
            return this;
        }

        public Builder networkRetryTime(int times) {
            return this;
        }

        public Builder networkTimeOut(int millis) {
            return this;
        }

        public Builder serCountry(String country) {
            return this;
        }

        public CredentialClient build() throws UcsException {
            if (context == null) {
                throw new UcsException(1002L, "context is null");
            }
            return new CredentialClient(this);
        }
    }
}
