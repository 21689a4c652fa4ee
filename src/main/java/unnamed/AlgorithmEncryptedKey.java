package unnamed;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;

/**
 * ASN.1 sequence holding an algorithm identifier, an encrypted key and optional parameters under
 * explicit tag [0].
 */
public class AlgorithmEncryptedKey extends Asn1Object {
    private AlgorithmEncryptedKey(
            org.bouncycastle.asn1.x extParams) {
        // Fields are taken by position. parameters is set only when the sequence has exactly three
        // elements; otherwise it stays null.
        this.algorithm = AlgorithmIdentifier.v(extParams.H(0));
        this.encryptedKey = (org.bouncycastle.asn1.d1) extParams.H(1);

        // optional explicitly tagged [0] sequence
        if (extParams.size() == 3) {
            this.parameters = org.bouncycastle.asn1.x.G(
                    (org.bouncycastle.asn1.c0) extParams.H(2),
                    true);
        }
    }

    /**
     * An existing instance is returned as is, and null yields null. Anything else is parsed as a
     * sequence, which throws if it does not fit.
     */
    public static AlgorithmEncryptedKey getInstance(Object obj) {
        if (obj instanceof AlgorithmEncryptedKey) {
            return (AlgorithmEncryptedKey) obj;
        }

        if (obj != null) {
            return new AlgorithmEncryptedKey(org.bouncycastle.asn1.x.F(obj));
        }

        return null;
    }

    public static AlgorithmEncryptedKey getTagged(org.bouncycastle.asn1.c0 ato, boolean isExplicit) {
        return getInstance(org.bouncycastle.asn1.x.G(ato, isExplicit));
    }

    AlgorithmIdentifier algorithm;

    org.bouncycastle.asn1.d1 encryptedKey;

    org.bouncycastle.asn1.x parameters;

    public AlgorithmEncryptedKey(
            AlgorithmIdentifier algorithm,
            org.bouncycastle.asn1.d1 encryptedKey) {
        this.algorithm = algorithm;
        this.encryptedKey = encryptedKey;
    }

    public AlgorithmEncryptedKey(
            AlgorithmIdentifier algorithm,
            org.bouncycastle.asn1.d1 encryptedKey, org.bouncycastle.asn1.x params) {
        this.algorithm = algorithm;
        this.encryptedKey = encryptedKey;
        this.parameters = params;
    }

    @Override
    public u toASN1Primitive() {
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(3);

        v.a(algorithm);
        v.a(encryptedKey);
        // parameters is added only when present, mirroring the size() check in the parsing
        // constructor, so a two-element object encodes without a third element.
        if (parameters != null) {
            v.a(new org.bouncycastle.asn1.u1(true, 0, parameters));
        }
        return new r1(v);
    }

    public org.bouncycastle.asn1.x getParameters() {
        return parameters;
    }

    public org.bouncycastle.asn1.d1 getEncryptedKey() {
        return encryptedKey;
    }

    public AlgorithmIdentifier getAlgorithm() {
        return algorithm;
    }

}
