package unnamed;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.Security;

/**
 * Adds the BouncyCastle security provider the storage module's certificate code uses, once.
 */
public final class ProviderInitializer {
    private ProviderInitializer() {
    }

    public static synchronized void init() {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }
}
