package unnamed;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.LocalNetworkInfo;

import javax.inject.Provider;

/**
 * Makes a LocalNetworkRequest for each judgement, with the token manager the graph provides.
 */
public final class LocalNetworkRequestFactory {
    private final Provider<LocalTokenManager> localTokenManagerProvider;

    public LocalNetworkRequestFactory(Provider<LocalTokenManager> localTokenManagerProvider) {
        this.localTokenManagerProvider = localTokenManagerProvider;
    }

    public LocalNetworkRequest create(String gatewaySn, LocalNetworkInfo localNetworkInfo,
        Callback<LocalNetworkInfo> callback, BaseDelegateService service) {
        return new LocalNetworkRequest(localTokenManagerProvider.get(), gatewaySn, localNetworkInfo, callback, service);
    }
}
