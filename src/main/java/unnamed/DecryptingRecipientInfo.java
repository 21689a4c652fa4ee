/*
 * Builds a recipient info that decrypts content: the inherited unwrapKey recovers the content key
 * from the wrapped bytes, a content cipher is made from it, and the returned object wraps input
 * streams in a DecryptingInputStream around that cipher.
 */
package unnamed;

import org.bouncycastle.asn1.cms.RecipientInfo;

import org.bouncycastle.crypto.params.KeyParameter;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.InputStream;

import org.bouncycastle.cms.CMSException;

public class DecryptingRecipientInfo
    extends RecipientBase
{

    public DecryptingRecipientInfo(RecipientKey recipientkey)
    {
        super(recipientkey);
    }

    @Override
    public RecipientInfo createRecipientInfo(AlgorithmIdentifier keyAlgorithm, final AlgorithmIdentifier contentAlgorithm, byte abyte0[])
        throws CMSException
    {
        // The unwrapped key must be a KeyParameter or the cast throws ClassCastException;
        // keyAlgorithm is used only for unwrapping.
        final Object decrypted = ContentCipherFactory.createContentCipher(false, (KeyParameter)unwrapKey(keyAlgorithm, contentAlgorithm, abyte0), contentAlgorithm);
        return new RecipientInfo(new StreamDecryptor() {

            @Override
            public AlgorithmIdentifier getAlgorithm()
            {
                return contentAlgorithm;
            }

            @Override
            public InputStream wrapStream(InputStream inputstream)
            {
                if (decrypted instanceof BlockCipherHandle)
                {
                    return new DecryptingInputStream(inputstream, (BlockCipherHandle)decrypted);
                } else
                {
                    // Anything that is not a BlockCipherHandle is cast to StreamCipherHandle, so a
                    // cipher of neither kind throws ClassCastException here.
                    return new DecryptingInputStream(inputstream, (StreamCipherHandle)decrypted);
                }
            }
        });
    }
}
