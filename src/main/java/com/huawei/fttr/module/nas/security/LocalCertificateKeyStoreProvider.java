/*
 * Registers a security provider whose single KeyStore type, NasLocalCertificateStore, maps to
 * LocalCertificateKeyStoreSpi, so requesting that type from this provider yields the
 * certificate-only store.
 */
package com.huawei.fttr.module.nas.security;

import java.security.Provider;

/**
 * 加载可信证书KeyStore
 */
public class LocalCertificateKeyStoreProvider extends Provider {
    private static final long serialVersionUID = 3515038332469843219L;
    public LocalCertificateKeyStoreProvider() {
        super("NasLocalCertificateStoreProvider", 1.0, "KeyStore provider for local certificates");
        put("KeyStore.NasLocalCertificateStore", LocalCertificateKeyStoreSpi.class.getName());
    }
}
