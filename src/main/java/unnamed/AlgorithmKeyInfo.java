/*
 * Wraps a two-element ASN.1 SEQUENCE made of an algorithm object identifier followed by a SET of
 * key parts. Instances are built from the two values directly or parsed from an existing sequence
 * through getInstance, and toASN1Primitive rebuilds the same two-element structure in DER form.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

public class AlgorithmKeyInfo extends ASN1Object {
    private ASN1ObjectIdentifier algorithm;
    private org.bouncycastle.asn1.ASN1Set key;
    
    public AlgorithmKeyInfo(ASN1ObjectIdentifier algorithm, org.bouncycastle.asn1.ASN1Set key) {
        this.algorithm = algorithm;
        this.key = key;
    }
    
    /**
     * Reads only positions 0 and 1 and casts them without checking types. A sequence with fewer
     * than two elements fails on access, a wrong element type throws ClassCastException, and any
     * extra elements are ignored.
     */
    public AlgorithmKeyInfo(org.bouncycastle.asn1.ASN1Sequence seq) {
        this.algorithm = (ASN1ObjectIdentifier) seq.getObjectAt(0);
        this.key = (org.bouncycastle.asn1.ASN1Set) seq.getObjectAt(1);
    }
    
    /**
     * A null input returns null, and an existing instance is returned as is. Only an ASN1Sequence
     * is parsed; any other type throws.
     */
    public static AlgorithmKeyInfo getInstance(Object obj) {
        if (obj instanceof AlgorithmKeyInfo || obj == null) {
            return (AlgorithmKeyInfo) obj;
        }
        
        if (obj instanceof org.bouncycastle.asn1.ASN1Sequence) {
            return new AlgorithmKeyInfo((org.bouncycastle.asn1.ASN1Sequence) obj);
        }
        
        throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
    }
    
    @Override
    public ASN1Primitive toASN1Primitive() {
        // The order must stay algorithm first, then key, to match the positions the sequence
        // constructor reads.
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(2);
        
        v.add(this.algorithm);
        v.add(this.key);
        
        return new DERSequence(v);
    }
    
    public ASN1ObjectIdentifier getAlgorithm() {
        return algorithm;
    }
    
    public org.bouncycastle.asn1.ASN1Set getKey() {
        return key;
    }
    
    /**
     * Returns the SET's members as an array in the set's own order.
     */
    public ASN1Encodable[] getKeyParts() {
        return key.toArray();
    }
}
