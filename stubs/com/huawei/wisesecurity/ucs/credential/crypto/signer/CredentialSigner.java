// Stand-in for the vendor security kit's signer (not served): HMAC of the data with the
// credential's secret.
package com.huawei.wisesecurity.ucs.credential.crypto.signer;

import android.util.Base64;

import com.huawei.wisesecurity.ucs.common.exception.UcsCryptoException;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.credential.Credential;
import com.huawei.wisesecurity.ucs.credential.CredentialClient;
import com.huawei.wisesecurity.ucs.credential.CredentialKeys;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CredentialSigner {
    private final CredentialSignAlg alg;

    private final Credential credential;

    CredentialSigner(CredentialSignAlg alg, Credential credential) {
        this.alg = alg;
        this.credential = credential;
    }

    public SignHandler getSignHandler() {
        return new SignHandler();
    }

    public class SignHandler {
        private byte[] data = new byte[0];

        public SignHandler from(String text) {
            data = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
            return this;
        }

        public byte[] sign() throws UcsCryptoException {
            try {
                Mac mac = Mac.getInstance(alg.getJcaName());
                mac.init(new SecretKeySpec(CredentialKeys.secretOf(credential), alg.getJcaName()));
                return mac.doFinal(data);
            } catch (GeneralSecurityException e) {
                throw new UcsCryptoException(2001L, "sign failed: " + e.getMessage());
            }
        }

        public String signBase64() throws UcsCryptoException {
            return Base64.encodeToString(sign(), Base64.NO_WRAP);
        }
    }

    public static class Builder {
        private CredentialSignAlg alg = CredentialSignAlg.HMAC_SHA256;

        private Credential credential;

        public Builder withAlg(CredentialSignAlg alg) {
            this.alg = alg;
            return this;
        }

        public Builder withCredential(Credential credential) {
            this.credential = credential;
            return this;
        }

        public Builder withCredentialClient(CredentialClient client) {
            return this;
        }

        public CredentialSigner build() throws UcsException {
            if (credential == null || alg == null) {
                throw new UcsException(2002L, "credential and algorithm are needed to sign");
            }
            return new CredentialSigner(alg, credential);
        }
    }
}
