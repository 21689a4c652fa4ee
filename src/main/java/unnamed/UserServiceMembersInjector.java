/*
 * Sets four dependency fields on a UserService. The constructor, or the equivalent create factory,
 * stores one provider per dependency. injectMembers asks each provider for a value and assigns it
 * through the matching static inject method, which can also be called directly with a ready value.
 * Each InjectedMember string names the field its method writes.
 */
package unnamed;

@Tagged
@CodeGenerated
public final class UserServiceMembersInjector implements InstanceInjector<UserService> {
  /**
   * Providers are kept rather than values, so every injectMembers call fetches whatever each
   * provider returns at that moment.
   */
  private final InstanceProvider<UserAccountService> accountDelegateProvider;
  private final InstanceProvider<GatewayFamilyService> gatewayDelegateProvider;
  private final InstanceProvider<UserVerifyCodeService> verifyCodeServiceProvider;
  private final InstanceProvider<XcAdapter> xcAdapterProvider;

  public UserServiceMembersInjector(
      InstanceProvider<UserAccountService> accountDelegateProvider,
      InstanceProvider<GatewayFamilyService> gatewayDelegateProvider,
      InstanceProvider<UserVerifyCodeService> verifyCodeServiceProvider,
      InstanceProvider<XcAdapter> xcAdapterProvider) {
    this.accountDelegateProvider = accountDelegateProvider;
    this.gatewayDelegateProvider = gatewayDelegateProvider;
    this.verifyCodeServiceProvider = verifyCodeServiceProvider;
    this.xcAdapterProvider = xcAdapterProvider;
  }

  /**
   * Returns the same kind of object as the constructor, typed as the InstanceInjector interface.
   */
  public static InstanceInjector<UserService> create(
      InstanceProvider<UserAccountService> accountDelegateProvider,
      InstanceProvider<GatewayFamilyService> gatewayDelegateProvider,
      InstanceProvider<UserVerifyCodeService> verifyCodeServiceProvider,
      InstanceProvider<XcAdapter> xcAdapterProvider) {
    return new UserServiceMembersInjector(
        accountDelegateProvider,
        gatewayDelegateProvider,
        verifyCodeServiceProvider,
        xcAdapterProvider);
  }

  @InjectedMember("com.huawei.netopen.mobile.sdk.impl.xcservice.user.UserService.userAccountDelegate")
  public static void injectAccountService(UserService instance, UserAccountService accountService) {
    instance.userAccountDelegate = accountService;
  }

  @InjectedMember("com.huawei.netopen.mobile.sdk.impl.xcservice.user.UserService.userGatewayDelegate")
  public static void injectFamilyService(UserService instance, GatewayFamilyService familyService) {
    instance.userGatewayDelegate = familyService;
  }

  @InjectedMember("com.huawei.netopen.mobile.sdk.impl.xcservice.user.UserService.userVerifyCodeService")
  public static void injectVerifyCodeService(UserService instance, UserVerifyCodeService verifyCodeService) {
    instance.userVerifyCodeService = verifyCodeService;
  }

  @InjectedMember("com.huawei.netopen.mobile.sdk.impl.xcservice.user.UserService.xcAdapter")
  public static void injectDeviceService(UserService instance, XcAdapter deviceService) {
    instance.xcAdapter = deviceService;
  }

  /**
   * Fills the fields in a fixed order: account, gateway family, verify code, then xcAdapter; each
   * provider's get is called once per call.
   */
  @Override
  public void injectMembers(UserService instance) {
    injectAccountService(instance, accountDelegateProvider.get());
    injectFamilyService(instance, gatewayDelegateProvider.get());
    injectVerifyCodeService(instance, verifyCodeServiceProvider.get());
    injectDeviceService(instance, xcAdapterProvider.get());
  }
}
