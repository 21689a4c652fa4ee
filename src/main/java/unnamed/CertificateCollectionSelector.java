/*
 * Answers certificate queries from a helper that register builds: queryItems picks its sources by
 * the selector's basic-constraints value and merges CA certificates, end-entity certificates and
 * certificates taken from cross-certificate pairs into one set. register must run first, since
 * certStore is assigned nowhere else.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.bouncycastle.util.StoreException;

public class CertificateCollectionSelector extends CollectionProvider {
    private CertStoreHelper certStore;

    private Collection collectCerts(CertificateSelector cp)
            throws StoreException {
        Set coll = new HashSet();
        // Pairs are matched on the forward side with the caller's selector and on the reverse side
        // with a fresh, unconfigured selector.
        CertificatePairSelector xs = new CertificatePairSelector();
        xs.setForwardSelector(cp);
        xs.setReverseSelector(new CertificateSelector());
        coll.addAll(certStore.getCrossCertificatePairs(xs));

        Set targetCollection = new HashSet();
        Set endCerts = new HashSet();

        // Each pair may yield a value from b() and from c(); nulls are dropped before both sets
        // are merged.
        for (Iterator it = coll.iterator(); it.hasNext(); ) {
            org.bouncycastle.x509.c c = (org.bouncycastle.x509.c) it.next();

            if (c.b() != null) {
                targetCollection.add(c.b());
            }
            if (c.c() != null) {
                endCerts.add(c.c());
            }
        }
        coll = new HashSet();
        coll.addAll(targetCollection);
        coll.addAll(endCerts);
        return coll;
    }

    @Override
    public Collection queryItems(MatchSelector matcher)
            throws StoreException {
        // Any other selector type gets an empty set, not an exception.
        if (!(matcher instanceof CertificateSelector)) {
            return Collections.EMPTY_SET;
        }

        CertificateSelector certSelect = (CertificateSelector) matcher;
        Set retrieved = new HashSet();
        Collection initialSet = new HashSet();
        //
        // look for target Constraints
        //
        if (certSelect.getBasicConstraints() > 0) {
            // A basic-constraints value above 0 queries CA certificates and pairs, -2 queries only
            // end-entity certificates, and any other value, such as 0 or -1, queries all three
            // sources.
            initialSet.addAll(certStore.getCaCertificates(certSelect));
            initialSet.addAll(collectCerts(certSelect));
        } else {
            if (certSelect.getBasicConstraints() == -2) {
                initialSet.addAll(certStore.getEndEntityCertificates(certSelect));
            } else {
                initialSet.addAll(certStore.getEndEntityCertificates(certSelect));
                initialSet.addAll(certStore.getCaCertificates(certSelect));
                initialSet.addAll(collectCerts(certSelect));
            }
        }
        // Results from different sources collapse into one set by equals.
        retrieved.addAll(initialSet);

        return retrieved;
    }

    @Override
    public void register(StoreInitParameters params) {
        if (params instanceof CertStoreInitParameters) {
            certStore = new CertStoreHelper((CertStoreInitParameters) params);
        } else {
            throw new IllegalArgumentException("Initialization parameters must be an instance of " +
                    CertStoreInitParameters.class.getName() + ".");
        }
    }

}
