package unnamed;

import java.util.Enumeration;

import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;

/**
 * 由算法标识与公钥组成的ASN.1序列
 */
public class AlgorithmKeyPair extends Asn1Object implements AlgorithmOids2 {
    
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
     * Expects a sequence with the algorithm identifier first and the public key second, the same
     * order toAsn1Primitive writes.
     */
    private AlgorithmKeyPair(org.bouncycastle.asn1.x seq) {
        Enumeration pairs = seq.I();

        // algorithm identifier with params

        org.bouncycastle.asn1.x algId = org.bouncycastle.asn1.x.F(((Asn1Value) pairs.nextElement()).toAsn1Primitive());

        r algorithmOid = PARAMETERIZED_ALGORITHM;
        // Only this algorithm has its parameters parsed here, from element 1 of the identifier;
        // all others go through ContainerHolder.getInstance.
        if (algId.H(0).equals(algorithmOid)) {
            // 该算法的参数需单独解析
            algorithm = new ContainerHolder(algorithmOid, AlgorithmParamsParser.parse(algId.H(1)));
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
        // An existing instance is returned as is; null gives null; anything else must parse as a
        // sequence.
        if (obj instanceof AlgorithmKeyPair) {
            return (AlgorithmKeyPair) obj;
        } else if (obj != null) {
            return new AlgorithmKeyPair(org.bouncycastle.asn1.x.F(obj));
        }

        return null;
    }

    @Override
    public u toAsn1Primitive() {
        // Element order must match the parsing constructor: algorithm, then public key.
        org.bouncycastle.asn1.e vec = new org.bouncycastle.asn1.e(2);
        vec.a(algorithm);
        vec.a(publicKey);
        return new r1(vec);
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
