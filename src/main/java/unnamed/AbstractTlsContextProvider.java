/*
 * Builds and caches two TLS contexts on first request: a main one that trusts the pinning trust
 * manager and a near one that trusts the certificate trust manager. Each takes its protocol name
 * from the config property sslProtocolsVersion and its suite list from cipherSuites or
 * nearCipherSuites. withCipherSuites then wraps it so the suites are applied to sockets and
 * engines. A failed build is only logged and leaves the field unchanged; while a field is null,
 * each getter call retries the build and may return null. Replacing a trust manager through a
 * setter does not rebuild a context that already exists.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public abstract class AbstractTlsContextProvider
{
    /**
     * Log tag passed to SensitiveLogger; it is assigned in the static block at the end of the
     * class.
     */
    private static final String TAG;
    @VisibleForTesting
    protected static final String DEFAULT_PROTOCOL = "TLSv1.2";
    protected final SdkUrlManager config;
    protected final SdkConfig options;
    /**
     * Main context, built lazily by getSslContext or replaced by initSslContext; null until a
     * build succeeds.
     */
    protected SSLContext sslContext;
    /**
     * Near context, built lazily by getNearSslContext or rebuilt by initNearSslContext; null until
     * a build succeeds.
     */
    private SSLContext nearSslContext;
    @NonNull
    private CertificateTrustManager nearTrustManager;
    @NonNull
    protected PinningTrustManager trustManager;
    
    /**
     * Both trust managers are checked by hand and throw IllegalArgumentException when null. config
     * and options are not checked here, but config is read whenever a context is built.
     */
    public AbstractTlsContextProvider(@NonNull final CertificateTrustManager nearTrustManager, @NonNull final PinningTrustManager trustManager, final SdkUrlManager config, final SdkConfig options) {
        if (nearTrustManager == null) {
            throw new IllegalArgumentException("nearTrustManager is marked non-null but is null");
        }
        if (trustManager == null) {
            throw new IllegalArgumentException("trustManager is marked non-null but is null");
        }
        this.nearTrustManager = nearTrustManager;
        this.trustManager = trustManager;
        this.config = config;
        this.options = options;
    }
    
    @Keep
    public SdkConfig getOptions() {
        return this.options;
    }
    
    @NonNull
    @Keep
    public CertificateTrustManager getNearTrustManager() {
        return this.nearTrustManager;
    }
    
    @Keep
    public SdkUrlManager getConfig() {
        return this.config;
    }
    
    /**
     * Builds on first use; if the build fails with a caught exception the result is null and the
     * next call tries again.
     */
    public SSLContext getSslContext() {
        if (this.sslContext == null) {
            this.initSslContext();
        }
        return this.sslContext;
    }
    
    public SSLContext getNearSslContext() {
        if (this.nearSslContext == null) {
            this.initNearSslContext();
        }
        return this.nearSslContext;
    }
    
    @NonNull
    @Keep
    public PinningTrustManager getTrustManager() {
        return this.trustManager;
    }
    
    protected void initSslContext() {
        try {
            // The protocol name comes from config, only the pinning trust manager is supplied, and
            // randomness comes from Bouncy Castle's services registrar.
            final SSLContext context = SSLContext.getInstance(this.config.getSdkConfigProperty("sslProtocolsVersion"));
            context.init(null, new TrustManager[] { this.trustManager }, org.bouncycastle.crypto.CryptoServicesRegistrar.getSecureRandom());
            this.sslContext = withCipherSuites(context, this.config.getSdkConfigProperty("cipherSuites"));
        }
        catch (KeyManagementException sensitiveLogger) {
            SensitiveLogger.error(TAG, "KeyManagementException");
        }
        catch (NoSuchAlgorithmException sensitiveLogger2) {
            SensitiveLogger.error(TAG, "NoSuchAlgorithmException");
        }
    }
    
    /**
     * Unlike getNearSslContext this always rebuilds, and it asks the near trust manager to reload
     * before the new context is made.
     */
    public void initNearSslContext() {
        this.nearTrustManager.reload();
        try {
            final SSLContext context = SSLContext.getInstance(this.config.getSdkConfigProperty("sslProtocolsVersion"));
            context.init(null, new TrustManager[] { this.nearTrustManager }, org.bouncycastle.crypto.CryptoServicesRegistrar.getSecureRandom());
            this.nearSslContext = withCipherSuites(context, this.config.getSdkConfigProperty("nearCipherSuites"));
        }
        catch (NoSuchAlgorithmException | KeyManagementException sensitiveLogger) {
            SensitiveLogger.error(TAG, "NoSuchAlgorithmException|KeyManagementException");
        }
    }
    
    /**
     * A context keeps no suite list of its own, so this wraps it: every socket and engine it makes
     * has the listed suites enabled. The list is split on commas only. Engines keep spaces around
     * names as part of each suite name; sockets take the names trimmed, and only those the
     * platform supports (SslSocketMetaFactory).
     */
    private static SSLContext withCipherSuites(final SSLContext context, final String cipherSuites) {
        final SSLSocketFactory socketFactory = new SslSocketMetaFactory.ConfiguredSocketFactory(context.getSocketFactory(), null, cipherSuites);
        // Split once here and shared by every engine the wrapper creates.
        final String[] split = cipherSuites.split(",");
        // The SSLContext constructor is protected, so the trailing empty braces make an anonymous
        // subclass to reach it; provider and protocol are copied from the inner context.
        return new SSLContext(new SSLContextSpi() {
            @Override
            protected void engineInit(final KeyManager[] keyManagers, final TrustManager[] trustManagers, final SecureRandom random) throws KeyManagementException {
                // Re-initialising the wrapper re-initialises the inner context it delegates to.
                context.init(keyManagers, trustManagers, random);
            }

            @Override
            protected SSLSocketFactory engineGetSocketFactory() {
                return socketFactory;
            }

            @Override
            protected SSLServerSocketFactory engineGetServerSocketFactory() {
                // The server socket factory and both session contexts pass through from the inner
                // context with no suite list applied.
                return context.getServerSocketFactory();
            }

            @Override
            protected SSLEngine engineCreateSSLEngine() {
                final SSLEngine engine = context.createSSLEngine();
                // SSLEngine rejects names it does not support with IllegalArgumentException, so a
                // suite the engine lacks, or a name left with spaces by the split, makes engine
                // creation fail.
                engine.setEnabledCipherSuites(split);
                return engine;
            }

            @Override
            protected SSLEngine engineCreateSSLEngine(final String host, final int port) {
                final SSLEngine engine = context.createSSLEngine(host, port);
                engine.setEnabledCipherSuites(split);
                return engine;
            }

            @Override
            protected SSLSessionContext engineGetServerSessionContext() {
                return context.getServerSessionContext();
            }

            @Override
            protected SSLSessionContext engineGetClientSessionContext() {
                return context.getClientSessionContext();
            }
        }, context.getProvider(), context.getProtocol()) { };
    }
    
    /**
     * Reloads the pinning trust manager first so the rebuilt main context is made after the
     * reload; the near context is left as is.
     */
    public void reloadSslContext() {
        this.trustManager.reload();
        this.initSslContext();
    }
    
    /**
     * Only contexts built afterwards see the new manager. An existing near context keeps the old
     * one until initNearSslContext runs again, since getNearSslContext does not rebuild while a
     * context exists.
     */
    @Keep
    public void setNearTrustManager(@NonNull final CertificateTrustManager nearTrustManager) {
        if (nearTrustManager == null) {
            throw new IllegalArgumentException("nearTrustManager is marked non-null but is null");
        }
        this.nearTrustManager = nearTrustManager;
    }
    
    /**
     * An existing main context keeps the old manager until reloadSslContext or initSslContext
     * builds a new one.
     */
    @Keep
    public void setTrustManager(@NonNull final PinningTrustManager trustManager) {
        if (trustManager == null) {
            throw new IllegalArgumentException("trustManager is marked non-null but is null");
        }
        this.trustManager = trustManager;
    }
    
    static {
        TAG = "ri0";
    }
}
