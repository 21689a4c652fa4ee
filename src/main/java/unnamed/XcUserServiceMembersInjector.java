/*
 * Dagger members injector for XcUserService that holds four providers. On each injectMembers call
 * it fetches one value from every provider and hands it to the matching static method of
 * UserServiceMembersInjector. Values are fetched at injection time, not when the injector is
 * created, so each injected instance gets whatever its providers return at that moment.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
public final class XcUserServiceMembersInjector implements MembersInjector<XcUserService> {
  private final Provider<UserAccountService> userAccountServiceProvider;

  private final Provider<GatewayFamilyService> gatewayFamilyServiceProvider;

  private final Provider<UserVerifyCodeService> userVerifyCodeServiceProvider;

  private final Provider<XcAdapter> xcAdapterProvider;

  public XcUserServiceMembersInjector(Provider<UserAccountService> userAccountServiceProvider,
      Provider<GatewayFamilyService> gatewayFamilyServiceProvider,
      Provider<UserVerifyCodeService> userVerifyCodeServiceProvider,
      Provider<XcAdapter> xcAdapterProvider) {
    this.userAccountServiceProvider = userAccountServiceProvider;
    this.gatewayFamilyServiceProvider = gatewayFamilyServiceProvider;
    this.userVerifyCodeServiceProvider = userVerifyCodeServiceProvider;
    this.xcAdapterProvider = xcAdapterProvider;
  }

  /**
   * Static factory that only forwards its four providers to the constructor.
   */
  public static MembersInjector<XcUserService> create(
      Provider<UserAccountService> userAccountServiceProvider,
      Provider<GatewayFamilyService> gatewayFamilyServiceProvider,
      Provider<UserVerifyCodeService> userVerifyCodeServiceProvider,
      Provider<XcAdapter> xcAdapterProvider) {
    return new XcUserServiceMembersInjector(userAccountServiceProvider, gatewayFamilyServiceProvider,
        userVerifyCodeServiceProvider, xcAdapterProvider);
  }

  @Override
  public void injectMembers(XcUserService instance) {
    // Injection runs in a fixed order: account, gateway family, verify code, then adapter; a
    // provider that throws stops the injections after it.
    UserServiceMembersInjector.injectUserAccountService(instance, userAccountServiceProvider.get());
    UserServiceMembersInjector.injectGatewayFamilyService(instance, gatewayFamilyServiceProvider.get());
    UserServiceMembersInjector.injectUserVerifyCodeService(instance, userVerifyCodeServiceProvider.get());
    UserServiceMembersInjector.injectXcAdapter(instance, xcAdapterProvider.get());
  }
}
