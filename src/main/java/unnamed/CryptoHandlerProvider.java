package unnamed;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

/**
 * Provides access to encrypt and decrypt handlers.
 */
public interface CryptoHandlerProvider {
    /**
     * Gets an EncryptHandler.
     *
     * @return an EncryptHandler object
     * @throws CryptoException when getting an EncryptHandler failed
     */
    EncryptHandler getEncryptHandler() throws CryptoException;

    /**
     * Gets a DecryptHandler.
     *
     * @return a DecryptHandler object
     * @throws CryptoException when getting a DecryptHandler failed
     */
    DecryptHandler getDecryptHandler() throws CryptoException;
}
