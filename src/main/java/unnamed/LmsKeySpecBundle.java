/*
 * Holds a non-empty array of LmsKeyGenParameterSpec values as one AlgorithmParameterSpec.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;

public class LmsKeySpecBundle
        implements AlgorithmParameterSpec
{

    private final LmsKeyGenParameterSpec[] keyGenSpecs;

    public LmsKeySpecBundle(LmsKeyGenParameterSpec... specs) {
        if (specs.length == 0)
        {
            throw new IllegalArgumentException("at least one LMSKeyGenParameterSpec required");
        }

        // Cloning here and in the getter keeps changes to the caller's or the returned array from
        // reaching the stored one.
        this.keyGenSpecs = specs.clone();
    }

    public LmsKeyGenParameterSpec[] getKeyGenSpecs()
    {
        return keyGenSpecs.clone();
    }
}
