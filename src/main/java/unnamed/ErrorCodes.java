/*
 * Holds the result-code strings and tests whether a given string is one of them.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 常用错误码
 */
public class ErrorCodes {
    /**
     * NAT穿越失败
     */
    public static final String NAT_TRAVERSAL_FAILED = "NAT_TRAVERSAL_FAILED";

    /**
     * 握手失败
     */
    public static final String HANDSHAKE_FAILED = "HANDSHAKE_FAILED";

    /**
     * IPsec配置失败
     */
    public static final String CONFIG_IPSEC_FAILED = "CONFIG_IPSEC_FAILED";

    /**
     * NAS连接失败
     */
    public static final String NAS_P2P_CONNECTION_FAILED = "NAS_P2P_CONNECTION_FAILED ";

    /**
     * 成功
     */
    public static final String SUCCESS = "SUCCESS";

    /**
     * 判断错误码是否是已知的
     * @param resultCode 结果码
     * @return 是否是已知的错误码
     */
    public static boolean isKnownResultCode(final String resultCode) {
        // The set is rebuilt on every call from the five constants. Lookup is exact and
        // case-sensitive, so null or any other string yields false.
        Set<String> set = new HashSet<>(Arrays.asList(
            NAT_TRAVERSAL_FAILED,
            HANDSHAKE_FAILED,
            CONFIG_IPSEC_FAILED,
            NAS_P2P_CONNECTION_FAILED,
            SUCCESS
        ));
        return set.contains(resultCode);
    }
}
