// Stand-in for the strongSwan VPN client library (not served): the CA certificates the VPN trusts,
// read from the key store the app puts them in.
package org.strongswan.android.logic;

import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public final class TrustedCertificateManager {
    private static final String STORE_TYPE = "NasLocalCertificateStore";

    private static final TrustedCertificateManager INSTANCE = new TrustedCertificateManager();

    private final Map<String, X509Certificate> certificates = new HashMap<>();

    private boolean loaded;

    private TrustedCertificateManager() {
    }

    public static TrustedCertificateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the certificates once; a key store that is not there leaves the list empty.
     */
    public synchronized TrustedCertificateManager load() {
        if (loaded) {
            return this;
        }
        loaded = true;
        certificates.clear();
        try {
            KeyStore store = KeyStore.getInstance(STORE_TYPE);
            store.load(null, null);
            for (Enumeration<String> aliases = store.aliases(); aliases.hasMoreElements(); ) {
                String alias = aliases.nextElement();
                Certificate certificate = store.getCertificate(alias);
                if (certificate instanceof X509Certificate) {
                    certificates.put(alias, (X509Certificate) certificate);
                }
            }
        } catch (Exception e) {
            certificates.clear();
        }
        return this;
    }

    /**
     * Forgets the certificates read, so the next load reads the store again.
     */
    public synchronized void reset() {
        loaded = false;
        certificates.clear();
    }
}
