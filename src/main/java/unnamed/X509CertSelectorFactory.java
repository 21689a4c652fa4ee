/*
 * Builds X509CertSelector instances through the inherited build method, from either a
 * DhPrivateKey's parameters or a CertSelectorInput's subject, issuer and serial number.
 */
package unnamed;

import java.security.cert.X509CertSelector;

public class X509CertSelectorFactory extends CertSelectorBuilder {
    public X509CertSelector selectorFromParams(DhPrivateKey key) {
        return build(key.getDomainParameters(), key.getScalar(), key.getEncodedKey());
    }

    public X509CertSelector selectorFromInput(CertSelectorInput input) {
        return build(input.getSubject(), input.getIssuer(), input.getSerialNumber());
    }

}
