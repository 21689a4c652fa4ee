/*
 * Decides whether TLS peers are trusted by wrapping the platform's default X509 trust manager,
 * which is initialised from a key store built from certificate files in the app's assets. Server
 * chains get extra checks in a fixed order: a public-key pin comparison against
 * network_security_config when the SDK config reports debug mode, a validity-date check of each
 * certificate, the delegate's chain validation, and a lookup of each certificate in a CRL also
 * read from assets. On failure, the untrust callback from the session service is notified, gated
 * by local-login state and CertificateUtil, and then CertificateException is thrown. The
 * constructor sets up both the delegate and the CRL; reload and setDelegate replace only the
 * delegate.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import javax.inject.Inject;
import javax.inject.Provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Base64;

import com.huawei.netopen.common.exception.SDKException;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.exception.TrustManagerException;
import com.huawei.fttr.module.nas.NasUtil.http.ncecertificate.CertificateStatus;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.xmlpull.v1.XmlPullParserException;

/**
 * This class can be used to verify whether a certificate is trusted.
 */
@SuppressLint("CustomX509TrustManager")
public class PinningTrustManager implements X509TrustManager {
    /**
     * Prefix for key store aliases, giving entries named https0, https1 and so on in the order the
     * certificates are loaded.
     */
    @VisibleForTesting
    protected static final String HTTPS_SCHEME = "https";

    /**
     * Compared with the result of getIdentifier, which Android returns as 0 when no resource
     * matches.
     */
    @VisibleForTesting
    protected static final int DEFAULT_FLAGS = 0;

    /**
     * The counter it bounds increments once per parser event, not per nesting level, so
     * parsePinFromConfig gives up after 20 events if no pin-set start tag has appeared.
     */
    private static final int MAX_XML_DEPTH = 20;
    /**
     * Bounds parsePinSet to 100 parser events after the pin-set start tag.
     */
    private static final int MAX_XML_COUNT = 100;
    private static final String LOG_TAG = "pf0";
    /**
     * Asset file names read in this order; a file may hold several certificates, and every
     * certificate read becomes a trusted entry of the key store given to the delegate.
     */
    private static final List<String> CERT_FILES = Collections.unmodifiableList(
        Arrays.asList("Actalis Authentication Root CA.cer", "Actalis Organization Validated Server CA G3.cer",
            "GeoTrust RSA OV SSL CA 4096.cer", "GlobalSign RSA OV SSL CA 2018.cer", "GeoTrust RSA OV SSL CA.cer",
            "DigiCert Global G2 TLS RSA SHA256 2020 CA1.cer"));

    /**
     * Resolved again at each notification, to get the untrust callback and the list of trusted
     * certificates passed to util.
     */
    private final Provider<UserSessionService> sdkProvider;

    /**
     * Supplies the app context for assets and resources, the host recorded in each HwCertificate,
     * and the debug-mode flag that turns on pin checking.
     */
    private final SdkConfig mobileSdkCache;

    /**
     * Listener notifications are suppressed while isLocalLogin returns true.
     */
    private final LocalTokenManager tokenManager;

    /**
     * Used for alias cleanup of the key store and to decide whether a failed chain is reported to
     * the listener.
     */
    private final CertificateUtil util;

    /**
     * Performs the actual chain validation for both client and server checks; it is assigned in
     * the constructor, reload and setDelegate.
     */
    private X509TrustManager delegate;

    /**
     * Stays null when the CRL asset is missing or unparseable, and checkServerTrusted then skips
     * revocation checks.
     */
    private X509CRL revocationList = null;

    @Inject
    public PinningTrustManager(@NonNull SdkConfig mobileSDKInitialCache,
                               @NonNull LocalTokenManager localTokenManager,
                               @NonNull Provider<UserSessionService> nceFanAppSDKProvider,
                               @NonNull CertificateUtil util) {
        // Arguments are rejected up front with IllegalArgumentException, before any key store or
        // asset work is done.
        if (mobileSDKInitialCache == null) {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        }
        if (localTokenManager == null) {
            throw new IllegalArgumentException("localTokenManager is marked non-null but is null");
        }
        if (nceFanAppSDKProvider == null) {
            throw new IllegalArgumentException("nceFanAppSDKProvider is marked non-null but is null");
        }
        if (util == null) {
            throw new IllegalArgumentException("util is marked non-null but is null");
        }
        try {
            this.mobileSdkCache = mobileSDKInitialCache;
            this.tokenManager = localTokenManager;
            this.sdkProvider = nceFanAppSDKProvider;
            this.util = util;
            // If loadHttpsKeyStore returned null, a null key store lets the factory fall back to
            // its default trust source instead of the bundled certificates.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(loadHttpsKeyStore());

            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length == 0) {
                throw new TrustManagerException("Cannot find any trust manager.");
            }

            // loadCrl only logs its failures, so a missing CRL never stops construction; it just
            // leaves revocationList null.
            loadCrl();

            // The first X509TrustManager found becomes the delegate, and returning here skips the
            // exception below, which is thrown only when the factory produced no X509 manager.
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    this.delegate = (X509TrustManager) trustManager;
                    return;
                }
            }
            throw new TrustManagerException("Cannot find any X509TrustManager trust manager.");
        } catch (KeyStoreException | NoSuchAlgorithmException e) {
            throw new TrustManagerException("Failed to initialize trust manager.", e);
        } catch (Exception e) {
            throw new SDKException("Failed to initialize trust manager for internal error.");
        }
    }

    /**
     * Reads the key store again, so certificates the user has trusted since take effect.
     */
    public void reload() {
        // Rebuilds the key store from the bundled assets and swaps in a new delegate; the CRL is
        // not read again, and if no X509TrustManager is produced the old delegate is kept without
        // error.
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(loadHttpsKeyStore());
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    this.delegate = (X509TrustManager) trustManager;
                    return;
                }
            }
        } catch (KeyStoreException | NoSuchAlgorithmException e) {
            throw new TrustManagerException("Failed to initialize trust manager.", e);
        }
    }

    /**
     * A listed certificate is reported through onCertificateAdded as an HwCertificate holding only
     * that certificate and the current host, then rejected; checkServerTrusted catches the
     * exception and rethrows it as untrusted.
     */
    private void checkRevocation(X509CRL crl, X509Certificate x509Certificate) throws CertificateException {
        if (crl.isRevoked(x509Certificate)) {
            SensitiveLogger.debug(LOG_TAG, "certificates Revoked");
            CertificateListener savedCallback = sdkProvider.get().getUntrustCallback();
            if (null != savedCallback) {
                HwCertificate certificates = new HwCertificate(new Certificate[]{x509Certificate}, mobileSdkCache.getHost());
                savedCallback.onCertificateAdded(certificates);
            }
            throw new CertificateException("certificates Revoked");
        }
    }

    /**
     * Builds a key store from the bundled certificates.
     *
     * @return KeyStore, or null if it could not be built
     */
    @Nullable
    private KeyStore loadHttpsKeyStore() {
        KeyStore keyStore;
        try {
            // load with null stream and password creates an empty store, so the bundled
            // certificates are its only entries.
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);

            // The index runs across all files: if the first file holds one certificate and the
            // second holds two, the aliases are https0, https1 and https2, and the index ends at
            // 3.
            int index = 0;
            for (String certFileName : CERT_FILES) {
                for (X509Certificate x509Certificate : loadCertificates(certFileName)) {
                    keyStore.setCertificateEntry(HTTPS_SCHEME + index, x509Certificate);
                    index++;
                }
            }
            // The final index, equal to the number of entries just added, is handed to util
            // together with the alias prefix before the store is returned.
            int indexLimit = util.getNextAliasIndex(keyStore, HTTPS_SCHEME, index);
            util.removeAliasesFrom(keyStore, HTTPS_SCHEME, indexLimit);
            return keyStore;
        } catch (CertificateException e) {
            // Every caught failure is logged and falls through to return null, which leaves the
            // trust manager factory to its defaults.
            SensitiveLogger.debug(LOG_TAG, "getHttpsKeyStore CertificateException");
        } catch (NoSuchAlgorithmException e) {
            SensitiveLogger.errorWithThrowable(LOG_TAG, "getHttpsKeyStore NoSuchAlgorithmException", e);
        } catch (KeyStoreException e) {
            SensitiveLogger.errorWithThrowable(LOG_TAG, "getHttpsKeyStore KeyStoreException", e);
        } catch (IOException e) {
            SensitiveLogger.debug(LOG_TAG, "getHttpsKeyStore IOException");
        }
        return null;
    }

    /**
     * Reads every certificate from one asset; a missing or unparseable file yields an empty array,
     * so that file adds nothing and loading continues with the next.
     */
    private X509Certificate[] loadCertificates(String certFileName) {
        try (InputStream inputStream = mobileSdkCache.getAppContext().getAssets().open(certFileName)) {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            return certificateFactory.generateCertificates(inputStream).toArray(new X509Certificate[0]);
        } catch (CertificateException e) {
            SensitiveLogger.errorWithThrowable(LOG_TAG, "getX509Certificates failed", e);
        } catch (IOException e) {
            SensitiveLogger.debug(LOG_TAG, "getX509Certificates failed cause IOException");
        }
        return new X509Certificate[0];
    }

    private void loadCrl() {
        // Read from the app's assets; on any failure revocationList keeps its previous value,
        // which is null at construction.
        String fileName = "intermediateCA.crl"; // CRL文件名

        try (InputStream crlInputStream = mobileSdkCache.getAppContext().getAssets().open(fileName)) {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            revocationList = (X509CRL) cf.generateCRL(crlInputStream);
        } catch (IOException e) {
            SensitiveLogger.debug(LOG_TAG, "load CRL file error");
        } catch (CertificateException e) {
            SensitiveLogger.debug(LOG_TAG, "load CRL Certificate exception");
        } catch (CRLException e) {
            SensitiveLogger.debug(LOG_TAG, "load CRL exception");
        }
    }

    /**
     * Walks forward from the parser's current event and returns the result of parsePinSet for the
     * first pin-set start tag; it returns an empty string at END_DOCUMENT, after 20 events, or
     * when a start tag has a null name.
     */
    private String parsePinFromConfig(XmlResourceParser xmlResourceParser) throws XmlPullParserException, IOException {
        int xmlDepth = 0;
        int eventType = xmlResourceParser.getEventType();
        while (eventType != XmlResourceParser.END_DOCUMENT) {
            if (++xmlDepth > MAX_XML_DEPTH) {
                SensitiveLogger.debug(LOG_TAG, "parse xml config over depth");
                break;
            }
            if (eventType == XmlResourceParser.START_TAG) {
                String tagName = xmlResourceParser.getName();
                if (tagName == null) {
                    SensitiveLogger.debug(LOG_TAG, "Parser returned null tag name");
                    return "";
                }
                if ("pin-set".equals(tagName)) {
                    return parsePinSet(xmlResourceParser);
                }
            }
            eventType = xmlResourceParser.next();
        }
        return "";
    }

    /**
     * Starts just after the pin-set start tag and returns the trimmed text of the first pin
     * element; it returns an empty string when the closing pin-set tag comes first or 100 events
     * pass.
     */
    private String parsePinSet(XmlResourceParser xmlResourceParser) throws IOException, XmlPullParserException {
        int innerEventType = xmlResourceParser.next();
        int xmlDepth = 0;
        while (!(innerEventType == XmlResourceParser.END_TAG && "pin-set".equals(xmlResourceParser.getName()))) {
            if (++xmlDepth > MAX_XML_COUNT) {
                SensitiveLogger.debug(LOG_TAG, "parse xml config over count");
                break;
            }
            if (innerEventType == XmlResourceParser.START_TAG && "pin".equals(xmlResourceParser.getName())) {
                return xmlResourceParser.nextText().trim();
            }
            innerEventType = xmlResourceParser.next();
        }
        return "";
    }

    /**
     * Verify the certificate.
     *
     * @param certificate Certificate to be verified.
     * @return Whether the public key pin of the certificate matches the configured pin.
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException
     */
    private boolean verifyPin(X509Certificate certificate) throws NoSuchAlgorithmException {
        // The encoded public key is the X.509 SubjectPublicKeyInfo DER, so the pin covers only the
        // key: a reissued certificate with the same key still matches.
        byte[] derCerBytes = certificate.getPublicKey().getEncoded();
        String pinValue = sha256Base64(derCerBytes);
        // The config XML is read again on every call; an empty result can never match, because the
        // computed pin is always a 44-character string.
        String pemPinValue = getPinFromNetworkConfig(mobileSdkCache.getAppContext());
        return pinValue.equals(pemPinValue);
    }

    /**
     * Hashes bytes with SHA-256 and Base64-encodes the digest.
     *
     * @param rawBytes bytes to be hashed.
     * @return Base64 encoded digest.
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException
     */
    protected String sha256Base64(byte[] rawBytes) throws NoSuchAlgorithmException {
        // Example: SHA-256 gives 32 bytes, and Base64 turns them into 11 groups of 4 characters,
        // 44 in all with one padding sign; NO_WRAP keeps the string free of line breaks so it can
        // be compared with the trimmed configured pin.
        MessageDigest digester = MessageDigest.getInstance("SHA-256");
        byte[] pinBytes = digester.digest(rawBytes);
        return Base64.encodeToString(pinBytes, Base64.NO_WRAP);
    }

    @Override
    public void checkClientTrusted(@NonNull X509Certificate[] x509Certificates, @NonNull String authType)
        throws CertificateException {
        // After the null checks, client trust is decided by the delegate alone, with no pin,
        // validity or CRL checks.
        if (x509Certificates == null) {
            throw new IllegalArgumentException("x509Certificates is marked non-null but is null");
        }
        if (authType == null) {
            throw new IllegalArgumentException("authType is marked non-null but is null");
        }
        delegate.checkClientTrusted(x509Certificates, authType);
    }

    @Override
    public void checkServerTrusted(@NonNull X509Certificate[] chain, @NonNull String authType) throws CertificateException {
        if (chain == null) {
            throw new IllegalArgumentException("chain is marked non-null but is null");
        }
        if (authType == null) {
            throw new IllegalArgumentException("authType is marked non-null but is null");
        }
        // Only the leaf chain[0] is pinned, so the chain must be non-empty; a mismatch throws at
        // once without any listener call, while a missing SHA-256 algorithm is only logged and
        // checking goes on.
        if (mobileSdkCache.isDebugMode()) {
            try {
                if (!verifyPin(chain[0])) {
                    throw new CertificateException("Cert Pin verify failed");
                }
            } catch (NoSuchAlgorithmException e) {
                SensitiveLogger.errorWithThrowable(LOG_TAG, "verifyCertificatePin failed, NoSuchAlgorithmException", e);
            }
        }
        // An expired or not-yet-valid certificate throws only when a callback exists, the login is
        // not local and util agrees to notify; otherwise the loop continues and the delegate
        // decides. The exception thrown here is outside the try below, so it reaches the caller
        // unwrapped.
        for (X509Certificate certificate : chain) {
            try {
                certificate.checkValidity();
            } catch (CertificateExpiredException | CertificateNotYetValidException e) {
                SensitiveLogger.debug(LOG_TAG, "Server certificates invalid");
                CertificateListener savedCallback = sdkProvider.get().getUntrustCallback();
                HwCertificate certificates = new HwCertificate(chain, mobileSdkCache.getHost());
                certificates.setCertificateStatus(CertificateStatus.INVALID);
                if (null != savedCallback && !tokenManager.isLocalLogin()
                    && util.shouldNotifyListener(sdkProvider.get().getTrustedCertificates(), certificates)) {
                    savedCallback.onCertificateRemoved(certificates);
                    throw new CertificateException("Certificates invalid", e);
                }
            }
        }

        try {
            // The delegate validates the chain first; then, if a CRL was loaded, every certificate
            // in the chain is looked up in it, and the first revoked one throws.
            delegate.checkServerTrusted(chain, authType);
            if (revocationList != null) {
                for (X509Certificate x509Certificate : chain) {
                    checkRevocation(revocationList, x509Certificate);
                }
            }
        } catch (CertificateException e) {
            // Catches both delegate and revocation failures and marks the chain UNTRUSTED; the
            // exception is rethrown whether or not the listener was notified, so a revoked
            // certificate may trigger onCertificateAdded and then onCertificateRemoved.
            CertificateListener savedCallback = sdkProvider.get().getUntrustCallback();
            HwCertificate certificates = new HwCertificate(chain, mobileSdkCache.getHost());
            certificates.setCertificateStatus(CertificateStatus.UNTRUSTED);
            if (null != savedCallback && !tokenManager.isLocalLogin()
                && util.shouldNotifyListener(sdkProvider.get().getTrustedCertificates(), certificates)) {
                savedCallback.onCertificateRemoved(certificates);
            }
            throw new CertificateException("Untrusted Certificates", e);
        }
    }

    @Keep
    @VisibleForTesting
    protected X509TrustManager getDelegate() {
        return this.delegate;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Reflects the current delegate, so after a successful key store build these are the
        // bundled certificates.
        return delegate.getAcceptedIssuers();
    }

    /**
     * Reads the first pin of the pin-set in network_security_config.xml.
     *
     * @param context Context
     * @return the pin, or an empty string if none was found
     */
    protected String getPinFromNetworkConfig(Context context) {
        try {
            // Resolves the XML resource named network_security_config in the app's own package; a
            // result of 0 means no such resource exists.
            int configResource = context.getResources().getIdentifier("network_security_config", "xml", context.getPackageName());
            if (configResource == DEFAULT_FLAGS) {
                SensitiveLogger.debug(LOG_TAG, "network_security_config.xml not found");
                return "";
            }
            XmlResourceParser xmlParser = context.getResources().getXml(configResource);
            // The parser is closed in the finally block whether parsing returns a pin or throws.
            try {
                return parsePinFromConfig(xmlParser);
            } finally {
                xmlParser.close();
            }
        } catch (Exception e) {
            SensitiveLogger.debug(LOG_TAG, "parse network-security-config failed");
            return "";
        }
    }

    @Keep
    @VisibleForTesting
    protected void setDelegate(X509TrustManager delegate) {
        // Replaces the validator used by both check methods and getAcceptedIssuers; the pin,
        // validity and CRL steps in checkServerTrusted still run around it.
        this.delegate = delegate;
    }
}
