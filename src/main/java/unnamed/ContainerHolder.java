/*
 * Wraps a Bouncy Castle AlgorithmIdentifier (an object identifier plus optional parameters) as its
 * own ASN1Object. The encoding and both getters delegate to the wrapped identifier, so an instance
 * encodes exactly as that AlgorithmIdentifier would.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.asn1.ASN1Sequence;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
public class ContainerHolder extends ASN1Object {

    private AlgorithmIdentifier content;

    public ContainerHolder(ASN1ObjectIdentifier keyInfo, ASN1Encodable param) {
        this.content = new AlgorithmIdentifier(keyInfo, param);
    }

    private ContainerHolder(ASN1Sequence seq) {
        this.content = AlgorithmIdentifier.getInstance(seq);
    }

    /**
     * Returns the argument unchanged if it is already a ContainerHolder and null for null.
     * Anything else is parsed as an ASN.1 sequence.
     */
    public static ContainerHolder getInstance(Object obj) {
        if (obj instanceof ContainerHolder) {
            return (ContainerHolder) obj;
        } else if (obj != null) {
            return new ContainerHolder(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return content.toASN1Primitive();
    }

    public ASN1ObjectIdentifier getKeyInfo() {
        return content.getAlgorithm();
    }

    public ASN1Encodable getParams() {
        return content.getParameters();
    }


}
