/*
 * Builds a SocketIoClient from shared preferences, a CertificateManagerHolder and a
 * HostnameAllowlistVerifier provider. Its ScopeMetadata names javax.inject.Singleton. Even so, get
 * itself constructs a new client on every call and keeps no instance.
 */
package unnamed;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import com.huawei.netopen.common.util.BaseSharedPreferences;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class SharedPrefsFactory implements TypedProvider<SocketIoClient> {
    private final Provider<BaseSharedPreferences> preferencesProvider;

    private final Provider<CertificateManagerHolder> b4bProvider;

    private final Provider<HostnameAllowlistVerifier> p95Provider;

    public SharedPrefsFactory(Provider<BaseSharedPreferences> preferencesProvider,
            Provider<CertificateManagerHolder> b4bProvider,
            Provider<HostnameAllowlistVerifier> p95Provider) {
        this.preferencesProvider = preferencesProvider;
        this.b4bProvider = b4bProvider;
        this.p95Provider = p95Provider;
    }

    public static SharedPrefsFactory create(
            Provider<BaseSharedPreferences> preferencesProvider,
            Provider<CertificateManagerHolder> b4bProvider,
            Provider<HostnameAllowlistVerifier> p95Provider) {
        return new SharedPrefsFactory(preferencesProvider, b4bProvider, p95Provider);
    }

    public static SocketIoClient newInstance(BaseSharedPreferences prefs,
            CertificateManagerHolder certificateManagerHolder,
            Provider<HostnameAllowlistVerifier> hostnameVerifierFactoryProvider) {
        return new SocketIoClient(prefs, certificateManagerHolder, hostnameVerifierFactoryProvider);
    }

    @Override
    public SocketIoClient get() {
        // The first two providers are resolved now. The verifier provider itself is handed to the
        // client, which leaves when and how often a verifier is obtained up to the client.
        return newInstance(preferencesProvider.get(), b4bProvider.get(), p95Provider);
    }
}
