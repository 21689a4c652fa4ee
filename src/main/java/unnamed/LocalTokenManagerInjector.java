/*
 * Dagger members injector that sets the localTokenManager field of a LocalLoginStatusHelper.
 * create wraps a provider in a new injector. injectMembers asks that provider for a
 * LocalTokenManager on each call and assigns it through the static injectLocalTokenManager.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import com.huawei.netopen.common.util.LocalTokenManager;

@TypeMarker4
@Tagged
public final class LocalTokenManagerInjector implements MembersInjector<LocalLoginStatusHelper> {
    private final Provider<LocalTokenManager> tokenManagerProvider;

    public LocalTokenManagerInjector(Provider<LocalTokenManager> tokenManagerProvider) {
        this.tokenManagerProvider = tokenManagerProvider;
    }

    public static MembersInjector<LocalLoginStatusHelper> create(Provider<LocalTokenManager> tokenManagerProvider) {
        return new LocalTokenManagerInjector(tokenManagerProvider);
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.adaptor.app.LocalTokenManager.localTokenManager")
    public static void injectLocalTokenManager(LocalLoginStatusHelper instance, LocalTokenManager localTokenManager) {
        instance.localTokenManager = localTokenManager;
    }

    @Override
    public void injectMembers(LocalLoginStatusHelper instance) {
        // Whether each injection gets a fresh manager or a shared one depends on how the provider
        // is scoped.
        injectLocalTokenManager(instance, tokenManagerProvider.get());
    }

}
