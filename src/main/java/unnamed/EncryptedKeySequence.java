/*
 * Holds an ASN.1 sequence of an algorithm, parameters, an optional boolean flag and extensions,
 * and converts it to and from DER form. getInstance accepts an existing instance or anything
 * ASN1Sequence.getInstance accepts, and the private constructor reads the elements by position.
 * toASN1Primitive writes the fields back in the same order.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * 由算法、参数、可选布尔标志（缺省为true）和扩展组成的ASN.1序列。
 */
public class EncryptedKeySequence extends ASN1Object {
    private final PsSequence algorithm;
    
    private final PolicyArray params;
    
    private final boolean flag;
    
    private final AlgorithmIdentifier2 extensions;
    
    public EncryptedKeySequence(PsSequence algorithm, PolicyArray params, boolean flag, AlgorithmIdentifier2 extensions) {
        this.algorithm = algorithm;
        this.params = params;
        this.flag = flag;
        this.extensions = extensions;
    }
    
    /**
     * Only three or four elements are accepted. With four, element 2 holds the flag and element 3
     * the extensions. With three, element 2 is taken as the extensions and the flag defaults to
     * true.
     */
    private EncryptedKeySequence(org.bouncycastle.asn1.ASN1Sequence seq) {
        if (seq.size() == 4 || seq.size() == 3) {
            algorithm = PsSequence.v(seq.getObjectAt(0));
            params = PolicyArray.v(seq.getObjectAt(1));
            org.bouncycastle.asn1.ASN1Encodable next = seq.getObjectAt(2);
            if (seq.size() == 4) {
                flag = org.bouncycastle.asn1.ASN1Boolean.F(next).I();
                next = seq.getObjectAt(3);
            } else {
                flag = true;
            }
            extensions = AlgorithmIdentifier2.v(next);
        } else {
            // Any other size, for example two or five elements, is rejected.
            throw new IllegalArgumentException("incorrect sequence size");
        }
    }
    
    public static EncryptedKeySequence getInstance(Object obj) {
        if (obj instanceof EncryptedKeySequence) {
            return (EncryptedKeySequence) obj;
        } else if (obj != null) {
            return new EncryptedKeySequence(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }
        return null;
    }
    
    @Override
    public ASN1Primitive toASN1Primitive() {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(4);
        
        v.add(algorithm);
        v.add(params);
        // The flag is written only when false, because DER omits a value equal to its default. A
        // true flag therefore gives a three-element sequence, which parses back to true.
        if (!flag) {
            v.add(org.bouncycastle.asn1.ASN1Boolean.getInstance(flag));
        }
        v.add(extensions);
        
        return new DERSequence(v);
    }
    
    public PolicyArray getParams() {
        return params;
    }
    
    public AlgorithmIdentifier2 getExtensions() {
        return extensions;
    }
    
    public PsSequence getAlgorithm() {
        return algorithm;
    }
    
    public boolean isCritical() {
        return flag;
    }
}
