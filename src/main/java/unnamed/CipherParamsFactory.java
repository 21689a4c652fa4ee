/*
 * Builds an AeadParameterSpec for a key, returning a default with only a 128 value and no IV when
 * no key info is given. Otherwise it chooses a pair of sizes by the cipher's algorithm name and
 * attaches the given IV.
 */
package unnamed;

public class CipherParamsFactory
{
    public static AeadParameterSpec createParameters(KeyInfoHolder keyInfo, byte[] iv)
    {
        if (keyInfo == null)
        {
            //不带参数普通密钥
            return new AeadParameterSpec(null, null, 128);
        }
        else
        {
            BlockCipher c = keyInfo.getCipher();
            // DES, RC2 and both RC5 variants share the 64 pair; an exact, case-sensitive name
            // match is needed, so any other name reaches the 128 fallback.
            if (c.getAlgorithmName().equals("DES") || c.getAlgorithmName().equals("RC2")
                    || c.getAlgorithmName().equals("RC5-32") || c.getAlgorithmName().equals("RC5-64"))
            {
                return new AeadParameterSpec(null, null, 64, 64, iv);
            }
            else
            {
                if (c.getAlgorithmName().equals("SKIPJACK"))
                {
                    return new AeadParameterSpec(null, null, 80, 80, iv);
                }
                else
                {
                    if (c.getAlgorithmName().equals("GOST28147"))
                    {
                        return new AeadParameterSpec(null, null, 256, 256, iv);
                    }
                    else
                    {
                        return new AeadParameterSpec(null, null, 128, 128, iv);
                    }
                }
            }
        }
    }

}
