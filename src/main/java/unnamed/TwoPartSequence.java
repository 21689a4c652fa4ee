/*
 * ASN.1 object holding a required sequence of EncryptedKeyInfo2 entries and an optional sequence
 * of ExtensionValue entries, encoded as a DER SEQUENCE of one or two inner sequences. fromObject
 * parses input through the private constructor, and toASN1Primitive writes the same shape back,
 * leaving out the second part when it is absent.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

public class TwoPartSequence extends ASN1Object {

    org.bouncycastle.asn1.ASN1Sequence firstPart;

    org.bouncycastle.asn1.ASN1Sequence secondPart;

    /**
     * Wraps the single value in a one-element DER sequence; secondPart stays null.
     */
    public TwoPartSequence(EncryptedKeyInfo2 tgsRep) {
        firstPart = new DERSequence(tgsRep);
    }

    private TwoPartSequence(org.bouncycastle.asn1.ASN1Sequence seq) {
        // Accepts exactly one or two elements, so an empty sequence or one with three elements
        // throws.
        if (seq.size() < 1 || seq.size() > 2) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        this.firstPart = org.bouncycastle.asn1.ASN1Sequence.getInstance(seq.getObjectAt(0));

        if (seq.size() > 1) {
            this.secondPart = org.bouncycastle.asn1.ASN1Sequence.getInstance(seq.getObjectAt(1));
        }
    }

    public static TwoPartSequence fromObject(Object o) {
        if (o instanceof TwoPartSequence) {
            return ((TwoPartSequence) o);
        }
        if (o != null) {
            return new TwoPartSequence(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(2);

        v.add(firstPart);

        if (secondPart != null) {
            v.add(secondPart);
        }

        return new DERSequence(v);
    }

    public EncryptedKeyInfo2[] getFirstItems() {
        EncryptedKeyInfo2[] firstItems = new EncryptedKeyInfo2[firstPart.size()];
        for (int i = 0; i != firstPart.size(); i++) {
            firstItems[i] = EncryptedKeyInfo2.getInstance(firstPart.getObjectAt(i));
        }
        return firstItems;
    }

    public ExtensionValue[] getSecondItems() {
        // Returns null, not an empty array, when the optional part was absent.
        if (secondPart == null) {
            return null;
        }

        ExtensionValue[] secondItems = new ExtensionValue[secondPart.size()];
        for (int i = 0; i != secondPart.size(); i++) {
            secondItems[i] = ExtensionValue.getInstance(secondPart.getObjectAt(i));
        }
        return secondItems;
    }
}
