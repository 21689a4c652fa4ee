package unnamed;

/**
 * Each get call returns a new decryptor bound to this provider's builder and password.
 */
class PasswordDecryptorProvider implements ContentSignerProvider3
{
    final PemDecryptorBuilder builder;
    final char[] password;

    PasswordDecryptorProvider(PemDecryptorBuilder builder, char[] password)
    {
        this.builder = builder;
        this.password = password;
    }

    @Override
    public PemDecryptor get(final String dekAlgName)
    {
        return new PasswordDecryptor(this, dekAlgName);
    }
}
