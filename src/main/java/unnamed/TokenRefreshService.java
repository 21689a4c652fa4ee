package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.RefreshTokenParam;

/**
 * Renews the session's access token at the cloud with the refresh token; the callback gets
 * whether the cloud issued a new one.
 */
public interface TokenRefreshService {
    void refreshToken(RefreshTokenParam param, Callback<Boolean> callback);
}
