package unnamed;

import lombok.Generated;

import javax.inject.Provider;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppModule;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UnInstallAppResult;

/**
 * 卸载应用service
 */
@Generated
public final class UninstallAppServiceImpl implements UninstallAppService {
    private final UninstallAppTaskFactory factory;

    UninstallAppServiceImpl(UninstallAppTaskFactory factory) {
        this.factory = factory;
    }

    public static Provider<UninstallAppService> create(UninstallAppTaskFactory factory) {
        return InstanceFactory.create(new UninstallAppServiceImpl(factory));
    }

    public static DaggerProvider<UninstallAppService> createFactoryProvider(UninstallAppTaskFactory factory) {
        return InstanceFactory.create(new UninstallAppServiceImpl(factory));
    }

    @Override
    public UninstallAppTask uninstallApp(Callback<UnInstallAppResult> callback, AppModule appModule) {
        return this.factory.create(callback, appModule);
    }
}
