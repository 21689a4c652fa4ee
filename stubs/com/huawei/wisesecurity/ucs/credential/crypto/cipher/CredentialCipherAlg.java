// Stand-in for the vendor security kit's cipher algorithms (not served).
package com.huawei.wisesecurity.ucs.credential.crypto.cipher;

public enum CredentialCipherAlg {
    AES_GCM
}
