/*
 * Gathers the CRLs that match a selector from every store listed in the PKIX parameters into one
 * HashSet, so equal CRLs found in several stores appear once. A store that throws is skipped and
 * its error remembered. An error is raised only when no store answered and at least one threw, and
 * getCompleteCrls wraps it once more as "Exception obtaining complete CRLs."
 */
package unnamed;

import java.security.cert.CertStore;
import java.security.cert.CertStoreException;
import java.security.cert.PKIXParameters;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.bouncycastle.jce.provider.AnnotatedException;
import org.bouncycastle.util.StoreException;

abstract class CrlCollector {
    static Set getCompleteCrls(CrlStoreSelector dp, PKIXParameters paramsPKIX) throws AnnotatedException {
        HashSet temp = new HashSet();

        try {
            // getCertStores supplies the list; besides CertStore it may hold
            // org.bouncycastle.x509.d stores, which are handled separately below.
            addCrlsFromStores(temp, dp, paramsPKIX.getCertStores());
            return temp;
        } catch (AnnotatedException e) {
            throw new AnnotatedException("Exception obtaining complete CRLs.", e);
        }
    }

    private static void addCrlsFromStores(HashSet crls, CrlStoreSelector selector, List stores) throws AnnotatedException {
        // With an empty store list neither variable changes, so an empty set is returned without
        // an error.
        AnnotatedException lastException = null;
        boolean foundCrl = false;
        Iterator it = stores.iterator();

        // The outer loop runs once: after the inner loop ends it always throws or returns.
        while(true) {
            while(it.hasNext()) {
                Object obj = it.next();
                if (!(obj instanceof org.bouncycastle.x509.d)) {
                    // Any entry that is not an org.bouncycastle.x509.d is cast to CertStore, so
                    // the list must hold only those two kinds.
                    CertStore store = (CertStore)obj;

                    try {
                        crls.addAll(store.getCRLs(selector));
                        foundCrl = true;
                    } catch (CertStoreException e) {
                        lastException = new AnnotatedException("Exception searching in X.509 CRL store.", e);
                    }
                } else {
                    org.bouncycastle.x509.d store = (org.bouncycastle.x509.d)obj;

                    try {
                        crls.addAll(store.a(selector));
                        foundCrl = true;
                    } catch (StoreException e) {
                        lastException = new AnnotatedException("Exception searching in X.509 CRL store.", e);
                    }
                }
            }

            // only fail when no store could be searched at all
            if (!foundCrl && lastException != null) {
                // Only the last failure is kept; e.g. with three stores where two throw and one
                // answers, no error is raised and that store's CRLs are returned.
                throw lastException;
            }

            return;
        }
    }
}
