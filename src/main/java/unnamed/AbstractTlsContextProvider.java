package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;

/**
 * Builds two SSL contexts on first use, one per trust manager. Both read the protocol name from
 * the "sslProtocolsVersion" property.
 */
public abstract class AbstractTlsContextProvider
{
    private static final String TAG;
    @VisibleForTesting
    protected static final String DEFAULT_PROTOCOL = "TLSv1.2";
    protected final SdkUrlManager config;
    protected final SdkConfig options;
    protected SSLContext sslContext;
    private SSLContext nearSslContext;
    @NonNull
    private CertificateTrustManager nearTrustManager;
    @NonNull
    protected PinningTrustManager trustManager;
    
    /**
     * Only the two trust managers are checked for null. The config and options are stored as
     * given.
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
     * Built lazily and not synchronized. After a trust manager changes, this keeps returning the
     * old context until reloadSslContext runs.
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
            final SSLContext context = SSLContext.getInstance(this.config.getSdkConfigProperty("sslProtocolsVersion"));
            context.init(null, new TrustManager[] { this.trustManager }, org.bouncycastle.crypto.CryptoServicesRegistrar.getSecureRandom());
            this.sslContext = context;
            // The property is split on commas only. Spaces around names are kept as part of each
            // suite name.
            final String[] split = this.config.getSdkConfigProperty("cipherSuites").split(",");
            final SSLEngine engine = this.sslContext.createSSLEngine();
            engine.setEnabledCipherSuites(split);
        }
        catch (KeyManagementException sensitiveLogger) {
            SensitiveLogger.error(TAG, "KeyManagementException");
        }
        catch (NoSuchAlgorithmException sensitiveLogger2) {
            SensitiveLogger.error(TAG, "NoSuchAlgorithmException");
        }
    }
    
    /**
     * Public so callers can rebuild the near context after setNearTrustManager, since there is no
     * separate reload for it.
     */
    public void initNearSslContext() {
        this.nearTrustManager.reload();
        try {
            final SSLContext context = SSLContext.getInstance(this.config.getSdkConfigProperty("sslProtocolsVersion"));
            context.init(null, new TrustManager[] { this.nearTrustManager }, org.bouncycastle.crypto.CryptoServicesRegistrar.getSecureRandom());
            this.nearSslContext = context;
            final String[] split = this.config.getSdkConfigProperty("nearCipherSuites").split(",");
            final SSLEngine engine = this.nearSslContext.createSSLEngine();
            engine.setEnabledCipherSuites(split);
        }
        catch (NoSuchAlgorithmException | KeyManagementException sensitiveLogger) {
            SensitiveLogger.error(TAG, "NoSuchAlgorithmException|KeyManagementException");
        }
    }
    
    /**
     * Rebuilds unconditionally. This is the way a trust manager replaced through setTrustManager
     * takes effect.
     */
    public void reloadSslContext() {
        this.trustManager.reload();
        this.initSslContext();
    }
    
    @Keep
    public void setNearTrustManager(@NonNull final CertificateTrustManager nearTrustManager) {
        if (nearTrustManager == null) {
            throw new IllegalArgumentException("nearTrustManager is marked non-null but is null");
        }
        this.nearTrustManager = nearTrustManager;
    }
    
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
