package unnamed;

import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.params.KeyParameter;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.OutputStream;
import java.security.SecureRandom;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.cert.crmf.CRMFException;

public class EncryptedRequestBuilder
{
    private final int keySize;
    private final ASN1ObjectIdentifier template;

    private CrmfHelper helper = new CrmfHelper();
    private SecureRandom random;

    /**
     * Base constructor, using the default key size (-1) for the symmetric key generation.
     *
     * @param encOid OID for symmetric key algorithm.
     */
    public EncryptedRequestBuilder(ASN1ObjectIdentifier encOid)
    {
        this(encOid, -1);
    }

    /**
     * Base constructor, specifying the key size to use for generation the symmetric key.
     *
     * @param keySize  key size to use for symmetric key.
     * @param encOid  OID for symmetric key algorithm.
     */
    public EncryptedRequestBuilder(ASN1ObjectIdentifier encOid, int keySize)
    {
        this.template = encOid;
        this.keySize = keySize;
    }

    /**
     * Build the OutputEncryptor to be used to generate the request encryption key.
     *
     * @return the content encryptor.
     * @throws CRMFException if the encryptor cannot be created.
     */
    public OutputEncryptor build()
        throws CRMFException
    {
        // Each call builds a new encryptor with a freshly generated key. The random source is read
        // at build time, so setRandom affects only later builds.
        return new ContentEncryptor(template, keySize, random);
    }

    public EncryptedRequestBuilder setRandom(SecureRandom random)
    {
        this.random = random;
        return this;
    }

    private class ContentEncryptor
        implements OutputEncryptor
    {
        private KeyParameter keyInfo;
        private AlgorithmIdentifier outputKey;
        private Object cipherContext;

        ContentEncryptor(ASN1ObjectIdentifier encryptionOID, final int keySize,
            SecureRandom random)
            throws CRMFException
        {
            // The result of getSecureRandom is used both for key generation and for the algorithm
            // identifier.
            random = SecureRandomProvider.getSecureRandom(random);

            SymmetricKeyGenerator kGen = helper.createKeyGenerator(encryptionOID, random);
            if (keySize > 0)
            {
                kGen.init(new KeyGenerationParameters(random, keySize));
            }

            // The key must exist before the algorithm identifier and the cipher are made from it,
            // so these three steps keep this order.
            this.keyInfo = new KeyParameter(kGen.generateKey());
            this.outputKey = helper.createAlgorithmIdentifier(encryptionOID, keyInfo, random);
            this.cipherContext = CrmfHelper.createContentCipher(true, keyInfo, outputKey);
        }

        @Override
        public AlgorithmIdentifier getAlgorithmIdentifier()
        {
            return outputKey;
        }

        @Override
        public OutputStream getOutputStream(OutputStream dOut)
        {
            return CipherStreams.wrap(dOut, cipherContext);
        }

        @Override
        public ContentHolder getKey()
        {
            // Pairs the algorithm identifier with the raw key bytes of this encryptor.
            return new ContentHolder(outputKey, keyInfo.getKey());
        }
    }
}
