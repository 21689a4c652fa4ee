/*
 * Wraps a platform X509TrustManager that trusts only the certificates read from the app asset
 * trust.cer, and adds date checks and listener calls to server checks. The constructor checks its
 * three dependencies and calls reload(). reload() puts the certificates into a fresh in-memory
 * KeyStore, initialises a TrustManagerFactory with it and keeps the first X509TrustManager as the
 * delegate. checkClientTrusted only forwards to the delegate. checkServerTrusted checks each
 * certificate's dates and then asks the delegate; on failure it builds an HwCertificate marked
 * INVALID or UNTRUSTED for the host, which may go to the UserSessionService untrust listener
 * before a CertificateException is thrown.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import javax.inject.Inject;
import javax.inject.Provider;

import android.annotation.SuppressLint;

import com.huawei.netopen.mobile.sdk.exception.TrustManagerException;
import com.huawei.fttr.module.nas.NasUtil.http.ncecertificate.CertificateStatus;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Collection;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * CertificateTrustManager is a implementation of {@link X509TrustManager}.
 * Acts as proxy of the default X509TrustManager to extend else custom works.
 */
@SuppressLint("CustomX509TrustManager")
public class CertificateTrustManager implements X509TrustManager {

    /**
     * reload() stores certificate i under this prefix plus i, so three certificates become
     * trustcert_0, trustcert_1 and trustcert_2.
     */
    @VisibleForTesting
    protected static final String TRUST_CERT_PREFIX = "trustcert_";

    private static final String TAG = "wf8";

    private final Provider<UserSessionService> sdkProvider;

    private final SdkConfig initialCache;

    /**
     * Set by reload() or setDelegate(). Every check call forwards to it, and the constructor's
     * call to reload() sets it before any check can run.
     */
    private X509TrustManager delegate;

    private final CertificateUtil util;

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array is returned, not the delegate's issuers.
        return new X509Certificate[0];
    }

    /**
     * CertificateTrustManager wraps {@link X509TrustManager}, transmitting authentication exception
     * from certificate verifying to upper layer.
     *
     * @param mobileSDKInitialCache initial cache
     * @param nceFanAppSDKProvider SDK provider
     * @param util utils
     */
    @Inject
    public CertificateTrustManager(
        @NonNull final SdkConfig mobileSDKInitialCache,
        @NonNull final Provider<UserSessionService> nceFanAppSDKProvider,
        @NonNull final CertificateUtil util) {

        super();
        if (mobileSDKInitialCache == null) {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        }
        if (nceFanAppSDKProvider == null) {
            throw new IllegalArgumentException("nceFanAppSDKProvider is marked non-null but is null");
        }
        if (util == null) {
            throw new IllegalArgumentException("util is marked non-null but is null");
        }
        this.initialCache = mobileSDKInitialCache;
        this.sdkProvider = nceFanAppSDKProvider;
        this.util = util;
        // reload() is called last, because it reads initialCache and util and must find them
        // assigned; if it throws, construction fails.
        reload();
    }

    /**
     * Builds the key store again from the bundled and the user-trusted certificates, so
     * certificates the user has trusted since take effect.
     */
    public void reload() {
        try {
            final KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream and password creates an empty store, so the factory
            // trusts only the certificates added below.
            keyStore.load(null, null);
            int index = 0;
            // If loadCertificates() returns an empty array, nothing is written and the store stays
            // empty.
            for (final X509Certificate certificate : loadCertificates()) {
                keyStore.setCertificateEntry(TRUST_CERT_PREFIX + index, certificate);
                index++;
            }
            // With three certificates written, index is 3 here; util decides the next alias index
            // and which prefixed aliases to remove.
            this.util.removeAliasesFrom(keyStore, TRUST_CERT_PREFIX, this.util.getNextAliasIndex(keyStore, TRUST_CERT_PREFIX, index));

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // An empty result, or one with no X509TrustManager, throws TrustManagerException, so
            // the delegate is never left unset without an error.
            if (trustManagers.length == 0) {
                throw new TrustManagerException("Cannot find any trust manager.");
            }
            for (final TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    // Only the first X509TrustManager is kept; any later ones are ignored.
                    delegate = (X509TrustManager) trustManager;
                    return;
                }
            }
            throw new TrustManagerException("Cannot find any X509TrustManager trust manager.");
        } catch (KeyStoreException | NoSuchAlgorithmException | CertificateException | IOException e) {
            // The checked exceptions from building the store and the factory are wrapped in
            // TrustManagerException, with the cause kept.
            throw new TrustManagerException("Failed to initialize trust manager.", e);
        }
    }

    private X509Certificate[] loadCertificates() {
        // try-with-resources closes the asset stream on both the success and the failure path.
        try (InputStream certificateInputStream = initialCache.getAppContext().getAssets().open("trust.cer")) {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            Collection<? extends Certificate> certificates = certificateFactory.generateCertificates(certificateInputStream);
            return certificates.toArray(new X509Certificate[0]);
        } catch (CertificateException | IOException e) {
            // A missing or unreadable asset is only logged and yields an empty array, so reload()
            // then builds a store that trusts nothing.
            SensitiveLogger.error(TAG, "getX509Certificates failed");
            return new X509Certificate[0];
        }
    }

    /**
     * Replaces the delegate directly and skips building the key store.
     */
    @Keep
    @VisibleForTesting
    protected void setDelegate(X509TrustManager x509TrustManager) {
        this.delegate = x509TrustManager;
    }

    /**
     * Delegates to the default TrustManager.
     *
     * @param arg0 see {@link X509TrustManager#checkClientTrusted(X509Certificate[], String)}
     * @param arg1 see {@link X509TrustManager#checkClientTrusted(X509Certificate[], String)}
     * @throws CertificateException see {@link X509TrustManager#checkClientTrusted(X509Certificate[], String)}
     */
    @Override
    public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
        delegate.checkClientTrusted(arg0, arg1);
    }

    /**
     * Perform certificate replacement response, and transmitting exceptions
     * to upper layer.
     *
     * @param serverCerts see {@link X509TrustManager#checkServerTrusted(X509Certificate[], String)}
     * @param authType see {@link X509TrustManager#checkServerTrusted(X509Certificate[], String)}
     * @throws CertificateException see {@link X509TrustManager#checkServerTrusted(X509Certificate[], String)}
     */
    @Override
    public void checkServerTrusted(
        final X509Certificate[] serverCerts,
        final String authType) throws CertificateException {
        /*
         * Verify the validation of the certificate first
         */
        for (X509Certificate certificate : serverCerts) {
            // A failed date check throws only when shouldNotifyListener agrees; otherwise the loop
            // continues with the next certificate and the delegate check still runs.
            try {
                certificate.checkValidity();
            } catch (CertificateExpiredException | CertificateNotYetValidException certificateException) {
                SensitiveLogger.error(TAG,"Server certificates invalid");
                // 关注证书被删除
                CertificateListener certificateListener = sdkProvider.get().getUntrustCallback();
                // The whole chain and the configured host go into the record, not just the failing
                // certificate.
                HwCertificate hwCertificate = new HwCertificate(serverCerts, initialCache.getHost());
                hwCertificate.setCertificateStatus(CertificateStatus.INVALID);
                if (util.shouldNotifyListener(sdkProvider.get().getTrustedCertificates(), hwCertificate)) {
                    // The listener is called first, then the exception is thrown with the date
                    // error as its cause.
                    certificateListener.onCertificateRemoved(hwCertificate);
                    throw new CertificateException("Certificates invalid", certificateException);
                }
            }
        }

        try {
            /*
             * Verify with the delegate TrustManager
             */
            delegate.checkServerTrusted(serverCerts, authType);
        } catch (CertificateException e) {
            // Any delegate failure marks the chain UNTRUSTED. The listener is called only when
            // shouldNotifyListener agrees, but the CertificateException is thrown in every case.
            CertificateListener certificateListener = sdkProvider.get().getUntrustCallback();

            HwCertificate hwCertificate = new HwCertificate(serverCerts, initialCache.getHost());
            hwCertificate.setCertificateStatus(CertificateStatus.UNTRUSTED);
            if (util.shouldNotifyListener(sdkProvider.get().getTrustedCertificates(), hwCertificate)) {
                certificateListener.onCertificateRemoved(hwCertificate);
            }

            SensitiveLogger.error(TAG, "CertificateException");
            throw new CertificateException("Untrusted Certificates", e);
        }
    }
}
