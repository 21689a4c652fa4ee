/*
 * Bundles a SecureRandom with a key parameter set and always declares a fixed strength of 256 to
 * the base class.
 */
package unnamed;

import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

public class RandomKeyGenParameters extends KeyGenerationParameters {

    private final KeyParameterSet parameters;

    public RandomKeyGenParameters(SecureRandom random, KeyParameterSet parameters) {
        super(random, 256);
        this.parameters = parameters;
    }

    public KeyParameterSet getParameters() {
        return parameters;
    }
}
