/*
 * Dagger factory that builds TCPUtils from the SSLCertificateManager returned by the stored
 * provider's get(). Each get() call on this factory fetches the manager again and constructs a new
 * TCPUtils, while create and newInstance are static ways to obtain the factory or an instance
 * directly.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import unnamed.gt0;

@DaggerGenerated
public final class TCPUtils_Factory implements Factory<TCPUtils> {
    private final gt0<SSLCertificateManager> sslCertificateManagerProvider;

    public TCPUtils_Factory(gt0<SSLCertificateManager> sslCertificateManagerProvider) {
        this.sslCertificateManagerProvider = sslCertificateManagerProvider;
    }

    public static TCPUtils_Factory create(gt0<SSLCertificateManager> sslCertificateManagerProvider) {
        return new TCPUtils_Factory(sslCertificateManagerProvider);
    }

    public static TCPUtils newInstance(SSLCertificateManager sslCertificateManager) {
        return new TCPUtils(sslCertificateManager);
    }

    @Override
    public TCPUtils get() {
        return newInstance(this.sslCertificateManagerProvider.get());
    }
}
