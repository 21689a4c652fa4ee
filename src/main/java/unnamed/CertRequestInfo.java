/*
 * Represents an ASN.1 structure encoded as an outer SEQUENCE of INTEGER 0 followed by an inner
 * SEQUENCE. The inner sequence holds an object identifier, an AlgorithmIdentifier and an
 * implicitly tagged [0] value. Only the inner sequence is stored: the version integer is checked
 * when parsing and added back by toASN1Primitive, so a parsed object re-encodes to the same
 * two-element layout.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

public class CertRequestInfo
    extends ASN1Object
{
    /**
     * Inner sequence only, without the version integer; the getters index into it as 0 =
     * identifier, 1 = algorithm, 2 = tagged value.
     */
    org.bouncycastle.asn1.ASN1Sequence sequence;
    
    /**
     * Returns the argument itself when it is already this type and null for null. Anything else is
     * parsed as a sequence, which throws if the version check in the private constructor fails.
     */
    public static CertRequestInfo getInstance(final Object o) {
        if (o instanceof CertRequestInfo) {
            return (CertRequestInfo)o;
        }
        if (o != null) {
            return new CertRequestInfo(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
        }
        return null;
    }
    
    public CertRequestInfo(final ASN1ObjectIdentifier x500Name, final AlgorithmIdentifier algorithmIdentifier, final ASN1Encodable asn1Value) {
        final org.bouncycastle.asn1.ASN1EncodableVector e = new org.bouncycastle.asn1.ASN1EncodableVector(3);
        e.add(x500Name);
        e.add(algorithmIdentifier.toASN1Primitive());
        // explicit=false makes the [0] tag implicit, and getAttributes reads it back with the same
        // flag.
        e.add(new org.bouncycastle.asn1.BERTaggedObject(false, 0, asn1Value));
        this.sequence = new org.bouncycastle.asn1.BERSequence(e);
    }
    
    private CertRequestInfo(final org.bouncycastle.asn1.ASN1Sequence sequence) {
        // Element 0 must be an INTEGER equal to 0; an element of another type raises
        // ClassCastException from the cast instead.
        if (!((org.bouncycastle.asn1.ASN1Integer)sequence.getObjectAt(0)).hasValue(0)) {
            throw new IllegalArgumentException("sequence not version 0");
        }
        this.sequence = org.bouncycastle.asn1.ASN1Sequence.getInstance(sequence.getObjectAt(1));
    }
    
    @Override
    public ASN1Primitive toASN1Primitive() {
        final org.bouncycastle.asn1.ASN1EncodableVector e = new org.bouncycastle.asn1.ASN1EncodableVector(2);
        e.add(new org.bouncycastle.asn1.ASN1Integer(0L));
        e.add(this.sequence);
        return new org.bouncycastle.asn1.BERSequence(e);
    }
    
    public ASN1OctetString getAttributes() {
        // A parsed inner sequence may have only two elements and so no [0] field; null is returned
        // then instead of indexing past the end.
        if (this.sequence.size() == 3) {
            return ASN1OctetString.getInstance(org.bouncycastle.asn1.ASN1TaggedObject.getInstance(this.sequence.getObjectAt(2)), false);
        }
        return null;
    }
    
    public ASN1ObjectIdentifier getSubjectName() {
        return ASN1ObjectIdentifier.getInstance(this.sequence.getObjectAt(0));
    }
    
    public AlgorithmIdentifier getPublicKeyInfo() {
        return AlgorithmIdentifier.getInstance(this.sequence.getObjectAt(1));
    }
}
