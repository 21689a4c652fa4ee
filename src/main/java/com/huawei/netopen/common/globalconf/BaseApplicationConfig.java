/*
 * Base application class holding process-wide flags and values that screens set and read through
 * paired accessors, with logic only in two derived answers. isAppSupportEmail combines the stored
 * platform flag with BuildConfigHelper's build flag, and isRunningBackground queries
 * AppStartupHelper live rather than reading the stored background flag. The privacy version starts
 * at "1.0" and is replaced by BaseApplication during startup. Every field lives only in memory on
 * the application instance, so values return to their defaults when the process restarts, and no
 * accessor synchronizes access across threads.
 */
package com.huawei.netopen.common.globalconf;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.utils.app.AppStartupHelper;

/**
 * BaseApplicationConfig
 */
public abstract class BaseApplicationConfig extends CoreApplication {
    /**
     * background flag
     */
    private boolean isInBackground = true;

    /**
     * Null until setSegmentSpeedTestName is called.
     */
    private String mSegmentSpeedTestName;

    // 是否支持邮箱功能的标记位,默认不支持
    private boolean isSupportEmail;

    /**
     * Starts as an empty string rather than null, so callers can use string methods before any MAC
     * has been set; the setter still accepts null.
     */
    private String mThisDeviceMac = "";

    /**
     * 是否从登录页面跳转到本地登录页面的flag
     */
    private boolean isTurnToLocalLogin;

    /**
     * 是否从登录页面跳转到注册页面
     */
    private boolean isTurnToRegister;

    /**
     * 是否一键配置网关成功
     */
    private boolean hasConfigGateway;

    /**
     * 是否是从更换网关的hgw-sn
     */
    private boolean isFromReplaceFlag;

    /**
     * Returns "1.0" until setPrivacyVersion runs; BaseApplication calls it from its single-thread
     * executor with the version the login module reads.
     */
    public String getPrivacyVersion(){
        return mPrivacyVersion;
    }

    public void setPrivacyVersion(String privacyVersion) {
        mPrivacyVersion = privacyVersion;
    }

    // 用户是否已经认证隐私声明的标志位,默认未认证
    private boolean isPrivacyStatementCheck;
    private String mPrivacyVersion = "1.0";

    /**
     * 是否允许所有
     */
    private boolean isShowAllow = true;

    /**
     * Defaults to true, like isShowAllow; both change only through their setters.
     */
    private boolean isShowDisableAll = true;

    /**
     * 多版本包切换适配状态
     */
    private boolean isMultiPackFlag;

    /**
     * Reports only what was last passed to setSoftInputState; nothing here observes the keyboard
     * itself.
     */
    private boolean isSoftInputShowing;

    /**
     * 设置是否支持以用户名密码注册账号
     */
    private boolean isSupportRegisterByUserNameFlag;

    /**
     * isEmail
     *
     * @return isEmail boolean
     */
    public boolean isAppSupportEmail() {
        // True only when both the platform flag and the build allow email:
        // setPlatformSupportEmail(true) in a build where BuildConfigHelper.isSupportEmail() is
        // false still yields false.
        return isSupportEmail && BuildConfigHelper.isSupportEmail();
    }

    /**
     * isSupportEmail
     *
     * @param supportEmail
     *            是否支持标记位
     */
    public void setPlatformSupportEmail(boolean supportEmail) {
        isSupportEmail = supportEmail;
    }

    /**
     * isSupportEmail
     *
     * @return isSupportEmail
     */
    public boolean isPlatformSupportEmail() {
        // Returns the stored platform flag alone, without the build check that isAppSupportEmail
        // adds.
        return isSupportEmail;
    }

    /**
     * 是否处于后台
     *
     * @return true: 是后台，false-前台
     */
    public boolean isBackground() {
        // Defaults to true, so the app counts as background until something calls
        // setBackground(false); this flag is independent of isRunningBackground.
        return isInBackground;
    }

    /**
     * 设置前后台状态变量的函数
     *
     * @param background true or false
     */
    public void setBackground(boolean background) {
        isInBackground = background;
    }

    /**
     * 获取本机的mac地址
     *
     * @return 本机mac
     */
    public String getThisDeviceMac() {
        // Never null unless null was passed to setThisDeviceMac.
        return mThisDeviceMac;
    }

    /**
     * 私有属性值接口方法
     */
    public void setThisDeviceMac(String thisDeviceMac) {
        this.mThisDeviceMac = thisDeviceMac;
    }

    /**
     * 设置从login页面-》login页面
     *
     * @param isTurn
     *            true or false
     */
    public void setGoLocalLogin(boolean isTurn) {
        // These navigation flags stay set until a caller writes false; nothing in this class
        // resets them after the navigation happens.
        isTurnToLocalLogin = isTurn;
    }

    /**
     * 设置从login页面-》注册页面
     *
     * @param isTurn
     *            true or false
     */
    public void setGoRegister(boolean isTurn) {
        isTurnToRegister = isTurn;
    }

    /**
     * 设置否一键配置网关
     *
     * @param isConfig
     *            true or false
     */
    public void setHasConfigGateway(boolean isConfig) {
        // Stays true for the rest of the process once set, unless reset with false.
        hasConfigGateway = isConfig;
    }

    /**
     * 设置是否更换hgw-sn
     *
     * @param fromReplace
     *            true or false
     */
    public void setFromReplace(boolean fromReplace) {
        // Stored as given; reading it back through isFromReplace has no side effect.
        isFromReplaceFlag = fromReplace;
    }

    /**
     * 是否从login页面-》login页面
     *
     * @return true or false
     */
    public boolean isGoLocalLogin() {
        return isTurnToLocalLogin;
    }

    /**
     * 是否从login页面-》注册页面
     *
     * @return true or false
     */
    public boolean isGoRegister() {
        return isTurnToRegister;
    }

    /**
     * 是否已经一键配置网关
     *
     * @return true or false
     */
    public boolean isHasConfigGateway() {
        return hasConfigGateway;
    }

    /**
     * 是否更换hgw-sn
     *
     * @return true or false
     */
    public boolean isFromReplace() {
        return isFromReplaceFlag;
    }

    /**
     * GetSpeedTestName函数
     *
     * @return 分段测速名称
     */
    public String getSegmentSpeedTestName() {
        // Returns null until a name has been set.
        return mSegmentSpeedTestName;
    }

    /**
     * SetSpeedTestName函数
     *
     * @param historyName
     *            历史分段测速名称
     */
    public void setSegmentSpeedTestName(String historyName) {
        mSegmentSpeedTestName = historyName;
    }

    /**
     * Recomputes the state through AppStartupHelper on each call; BaseApplication overrides it
     * with the same call.
     */
    public boolean isRunningBackground() {
        return AppStartupHelper.isAppInBackground(this);

    }

    /**
     * 是否同意隐私声明
     * @return true同意
     */
    public boolean isPrivacyStatementChecked() {
        // Defaults to false, so the statement counts as not accepted until
        // setIsPrivacyStatementCheck(true) runs in this process.
        return isPrivacyStatementCheck;
    }

    /**
     * 设置是否勾选隐私声明
     * @param isCheck true:勾选隐私声明,false:取消勾选隐私声明
     */
    public void setIsPrivacyStatementCheck(boolean isCheck) {
        this.isPrivacyStatementCheck = isCheck;
    }

    /**
     * @return 是否允许所有
     */
    public boolean isShowAllAllow() {
        // Both display defaults start true, unlike every other flag here, which starts false.
        return this.isShowAllow;
    }

    /**
     * 是否允许所有
     * 
     * @param showAllAllow
     *            boolean
     */
    public void setShowAllAllow(boolean showAllAllow) {
        this.isShowAllow = showAllAllow;
    }

    /**
     * @return 是否禁用所有
     */
    public boolean isShowAllProhibited() {
        return this.isShowDisableAll;
    }

    /**
     * 是否禁用所有
     * 
     * @param showAllForbidden
     *            boolean
     */
    public void setShowAllForbidden(boolean showAllForbidden) {
        this.isShowDisableAll = showAllForbidden;
    }

    /**
     * @return 多版本包切换适配状态
     */
    public boolean isMultiPack() {
        // Defaults to false until setIsMultiPack(true).
        return isMultiPackFlag;
    }

    /**
     * 多版本包切换适配状态
     * 
     * @param isMultiPack
     *            boolean
     */
    public void setIsMultiPack(boolean isMultiPack) {
        this.isMultiPackFlag = isMultiPack;
    }

    public boolean isSoftInputState() {
        return isSoftInputShowing;
    }

    public void setSoftInputState(boolean isShowing) {
        isSoftInputShowing = isShowing;
    }

    /**
     * Defaults to false until setSupportRegisterByUserName(true).
     */
    public boolean isSupportRegisterByUserName() {
        return isSupportRegisterByUserNameFlag;
    }

    public void setSupportRegisterByUserName(boolean isSupport) {
        isSupportRegisterByUserNameFlag = isSupport;
    }

    // --- state the home network screens of the earlier layout keep here ---

    private int appSetting;

    /**
     * Both ints start at 0 and are stored as given; the setters check no range.
     */
    private int appConfig;

    public int getAppSetting() {
        return appSetting;
    }

    public void setAppSetting(int appSetting) {
        this.appSetting = appSetting;
    }

    public int getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(int appConfig) {
        this.appConfig = appConfig;
    }

    /**
     * This block and the one further down hold plain in-memory state: booleans start false,
     * strings null and ints 0, and each setter stores its argument unchanged with no side effects.
     */
    private boolean autoLogin;
    private boolean loggedIn;
    private boolean guided;
    private boolean mobileMode;
    private boolean taskDispatching;
    private boolean smsStatusChecked;
    private boolean bound;
    private boolean showWelcome;
    private boolean serverChanged;
    private boolean remoteAccess;
    private boolean guestMode;
    private boolean cloudFeatureLoaded;
    private boolean cloudFeatureAvailable;
    private boolean certificateDialogShown;
    private boolean needShowGatewayGuide;
    private boolean needRefreshGateway;
    private boolean localGatewayFlow;
    private boolean inBindingScene;
    private boolean inConfigFlow;
    private boolean onlyRegisterMode;
    private boolean bindFlag;
    private boolean accountSwitching;
    private boolean accountChanged;
    private boolean pushEnabled;
    private boolean needUpgrade;
    /**
     * Kept only in memory on the application object; nothing here persists or clears the serial
     * number or the token, so they last until overwritten or the process ends.
     */
    private String serialNumber;
    private String token;
    /**
     * Starts at 0; no values are defined or checked here, so any int is accepted.
     */
    private int loginStatus;
    private int installType;
    /**
     * Both install strings start null and may be set independently of installType.
     */
    private String installDeviceName;
    private String installDeviceId;

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isGuided() {
        return guided;
    }

    public void setGuided(boolean guided) {
        this.guided = guided;
    }

    public boolean isMobileMode() {
        return mobileMode;
    }

    public void setMobileMode(boolean mobileMode) {
        this.mobileMode = mobileMode;
    }

    public boolean isTaskDispatching() {
        return taskDispatching;
    }

    public void setTaskDispatching(boolean taskDispatching) {
        this.taskDispatching = taskDispatching;
    }

    public boolean isSmsStatusChecked() {
        return smsStatusChecked;
    }

    public void setSmsStatusChecked(boolean smsStatusChecked) {
        this.smsStatusChecked = smsStatusChecked;
    }

    public boolean isBound() {
        return bound;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public boolean isShowWelcome() {
        return showWelcome;
    }

    public void setShowWelcome(boolean showWelcome) {
        this.showWelcome = showWelcome;
    }

    public boolean isServerChanged() {
        return serverChanged;
    }

    public void setServerChanged(boolean serverChanged) {
        this.serverChanged = serverChanged;
    }

    public boolean isRemoteAccess() {
        return remoteAccess;
    }

    public void setRemoteAccess(boolean remoteAccess) {
        this.remoteAccess = remoteAccess;
    }

    public boolean isGuestMode() {
        return guestMode;
    }

    public void setGuestMode(boolean guestMode) {
        this.guestMode = guestMode;
    }

    public boolean isCloudFeatureLoaded() {
        return cloudFeatureLoaded;
    }

    public void setCloudFeatureLoaded(boolean cloudFeatureLoaded) {
        this.cloudFeatureLoaded = cloudFeatureLoaded;
    }

    public boolean isCloudFeatureAvailable() {
        return cloudFeatureAvailable;
    }

    public void setCloudFeatureAvailable(boolean cloudFeatureAvailable) {
        this.cloudFeatureAvailable = cloudFeatureAvailable;
    }

    public boolean isCertificateDialogShown() {
        return certificateDialogShown;
    }

    public void setCertificateDialogShown(boolean certificateDialogShown) {
        this.certificateDialogShown = certificateDialogShown;
    }

    public boolean isNeedShowGatewayGuide() {
        return needShowGatewayGuide;
    }

    public void setNeedShowGatewayGuide(boolean needShowGatewayGuide) {
        this.needShowGatewayGuide = needShowGatewayGuide;
    }

    public boolean isNeedRefreshGateway() {
        return needRefreshGateway;
    }

    public void setNeedRefreshGateway(boolean needRefreshGateway) {
        this.needRefreshGateway = needRefreshGateway;
    }

    public boolean isLocalGatewayFlow() {
        return localGatewayFlow;
    }

    public void setLocalGatewayFlow(boolean localGatewayFlow) {
        this.localGatewayFlow = localGatewayFlow;
    }

    public boolean isInBindingScene() {
        return inBindingScene;
    }

    public void setInBindingScene(boolean inBindingScene) {
        this.inBindingScene = inBindingScene;
    }

    public boolean isInConfigFlow() {
        return inConfigFlow;
    }

    public void setInConfigFlow(boolean inConfigFlow) {
        this.inConfigFlow = inConfigFlow;
    }

    public boolean isOnlyRegisterMode() {
        return onlyRegisterMode;
    }

    public void setOnlyRegisterMode(boolean onlyRegisterMode) {
        this.onlyRegisterMode = onlyRegisterMode;
    }

    public boolean isBindFlag() {
        return bindFlag;
    }

    public void setBindFlag(boolean bindFlag) {
        this.bindFlag = bindFlag;
    }

    public boolean isAccountSwitching() {
        return accountSwitching;
    }

    public void setAccountSwitching(boolean accountSwitching) {
        this.accountSwitching = accountSwitching;
    }

    public boolean isAccountChanged() {
        return accountChanged;
    }

    public void setAccountChanged(boolean accountChanged) {
        this.accountChanged = accountChanged;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * Returns null until setToken is called; there is no expiry or clearing logic here.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns whatever int was last stored, 0 before the first call to setLoginStatus.
     */
    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public int getInstallType() {
        return installType;
    }

    public void setInstallType(int installType) {
        this.installType = installType;
    }

    public String getInstallDeviceName() {
        return installDeviceName;
    }

    public void setInstallDeviceName(String installDeviceName) {
        this.installDeviceName = installDeviceName;
    }

    public String getInstallDeviceId() {
        return installDeviceId;
    }

    public void setInstallDeviceId(String installDeviceId) {
        this.installDeviceId = installDeviceId;
    }

    /**
     * Same pattern as the earlier block: defaults false or null, read and written only through the
     * paired accessors below.
     */
    private boolean fromLogin;
    private boolean localConfigMode;
    private boolean skipRegister;
    private boolean localRegisterMode;
    private boolean directConfigMode;
    private boolean demoMode;
    private boolean controlV2Enabled;
    private boolean ontConnected;
    /**
     * The only string in this block; it stays null until setInitConfigStatus is called.
     */
    private String initConfigStatus;
    private boolean launchState;

    public boolean isFromLogin() {
        return fromLogin;
    }

    public void setFromLogin(boolean fromLogin) {
        this.fromLogin = fromLogin;
    }

    public boolean isLocalConfigMode() {
        return localConfigMode;
    }

    public void setLocalConfigMode(boolean localConfigMode) {
        this.localConfigMode = localConfigMode;
    }

    public boolean isSkipRegister() {
        return skipRegister;
    }

    public void setSkipRegister(boolean skipRegister) {
        this.skipRegister = skipRegister;
    }

    public boolean isLocalRegisterMode() {
        return localRegisterMode;
    }

    public void setLocalRegisterMode(boolean localRegisterMode) {
        this.localRegisterMode = localRegisterMode;
    }

    public boolean isDirectConfigMode() {
        return directConfigMode;
    }

    public void setDirectConfigMode(boolean directConfigMode) {
        this.directConfigMode = directConfigMode;
    }

    /**
     * Defaults to false until setDemoMode(true).
     */
    public boolean isDemoMode() {
        return demoMode;
    }

    public void setDemoMode(boolean demoMode) {
        this.demoMode = demoMode;
    }

    public boolean isControlV2Enabled() {
        return controlV2Enabled;
    }

    public void setControlV2Enabled(boolean controlV2Enabled) {
        this.controlV2Enabled = controlV2Enabled;
    }

    public boolean isOntConnected() {
        return ontConnected;
    }

    public void setOntConnected(boolean ontConnected) {
        this.ontConnected = ontConnected;
    }

    /**
     * Returns the stored string unchanged, null before the first call to setInitConfigStatus.
     */
    public String getInitConfigStatus() {
        return initConfigStatus;
    }

    public void setInitConfigStatus(String initConfigStatus) {
        this.initConfigStatus = initConfigStatus;
    }

    public boolean isLaunchState() {
        return launchState;
    }

    /**
     * Like every other setter in this class, it stores the value and returns with no further
     * effect.
     */
    public void setLaunchState(boolean launchState) {
        this.launchState = launchState;
    }
}
