/*
 * Adapts a JCA CertSelector to the StoreSelector interface so the same criteria can be tested
 * directly or used against a CertStore. findCertificates copies an X509CertSelector's criteria
 * into a ChainedX509Selector, whose match calls back into the wrapped selector. The store can
 * therefore filter by the copied X.509 fields, while every candidate is still checked by the
 * original selector. Builder clones the caller's selector, so later changes to that selector do
 * not reach built wrappers.
 */
package unnamed;

import java.io.IOException;
import java.security.cert.CertSelector;
import java.security.cert.CertStore;
import java.security.cert.CertStoreException;
import java.security.cert.Certificate;
import java.security.cert.X509CertSelector;
import java.util.Collection;

public class CertSelectorWrapper<T extends Certificate> implements StoreSelector<T> {
    private final CertSelector selector;

    private CertSelectorWrapper(CertSelector selector) {
        this.selector = selector;
    }

    /**
     * Gives the target certificate only for X.509 selectors; any other selector type yields null.
     */
    public Certificate getCertificate2() {
        return this.selector instanceof X509CertSelector ? ((X509CertSelector) this.selector).getCertificate() : null;
    }

    @Override
    public Object clone() {
        // The clone shares the same selector object rather than copying it.
        return new CertSelectorWrapper<T>(this.selector);
    }

    @Override
    public boolean matches(Certificate certificate) {
        return this.selector.match(certificate);
    }

    public static Collection<? extends Certificate> findCertificates(CertSelectorWrapper<? extends Certificate> wrapper, CertStore store) throws CertStoreException {
        // A plain CertSelector can't be handed to the store in this form, so it is wrapped in an
        // X509CertSelector subclass.
        return store.getCertificates(new CertSelectorWrapper.ChainedX509Selector(wrapper));
    }

    private static class ChainedX509Selector extends X509CertSelector {
        private final CertSelectorWrapper owner;

        ChainedX509Selector(CertSelectorWrapper owner) {
            this.owner = owner;
            // Selectors that are not X.509 leave every criterion unset, so the store has no field
            // hints and the final decision rests on the owner's match.
            if (owner.selector instanceof X509CertSelector) {
                X509CertSelector base = (X509CertSelector) owner.selector;

                try {
                    this.setAuthorityKeyIdentifier(base.getAuthorityKeyIdentifier());
                    this.setBasicConstraints(base.getBasicConstraints());
                    this.setCertificate(base.getCertificate());
                    this.setCertificateValid(base.getCertificateValid());
                    this.setKeyUsage(base.getKeyUsage());
                    this.setMatchAllSubjectAltNames(base.getMatchAllSubjectAltNames());
                    this.setPrivateKeyValid(base.getPrivateKeyValid());
                    this.setSerialNumber(base.getSerialNumber());
                    this.setSubjectKeyIdentifier(base.getSubjectKeyIdentifier());
                    this.setSubjectPublicKey(base.getSubjectPublicKey());
                    this.setExtendedKeyUsage(base.getExtendedKeyUsage());
                    this.setIssuer(base.getIssuerAsBytes());
                    this.setNameConstraints(base.getNameConstraints());
                    this.setPathToNames(base.getPathToNames());
                    this.setPolicy(base.getPolicy());
                    this.setSubject(base.getSubjectAsBytes());
                    this.setSubjectAlternativeNames(base.getSubjectAlternativeNames());
                    this.setSubjectPublicKeyAlgID(base.getSubjectPublicKeyAlgID());
                } catch (IOException e) {
                    // IOException from the copied getters and setters becomes an unchecked
                    // exception, so findCertificates only declares CertStoreException.
                    throw new IllegalStateException("base selector invalid: " + e.getMessage(), e);
                }
            }

        }

        @Override
        public boolean match(Certificate certificate) {
            // Matching goes back through the owner to the original selector, so its full criteria
            // decide the result, not just the fields copied above.
            return this.owner == null ? certificate != null : this.owner.matches(certificate);
        }
    }

    public static class Builder {
        private final CertSelector selector;

        public Builder(CertSelector selector) {
            // Clones the selector so the built wrapper does not depend on later changes by the
            // caller.
            this.selector = (CertSelector) selector.clone();
        }

        public CertSelectorWrapper<? extends Certificate> build() {
            return new CertSelectorWrapper<Certificate>(this.selector);
        }
    }
}
