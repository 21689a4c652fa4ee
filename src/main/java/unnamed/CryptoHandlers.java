/*
 * Supplies a sign handler and a verify handler; either getter may fail with CryptoException.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

public interface CryptoHandlers {
    SignHandler getSignHandler() throws CryptoException;

    VerifyHandler getVerifyHandler() throws CryptoException;
}
