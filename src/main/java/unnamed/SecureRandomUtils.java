/*
 * Supplies a SecureRandom, preferring the platform's strong instance and falling back to the
 * default one.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class SecureRandomUtils
{
    /**
     * 日志TAG
     */
    public static final String TAG = "SecurityUtilsBase";


    /**
     * 创建高随机数生成器实例
     *
     * @return SecureRandom<br>
     */
    public static SecureRandom createStrongRandom()
    {
        SecureRandom random = null;
        try
        {
            // When no strong algorithm is available, the failure is logged and a default
            // SecureRandom is returned instead, so the result is never null.
            random = SecureRandom.getInstanceStrong();
        }
        catch (NoSuchAlgorithmException e)
        {
            ModuleFacade.logException(TAG, "failed to createID with Algorithm", e);
            random = new SecureRandom();
        }
        return random;
    }

}
