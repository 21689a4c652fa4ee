package unnamed;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public class SignerOperatorFactory
    extends SignerOperator
{
    public SignerOperatorFactory(AlgorithmIdentifier attrSignetAlgorithmIdentifier, FlagBase attrSignatureValue)
    {
        super(attrSignetAlgorithmIdentifier, attrSignatureValue);
    }

    /**
     * Decodes the key info into a key first. Decoding failures surface as IOException.
     */
    public SignerOperatorFactory(AlgorithmIdentifier attrSignetAlgorithmIdentifier, AlgorithmParams2 attrSignatureValue)
        throws IOException
    {
        super(attrSignetAlgorithmIdentifier, PublicKeyFactory.createKey(attrSignatureValue));
    }

    /**
     * Returns a new padded CipherEngine wrapper whatever algorithmOid is passed.
     */
    @Override
    protected BlockCipher2 createCipher(ASN1ObjectIdentifier algorithmOid)
    {
        CipherEngine engine = new CipherEngine();

        return new PaddedCipher(engine);
    }
}
