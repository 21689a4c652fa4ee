package unnamed;

import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

/**
 * Symmetric key generator that generates random keys based on specified params.
 */
public class SymmetricKeyGenerator {
	private static final String TAG = "SymKeyGen";

	protected SecureRandom random;
	protected int keyLength;

	/**
	 * init must run first, because random is null until then.
	 */
	public byte[] generateKey() {
		byte[] out = new byte[keyLength];
		random.nextBytes(out);
		return out;
	}

	public void init(KeyGenerationParameters params) {
		random = params.getRandom();
		/* keyLength in bytes */
		keyLength = (params.getStrength() + 7) / 8;
		SecureRandomProvider2.checkConstraint(
				new KeyGenConstraint(TAG, params.getStrength()));
	}

}
