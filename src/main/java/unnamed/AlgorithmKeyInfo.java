package unnamed;

import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;

public class AlgorithmKeyInfo extends Asn1Object {
    private r algorithm;
    private org.bouncycastle.asn1.y key;
    
    public AlgorithmKeyInfo(r algorithm, org.bouncycastle.asn1.y key) {
        this.algorithm = algorithm;
        this.key = key;
    }
    
    /**
     * Element 0 is read as the algorithm and element 1 as the key. This is the same order
     * toPrimitive writes them in.
     */
    public AlgorithmKeyInfo(org.bouncycastle.asn1.x seq) {
        this.algorithm = (r) seq.H(0);
        this.key = (org.bouncycastle.asn1.y) seq.H(1);
    }
    
    public static AlgorithmKeyInfo getInstance(Object obj) {
        // Null is returned as null, and an existing instance is returned as is. Anything else that
        // is not a sequence is rejected.
        if (obj instanceof AlgorithmKeyInfo || obj == null) {
            return (AlgorithmKeyInfo) obj;
        }
        
        if (obj instanceof org.bouncycastle.asn1.x) {
            return new AlgorithmKeyInfo((org.bouncycastle.asn1.x) obj);
        }
        
        throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
    }
    
    @Override
    public u toPrimitive() {
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(2);
        
        // Keep this order (algorithm, then key) in step with the sequence constructor, which reads
        // them back by index.
        v.a(this.algorithm);
        v.a(this.key);
        
        return new r1(v);
    }
    
    public r getAlgorithm() {
        return algorithm;
    }
    
    public org.bouncycastle.asn1.y getKey() {
        return key;
    }
    
    public Asn1Value[] getKeyParts() {
        return key.L();
    }
}
