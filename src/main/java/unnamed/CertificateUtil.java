package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.inject.Inject;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Key store helpers of the SDK's trust managers: adds the server certificates the user chose to
 * trust (kept serialised under "https_certificate"), drops stale entries, and tells whether an
 * untrusted certificate is news to the listener.
 */
public class CertificateUtil {
    private static final String TAG = "CertificateUtil";

    private static final int REQUEST_TIMEOUT_MS = 5000;

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    @Inject
    @Keep
    public CertificateUtil(@NonNull BaseSharedPreferences baseSharedPreferences) {
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        this.baseSharedPreferences = baseSharedPreferences;
    }

    /**
     * Adds the user-trusted certificates to the key store as prefix + index, index counting on
     * from the given one, and returns the index after the last entry added.
     */
    public int getNextAliasIndex(KeyStore keyStore, String prefix, int index) throws KeyStoreException {
        int next = index;
        String saved = baseSharedPreferences.getString2(BaseSharedPreferences.HTTPS_CERTIFICATE_KEY);
        if (SdkStringUtils.isEmpty(saved)) {
            return next;
        }
        Object certificates = StringUtil.deserialize(saved);
        if (!(certificates instanceof Certificate[])) {
            SensitiveLogger.error(TAG, "saved certificates unreadable");
            return next;
        }
        for (Certificate certificate : (Certificate[]) certificates) {
            keyStore.setCertificateEntry(prefix + next, certificate);
            next++;
        }
        return next;
    }

    /**
     * Removes the entries prefix + from, prefix + (from + 1), ... that the store still holds.
     */
    public void removeAliasesFrom(KeyStore keyStore, String prefix, int from) throws KeyStoreException {
        int index = from;
        while (keyStore.containsAlias(prefix + index)) {
            keyStore.deleteEntry(prefix + index);
            index++;
        }
    }

    /**
     * Sends one HTTPS request checked by the given trust manager and returns the reply body, or
     * null when the server could not be reached. Once the trust manager has checked the server's
     * certificate, its answer stands: a refused certificate or a failed reply give an empty body.
     */
    public static String sendRequest(String url, String method, X509TrustManager trustManager) {
        HttpsURLConnection connection = null;
        boolean[] checked = {false};
        try {
            X509TrustManager checking = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    trustManager.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    checked[0] = true;
                    trustManager.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return trustManager.getAcceptedIssuers();
                }
            };
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[] {checking}, SecureRandomUtils.createStrongRandom());
            connection = (HttpsURLConnection) new URL(url).openConnection();
            connection.setSSLSocketFactory(context.getSocketFactory());
            connection.setRequestMethod(method);
            connection.setConnectTimeout(REQUEST_TIMEOUT_MS);
            connection.setReadTimeout(REQUEST_TIMEOUT_MS);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                return new String(body.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            SensitiveLogger.error(TAG, "request failed: " + e.getClass().getSimpleName());
            return checked[0] ? "" : null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Returns the index after the run of entries prefix + from, prefix + (from + 1), ... that the
     * store holds.
     */
    public static int countTrustEntries(KeyStore keyStore, String prefix, int from) throws KeyStoreException {
        int index = from;
        while (keyStore.containsAlias(prefix + index)) {
            index++;
        }
        return index;
    }

    /**
     * Drops the entries under prefix from count on and adds the certificates the storage module
     * keeps for cerType.
     */
    public static void refreshTrustStore(KeyStore keyStore, String prefix, int count, int cerType)
        throws KeyStoreException {
        int index = count;
        while (keyStore.containsAlias(prefix + index)) {
            keyStore.deleteEntry(prefix + index);
            index++;
        }
        ModuleFacade.addTrustedCertificate(keyStore, cerType);
    }

    /**
     * True when the certificate is not among those the user already trusts, so the listener is
     * to be told about it.
     */
    public boolean shouldNotifyListener(List<HwCertificate> trustedCertificates, HwCertificate certificate) {
        return trustedCertificates == null || !trustedCertificates.contains(certificate);
    }
}
