package unnamed;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;

public class TwoPartSequence extends Asn1Object {

    org.bouncycastle.asn1.x firstPart;

    org.bouncycastle.asn1.x secondPart;

    public TwoPartSequence(EncryptedKeyInfo2 tgsRep) {
        firstPart = new r1(tgsRep);
    }

    private TwoPartSequence(org.bouncycastle.asn1.x seq) {
        // Only one or two elements are accepted; the second part is optional.
        if (seq.size() < 1 || seq.size() > 2) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        this.firstPart = org.bouncycastle.asn1.x.F(seq.H(0));

        if (seq.size() > 1) {
            this.secondPart = org.bouncycastle.asn1.x.F(seq.H(1));
        }
    }

    /**
     * An existing instance is returned as it is; null input gives null.
     */
    public static TwoPartSequence fromObject(Object o) {
        if (o instanceof TwoPartSequence) {
            return ((TwoPartSequence) o);
        }
        if (o != null) {
            return new TwoPartSequence(org.bouncycastle.asn1.x.F(o));
        }

        return null;
    }

    @Override
    public u i() {
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(2);

        v.a(firstPart);

        // The second part is written only if present, so a one-part sequence encodes back to one
        // element.
        if (secondPart != null) {
            v.a(secondPart);
        }

        return new r1(v);
    }

    public EncryptedKeyInfo2[] getFirstItems() {
        EncryptedKeyInfo2[] firstItems = new EncryptedKeyInfo2[firstPart.size()];
        for (int i = 0; i != firstPart.size(); i++) {
            firstItems[i] = EncryptedKeyInfo2.getInstance(firstPart.H(i));
        }
        return firstItems;
    }

    public ExtensionValue[] getSecondItems() {
        // Returns null, not an empty array, when the second part is absent.
        if (secondPart == null) {
            return null;
        }

        ExtensionValue[] secondItems = new ExtensionValue[secondPart.size()];
        for (int i = 0; i != secondPart.size(); i++) {
            secondItems[i] = ExtensionValue.getInstance(secondPart.H(i));
        }
        return secondItems;
    }
}
