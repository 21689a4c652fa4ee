package unnamed;

/**
 * Encrypts the VPN password before the profile is stored, and decrypts it again.
 */
public interface PasswordEncryptor {
    boolean isEnabled();

    String encrypt(String plainText);

    String decrypt(String cipherText);
}
