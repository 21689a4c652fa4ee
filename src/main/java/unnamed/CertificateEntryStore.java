package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * X.509 certificates kept in memory, each under the alias "local:" plus the SHA-256 of its public
 * key in hex, with the time it was added.
 */
public class CertificateEntryStore {
    private static final String LOCAL_PREFIX = "local:";

    private final Map<String, X509Certificate> certificates = new LinkedHashMap<>();

    private final Map<String, Date> creationDates = new LinkedHashMap<>();

    /**
     * Adds an X.509 certificate; false for any other kind.
     */
    public synchronized boolean addCertificate(Certificate cert) {
        if (!(cert instanceof X509Certificate)) {
            return false;
        }
        String alias = getAlias(cert);
        if (alias == null) {
            return false;
        }
        certificates.put(alias, (X509Certificate) cert);
        creationDates.put(alias, new Date());
        return true;
    }

    public synchronized Set<String> aliases() {
        return new LinkedHashSet<>(certificates.keySet());
    }

    public synchronized boolean containsAlias(String alias) {
        return certificates.containsKey(alias);
    }

    public synchronized void remove(String alias) {
        certificates.remove(alias);
        creationDates.remove(alias);
    }

    public synchronized X509Certificate getCertificate(String alias) {
        return certificates.get(alias);
    }

    public synchronized Date getCreationDate(String alias) {
        return creationDates.get(alias);
    }

    /**
     * The alias of the certificate, whether stored or not; null when SHA-256 is not available.
     */
    public String getAlias(Certificate cert) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(cert.getPublicKey().getEncoded());
            StringBuilder hex = new StringBuilder(LOCAL_PREFIX);
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
