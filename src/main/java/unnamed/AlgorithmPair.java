/*
 * Models a two-element ASN.1 SEQUENCE made of an object identifier followed by a SET. It is built
 * either directly from those parts or by parsing through getInstance, and toASN1Primitive writes
 * it back as a DER sequence in the same order. getAlgorithm returns a new identifier made from the
 * stored dotted string, while getPublicKey and getEntries expose the stored set.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

public class AlgorithmPair extends ASN1Object {
    private ASN1ObjectIdentifier algorithm;
    private org.bouncycastle.asn1.ASN1Set publicKey;

    public AlgorithmPair(ASN1ObjectIdentifier algorithm, org.bouncycastle.asn1.ASN1Set publicKey){
        this.algorithm = algorithm;
        this.publicKey = publicKey;
    }

    private AlgorithmPair(org.bouncycastle.asn1.ASN1Sequence seq) {
        // Exactly two elements are required; a sequence of one or three elements is rejected here
        // before any element is read.
        if (seq.size() != 2) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        algorithm = ASN1ObjectIdentifier.getInstance(seq.getObjectAt(0));
        publicKey = org.bouncycastle.asn1.ASN1Set.getInstance(seq.getObjectAt(1));
    }

    /**
     * An existing AlgorithmPair is returned as is and null yields null; any other input goes
     * through ASN1Sequence.getInstance and the size check.
     */
    public static AlgorithmPair getInstance(Object obj){
        if (obj instanceof AlgorithmPair) {
            return (AlgorithmPair) obj;
        }

        if (obj != null) {
            return new AlgorithmPair(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(2);

        // The order must match the parser, with the identifier at index 0 and the set at index 1,
        // so a parsed pair re-encodes to the same structure.
        v.add(algorithm);
        v.add(publicKey);

        return new DERSequence(v);
    }

    public ASN1ObjectIdentifier getAlgorithm() {
        return new ASN1ObjectIdentifier(algorithm.getId());
    }

    public org.bouncycastle.asn1.ASN1Set getPublicKey() {
        return publicKey;
    }

    public ASN1Encodable[] getEntries(){
        return publicKey.toArray();
    }
}
