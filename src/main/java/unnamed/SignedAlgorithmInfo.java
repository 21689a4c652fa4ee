/*
 * Models an ASN.1 sequence of an object identifier, an AlgorithmIdentifier and an optional octet
 * string carried under implicit tag [0]. getInstance parses such a sequence, and toASN1Primitive
 * writes it back as a BER sequence.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

public class SignedAlgorithmInfo extends ASN1Object {
    private ASN1ObjectIdentifier name;

    private AlgorithmIdentifier algorithm;

    private ASN1OctetString attributes;

    public SignedAlgorithmInfo(ASN1ObjectIdentifier name, AlgorithmIdentifier algorithm,
        ASN1OctetString attributes) {
        this.name = name;
        this.algorithm = algorithm;
        this.attributes = attributes;
    }

    /**
     * The sequence needs at least two elements; the first must already be an ASN1ObjectIdentifier
     * or the cast throws ClassCastException.
     */
    private SignedAlgorithmInfo(org.bouncycastle.asn1.ASN1Sequence seq) {
        if (seq.size() < 2) {
            throw new IllegalArgumentException("Truncated Sequence Found");
        }

        this.name = (ASN1ObjectIdentifier) seq.getObjectAt(0);
        this.algorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));

        // A third element must be a tagged object whose content is read implicitly (explicit
        // false) as an octet string; any elements after the third are ignored.
        if (seq.size() > 2) {
            this.attributes = ASN1OctetString.getInstance((org.bouncycastle.asn1.ASN1TaggedObject) seq.getObjectAt(2), false);
        }
    }

    /**
     * Returns an existing instance unchanged, parses any other non-null object as a sequence, and
     * returns null for null.
     */
    public static SignedAlgorithmInfo getInstance(Object object) {
        if (object instanceof SignedAlgorithmInfo) {
            return (SignedAlgorithmInfo) object;
        }
        if (object != null) {
            return new SignedAlgorithmInfo(org.bouncycastle.asn1.ASN1Sequence.getInstance(object));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // Sized for three elements, the most this structure ever writes.
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(3);

        v.add(name);
        v.add(algorithm);

        // When attributes is null the tag is left out, so the encoding has two elements and parses
        // back with attributes null.
        if (attributes != null) {
            // optional attributes as implicit [0]
            v.add(new org.bouncycastle.asn1.BERTaggedObject(false, 0, attributes));
        }

        return new org.bouncycastle.asn1.BERSequence(v);
    }

    public AlgorithmIdentifier getName() {
        return algorithm;
    }

    public ASN1ObjectIdentifier getAlgorithm() {
        return name;
    }

    public ASN1OctetString getAttributes() {
        return attributes;
    }
}
