/*
 * Models an ASN.1 SEQUENCE of an algorithm identifier followed by a SubjectPublicKeyInfo.
 * getInstance turns any ASN.1 input into this object through the private sequence constructor, and
 * toASN1Primitive writes the two fields back out as a DER sequence in the same order. When
 * parsing, an identifier whose OID equals PARAMETERIZED_ALGORITHM has its parameters decoded by
 * AlgorithmParamsParser; any other identifier goes through ContainerHolder.getInstance.
 */
package unnamed;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * 由算法标识与公钥组成的ASN.1序列
 */
public class AlgorithmKeyPair extends ASN1Object implements AlgorithmOids2 {
    
    // 算法
    private ContainerHolder algorithm;
    
    // 公钥
    private SubjectPublicKeyInfo publicKey;

    /**
     * 
     * @param algorithm algorithmIdentitfier 对象，指明算法
     * @param publicKey 公钥对象
     */
    public AlgorithmKeyPair(ContainerHolder algorithm, SubjectPublicKeyInfo publicKey) {
        this.algorithm = algorithm;
        this.publicKey = publicKey;
    }

    /**
     * Reads the elements by position: the first must be the algorithm identifier sequence and the
     * second the public key. Elements after the second are not read.
     */
    private AlgorithmKeyPair(org.bouncycastle.asn1.ASN1Sequence seq) {
        Enumeration pairs = seq.getObjects();

        // algorithm identifier with params

        org.bouncycastle.asn1.ASN1Sequence algId = org.bouncycastle.asn1.ASN1Sequence.getInstance(((ASN1Encodable) pairs.nextElement()).toASN1Primitive());

        ASN1ObjectIdentifier algorithmOid = PARAMETERIZED_ALGORITHM;
        // For the special OID, the identifier sequence must have a second element, because
        // getObjectAt(1) is handed to AlgorithmParamsParser and not read generically.
        if (algId.getObjectAt(0).equals(algorithmOid)) {
            // 该算法的参数需单独解析
            algorithm = new ContainerHolder(algorithmOid, AlgorithmParamsParser.parse(algId.getObjectAt(1)));
        } else {
            algorithm = ContainerHolder.getInstance(algId);
        }

        publicKey = SubjectPublicKeyInfo.getInstance(pairs.nextElement());
    }

    /**
     * 获取keyPair的方法
     *
     * @param obj keyPair序列对象或其他asn1对象
     * @return KeyPair 一个keyPair对象，obj为null时返回null
     */
    public static AlgorithmKeyPair getInstance(Object obj) {
        // An existing instance is returned as is, any other non-null object is first converted
        // with ASN1Sequence.getInstance, and null gives null.
        if (obj instanceof AlgorithmKeyPair) {
            return (AlgorithmKeyPair) obj;
        } else if (obj != null) {
            return new AlgorithmKeyPair(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // Algorithm first, then public key: this is the order the private constructor reads them
        // back, so an encoded pair parses to the same fields.
        org.bouncycastle.asn1.ASN1EncodableVector vec = new org.bouncycastle.asn1.ASN1EncodableVector(2);
        vec.add(algorithm);
        vec.add(publicKey);
        return new DERSequence(vec);
    }

    /**
     * 返回公钥的结果
     *
     * @return 公钥
     */
    public SubjectPublicKeyInfo getPublicKey() {
        return publicKey;
    }

    /**
     * 获取算法的类型
     * 
     * @return 返回的算法
     */
    public ContainerHolder getAlgorithm() {
        return algorithm;
    }
}
