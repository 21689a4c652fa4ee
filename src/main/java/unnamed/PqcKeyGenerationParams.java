/*
 * Key-generation parameters that carry an NtruParameterSet alongside the random source. The
 * strength passed to the superclass is always 0, so the parameter set is the only size-related
 * value stored.
 */
package unnamed;

import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

public class PqcKeyGenerationParams extends KeyGenerationParameters {
    private final NtruParameterSet params;

    public PqcKeyGenerationParams(SecureRandom random, NtruParameterSet params)
    {
        super(random, 0);

        this.params  = params;
    }

    public NtruParameterSet getParams()
    {
        return params;
    }
}
