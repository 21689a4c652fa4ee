/*
 * Single-method source of an AppAuthToken, passed to authenticate calls.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthToken;

/**
 * 令牌处理
 */
public interface TokenHandle {
    AppAuthToken getToken();
}
