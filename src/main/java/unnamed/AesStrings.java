/*
 * Static helpers that encrypt and decrypt strings with the AES utility that ModuleFactory's SDK
 * service returns, looked up again on each call. The class cannot be instantiated.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.netopen.common.sdk.ModuleFactory;

/**
 * String的AES加解密工具
 *
 */
public final class AesStrings
{
    private AesStrings()
    {
        // 增加私有构造方法避免被实例化
    }

    /**
     * AES解密
     *
     * @param content
     *            密文
     * @return 返回明文
     */
    public static String decryptString(String content)
    {
        // Null or "" is returned unchanged, so the SDK service is never looked up for it.
        if (TextUtils.isEmpty(content))
        {
            return content;
        }
        return ModuleFactory.getSDKService().getAesUtils().decrypt(content);
    }

    /**
     * AES加密
     *
     * @param content
     *            明文
     * @return 返回密文
     */
    public static String encryptString(String content)
    {
        // Same guard as decryptString: empty input skips encryption.
        if (TextUtils.isEmpty(content))
        {
            return content;
        }
        return ModuleFactory.getSDKService().getAesUtils().encrypt(content);
    }
}
