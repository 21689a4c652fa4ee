/*
 * Holds the TLS pieces for HTTP clients: a trust manager built from the application context and
 * shared by every instance, plus an SSL socket factory and hostname verifier from SslSocketUtils.
 * The eager singleton is built when the class is first loaded, so ContextHolder should hold a
 * context by then. If building fails, the exception is logged and the getters can return null.
 */
package com.huawei.hms.petalspeed.speedtest.common.http;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.ContextHolder;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import unnamed.ContextTrustManager;
import unnamed.SslSocketUtils;

/**
 * Http sslsocket factory helper
 */
public class HttpSSLSocketFactoryHelper {
    public static final String TAG = "OkHttpSSLSocketFactoryHelper";
    public static final HttpSSLSocketFactoryHelper instance = new HttpSSLSocketFactoryHelper();
    /**
     * Static and volatile so the double-checked creation in initSslSocketFactory yields one trust
     * manager across all helpers.
     */
    public static volatile X509TrustManager sharedTrustManager;
    public final HostnameVerifier hostnameVerifier;
    public X509TrustManager trustManager;
    public SSLSocketFactory sslSocketFactory;

    public HttpSSLSocketFactoryHelper() {
        // Runs before hostnameVerifier is assigned; the verifier is set anyway, because init
        // catches its checked exceptions.
        initSslSocketFactory();
        hostnameVerifier = SslSocketUtils.HOSTNAME_VERIFIER;
    }

    private void initSslSocketFactory() {
        try {
            if (sharedTrustManager == null) {
                synchronized (HttpSSLSocketFactoryHelper.class) {
                    if (sharedTrustManager == null) {
                        sharedTrustManager = new ContextTrustManager(ContextHolder.getContext());
                    }
                }
            }
            // Assigned before the factory is created, so the trust manager stays set even if
            // createSslSocketFactory throws.
            trustManager = sharedTrustManager;
            sslSocketFactory = SslSocketUtils.createSslSocketFactory(ContextHolder.getContext());
        } catch (IOException
                | NoSuchAlgorithmException
                | CertificateException
                | KeyStoreException
                | KeyManagementException
                | IllegalAccessException exception) {
            LogManager.w(TAG, "catch exception when create sslSocketFactory", exception);
        }
    }

    public static HttpSSLSocketFactoryHelper getInstance() {
        return instance;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }
}
