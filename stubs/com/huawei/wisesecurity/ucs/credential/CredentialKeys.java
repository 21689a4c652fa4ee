// Part of the vendor security kit stand-in (not served): the secret of a credential for the signer
// and cipher of this kit.
package com.huawei.wisesecurity.ucs.credential;

public final class CredentialKeys {
    private CredentialKeys() {
    }

    public static byte[] secretOf(Credential credential) {
        return credential.getSecretKey();
    }
}
