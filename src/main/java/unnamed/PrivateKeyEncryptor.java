/*
 * Turns a password into a j07 through uj9.b. Each call to a fills a fresh salt from a SecureRandom
 * created on first use, then passes the salt with keySize, algorithmId.u() and params. The default
 * constructor supplies a zya and an identifier built from wt8.i.
 */
package unnamed;

import java.security.SecureRandom;

public class PrivateKeyEncryptor implements rj9 {
    private SecureRandom random;
    private ij algorithmId;
    private ao3 params;
    private int saltLength;
    private int keySize = 1024;

    public PrivateKeyEncryptor() {
        this(new zya(), new ij(wt8.i, org.bouncycastle.asn1.l1.b));
    }

    public PrivateKeyEncryptor(ao3 digest, ij algorithmIdentifier) {
        this.params = digest;
        this.algorithmId = algorithmIdentifier;
        // The salt length is fixed here from the ao3 object's e().
        this.saltLength = digest.e();
    }

    @Override
    public j07 a(char[] password) {
        if (this.random == null) {
            this.random = new SecureRandom();
        }
        byte[] salt = new byte[this.saltLength];
        this.random.nextBytes(salt);
        return uj9.b(this.algorithmId.u(), this.params, new tj9(salt, this.keySize), password);
    }

    @Override
    public ij b() {
        return this.algorithmId;
    }

    public PrivateKeyEncryptor setKeySize(int i) {
        this.keySize = i;
        return this;
    }
}
