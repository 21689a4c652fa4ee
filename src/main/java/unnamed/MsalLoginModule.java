package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.support.Provider;

/**
 * Sign-in through an external identity provider (module "msalLogin"; present only in the builds
 * that have it): keeps its token fresh and signs out.
 */
public interface MsalLoginModule extends Provider {
    /**
     * Renews the provider's token; true when it was renewed.
     */
    void refreshToken(Callback<Boolean> callback);

    /**
     * Renews the provider's token and signs in to the platform again with it.
     */
    void refreshTokenAndLogin(Callback<Boolean> callback);

    void logout(Callback<Boolean> callback);
}
