/*
 * Contract for an asymmetric cipher that is set up with a direction and key parameters, then
 * encrypts or decrypts whole byte arrays.
 */
package unnamed;

import org.bouncycastle.crypto.CipherParameters;

import org.bouncycastle.crypto.InvalidCipherTextException;

public interface AsymmetricCipherEngine2 {
    void init(boolean forEncryption, CipherParameters parameters);

    byte[] encrypt(byte[] bytes);

    byte[] decrypt(byte[] encrypted) throws InvalidCipherTextException;
}
