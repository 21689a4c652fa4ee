/*
 * Supplies BouncyCastle PEM decryptors that share one password and use the algorithm passed to
 * get. Decryption is delegated to PemCipher.crypt with false as its first argument. The password
 * array is stored as given, so later changes by the caller show through.
 */
package unnamed;

import org.bouncycastle.openssl.PEMDecryptorProvider;
import org.bouncycastle.openssl.PEMDecryptor;
import org.bouncycastle.openssl.PEMException;
import org.bouncycastle.openssl.PasswordException;

public class PemPasswordProvider implements PEMDecryptorProvider {

    /**
     * char password
     */
    private final char[] password;

    /**
     * construction
     *
     * @param password password string
     */
    public PemPasswordProvider(char[] password) {
        this.password = password;
    }

    /**
     * get PEMDecryptor
     *
     * @param algorithm algorithm string
     */
    @Override
    public PEMDecryptor get(final String algorithm) {
        return new PEMDecryptor() {
            @Override
            public byte[] decrypt(byte[] keyData, byte[] iv)
                throws PEMException {
                // The null check runs at decrypt time, not in the constructor. A provider built
                // without a password fails only when encrypted data is actually decrypted.
                if (password == null) {
                    throw new PasswordException(
                        "Password is null, but a password is required");
                }

                return PemCipher.crypt(false, keyData, password, algorithm, iv);
            }
        };
    }
}
