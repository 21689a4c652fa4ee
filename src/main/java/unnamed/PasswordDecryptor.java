/*
 * Decrypts PEM key bytes with the password held by its PasswordDecryptorProvider, handing the
 * provider's builder helper, the key bytes, the password, the algorithm name and the IV to
 * PemDecryptionUtil.
 */
package unnamed;

import org.bouncycastle.openssl.PEMDecryptor;
import org.bouncycastle.openssl.PEMException;
import org.bouncycastle.openssl.PasswordException;

class PasswordDecryptor implements PEMDecryptor
{
    final PasswordDecryptorProvider provider;
    /**
     * Set from the algorithm name passed to PasswordDecryptorProvider.get.
     */
    final String password;

    PasswordDecryptor(PasswordDecryptorProvider provider, String password)
    {
        this.provider = provider;
        this.password = password;
    }

    @Override
    public byte[] decrypt(byte[] keyBytes, byte[] dekIV)
            throws PEMException
    {
        if (this.provider.password == null)
        {
            throw new PasswordException("Password is null, but a password is required");
        }

        return PemDecryptionUtil.decrypt(false, this.provider.builder.helper, keyBytes, this.provider.password,
                password, dekIV);
    }
}
