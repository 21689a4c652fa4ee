/*
 * A Dagger-style factory for UninstallAppTask. get pulls one value from each of three providers at
 * call time and combines them with the caller's callback and module. create and newUninstallApp
 * are static entry points: the first wraps the providers and the second skips them.
 */
package unnamed;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppModule;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UnInstallAppResult;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UninstallAppTaskFactory {
    private final Provider<FileTransferManager> appProvider;
    private final Provider<PluginManager> fileProvider;
    private final Provider<AppRequestBuilder> cacheProvider;

    public UninstallAppTaskFactory(Provider<FileTransferManager> appProvider, Provider<PluginManager> fileProvider, Provider<AppRequestBuilder> cacheProvider) {
        this.appProvider = appProvider;
        this.fileProvider = fileProvider;
        this.cacheProvider = cacheProvider;
    }

    public UninstallAppTask get(Callback<UnInstallAppResult> callback, AppModule module) {
        // Builds a new task on every call and queries each provider each time, so any sharing of
        // instances depends on the providers.
        return newUninstallApp(this.appProvider.get(), this.fileProvider.get(), this.cacheProvider.get(), callback, module);
    }

    public static UninstallAppTaskFactory create(Provider<FileTransferManager> appProvider, Provider<PluginManager> fileProvider, Provider<AppRequestBuilder> cacheProvider) {
        return new UninstallAppTaskFactory(appProvider, fileProvider, cacheProvider);
    }

    public static UninstallAppTask newUninstallApp(FileTransferManager transferManager, PluginManager pluginManager, AppRequestBuilder requestBuilder, Callback<UnInstallAppResult> callback, AppModule module) {
        // Builds the task directly from already resolved values, without any provider.
        return new UninstallAppTask(transferManager, pluginManager, requestBuilder, callback, module);
    }
}
