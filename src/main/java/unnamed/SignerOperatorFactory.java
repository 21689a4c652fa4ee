/*
 * Specialises SignerOperator by supplying its cipher: createCipher wraps a new CipherEngine in a
 * PaddedCipher and does not use the OID it receives. One constructor takes a ready key parameter;
 * the other takes a SubjectPublicKeyInfo, which PublicKeyFactory converts to a key first.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import org.bouncycastle.crypto.AsymmetricBlockCipher;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public class SignerOperatorFactory
    extends SignerOperator
{
    public SignerOperatorFactory(AlgorithmIdentifier attrSignetAlgorithmIdentifier, AsymmetricKeyParameter attrSignatureValue)
    {
        super(attrSignetAlgorithmIdentifier, attrSignatureValue);
    }

    public SignerOperatorFactory(AlgorithmIdentifier attrSignetAlgorithmIdentifier, SubjectPublicKeyInfo attrSignatureValue)
        throws IOException
    {
        // A failed key conversion surfaces as the IOException this constructor declares.
        super(attrSignetAlgorithmIdentifier, PublicKeyFactory.createKey(attrSignatureValue));
    }

    @Override
    protected AsymmetricBlockCipher createCipher(ASN1ObjectIdentifier algorithmOid)
    {
        CipherEngine engine = new CipherEngine();

        return new PaddedCipher(engine);
    }
}
