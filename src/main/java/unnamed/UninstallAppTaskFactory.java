package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppModule;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UnInstallAppResult;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UninstallAppTaskFactory {
    private final Provider3<FileTransferManager> appProvider;
    private final Provider3<PluginManager> fileProvider;
    private final Provider3<AppRequestBuilder> cacheProvider;

    public UninstallAppTaskFactory(Provider3<FileTransferManager> appProvider, Provider3<PluginManager> fileProvider, Provider3<AppRequestBuilder> cacheProvider) {
        this.appProvider = appProvider;
        this.fileProvider = fileProvider;
        this.cacheProvider = cacheProvider;
    }

    /**
     * The providers are asked again on every call. Argument order must match the constructor:
     * appProvider, fileProvider and cacheProvider feed the transfer manager, plugin manager and
     * request builder.
     */
    public UninstallAppTask get(Callback<UnInstallAppResult> callback, AppModule module) {
        return newUninstallApp(this.appProvider.get(), this.fileProvider.get(), this.cacheProvider.get(), callback, module);
    }

    public static UninstallAppTaskFactory create(Provider3<FileTransferManager> appProvider, Provider3<PluginManager> fileProvider, Provider3<AppRequestBuilder> cacheProvider) {
        return new UninstallAppTaskFactory(appProvider, fileProvider, cacheProvider);
    }

    public static UninstallAppTask newUninstallApp(FileTransferManager transferManager, PluginManager pluginManager, AppRequestBuilder requestBuilder, Callback<UnInstallAppResult> callback, AppModule module) {
        return new UninstallAppTask(transferManager, pluginManager, requestBuilder, callback, module);
    }
}
