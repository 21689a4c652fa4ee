/*
 * Maps a digest algorithm identifier to a new Digest by checking its OID against SHA-1, then
 * SHA-224, SHA-256, SHA-384 and SHA-512, in that order.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

class DigestAlgorithmMapper {
    static Digest toDigestAlgorithm(AlgorithmIdentifier algId) {
        if (algId.getAlgorithm().matches(OiwAlgorithmOids.sha1Oid)) {
            return DigestFactory3.createSha1();
        } else if (algId.getAlgorithm().matches(HashOids.idSha224)) {
            return DigestFactory3.createSha224();
        } else if (algId.getAlgorithm().matches(HashOids.idSha256)) {
            return DigestFactory3.createSha256();
        } else if (algId.getAlgorithm().matches(HashOids.idSha384)) {
            return DigestFactory3.createSha384();
        } else if (algId.getAlgorithm().matches(HashOids.idSha512)) {
            return DigestFactory3.createSha512();
        } else {
            // Only the OID is checked and its parameters are ignored; any other OID is rejected
            // instead of falling back to a default digest.
            throw new IllegalArgumentException("unrecognised OID in digest algorithm identifier: " + algId.getAlgorithm());
        }
    }
}
