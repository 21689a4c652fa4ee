/*
 * Carries a shared-info byte array and a boolean flag as a java.security AlgorithmParameterSpec;
 * the array goes through ArrayUtils.clone both when stored and when read back through getBytes.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;

public class ByteArrayParameterSpec
        implements AlgorithmParameterSpec
{
    private final byte[] sharedInfo;
    private final boolean includeKeyLenInKdf;

    public ByteArrayParameterSpec(byte[] info)
    {
        // The one-argument form always leaves the flag false.
        this(info, false);
    }

    public ByteArrayParameterSpec(byte[] info, boolean includeKeyLenInKdf)
    {
        sharedInfo = ArrayUtils.clone(info);
        this.includeKeyLenInKdf = includeKeyLenInKdf;
    }

    public byte[] getBytes()
    {
        return ArrayUtils.clone(sharedInfo);
    }

    public boolean isEnabled()
    {
        return includeKeyLenInKdf;
    }
}
