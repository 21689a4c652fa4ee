/*
 * Adapts JCA keys and principals to the base builder by parsing their encoded bytes with
 * getInstance. The constructors convert their arguments up front, and createCertId re-encodes the
 * issuer key on each call before delegating to build.
 */
package unnamed;

import java.security.PublicKey;

import javax.security.auth.x500.X500Principal;

public class CertIdBuilder extends CertIdBuilderBase {

  public CertIdBuilder(DomainParameters2 digestAlgorithm, PublicKey issuerCert) {
    super(digestAlgorithm, PublicKeyInfo.getInstance(issuerCert.getEncoded()));
  }

  public CertIdBuilder(X500Principal issuerCert, PublicKey publicKey) {
    super(DomainParameters2.getInstance(issuerCert.getEncoded()), PublicKeyInfo.getInstance(
        publicKey.getEncoded()));
  }

  public CertHolder createCertId(SignedOutput digestCalculator,
      PublicKey issuerCert, SignedOutput encryptor
  ) {
    return super.build(digestCalculator,
        PublicKeyInfo.getInstance(issuerCert.getEncoded()), encryptor);
  }
}
