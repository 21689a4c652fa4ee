/*
 * Represents an X.509 extended key usage value, a sequence of key purpose object identifiers. Each
 * instance keeps two views of the same purposes: the DER sequence, used for encoding and by
 * getUsages, and a Hashtable keyed by purpose, used by hasUsage and size. Instances come from the
 * public constructors or from parsing through getInstance and getTagged. Parsing routes to the
 * private sequence constructor, which checks every element.
 */
package unnamed;

import org.bouncycastle.asn1.x509.KeyPurposeId;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

public class ExtendedKeyUsage extends ASN1Object {
    /**
     * Each purpose maps to itself, so duplicates collapse: two identical OIDs give size() 1, while
     * getUsages() still returns 2 entries.
     */
    Hashtable purposeTable = new Hashtable();
    org.bouncycastle.asn1.ASN1Sequence sequence;

    public ExtendedKeyUsage(KeyPurposeId p) {
        this.sequence = new DERSequence(p);
        this.purposeTable.put(p, p);
    }

    /**
     * Each element is converted with KeyPurposeId.getInstance before being stored, so the vector
     * may hold any object that method accepts.
     */
    public ExtendedKeyUsage(Vector usages) {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(usages.size());
        Enumeration e = usages.elements();
        while (e.hasMoreElements()) {
            KeyPurposeId p = KeyPurposeId.getInstance(e.nextElement());
            v.add(p);
            this.purposeTable.put(p, p);
        }
        this.sequence = new DERSequence(v);
    }

    public ExtendedKeyUsage(KeyPurposeId[] usages) {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(usages.length);
        for (int i = 0; i != usages.length; i++) {
            v.add(usages[i]);
            this.purposeTable.put(usages[i], usages[i]);
        }
        this.sequence = new DERSequence(v);
    }

    /**
     * Pulls the parsed value of the extendedKeyUsage extension out of the extensions and passes it
     * to getInstance(Object), which returns null for a null value.
     */
    public static ExtendedKeyUsage getInstance(org.bouncycastle.asn1.x509.Extensions taggedObject) {
        return getInstance(org.bouncycastle.asn1.x509.Extensions.getExtensionParsedValue(taggedObject, org.bouncycastle.asn1.x509.Extension.extendedKeyUsage));
    }

    /**
     * Existing instances are returned as they are and null yields null. Anything else must parse
     * as an ASN1Sequence whose elements are all object identifiers.
     */
    public static ExtendedKeyUsage getInstance(Object obj) {
        if (obj instanceof ExtendedKeyUsage) {
            return (ExtendedKeyUsage) obj;
        }
        if (obj != null) {
            return new ExtendedKeyUsage(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    /**
     * explicit tells ASN1Sequence.getInstance whether the sequence sits inside an explicit tag or
     * replaces the tag's own encoding.
     */
    public static ExtendedKeyUsage getTagged(org.bouncycastle.asn1.ASN1TaggedObject taggedObject, boolean explicit) {
        return getInstance(org.bouncycastle.asn1.ASN1Sequence.getInstance(taggedObject, explicit));
    }

    /**
     * Keeps the given sequence as the encoding and throws IllegalArgumentException on the first
     * element that is not an object identifier.
     */
    private ExtendedKeyUsage(org.bouncycastle.asn1.ASN1Sequence seq) {
        this.sequence = seq;
        Enumeration e = seq.getObjects();
        while (e.hasMoreElements()) {
            ASN1Encodable primitive = (ASN1Encodable) e.nextElement();
            if (!(primitive.toASN1Primitive() instanceof ASN1ObjectIdentifier)) {
                throw new IllegalArgumentException("Only ASN1ObjectIdentifiers allowed in ExtendedKeyUsage.");
            }
            this.purposeTable.put(primitive, primitive);
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return this.sequence;
    }

    public int size() {
        return this.purposeTable.size();
    }

    /**
     * Sized from the sequence, not the table, so duplicates are kept and the order follows the
     * encoding.
     */
    public KeyPurposeId[] getUsages() {
        KeyPurposeId[] temp = new KeyPurposeId[this.sequence.size()];
        Enumeration e = this.sequence.getObjects();
        int i = 0;
        while (e.hasMoreElements()) {
            temp[i] = KeyPurposeId.getInstance(e.nextElement());
            i++;
        }
        return temp;
    }

    /**
     * Lookup depends on key equality in the Hashtable; a null usage makes Hashtable.get throw
     * NullPointerException.
     */
    public boolean hasUsage(KeyPurposeId usage) {
        return null != this.purposeTable.get(usage);
    }
}
