/*
 * Key generation parameters with a random source, a fixed strength of 256 and an extra parameter
 * set.
 */
package unnamed;

import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

public class KeyGenParams2 extends KeyGenerationParameters {
    private KeyParameterSet params;

    public KeyGenParams2(SecureRandom random, KeyParameterSet params) {
        super(random, 256);
        this.params = params;
    }

    public KeyParameterSet getParams() {
        return this.params;
    }
}
