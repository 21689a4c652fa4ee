package unnamed;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResultInner;

import javax.inject.Provider;

/**
 * Makes the login task for one gateway login, with the token store and preferences the graph
 * provides.
 */
public final class LoginAssignedGatewayCallbackFactory {
    private final Provider<LocalTokenManager> localTokenManagerProvider;

    private final Provider<BaseSharedPreferences> preferencesProvider;

    public LoginAssignedGatewayCallbackFactory(Provider<LocalTokenManager> localTokenManagerProvider,
        Provider<BaseSharedPreferences> preferencesProvider) {
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public LoginAssignedGatewayCallback create(String loginMac, Callback<LoginGatewayResultInner> callback,
        LoginGatewayParam param, BaseDelegateService service) {
        return new LoginAssignedGatewayCallback(localTokenManagerProvider.get(), preferencesProvider.get(), loginMac,
            callback, param, service);
    }
}
