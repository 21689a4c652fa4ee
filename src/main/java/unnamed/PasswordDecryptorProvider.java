/*
 * Hands out one PasswordDecryptor per requested algorithm name; each keeps a reference to this
 * provider, so decrypt reads the password and the builder's current helper when it runs.
 */
package unnamed;

import org.bouncycastle.openssl.PEMDecryptorProvider;
import org.bouncycastle.openssl.PEMDecryptor;

class PasswordDecryptorProvider implements PEMDecryptorProvider
{
    final PemDecryptorBuilder builder;
    final char[] password;

    PasswordDecryptorProvider(PemDecryptorBuilder builder, char[] password)
    {
        this.builder = builder;
        this.password = password;
    }

    @Override
    public PEMDecryptor get(final String dekAlgName)
    {
        return new PasswordDecryptor(this, dekAlgName);
    }
}
