package unnamed;

/**
 * Fills the four service fields of XcUserService from their providers.
 */
@ScopeMetadata
@QualifierMetadata
public final class XcUserServiceMembersInjector implements MembersInjector<XcUserService> {
  private final Provider3<UserAccountService> userAccountServiceProvider;

  private final Provider3<GatewayFamilyService> gatewayFamilyServiceProvider;

  private final Provider3<UserVerifyCodeService> userVerifyCodeServiceProvider;

  private final Provider3<XcAdapter> xcAdapterProvider;

  public XcUserServiceMembersInjector(Provider3<UserAccountService> userAccountServiceProvider,
      Provider3<GatewayFamilyService> gatewayFamilyServiceProvider,
      Provider3<UserVerifyCodeService> userVerifyCodeServiceProvider,
      Provider3<XcAdapter> xcAdapterProvider) {
    this.userAccountServiceProvider = userAccountServiceProvider;
    this.gatewayFamilyServiceProvider = gatewayFamilyServiceProvider;
    this.userVerifyCodeServiceProvider = userVerifyCodeServiceProvider;
    this.xcAdapterProvider = xcAdapterProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<XcUserService> create(
      Provider3<UserAccountService> userAccountServiceProvider,
      Provider3<GatewayFamilyService> gatewayFamilyServiceProvider,
      Provider3<UserVerifyCodeService> userVerifyCodeServiceProvider,
      Provider3<XcAdapter> xcAdapterProvider) {
    return new XcUserServiceMembersInjector(userAccountServiceProvider, gatewayFamilyServiceProvider,
        userVerifyCodeServiceProvider, xcAdapterProvider);
  }

  @Override
  public void injectMembers(XcUserService instance) {
    // get() is called on every injectMembers call; whether each call returns a shared or a new
    // object depends on the provider.
    UserServiceMembersInjector.injectUserAccountService(instance, userAccountServiceProvider.get());
    UserServiceMembersInjector.injectGatewayFamilyService(instance, gatewayFamilyServiceProvider.get());
    UserServiceMembersInjector.injectUserVerifyCodeService(instance, userVerifyCodeServiceProvider.get());
    UserServiceMembersInjector.injectXcAdapter(instance, xcAdapterProvider.get());
  }
}
