/*
 * Picks an install mode for an access point or home gateway and opens the install screen, then
 * polls the gateway's cloud registration and adds the current account to a family.
 * searchGatewayAndInstall requires Wi-Fi, searches the local network, and maps the first gateway
 * found, or a failure, to the ONT or AP mode. The second path starts at startCountDown on the
 * single shared instance and runs registerPlatform, checkOntRegisterStatus,
 * fetchFamilyRegisterInfo and then createFamily or joinFamily, all through asynchronous SDK
 * callbacks. setGateway and setAdminPassword must be called first, because each step reads the
 * gateway MAC and the stored password. Results are written to AppSharedPreferences.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.CountDownTimer;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.UserManagerType;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.sdk.entry.ShowDialogParameter;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.FamilyUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.RestUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.TriggerRegisterPlatformResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WANStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.UserNameTpye;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ONTRegisterStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UdpStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyResigterInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyResult;
import com.huawei.netopen.module.apconfig.R;
import com.huawei.netopen.module.apconfig.activity.IntelligenceRecommendInstallActivity;

import java.util.List;
import java.util.Locale;

public final class ApConfigUtil {
    public static final String AP_INFO_KEY = "AP_INFO";

    public static final String AP_WEB_PD_KEY = "apWebPd";

    /**
     * Extra key under which startInstallActivityWithType puts the chosen mode.
     */
    public static final String INSTALL_MODE_KEY = "INSTALL_MODE";

    /**
     * Extra key for the gateway model; it holds null when no gateway was found.
     */
    public static final String INSTALL_AP_TYPE_KEY = "INSTALL_AP_TYPE";

    /**
     * The two values put under INSTALL_MODE_KEY; ONT is the fallback on every search or status
     * failure.
     */
    public static final String INSTALL_MODE_ONT_VALUE = "INSTALL_MODE_AS_ONT";

    public static final String INSTALL_MODE_AP_VALUE = "INSTALL_MODE_AS_AP";

    public static final int REQUEST_CODE_WEB = 1212;

    public static final int REQUEST_CODE_INSTALL = 200;

    /**
     * Drawable name prefixes for getDrawableResId, which appends the lowercased model with hyphens
     * turned into underscores.
     */
    public static final String FIND_AP_WIFI_ICON_PREFIX = "ic_find_ap_wifi_";
    public static final String INSTALL_MODE_ONT_ICON_PREFIX = "ic_install_mode_as_ont_";
    public static final String AP_INDICATOR_LIGHT_ICON_PREFIX = "ic_ap_indicator_light_";
    public static final String NETWORK_CONNECT_DEFAULT_ICON_PREFIX = "ic_network_connect_default_";
    public static final String NETWORK_CONNECT_SUCCESS_ICON_PREFIX = "ic_network_connect_success_";
    public static final String NETWORK_CONNECT_FAILED_ICON_PREFIX = "ic_network_connect_failed_";
    public static final String AP_CONFIG_CONNECT_POWER_ICON_PREFIX = "ap_config_connect_power_";
    public static final String AP_CONFIG_CONNECT_CABLE_ICON_PREFIX = "ap_config_connect_cable_";
    public static final String AP_NETWORK_DETECT_ICON_PREFIX = "ap_network_detect_";

    private static final String TAG = "ApConfigUtil";

    /**
     * Total poll time of 180 s; with INTERVAL_MS of 15 s this is 180000 / 15000 = 12 intervals,
     * the value of MAX_COUNT.
     */
    private static final long TIMEOUT_MS = 180000;

    /**
     * Number of status checks one poll may run; checkOntRegisterStatus does nothing once the count
     * falls to zero.
     */
    private static final int MAX_COUNT = 12;

    // 轮询间隔， 15秒
    private static final long INTERVAL_MS = 15000;

    /**
     * Timer of the current poll; null before the first start and after stopTimer. It stays
     * non-null after onFinish, with remainingCount at zero.
     */
    private CountDownTimer countDownTimer;

    /**
     * Checks left in the current poll: set to MAX_COUNT by startCountDown, decremented after each
     * tick, and set to zero by stopTimer and onFinish.
     */
    private int remainingCount;

    /**
     * Gateway that the poll and the family steps act on; each step reads its MAC.
     */
    private SearchedUserGateway gateway;

    /**
     * Admin password in the form returned by AesStrings.encryptString, or null or empty once
     * cleared; read back only through getAdminPassword.
     */
    private String adminPassword;

    /**
     * Private, so the only instance is the one held by SingletonHolder.
     */
    private ApConfigUtil() {
    }

    /**
     * Maps the registration name type of the stored account to a UserNameTpye constant by
     * comparing values, and falls back to PHONE_NUMBER when no constant matches.
     */
    private UserNameTpye resolveUserNameType() {
        String registNameType = RestUtil.checkRegisterNameType(AppSharedPreferences.getString("userAccount"));
        for (UserNameTpye type : UserNameTpye.values()) {
            if (type.getValue().equals(registNameType)) {
                return type;
            }
        }
        return UserNameTpye.PHONE_NUMBER;
    }

    /**
     * Entry point for install: it decides the mode from the gateway found on the local network and
     * opens the install screen.
     */
    public static void searchGatewayAndInstall(UIActivity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Stays false when the service, the active network or its capabilities are missing, so
        // each of those cases shows the no-Wi-Fi dialog and returns.
        boolean isWifiConnected = false;
        if (connectivityManager != null) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(
                connectivityManager.getActiveNetwork());
            if (networkCapabilities != null) {
                isWifiConnected = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            }
        }

        if (!isWifiConnected) {
            showNoWifiDialog(activity);
            return;
        }

        // The waiting screen is dismissed on every callback path: in the empty and error branches
        // here, or inside chooseInstallMode when a gateway is found.
        activity.showWaitingScreen();
        Logger.info(TAG, "start searchGateway");
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> result) {
                Logger.info(getLogTag(), "searchGateway success");
                // No gateway found, so the install screen opens in ONT mode with no AP type.
                if (result == null || result.isEmpty()) {
                    activity.dismissWaitingScreen();
                    chooseInstallMode(activity, INSTALL_MODE_ONT_VALUE);
                    Logger.info(getLogTag(), "searchGateway result is empty");
                    return;
                }
                // Only the first search result is used, and the waiting screen stays up until
                // chooseInstallMode gets its answer.
                chooseInstallMode(activity, result.get(0));
            }

            @Override
            public void exception(ActionException actionException) {
                activity.dismissWaitingScreen();
                Logger.error(getLogTag(), "searchGateway exception: %s, %s",
                    actionException.getErrorCode(), actionException.getErrorMessage());
                // A failed search is handled the same way as an empty one.
                chooseInstallMode(activity, INSTALL_MODE_ONT_VALUE);
            }
        });
    }

    private static void chooseInstallMode(UIActivity activity, String mode) {
        startInstallActivity(activity, mode);
    }

    /**
     * Chooses AP mode when the gateway already counts as registered, otherwise ONT mode, and
     * passes the gateway model as the AP type.
     */
    private static void chooseInstallMode(UIActivity activity, SearchedUserGateway gateway) {
        // Maintenance builds decide from the connection status the search reported, with no
        // network call; for example, platConnStatus equal to WANStatus.CONNECTED's name gives
        // INSTALL_MODE_AS_AP.
        if (AppIdUtil.isMaintenance()) {
            activity.dismissWaitingScreen();
            startInstallActivityWithType(activity,
                WANStatus.CONNECTED.getName().equals(gateway.getPlatConnStatus())
                    ? INSTALL_MODE_AP_VALUE : INSTALL_MODE_ONT_VALUE,
                gateway.getModel());
            return;
        }
        Logger.info(TAG, "start getONTRegisterStatus");
        ModuleFactory.getUserSDKService().getONTRegisterStatus(gateway.getDeviceMac(),
            new Callback<ONTRegisterStatus>() {
                @Override
                public void handle(ONTRegisterStatus result) {
                    activity.dismissWaitingScreen();
                    Logger.info(getLogTag(), "getONTRegisterStatus: %s",
                        result.getUdpStatus() == null ? null : result.getUdpStatus().getValue());
                    // Only UdpStatus.NORMAL selects AP mode; a null status or any other value
                    // selects ONT mode.
                    String installMode =
                        (result.getUdpStatus() != null && result.getUdpStatus() == UdpStatus.NORMAL)
                            ? INSTALL_MODE_AP_VALUE : INSTALL_MODE_ONT_VALUE;
                    startInstallActivityWithType(activity, installMode, gateway.getModel());
                }

                @Override
                public void exception(ActionException actionException) {
                    activity.dismissWaitingScreen();
                    Logger.error(getLogTag(), "getONTRegisterStatus exception, %s", actionException.toString());
                    // A failed status query falls back to ONT mode but still passes the model.
                    startInstallActivityWithType(activity, INSTALL_MODE_ONT_VALUE, gateway.getModel());
                }
            });
    }

    /**
     * Joins the existing family named in the cloud registration info, using the stored account,
     * nickname and decrypted admin password; gateway must already be set.
     */
    private void joinFamily(FamilyResigterInfo familyResigterInfo) {
        Logger.info(TAG, "start joinFamily");
        JoinFamilyParam joinFamilyParam = new JoinFamilyParam();
        joinFamilyParam.setFamilyId(familyResigterInfo.getFamilyId());
        joinFamilyParam.setAccount(AppSharedPreferences.getString("userAccount"));
        joinFamilyParam.setNickName(AppSharedPreferences.getString("nickName"));
        joinFamilyParam.setUserNameTpye(resolveUserNameType());
        joinFamilyParam.setGatewayAdminAccount(null);
        joinFamilyParam.setGatewayAdminPassword(getAdminPassword());
        joinFamilyParam.setDeviceMac(gateway.getDeviceMac());

        ModuleFactory.getUserSDKService().joinFamily(joinFamilyParam, new Callback<JoinFamilyResult>() {
            @Override
            public void handle(JoinFamilyResult result) {
                // The user state is set to 3 on success and to 2 otherwise, before the result is
                // checked, so both outcomes update it.
                LoginUtil.getInstance().setUserState(result.isSuccess() ? 3 : 2);
                Logger.info(getLogTag(), "joinFamily result: %s", JSON.toJSONString(result));
                if (result.isSuccess()) {
                    // On success the gateway MAC is stored under three keys, the dialog flag may
                    // be raised, and the stored password is cleared by setting it to an empty
                    // string.
                    AppSharedPreferences.setString("mac", gateway.getDeviceMac());
                    AppSharedPreferences.setString("last_cloud_mac", gateway.getDeviceMac());
                    AppSharedPreferences.setString("LOCAL_ONT_MAC", gateway.getDeviceMac());
                    markInstallDialogNeeded();
                    getInstance().setAdminPassword("");
                }
            }

            @Override
            public void exception(ActionException actionException) {
                // A failure is only logged, and the user state is left as it was.
                Logger.error(getLogTag(), "joinFamily exception ", actionException);
            }
        });
    }

    /**
     * Opens the install screen with no AP type.
     */
    private static void startInstallActivity(UIActivity activity, String installMode) {
        startInstallActivityWithType(activity, installMode, null);
    }

    /**
     * apType may be null, in which case the extra is put with a null value.
     */
    private static void startInstallActivityWithType(UIActivity activity, String installMode, String apType) {
        Intent intentActivity = new Intent(activity, IntelligenceRecommendInstallActivity.class);
        intentActivity.putExtra(INSTALL_MODE_KEY, installMode);
        intentActivity.putExtra(INSTALL_AP_TYPE_KEY, apType);
        activity.startActivity(intentActivity);
    }

    /**
     * Raises the flag that asks for the AP install dialog unless the topmost activity is the home
     * activity. When getLastActivity returns null, isInstance is false, so the flag is set.
     */
    private void markInstallDialogNeeded() {
        Activity lastActivity = UIActivity.getLastActivity();
        // 如果当前页面等于主页，则不显示弹窗，否则，显示弹窗
        if (!ModuleFactory.getHomeModule().getHomeActivityClass().isInstance(lastActivity)) {
            Logger.info(TAG, "curPage is not homeActivityClass");
            AppSharedPreferences.setBoolean("IS_NEED_SHOW_AP_INSTALL_DIALOG", true);
        }
    }

    /**
     * Asks for the gateway to be registered with the platform; the result is only logged, and
     * progress is followed through the status poll.
     */
    private void registerPlatform() {
        Logger.info(TAG, "start registerPlatform");
        ModuleFactory.getSDKService().triggerRegisterPlatform(gateway.getDeviceMac(),
            new Callback<TriggerRegisterPlatformResult>() {
                @Override
                public void handle(TriggerRegisterPlatformResult result) {
                    Logger.info(getLogTag(), "triggerRegisterPlatform result: %s", result.isSuccess());
                }

                @Override
                public void exception(ActionException actionException) {
                    Logger.error(getLogTag(), "triggerRegisterPlatform ex: %s", actionException.toString());
                }
            });
    }

    /**
     * Stores the bound device id as the current MAC and the last cloud MAC, the family id and the
     * family name under two keys each, and marks the user as super manager.
     */
    private void saveFamilyInfo(BindGatewayResult result, FamilyBean familyBean) {
        AppSharedPreferences.setString("mac", result.getDeviceId());
        AppSharedPreferences.setString("last_cloud_mac", result.getDeviceId());
        WifiUtil.setOnt5gIndex(result.getDeviceId());
        AppSharedPreferences.setString("familyID", familyBean.getFamilyId());
        AppSharedPreferences.setString("beforeFamilyID", familyBean.getFamilyId());
        AppSharedPreferences.setString("familyName", familyBean.getFamilyName());
        AppSharedPreferences.setString("ontName", familyBean.getFamilyName());
        AppSharedPreferences.setString("isUserManger", UserManagerType.IS_SUPER.getValue());
    }

    /**
     * The confirm button opens the system Wi-Fi settings screen through an implicit intent.
     */
    private static void showNoWifiDialog(UIActivity activity) {
        ShowDialogParameter parameter = new ShowDialogParameter();
        parameter.setTitle(activity.getString(R.string.telmex_nowifi_title));
        parameter.setMsg(activity.getString(R.string.telmex_nowifi_message));
        parameter.setStrYes(activity.getString(com.huawei.netopen.common.R.string.go_to_connect_wifi));
        parameter.setStrNo(activity.getString(com.huawei.netopen.common.R.string.tip_knowit));
        AppMessageDialog.showMessageDialog(activity, parameter, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                IntentUtil.startImplicitActivity(activity, intent);
            }
        });
    }

    /**
     * Gives the anonymous callbacks the class log tag.
     */
    public static String getLogTag() {
        return TAG;
    }

    /**
     * Cancels and forgets the timer and zeroes the count. It does nothing when no timer is held,
     * so a second call has no effect.
     */
    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            remainingCount = 0;
        }
    }

    /**
     * One poll step: it queries the registration status and, once it is NORMAL, stops the poll and
     * moves on to the family step; otherwise it triggers registration again and waits for the next
     * tick.
     */
    private void checkOntRegisterStatus() {
        // Ticks that come after the count is used up, or after stopTimer, make no query.
        if (remainingCount <= 0) {
            return;
        }
        Logger.info(TAG, "start checkOntRegisterStatus");
        ModuleFactory.getUserSDKService().getONTRegisterStatus(gateway.getDeviceMac(),
            new Callback<ONTRegisterStatus>() {
                @Override
                public void handle(ONTRegisterStatus result) {
                    Logger.info(getLogTag(), "checkOntRegisterStatus value: %s", result.getUdpStatus());
                    if (result.getUdpStatus() == UdpStatus.NORMAL) {
                        stopTimer();
                        fetchFamilyRegisterInfo();
                    } else {
                        registerPlatform();
                    }
                }

                @Override
                public void exception(ActionException actionException) {
                    // A failed query is only logged; the next tick tries again.
                    Logger.error(getLogTag(), "getONTRegisterStatus exception, %s", actionException.toString());
                }
            });
    }

    /**
     * Binds the gateway to the account as a new family named from the account, using the decrypted
     * admin password.
     */
    private void createFamily() {
        Logger.info(TAG, "start createFamily");
        BindGatewayParam bindGatewayParam = new BindGatewayParam();
        bindGatewayParam.setGatewayNickName(
            FamilyUtil.getCreateFamilyNameWithSuffix(AppSharedPreferences.getString("userAccount")));
        bindGatewayParam.setDeviceMac(gateway.getDeviceMac());
        bindGatewayParam.setGatewayAdminAccount(null);
        bindGatewayParam.setGatewayAdminPassword(getAdminPassword());

        ModuleFactory.getUserSDKService().bindGateway(bindGatewayParam, new Callback<BindGatewayResult>() {
            @Override
            public void handle(BindGatewayResult result) {
                if (result.isSuccess()) {
                    // The dialog flag is raised before the family lookup, so it is set even when
                    // that lookup returns null.
                    markInstallDialogNeeded();
                    FamilyBean familyBean = LoginUtil.getFamilyBean(result.getDeviceId());
                    // Without a local FamilyBean for the new device id, the user state, the stored
                    // family data and the password are all left unchanged.
                    if (familyBean == null) {
                        Logger.info(getLogTag(), "familyBean is null");
                        return;
                    }
                    LoginUtil.getInstance().setUserState(3);
                    saveFamilyInfo(result, familyBean);
                    getInstance().setAdminPassword("");
                }
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(getLogTag(), "createFamily exception, %s", actionException.toString());
            }
        });
    }

    /**
     * Chooses the family step once the gateway reports NORMAL: nothing more if the account has
     * already joined, create a family when the cloud has no family id, join otherwise.
     */
    private void fetchFamilyRegisterInfo() {
        Logger.info(TAG, "start getFamilyRegisterInfoOnCloud");
        ModuleFactory.getUserSDKService().getFamilyRegisterInfoOnCloud(gateway.getDeviceMac(),
            new Callback<FamilyResigterInfo>() {
                @Override
                public void handle(FamilyResigterInfo result) {
                    Logger.info(getLogTag(), "getFamilyRegisterInfoOnCloud success, isJoinFamily: %s",
                        result.isJoinFamily());
                    // 已加入家庭
                    if (result.isJoinFamily()) {
                        // Only the user state is set; no family is created or joined.
                        LoginUtil.getInstance().setUserState(3);
                        return;
                    }
                    // An empty family id leads to creating a new family; any other id leads to
                    // joining it.
                    if (StringUtils.isEmpty(result.getFamilyId())) {
                        createFamily();
                    } else {
                        joinFamily(result);
                    }
                }

                @Override
                public void exception(ActionException actionException) {
                    Logger.error(getLogTag(), "getFamilyRegisterInfoOnCloud exception: %s",
                        actionException.toString());
                    // Only error code "032" goes on to createFamily; any other error ends the flow
                    // after logging.
                    if ("032".equals(actionException.getErrorCode())) {
                        createFamily();
                    }
                }
            });
    }

    /**
     * Returns the single shared instance, created when SingletonHolder is first accessed.
     */
    public static ApConfigUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Stops the poll and returns whether one was running just before, using the same test as
     * isCountDownRunning.
     */
    public boolean cancelCountDown() {
        boolean isCountDownRunning = this.countDownTimer != null && remainingCount > 0;
        stopTimer();
        return isCountDownRunning;
    }

    /**
     * True while the registration poll started by startCountDown runs.
     */
    public boolean isCountDownRunning() {
        return this.countDownTimer != null && remainingCount > 0;
    }

    /**
     * Must be called before startCountDown, since every later step reads the gateway MAC.
     */
    public void setGateway(SearchedUserGateway gateway) {
        this.gateway = gateway;
    }

    /**
     * A non-empty password is kept as returned by AesStrings.encryptString. Null or empty values
     * are stored as given, so setAdminPassword("") clears it.
     */
    public void setAdminPassword(String adminPassword) {
        this.adminPassword = !StringUtils.isEmpty(adminPassword)
            ? AesStrings.encryptString(adminPassword)
            : adminPassword;
    }

    /**
     * Starts the registration poll: it triggers registration at once, then checks the status on
     * each tick for up to 180 s.
     */
    public void startCountDown() {
        // Registration is triggered on every call, even when a poll is already running and the
        // method returns on the next line.
        registerPlatform();
        // A running poll is kept as it is, not restarted.
        if (countDownTimer != null && remainingCount != 0) {
            return;
        }
        // Clears a finished timer whose count already reached zero before a new one is created.
        stopTimer();
        remainingCount = MAX_COUNT;
        countDownTimer = new CountDownTimer(TIMEOUT_MS, INTERVAL_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.info(getLogTag(), "mTimer onTick mCount:%s", remainingCount);
                // The check runs before the decrement, so the tick that CountDownTimer fires right
                // at start still sees the full count of 12.
                checkOntRegisterStatus();
                remainingCount--;
            }

            @Override
            public void onFinish() {
                // The timer field stays set, so isCountDownRunning becomes false and a later
                // startCountDown replaces the timer.
                remainingCount = 0;
                Logger.error(getLogTag(), "query ont register status after 180s failed.");
            }
        };
        countDownTimer.start();
    }

    public SearchedUserGateway getGateway() {
        return gateway;
    }

    /**
     * Reverses setAdminPassword: null or empty is returned as stored, and any other value goes
     * through AesStrings.decryptString.
     */
    public String getAdminPassword() {
        return StringUtils.isEmpty(adminPassword) ? adminPassword : AesStrings.decryptString(adminPassword);
    }

    /**
     * Looks up a drawable named prefix plus the lowercased text, with hyphens turned into
     * underscores; for example, "ic_find_ap_wifi_" and "Model-A1" give "ic_find_ap_wifi_model_a1".
     * Returns defaultResId when the text is empty or no such drawable exists, because
     * getIdentifier returns 0 in that case.
     */
    public int getDrawableResId(Context context, String prefix, String str, int defaultResId) {
        int resId;
        // Locale.ROOT keeps the lowercasing the same whatever the device language.
        if (!StringUtils.isEmpty(str) && (resId = context.getResources()
            .getIdentifier((prefix + str.toLowerCase(Locale.ROOT)).replace("-", "_"), "drawable",
                context.getPackageName())) != 0) {
            return resId;
        }
        return defaultResId;
    }

    /**
     * Holder class whose INSTANCE is created on first access, which happens through getInstance.
     */
    public static class SingletonHolder {
        public static final ApConfigUtil INSTANCE = new ApConfigUtil();

        private SingletonHolder() {
        }
    }
}
