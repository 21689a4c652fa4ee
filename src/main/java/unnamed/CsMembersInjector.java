/*
 * Fills the dependencies of a GatewayControllerServiceImpl. The five Providers are stored at
 * construction. Each injectMembers call takes one value from every provider and hands it to the
 * matching static setter on BaseDelegateServiceMembersInjector. Whether those values are fresh or
 * shared depends on how each Provider is bound.
 */
package unnamed;

import javax.inject.Provider;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;

@TypeMarker4
@GeneratedCode
public final class CsMembersInjector implements lo7<GatewayControllerServiceImpl>
{

    private final Provider<BaseSharedPreferences> sharedPreferencesProvider;

    private final Provider<LocalTokenManager>     localTokenManagerProvider;

    /**
     * Supplies the TtcRestUtil passed to injectRestUtil.
     */
    private final Provider<TtcRestUtil>                    jtaProvider;

    private final Provider<HttpRequestQueue>              araProvider;
    
    /**
     * Supplies the SdkConfig passed to injectMobileSDKInitialCache.
     */
    private final Provider<SdkConfig>                     nu7Provider;

    public CsMembersInjector(Provider<BaseSharedPreferences> pSharedPreferences, Provider<LocalTokenManager> pLocalTokenManager,
        Provider<TtcRestUtil> pTtcRestUtil, Provider<HttpRequestQueue> pRequestQueue,
        Provider<SdkConfig> pMobileSDKInitialCache)
    {
        sharedPreferencesProvider = pSharedPreferences;
        localTokenManagerProvider = pLocalTokenManager;
        jtaProvider = pTtcRestUtil;
        araProvider = pRequestQueue;
        nu7Provider = pMobileSDKInitialCache;
    }

    /**
     * Static factory equivalent to the constructor, returning the injector typed as lo7 so callers
     * need not name this class.
     */
    public static lo7<GatewayControllerServiceImpl> create(Provider<BaseSharedPreferences> pSharedPreferences,
        Provider<LocalTokenManager> pLocalTokenManager, Provider<TtcRestUtil> pTtcRestUtil,
        Provider<HttpRequestQueue> pRequestQueue,
        Provider<SdkConfig> pMobileSDKInitialCache)
    {
        return new CsMembersInjector(pSharedPreferences,
            pLocalTokenManager,
            pTtcRestUtil,
            pRequestQueue,
            pMobileSDKInitialCache);
    }

    @Override
    public void injectMembers(GatewayControllerServiceImpl cs)
    {
        // Values are fetched here, at injection time, not when the injector is built, so every
        // injectMembers call asks each provider again.
        BaseDelegateServiceMembersInjector.injectBaseSharedPreferences(cs, sharedPreferencesProvider.get());
        BaseDelegateServiceMembersInjector.injectLocalTokenManager(cs, localTokenManagerProvider.get());
        BaseDelegateServiceMembersInjector.injectRestUtil(cs, jtaProvider.get());
        BaseDelegateServiceMembersInjector.injectRequestQueue(cs, araProvider.get());
        BaseDelegateServiceMembersInjector.injectMobileSDKInitialCache(cs, nu7Provider.get());
    }

}
