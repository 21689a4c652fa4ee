package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.VisibleForTesting;

import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ClosingResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LogoutResult;

import java.security.cert.X509Certificate;
import java.util.List;

/**
 * Every static method except setLogEnabled forwards to the UserSessionService held by the single
 * shared instance. The first such call creates that instance and reads the current config at that
 * moment.
 */
@Deprecated
public final class UserSessionFacade {

    private static final String TAG = "u95";

    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile UserSessionFacade instance;

    private UserSessionService userService;

    /**
     * The app type decides the service source only once, at creation. MAINTENANCE apps get it from
     * ConfigManager and all other types get it from ServiceLocator. Later config changes do not
     * change the service.
     */
    private UserSessionFacade() {
        if (ConfigManager.getInstance().getCurrentConfig().getAppConfig().getAppType().equals(AppType.MAINTENANCE)) {
            userService = ConfigManager.getInstance().getUserSessionService();
        } else {
            userService = ServiceLocator.getInstance().getUserSessionService();
        }
    }

    /**
     * Close the current session
     *
     * @param callback callback function
     */
    @Deprecated
    public static void closeSession(Callback<ClosingResult> callback) {
        getInstance().getUserService().closing(callback);
    }

    /**
     * Return the session token.
     *
     * @return The session token
     */
    @Deprecated
    public static String getSessionToken() {
        return getInstance().getUserService().getSessionToken();
    }

    /**
     * Return the user trusted certificates.
     *
     * @return HwCertificates
     */
    @Deprecated
    public static List<HwCertificate> getTrustedCertificates() {
        return getInstance().getUserService().getTrustedCertificates();
    }

    /**
     * Get an instance for this class.
     *
     * @return {@link UserSessionFacade} instance
     */
    @VisibleForTesting
    protected static UserSessionFacade getInstance() {
        // The outer check avoids taking the lock once the instance exists. The inner check under
        // the lock stops two racing threads from each building an instance.
        if (instance == null) {
            synchronized (UserSessionFacade.class) {
                if (instance == null) {
                    instance = new UserSessionFacade();
                }
            }
        }
        return instance;
    }

    /**
     * Get an instance of an apicall.
     *
     * @param clz The api's class
     * @param <T> The api's class extends or implements <code>ApiCall</code>
     * @return The api object
     */
    @Deprecated
    public static <T extends ApiCall> T getService(Class<T> clz) {
        return getInstance().getUserService().getService(clz);
    }

    /**
     * get the object to monitor the untrusted server cert callback.
     *
     * @return the untrusted server cert listener
     */
    @Deprecated
    public static CertificateListener getNotifier() {
        return getInstance().getUserService().getUntrustCallback();
    }

    @Deprecated
    public static String getServerAddress() {
        return getInstance().getUserService().getServerAddress();
    }

    /**
     * Authenticate the app.
     *
     * @param authParam {@link AppAuthParam}
     * @param tokenHandler {@link TokenHandle}
     * @param callback callback
     */
    @Deprecated
    public static void appAuth(AppAuthParam authParam, TokenHandle tokenHandler, Callback<AppAuthResult> callback) {
        getInstance().getUserService().authenticateApp(authParam, tokenHandler, callback);
    }

    /**
     * Use HW auth service to init a session.
     *
     * @param initParam {@link HwAuthInitParam}
     * @param callback callback
     */
    @Deprecated
    public static void initHwAuth(HwAuthInitParam initParam, Callback<HwAuthResult> callback) {
        getInstance().getUserService().initWithHwAuth(initParam, callback);
    }

    /**
     * Check login status.
     *
     * @param callback callback for check login status
     */
    @Deprecated
    public static void checkLogin(Callback<IsLoginedResult> callback) {
        getInstance().getUserService().checkLoginStatus(callback);
    }

    /**
     * Check login status.
     *
     * @param isLoginedParam {@link IsLoginedParam}
     * @param callback callback
     */
    @Deprecated
    public static void isLogined2(IsLoginedParam isLoginedParam, Callback<IsLoginedResult> callback) {
        getInstance().getUserService().isLogined(isLoginedParam, callback);
    }

    /**
     * check app forced update.
     *
     * @param callback callback for check forcedupdate
     */
    @Deprecated
    public static void checkForceUpdate(Callback<IsNeedForceUpdateResult> callback) {
        getInstance().getUserService().checkForceUpdate(callback);
    }

    /**
     * Check whether to force update the application or not.
     *
     * @param needForceUpdateParam {@link IsNeedForceUpdateParam}
     * @param callback {@link Callback}
     */
    @Deprecated
    public static void isNeedAppForceUpdate2(IsNeedForceUpdateParam needForceUpdateParam,
                                             Callback<IsNeedForceUpdateResult> callback) {
        getInstance().getUserService().isNeedAppForceUpdate(needForceUpdateParam, callback);
    }

    /**
     * do the login.
     *
     * @param callback callback for login
     */
    @Deprecated
    public static void login2(LoginParam loginParam, Callback<LoginInfo> callback) {
        getInstance().getUserService().login(loginParam, callback);
    }

    /**
     * Logout current session.
     *
     * @param callback callback
     */
    @Deprecated
    public static void logout2(Callback<LogoutResult> callback) {
        getInstance().getUserService().logout(callback);
    }

    /**
     * register user service notify callback.
     *
     * @param callback callback
     */
    @Deprecated
    public static void registerUntrustServerCallback(CertificateListener callback) {
        getInstance().getUserService().registerUntrustServerNotifyCallback(callback);
    }

    /**
     * Reset the current session.
     */
    @Deprecated
    public static void reset() {
        getInstance().getUserService().resetSession();
    }

    /**
     * Set trusted certificates.
     *
     * @param certificates {@link X509Certificate} array
     */
    @Deprecated
    public static void pinCertificates(X509Certificate[] certificates) {
        getInstance().getUserService().trustCertificates(certificates);
    }

    /**
     * set backup server ip.
     *
     * @param backupServerIp backup server ip
     */
    @Deprecated
    public static void setBackupServerIp2(String backupServerIp) {
        getInstance().getUserService().setBackupServerIp(backupServerIp);
    }

    @Deprecated
    public static void setLogEnabled(boolean isEnable) {
        // Only toggles Base64Utils. It neither creates the instance nor touches the user service.
        Base64Utils.setEnabled(isEnable);
    }

    @Deprecated
    public static void trustServer(HwCertificate hwCertificate) {
        getInstance().getUserService().trustServerCertificate(hwCertificate);
    }

    /**
     * Return the api for user session.
     *
     * @return {@link UserSessionService}
     */
    @Keep
    public UserSessionService getUserService() {
        // Returns the service chosen in the constructor, or the one last passed to setUserService.
        return userService;
    }

    @Keep
    @VisibleForTesting
    protected void setUserService(UserSessionService userService) {
        // Swaps the service for every later static call, because they all reach it through the
        // shared instance.
        this.userService = userService;
    }
}
