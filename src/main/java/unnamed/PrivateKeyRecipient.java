/*
 * Recipient built from a private key and an agreement key that the base class converts. Each call
 * recovers the content key, creates a cipher for the content algorithm, and returns a
 * RecipientInfo whose stream wrapper decrypts data read through it.
 */
package unnamed;

import org.bouncycastle.asn1.cms.RecipientInfo;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.PrivateKey;

import javax.crypto.Cipher;

import org.bouncycastle.cms.CMSException;

public class PrivateKeyRecipient extends RecipientBase
{
	public PrivateKeyRecipient(PrivateKey recipientKey, DhPrivateKey agree) throws IOException
	{
		super(recipientKey, RecipientBase.convertKey(agree));
	}

	@Override
	public RecipientInfo getRecipientInfo(final AlgorithmIdentifier keyEncryptionAlgorithm,
	                                      final AlgorithmIdentifier contentEncryptionAlgorithm, byte[] encryptedKey) throws CMSException
	{
		Key sKey = extractSecretKey(
				keyEncryptionAlgorithm, contentEncryptionAlgorithm, encryptedKey);
		// One cipher is created per call and shared by every stream the returned wrapper produces.
		final Cipher cipher = contentHelper.createContentCipher(sKey, contentEncryptionAlgorithm);
		return new RecipientInfo(new ContentSigner() {
			@Override
			public AlgorithmIdentifier getAlgorithm() {
				return contentEncryptionAlgorithm;
			}

			@Override
			public InputStream wrapStream(InputStream dataOut) {
				return new DecryptingInputStream(dataOut, cipher);
			}
		});
	}
}
