package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;

/**
 * Extended key usage value. The sequence keeps the given order, while purposeTable acts as a set
 * for size and hasUsage.
 */
public class ExtendedKeyUsage extends Asn1Object {
    Hashtable purposeTable = new Hashtable();
    org.bouncycastle.asn1.x sequence;

    public ExtendedKeyUsage(KeyPurposeId p) {
        this.sequence = new r1(p);
        this.purposeTable.put(p, p);
    }

    public ExtendedKeyUsage(Vector usages) {
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(usages.size());
        Enumeration e = usages.elements();
        while (e.hasMoreElements()) {
            // Each element is converted with KeyPurposeId.getInstance before it is added.
            KeyPurposeId p = KeyPurposeId.getInstance(e.nextElement());
            v.a(p);
            this.purposeTable.put(p, p);
        }
        this.sequence = new r1(v);
    }

    public ExtendedKeyUsage(KeyPurposeId[] usages) {
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(usages.length);
        for (int i = 0; i != usages.length; i++) {
            v.a(usages[i]);
            this.purposeTable.put(usages[i], usages[i]);
        }
        this.sequence = new r1(v);
    }

    public static ExtendedKeyUsage getInstance(OptionalParameters taggedObject) {
        return getInstance(OptionalParameters.getOptional(taggedObject, ExtensionOid.EXTENDED_KEY_USAGE));
    }

    /**
     * Returns an existing instance as is and null for null. Anything else is parsed as a sequence.
     */
    public static ExtendedKeyUsage getInstance(Object obj) {
        if (obj instanceof ExtendedKeyUsage) {
            return (ExtendedKeyUsage) obj;
        }
        if (obj != null) {
            return new ExtendedKeyUsage(org.bouncycastle.asn1.x.F(obj));
        }
        return null;
    }

    public static ExtendedKeyUsage getTagged(org.bouncycastle.asn1.c0 taggedObject, boolean explicit) {
        return getInstance(org.bouncycastle.asn1.x.G(taggedObject, explicit));
    }

    /**
     * Every element's primitive must be of type r. Any other element fails the whole parse with
     * IllegalArgumentException.
     */
    private ExtendedKeyUsage(org.bouncycastle.asn1.x seq) {
        this.sequence = seq;
        Enumeration e = seq.I();
        while (e.hasMoreElements()) {
            Asn1Value primitive = (Asn1Value) e.nextElement();
            if (!(primitive.toASN1Primitive() instanceof r)) {
                throw new IllegalArgumentException("Only ASN1ObjectIdentifiers allowed in ExtendedKeyUsage.");
            }
            this.purposeTable.put(primitive, primitive);
        }
    }

    @Override
    public u toASN1Primitive() {
        return this.sequence;
    }

    /**
     * Counts distinct purposes, so a purpose repeated in the sequence is counted once.
     */
    public int size() {
        return this.purposeTable.size();
    }

    /**
     * Returns entries in sequence order, including duplicates.
     */
    public KeyPurposeId[] getUsages() {
        KeyPurposeId[] temp = new KeyPurposeId[this.sequence.size()];
        Enumeration e = this.sequence.I();
        int i = 0;
        while (e.hasMoreElements()) {
            temp[i] = KeyPurposeId.getInstance(e.nextElement());
            i++;
        }
        return temp;
    }

    public boolean hasUsage(KeyPurposeId usage) {
        return null != this.purposeTable.get(usage);
    }
}
