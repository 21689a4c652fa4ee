package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager for the gateway's local TLS port: a chain the storage module already keeps for
 * this certificate type is trusted; any other chain is refused and handed to the listener, so the
 * user can be asked whether to trust it. A trusted chain is kept through saveCertificates.
 */
public class CertificateHelper implements X509TrustManager {
    private static final String TAG = "CertificateHelper";

    /**
     * Told whether the chain the gateway presented still needs the user's trust, and which it is.
     */
    public interface ResultListener {
        void onResult(boolean needsTrust, X509Certificate[] certificates);
    }

    private final String ip;

    private final int cerType;

    private final ResultListener listener;

    public CertificateHelper(String ip, int cerType, ResultListener listener) {
        this.ip = ip;
        this.cerType = cerType;
        this.listener = listener;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        throw new CertificateException("client certificates are not accepted");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            savedTrustManager().checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            LogUtils.logInfo(TAG, "gateway certificate not trusted yet");
            listener.onResult(true, chain);
            throw e;
        }
        listener.onResult(false, chain);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    private X509TrustManager savedTrustManager() throws CertificateException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            ModuleFacade.addTrustedCertificate(keyStore, cerType);
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            throw new CertificateException("trust store of " + BaseStringUtils.maskFileName(ip) + " unavailable", e);
        }
        throw new CertificateException("no X509 trust manager");
    }

    /**
     * Hands the trusted chain to the storage module, which keeps it for this certificate type.
     */
    public void saveCertificates(X509Certificate[] certificates) {
        InputStream[] streams = new InputStream[certificates.length];
        try {
            for (int i = 0; i < certificates.length; i++) {
                streams[i] = new ByteArrayInputStream(certificates[i].getEncoded());
            }
        } catch (CertificateEncodingException e) {
            LogUtils.logInfoThrowable(TAG, "encode certificate failed", e);
            return;
        }
        ModuleFacade.addCertificates(streams, cerType);
    }
}
