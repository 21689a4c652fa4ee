/*
 * Lazily created singleton that builds a TLS socket factory from SDK configuration. The protocol
 * name and cipher list come from config properties, trust comes from the SDK certificate manager
 * and randomness from SecureRandomFactory. The SDK service also supplies the hostname verifier.
 */
package com.huawei.netopen.common.utils.tools;

import com.huawei.netopen.common.sdk.ModuleFactory;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import unnamed.SdkUrlManager;
import unnamed.SecureRandomFactory;
import unnamed.SslSocketMetaFactory;

/**
 * TLS通道工具类
 */
public final class SslSocketClient {
    private static final String TAG = SslSocketClient.class.getName();

    /**
     * Created and read only inside synchronized getClient.
     */
    private static SslSocketClient sClient;

    private SslSocketClient() {
        // do nothing
    }

    /**
     * 获取实例
     *
     * @return SslSocketClient
     */
    public static synchronized SslSocketClient getClient() {
        if (null == sClient) {
            sClient = new SslSocketClient();
        }
        return sClient;
    }

    /**
     * Wraps the SDK certificate manager as the only trust manager.
     */
    private TrustManager[] getTrustManager() throws KeyStoreException, NoSuchAlgorithmException {
        return new TrustManager[] {ModuleFactory.getSDKService().getSSLCertificateManager()};
    }

    /**
     * 获取主机验证
     *
     * @return HostnameVerifier
     */
    public HostnameVerifier getHostnameVerifier() {
        return ModuleFactory.getSDKService().getHwHostnameVerifier();
    }

    /**
     * 创建SSLSocketFactory
     *
     * @return SSLSocketFactory
     */
    public SSLSocketFactory getSslSocketFactory() {
        try {
            SdkUrlManager remoteUtil = ModuleFactory.getSDKService().getRestUtil();
            // The configured name goes straight to SSLContext.getInstance. An unsupported name
            // raises NoSuchAlgorithmException, which ends in a null return.
            String tlsVersion = remoteUtil.getSdkConfigProperty("sslProtocolsVersion");
            SSLContext sslContext = SSLContext.getInstance(tlsVersion);
            TrustManager[] tm = getTrustManager();
            SecureRandom random = SecureRandomFactory.create();
            // Null key managers means no client certificate is presented.
            sslContext.init(null, tm, random);
            // The comma-separated list is split without trimming, so spaces after commas stay part
            // of the names.
            String[] cipSupper = remoteUtil.getSdkConfigProperty("cipherSuites").split(",");
            sslContext.createSSLEngine().setEnabledCipherSuites(cipSupper);
            // The engine above is thrown away; the sockets take the configured version and suites here.
            return new SslSocketMetaFactory().createSocketFactory(sslContext.getSocketFactory(), remoteUtil);
        } catch (NoSuchAlgorithmException ex) {
            // Each of the three caught exceptions is logged by name only, and the method returns
            // null, so callers must handle a null factory.
            Logger.error(TAG, "NoSuchAlgorithmException");
        } catch (KeyManagementException ex) {
            Logger.error(TAG, "KeyManagementException");
        } catch (KeyStoreException ex) {
            Logger.error(TAG, "KeyStoreException");
        }
        return null;
    }

}
