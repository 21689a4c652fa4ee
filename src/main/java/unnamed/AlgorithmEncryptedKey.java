/*
 * Models an ASN.1 SEQUENCE holding an algorithm identifier, an encrypted key as a BIT STRING and
 * an optional explicitly tagged [0] parameter SEQUENCE, as a Bouncy Castle ASN1Object. Decoding
 * goes through getInstance or getTagged into the private sequence constructor, while the public
 * constructors build a value directly. toASN1Primitive writes the parts back as DER in the same
 * order that parsing reads them.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

public class AlgorithmEncryptedKey extends ASN1Object {
    /**
     * Reads element 0 as the algorithm and element 1 as the key bit string, so a sequence with
     * fewer than two elements fails in getObjectAt. A third element is read only when the size is
     * exactly 3, and it must then be a tagged object wrapping an explicitly tagged sequence.
     */
    private AlgorithmEncryptedKey(
            org.bouncycastle.asn1.ASN1Sequence extParams) {
        this.algorithm = AlgorithmIdentifier.getInstance(extParams.getObjectAt(0));
        this.encryptedKey = org.bouncycastle.asn1.DERBitString.convert(
                org.bouncycastle.asn1.ASN1BitString.getInstance(extParams.getObjectAt(1)));

        // optional explicitly tagged [0] sequence
        if (extParams.size() == 3) {
            this.parameters = org.bouncycastle.asn1.ASN1Sequence.getInstance(
                    (org.bouncycastle.asn1.ASN1TaggedObject) extParams.getObjectAt(2),
                    true);
        }
    }

    /**
     * Returns an existing instance unchanged and null for null; anything else is converted to a
     * sequence and parsed.
     */
    public static AlgorithmEncryptedKey getInstance(Object obj) {
        if (obj instanceof AlgorithmEncryptedKey) {
            return (AlgorithmEncryptedKey) obj;
        }

        if (obj != null) {
            return new AlgorithmEncryptedKey(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    /**
     * isExplicit says whether the tag wraps the sequence or replaces its own tag; the unwrapped
     * sequence is then parsed like any other.
     */
    public static AlgorithmEncryptedKey getTagged(org.bouncycastle.asn1.ASN1TaggedObject ato, boolean isExplicit) {
        return getInstance(org.bouncycastle.asn1.ASN1Sequence.getInstance(ato, isExplicit));
    }

    AlgorithmIdentifier algorithm;

    org.bouncycastle.asn1.DERBitString encryptedKey;

    org.bouncycastle.asn1.ASN1Sequence parameters;

    /**
     * Leaves parameters null, so the encoding of this value has only two elements.
     */
    public AlgorithmEncryptedKey(
            AlgorithmIdentifier algorithm,
            org.bouncycastle.asn1.DERBitString encryptedKey) {
        this.algorithm = algorithm;
        this.encryptedKey = encryptedKey;
    }

    public AlgorithmEncryptedKey(
            AlgorithmIdentifier algorithm,
            org.bouncycastle.asn1.DERBitString encryptedKey, org.bouncycastle.asn1.ASN1Sequence params) {
        this.algorithm = algorithm;
        this.encryptedKey = encryptedKey;
        this.parameters = params;
    }

    /**
     * Emits the algorithm, then the key, then the parameters under explicit tag 0 only when they
     * are set.
     */
    @Override
    public ASN1Primitive toASN1Primitive() {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(3);

        v.add(algorithm);
        v.add(encryptedKey);
        if (parameters != null) {
            v.add(new org.bouncycastle.asn1.DERTaggedObject(true, 0, parameters));
        }
        return new DERSequence(v);
    }

    public org.bouncycastle.asn1.ASN1Sequence getParameters() {
        return parameters;
    }

    public org.bouncycastle.asn1.DERBitString getEncryptedKey() {
        return encryptedKey;
    }

    public AlgorithmIdentifier getAlgorithm() {
        return algorithm;
    }

}
