package unnamed;

import com.huawei.netopen.common.utils.app.VersionUtil;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedParam;
import com.huawei.netopen.common.sdk.ModuleFactory;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.module.core.family.entity.FamilyItem;
import com.huawei.netopen.module.core.utils.CallbackUtil;

import java.util.List;

/**
 * The state the app runs in: the app mode (0 local login, 1 signed in without a family, 2 signed
 * in with no gateway bound, 3 signed in with a bound gateway), the user state (1 signed out, 3
 * signed in), the session's login info, whether the app talks to the gateway on the local
 * network or through the platform, and the checks and connections to the platform that change
 * that state.
 */
public final class AppModeHelper {
    public static final int MODE_LOCAL = 0;

    public static final int MODE_NO_FAMILY = 1;

    public static final int MODE_NO_GATEWAY = 2;

    public static final int MODE_BOUND = 3;

    public static final int USER_SIGNED_OUT = 1;

    public static final int USER_SIGNED_IN = 3;

    private static final String TAG = AppModeHelper.class.getName();

    private static final AppModeHelper INSTANCE = new AppModeHelper();

    private static boolean localMode;

    private static boolean localLogin;

    private static boolean active;

    private static boolean mobileMode;

    private static boolean networkConfigured;

    private static FamilyItem selectedFamily;

    private int mode = MODE_NO_FAMILY;

    private int userState = USER_SIGNED_OUT;

    private LoginInfo loginInfo;

    private AppModeHelper() {
    }

    public static AppModeHelper getInstance() {
        return INSTANCE;
    }

    public static AppModeHelper getLoginHelper() {
        return INSTANCE;
    }

    // --- app mode and user state ---

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The mode after asking the platform for bound gateways: MODE_BOUND or MODE_NO_GATEWAY.
     */
    public void setBindState(int mode) {
        this.mode = mode;
    }

    public int getUserState() {
        return userState;
    }

    public void setUserStatus(int userState) {
        this.userState = userState;
    }

    public void setLoginState(int userState) {
        this.userState = userState;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    /**
     * Keeps the session's login info; a non-null one makes the user signed in.
     */
    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
        this.userState = loginInfo == null ? USER_SIGNED_OUT : USER_SIGNED_IN;
    }

    public void saveLoginInfo(LoginInfo loginInfo) {
        setLoginInfo(loginInfo);
    }

    public void saveGatewayInfo(LoginInfo loginInfo) {
        setLoginInfo(loginInfo);
    }

    public static boolean isHomeMode() {
        return INSTANCE.mode == MODE_BOUND;
    }

    public static boolean isMainMode() {
        return INSTANCE.mode != MODE_BOUND;
    }

    public static boolean isMainActivityMode() {
        return isMainMode();
    }

    /**
     * Signed out of the platform, or working only on the local network.
     */
    public static boolean isOffline() {
        return INSTANCE.userState != USER_SIGNED_IN || localLogin;
    }

    // --- local network or platform ---

    public static boolean isLocalMode() {
        return localMode;
    }

    public static boolean isRemoteMode() {
        return !localMode;
    }

    public static void setLocalMode(boolean isLocal) {
        localMode = isLocal;
    }

    public static boolean isLocalLogin() {
        return localLogin;
    }

    public static void setLocalLogin(boolean isLocalLogin) {
        localLogin = isLocalLogin;
    }

    public static boolean isActive() {
        return active;
    }

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    public static void setMobileMode(boolean isMobile) {
        mobileMode = isMobile;
    }

    public static boolean isMobileMode() {
        return mobileMode;
    }

    public static void setNetworkConfigured(boolean isConfigured) {
        networkConfigured = isConfigured;
    }

    public static boolean isNetworkConfigured() {
        return networkConfigured;
    }

    /**
     * A session signed in only to the local gateway offers no platform functions.
     */
    public static boolean isRestricted() {
        return localLogin;
    }

    public static boolean isWhiteListMode() {
        return localMode;
    }

    public static boolean isRunningReportHidden() {
        return localMode;
    }

    public static boolean isRunningReportUnsupported() {
        return localMode;
    }

    /**
     * Back to the state of a fresh start: signed out, through the platform.
     */
    public static void reset() {
        localMode = false;
        localLogin = false;
        mobileMode = false;
        networkConfigured = false;
        selectedFamily = null;
        INSTANCE.mode = MODE_NO_FAMILY;
        INSTANCE.userState = USER_SIGNED_OUT;
        INSTANCE.loginInfo = null;
    }

    // --- families and gateways of the session ---

    public static void setSelectedFamily(FamilyItem familyItem) {
        selectedFamily = familyItem;
    }

    public static FamilyItem getSelectedFamily() {
        return selectedFamily;
    }

    public static FamilyBean getFamilyBean(String deviceId) {
        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        return loginBean == null ? null : loginBean.getFamilyBean(deviceId);
    }

    public static GatewayInfo getGatewayInfo(String deviceId) {
        LoginInfo info = INSTANCE.loginInfo;
        List<GatewayInfo> gateways = info == null ? null : info.getGatewayInfoList();
        if (gateways == null || TextUtils.isEmpty(deviceId)) {
            return null;
        }
        for (GatewayInfo gateway : gateways) {
            if (gateway != null && deviceId.equals(gateway.getDeviceId())) {
                return gateway;
            }
        }
        return null;
    }

    // --- asking the platform whether the session is signed in ---

    /**
     * Asks the platform whether the session is signed in: success with the answer when it is,
     * failure when it is not, exception when the platform could not be asked.
     */
    public static void checkLogin(final String tag, final CallbackUtil.ActionCallback<IsLoginedResult> callback) {
        IsLoginedParam param = new IsLoginedParam();
        param.setAppVersion(VersionUtil.getVersionName());
        ModuleFactory.getSDKService().isLogined(param, new Callback<IsLoginedResult>() {
            @Override
            public void handle(IsLoginedResult result) {
                if (result != null && result.getLoginInfo() != null) {
                    INSTANCE.setLoginInfo(result.getLoginInfo());
                    callback.onSuccess(result);
                } else {
                    Logger.info(tag, "not signed in");
                    callback.onFailure();
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(tag, "isLogined failed: %s", exception.getErrorCode());
                callback.onException(exception);
            }
        });
    }

    public static void checkLogined(String tag, CallbackUtil.ActionCallback<IsLoginedResult> callback) {
        checkLogin(tag, callback);
    }

    public static void queryLoginStatus(String tag, CallbackUtil.ActionCallback<IsLoginedResult> callback) {
        checkLogin(tag, callback);
    }

    public static void queryLoginInfo(String tag, CallbackUtil.ActionCallback<IsLoginedResult> callback) {
        checkLogin(tag, callback);
    }

    // --- connecting to a platform server ---

    /**
     * Connects the SDK to the platform at serverIp (the address the caller has just stored).
     */
    public static void authenticate(String serverIp, Callback<HwAuthResult> callback) {
        Context context = CoreApplication.getInstance();
        HwAuthInitParam param = new HwAuthInitParam();
        param.setCtx(context);
        param.setNetopenServer(serverIp);
        param.setPort(StringUtils.stringToInt(context.getString(R.string.APP_PORT)));
        param.setLocale(LanguageUtils.getCurrentLocale(AppSharedPreferences.getString("LanguageType")));
        MobileSDKInitalCache.getInstance().setCtx(context);
        ModuleFactory.getSDKService().initWithHwAuth(param, callback);
    }

    public static void fetchHwAuth(String serverIp, Callback<HwAuthResult> callback) {
        authenticate(serverIp, callback);
    }

    public static void initServer(String serverIp, Callback<HwAuthResult> callback) {
        authenticate(serverIp, callback);
    }

    public static void connectServer(String serverIp, Callback<HwAuthResult> callback) {
        authenticate(serverIp, callback);
    }
}
