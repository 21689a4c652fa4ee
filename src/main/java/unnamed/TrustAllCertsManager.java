package unnamed;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust for the gateway's HTTPS service: a chain is accepted only when it verifies against the
 * gateway certificates the user has trusted (the ones the trust dialog saves, certificate type 2).
 * Nothing else is accepted.
 */
@SuppressLint("CustomX509TrustManager")
public class TrustAllCertsManager implements X509TrustManager {
    /** Certificate type of the gateway, as the gateway socket and trust dialog store it. */
    public static final int GATEWAY_CERT_TYPE = 2;

    private static final String TAG = "TrustAllCertsManager";

    private final X509TrustManager delegate;

    public TrustAllCertsManager() {
        X509TrustManager found = null;
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Empty to start with, so only the trusted gateway certificates are anchors.
            keyStore.load(null, null);
            ModuleFacade.addTrustedCertificate(keyStore, GATEWAY_CERT_TYPE);
            if (keyStore.size() > 0) {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init(keyStore);
                for (TrustManager trustManager : factory.getTrustManagers()) {
                    if (trustManager instanceof X509TrustManager) {
                        found = (X509TrustManager) trustManager;
                        break;
                    }
                }
            }
        } catch (GeneralSecurityException | IOException e) {
            Log.w(TAG, "trusted certificates not loaded: " + e.getClass().getSimpleName());
        }
        this.delegate = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (delegate == null) {
            throw new CertificateException("No trusted gateway certificate");
        }
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (delegate == null) {
            throw new CertificateException("No trusted gateway certificate");
        }
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate == null ? new X509Certificate[0] : delegate.getAcceptedIssuers();
    }
}
