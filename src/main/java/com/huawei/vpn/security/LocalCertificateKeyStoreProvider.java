/*
 * Defines a JCA provider that maps one KeyStore type name to the MemoryKeyStoreSpi class.
 */
package com.huawei.vpn.security;

import java.security.Provider;

import unnamed.MemoryKeyStoreSpi;

public class LocalCertificateKeyStoreProvider extends Provider {
    private static final long serialVersionUID = 3515038332469843219L;

    /**
     * Constructs a provider with the specified name, version number, and
     * information.
     */
    public LocalCertificateKeyStoreProvider() {
        super("NasLocalCertificateStoreProvider",1.0,
                "KeyStore provider for local certificates");
        // JCA looks up "KeyStore.<type>" entries, so asking this provider for KeyStore type
        // NasLocalCertificateStore loads that class by name.
        put("KeyStore.NasLocalCertificateStore",
            MemoryKeyStoreSpi.class.getName());
    }

}
