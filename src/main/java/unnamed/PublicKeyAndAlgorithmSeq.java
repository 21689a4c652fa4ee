/*
 * ASN.1 sequence holding an AlgorithmIdentifier followed by a public key as an OCTET STRING.
 * getInstance parses anything ASN1Sequence.getInstance accepts into an instance. toASN1Primitive
 * writes the two fields back as DER in the same order.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * Public Key And Algorithm
 *
 */
public class PublicKeyAndAlgorithmSeq extends ASN1Object {

    private final AlgorithmIdentifier algorithm;

    private final ASN1OctetString publicKey;

    public PublicKeyAndAlgorithmSeq(AlgorithmIdentifier algorithm, ASN1OctetString publicKey) {
        this.algorithm = algorithm;
        this.publicKey = publicKey;
    }

    /**
     * Only a two-element sequence is accepted; element 0 must parse as an AlgorithmIdentifier and
     * element 1 as an octet string, or the getInstance calls throw.
     */
    private PublicKeyAndAlgorithmSeq(org.bouncycastle.asn1.ASN1Sequence seq) {
        if (seq.size() != 2) {
            throw new IllegalArgumentException("sequence size should 2");
        }
        algorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
        publicKey = ASN1OctetString.getInstance(seq.getObjectAt(1));
    }

    public static PublicKeyAndAlgorithmSeq getInstance(Object o) {
        // An existing instance is returned as it is, and null input gives null rather than an
        // exception.
        if (o instanceof PublicKeyAndAlgorithmSeq) {
            return (PublicKeyAndAlgorithmSeq) o;
        } else if (o != null) {
            return new PublicKeyAndAlgorithmSeq(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
        }
        return null;
    }

    /**
     * Create an {@link u} representation for this object.
     *
     * @return the {@link u}
     */
    @Override
    public ASN1Primitive toASN1Primitive() {
        org.bouncycastle.asn1.ASN1EncodableVector vec = new org.bouncycastle.asn1.ASN1EncodableVector(2);
        vec.add(algorithm);
        vec.add(publicKey);

        return new DERSequence(vec);
    }

    public ASN1OctetString getPublicKey() {
        return publicKey;
    }

    public AlgorithmIdentifier getAlgorithm() {
        return algorithm;
    }
}
