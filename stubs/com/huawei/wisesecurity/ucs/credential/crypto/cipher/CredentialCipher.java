// Stand-in for the vendor security kit's cipher (not served): AES-GCM with a key derived from the
// credential's secret and the given IV.
package com.huawei.wisesecurity.ucs.credential.crypto.cipher;

import android.util.Base64;

import com.huawei.wisesecurity.ucs.common.exception.UcsCryptoException;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.credential.Credential;
import com.huawei.wisesecurity.ucs.credential.CredentialClient;
import com.huawei.wisesecurity.ucs.credential.CredentialKeys;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CredentialCipher {
    private static final int TAG_BITS = 128;

    private final Credential credential;

    private final byte[] iv;

    CredentialCipher(Credential credential, byte[] iv) {
        this.credential = credential;
        this.iv = iv.clone();
    }

    public EncryptHandler getEncryptHandler() {
        return new EncryptHandler();
    }

    private SecretKeySpec key() throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(CredentialKeys.secretOf(credential));
        return new SecretKeySpec(digest, 0, 16, "AES");
    }

    public class EncryptHandler {
        private byte[] plain = new byte[0];

        public EncryptHandler from(String text) {
            plain = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
            return this;
        }

        public byte[] to() throws UcsCryptoException {
            try {
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, iv));
                return cipher.doFinal(plain);
            } catch (GeneralSecurityException e) {
                throw new UcsCryptoException(3001L, "encrypt failed: " + e.getMessage());
            }
        }

        public String toBase64() throws UcsCryptoException {
            return Base64.encodeToString(to(), Base64.NO_WRAP);
        }
    }

    public static class Builder {
        private Credential credential;

        private byte[] iv;

        public Builder withAlg(CredentialCipherAlg alg) {
            return this;
        }

        public Builder withIv(byte[] iv) {
            this.iv = iv;
            return this;
        }

        public Builder withCredential(Credential credential) {
            this.credential = credential;
            return this;
        }

        public Builder withCredentialClient(CredentialClient client) {
            return this;
        }

        public CredentialCipher build() throws UcsException {
            if (credential == null || iv == null || iv.length == 0) {
                throw new UcsException(3002L, "credential and IV are needed to encrypt");
            }
            return new CredentialCipher(credential, iv);
        }
    }
}
