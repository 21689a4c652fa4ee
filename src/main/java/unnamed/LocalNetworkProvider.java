/*
 * Adapts a LocalNetworkRequestFactory to the LocalNetworkRequestApi interface by passing each
 * request straight to the factory's create method. The static methods wrap a new adapter in
 * Dagger's InstanceFactory, so the returned provider hands back that one instance on every get.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.LocalNetworkInfo;

@TypeMarker4
public final class LocalNetworkProvider implements LocalNetworkRequestApi {
    private final LocalNetworkRequestFactory delegate;

    LocalNetworkProvider(LocalNetworkRequestFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Each call builds a fresh adapter around the given factory; the two methods differ only in
     * the provider type they return.
     */
    public static Provider<LocalNetworkRequestApi> provide(LocalNetworkRequestFactory delegate) {
        return InstanceFactory.create(new LocalNetworkProvider(delegate));
    }

    public static dagger.internal.Provider<LocalNetworkRequestApi> provideFactory(LocalNetworkRequestFactory delegate) {
        return InstanceFactory.create(new LocalNetworkProvider(delegate));
    }

    @Override
    public LocalNetworkRequest requestLocalNetworkInfo(String query, LocalNetworkInfo params, Callback<LocalNetworkInfo> callback, BaseDelegateService service) {
        // Arguments are forwarded in the same order, and the factory's result is returned
        // unchanged.
        return this.delegate.create(query, params, callback, service);
    }
}
