/*
 * Implements AppAuthApi by passing authenticate straight through to an AppAuthGateway, and offers
 * Dagger providers for it. Each createFactory or createLazyFactory call wraps a new instance in
 * InstanceFactory, which then returns that same instance on every get.
 */
package unnamed;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthResult;

/**
 * 用户模块（app认证）服务对象工厂类
 */
@TypeMarker4
public final class AppAuthRequesterFactory implements AppAuthApi {
    private final AppAuthGateway gateway;

    AppAuthRequesterFactory(AppAuthGateway gateway) {
        this.gateway = gateway;
    }

    public static Provider<AppAuthApi> createFactory(AppAuthGateway gateway) {
        return InstanceFactory.create(new AppAuthRequesterFactory(gateway));
    }

    public static dagger.internal.Provider<AppAuthApi> createLazyFactory(AppAuthGateway gateway) {
        return InstanceFactory.create(new AppAuthRequesterFactory(gateway));
    }

    @Override
    public LoginTask authenticate(LoginService loginService, TokenHandle tokenHandle, Callback<AppAuthResult> callback) {
        // Arguments and result go through unchanged. Any task creation, token use and callback
        // delivery happen in the gateway.
        return gateway.authenticate(loginService, tokenHandle, callback);
    }
}
