/*
 * Keeps the current login session in app shared preferences and in the DataHolder user bean: login
 * type, account details and the selected gateway (device id, family name and id, admin role).
 * During login, initWithHwAuth sets up the SDK against a server and isCommonLogon asks the SDK
 * whether a session exists. saveData then stores the LoginInfo fields, and refreshOntCacheData
 * picks which gateway becomes current and sets the singleton's userState. updateFamilyData and
 * restoreRemoteData switch the current family from a FamilyItem. The static helpers share state
 * only through preferences and DataHolder, while userState lives on the single instance and is
 * also written by LogoutUtil.
 */
package com.huawei.netopen.common.utils.app;

import android.content.res.Resources;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSON;
import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.UpgradeProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.FamilyItem;
import com.huawei.netopen.common.entity.UserBean;
import com.huawei.netopen.common.entity.UserManagerType;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.FloatWindowManager;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.support.ModuleManager;

import java.util.List;

import unnamed.DataHolder;

public final class LoginUtil {

    /**
     * Preference key for the last login type; LogoutUtil reads the same key to choose which
     * remembered login field to blank.
     */
    public static final String LAST_LOGIN_TYPE = "LAST_LOGIN_TYPE";

    public static final String NAS_RESTART_LINKHOMEMAINACTIVITY = "android.nas.action.RESTART_LINKHOMEMAINACTIVITY";

    /**
     * Values held in userState: LogoutUtil sets USER_UNLOGIN, and refreshOntCacheData sets
     * USER_UNBIND or USER_BIND_ONT depending on whether any gateway with a device id was listed.
     */
    public static final int USER_OK = 0;

    public static final int USER_UNLOGIN = 1;

    public static final int USER_UNBIND = 2;

    public static final int USER_BIND_ONT = 3;

    private static final String TAG = LoginUtil.class.getSimpleName();

    private static final LoginUtil INSTANCE = new LoginUtil();

    /**
     * Starts at 0, which equals USER_OK, until setUserState is called.
     */
    private int userState;

    private LoginUtil() {
    }

    /**
     * Returns "near" when LOGIN_TYPE holds the local-login marker and "remote" for anything else,
     * including an unset value.
     */
    public static String getAccessString() {
        return LoginUtil.isLocalLogin() ? "near" : "remote";
    }

    /**
     * Resolves the family id from the device id through the user bean, then looks it up in the
     * bind family map; returns null, after logging, when the id is blank or the map or its entry
     * is missing.
     */
    public static FamilyBean getFamilyBean(String devId) {
        UserBean userBean = DataHolder.getInstance().getUserBean();
        String familyId = userBean.getFamilyIdByDeviceId(devId);
        if (StringUtils.isBlank(familyId)) {
            Logger.error(TAG, "getBindONTMap is null");
            return null;
        }
        if (userBean.getBindFamilyMap() == null || userBean.getBindFamilyMap().get(familyId) == null) {
            Logger.error(TAG, "getBindFamilyMap is null");
            return null;
        }
        return userBean.getBindFamilyMap().get(familyId);
    }

    /**
     * 获取LoginUtil 对象.
     * 参数: 无
     *
     * @return LoginUtil 对象
     */
    public static LoginUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Makes one gateway the current family. Both mac and last_cloud_mac are written, so the next
     * refreshOntCacheData prefers this gateway. The role is super only when the account is
     * non-blank and equals the gateway's manager account: account "a" with manager "a" gives
     * IS_SUPER, while a blank account gives IS_COMMON.
     */
    private static void initFamilyData(String userAccount, GatewayInfo gatewayInfoItem) {
        String ontMac = gatewayInfoItem.getDeviceId();
        AppSharedPreferences.setString("mac", ontMac);
        AppSharedPreferences.setString("last_cloud_mac", ontMac);
        String gwNickName = gatewayInfoItem.getGatewayNickname();
        AppSharedPreferences.setString("familyName", gwNickName);
        // The family id is read from the user bean's device mapping, not from the gateway object,
        // so it depends on DataHolder already holding the bound families.
        AppSharedPreferences.setString("familyID",
                DataHolder.getInstance().getUserBean().getFamilyIdByDeviceId(ontMac));
        AppSharedPreferences.setString("ontName", gwNickName);
        String managerAccount = gatewayInfoItem.getManagerAccount();
        if (!StringUtils.isBlank(userAccount) && userAccount.equals(managerAccount)) {
            AppSharedPreferences.setString("isUserManger", UserManagerType.IS_SUPER.getValue());
        } else {
            AppSharedPreferences.setString("isUserManger", UserManagerType.IS_COMMON.getValue());
        }
    }

    public static void initWithHwAuth(String serverIp, final Callback<HwAuthResult> callback) {
        // The server IP is stored under both SERVERIP and OLD_SERVERIP before the SDK init starts.
        AppSharedPreferences.setString("SERVERIP", serverIp);
        AppSharedPreferences.setString("OLD_SERVERIP", serverIp);
        HwAuthInitParam hwAuthInitParam = new HwAuthInitParam();
        hwAuthInitParam.setCtx(CoreApplication.getInstance());
        hwAuthInitParam.setNetopenServer(serverIp);
        // The port is parsed from the RestUtil.PORT string. The app type is MAINTENANCE only when
        // the build config string equals that enum's name; any other value gives GENERIC.
        hwAuthInitParam.setPort(StringUtils.stringToInt(RestUtil.PORT));
        hwAuthInitParam.setLocale(Resources.getSystem().getConfiguration().locale);
        hwAuthInitParam.setAppType(AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())
                ? AppType.MAINTENANCE
                : AppType.GENERIC);
        UpgradeProvider upgradeProvider = (UpgradeProvider) ModuleManager.getInstance().getProvider("upgrade");
        // Resets the upgrade provider, if one is registered, before the SDK init.
        if (upgradeProvider != null) {
            upgradeProvider.reset();
        }
        ModuleFactory.getSDKService().initWithHwAuth(hwAuthInitParam, new Callback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult hwAuthResult) {
                // On success, a maintenance build forces the SDK token manager into remote mode
                // before the caller's callback sees the result.
                if (AppIdUtil.isMaintenance()) {
                    ModuleFactory.getSDKService().getLocalTokenManager().setLocalLogin(false);
                }
                callback.handle(hwAuthResult);
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "initWithHwAuth exception", actionException);
                callback.exception(actionException);
            }
        });
    }

    /**
     * 判断是否已经登陆.
     *
     * @param cookie 日志TAG
     * @param callback 结果回调
     */
    public static void isCommonLogon(String cookie, final CommonCallbackUtil.CommonResultCallback<IsLoginedResult> callback) {
        // The account role is set only for non-maintenance builds: business for WeFttr and family
        // otherwise. Maintenance builds leave it unset.
        IsLoginedParam loginedParam = new IsLoginedParam();
        loginedParam.setAppVersion(VersionUtil.getVersionName());
        if (!AppIdUtil.isMaintenance()) {
            loginedParam.setAcctRole(AppIdUtil.isWeFttr() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        }
        ModuleFactory.getSDKService().isLogined(loginedParam, new Callback<IsLoginedResult>() {
            @Override
            public void handle(IsLoginedResult isLoginedResult) {
                // An unsuccessful result goes to uncheckedHandle rather than exception; only an
                // ActionException from the SDK reaches callback.exception.
                if (!isLoginedResult.isSuccess()) {
                    Logger.info(cookie, "LoginUtil isLogon loginInfo is null or isLogonResult.isSuccess is %s",
                            isLoginedResult.isSuccess());
                    callback.uncheckedHandle();
                    return;
                }
                Logger.debug(cookie, "LoginUtil isLogon");
                callback.checkedHandle(isLoginedResult);
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(cookie, "LoginUtil isLogon %s", actionException.toString());
                callback.exception(actionException);
            }
        });
    }

    /**
     * 获取本地登录标志
     *
     * @return boolean true 内网登录，false 外网登录
     */
    public static boolean isLocalLogin() {
        // setLocalLoginFlag writes either this marker or an empty string, so any other stored
        // value, or none, counts as remote login.
        return "LOCAL_LOGIN".equals(AppSharedPreferences.getString("LOGIN_TYPE"));
    }

    public static void restoreRemoteData() {
        // The JSON saved under remoteSelectedFamilyData is parsed back into a FamilyItem and
        // applied; an empty or absent value leaves the current family unchanged.
        String remoteSelectedFamily = AppSharedPreferences.getString("remoteSelectedFamilyData");
        if (!TextUtils.isEmpty(remoteSelectedFamily)) {
            updateFamilyData(JSON.parseObject(remoteSelectedFamily, FamilyItem.class));
        }
    }

    /**
     * 保存登录信息.
     *
     * @param loginInfo loginInfo
     */
    public static void saveData(LoginInfo loginInfo) {
        boolean isDefaultPwd = loginInfo.isDefaultAccount();
        // Stored as the strings "1" or "0", not as a boolean preference.
        AppSharedPreferences.setString("isDefaultAccount", isDefaultPwd ? "1" : "0");
        Logger.error(TAG, "isDefaultAccount = %b ", isDefaultPwd);
        AppSharedPreferences.setString("userAccount", loginInfo.getUserAccount());
        AppSharedPreferences.setString("nickName", loginInfo.getNickname());
        AppSharedPreferences.setString("phone", loginInfo.getPhone());
        AppSharedPreferences.setString("email", loginInfo.getEmail());
        Logger.debug(TAG, "login isHomeTokenInvalid = %b ", loginInfo.isHomeTokenInvalid());
        // nceHomeOnline is saved as the inverse of the home-token-invalid flag.
        AppSharedPreferences.setBoolean("nceHomeOnline", !loginInfo.isHomeTokenInvalid());

        Logger.debug(TAG, "login isHomeGatewayScence = %b ", loginInfo.isHomeGatewayScence());
        AppSharedPreferences.setBoolean("homeGatewayScence", loginInfo.isHomeGatewayScence());

        // The whole gateway list is kept as a JSON array string under simpleFamilyData.
        AppSharedPreferences.setString("simpleFamilyData", JSON.toJSONString(loginInfo.getGatewayInfoList()));
    }

    public static void setLocalLoginFlag(boolean isLocalLogin) {
        AppSharedPreferences.setString("LOGIN_TYPE",
                isLocalLogin ? "LOCAL_LOGIN" : "");
    }

    /**
     * A null item is ignored. Unlike initFamilyData, this also writes LOCAL_ONT_MAC, takes the
     * role from isAdmin and copies the family id into the DataHolder user bean.
     */
    public static void updateFamilyData(FamilyItem familyItem) {
        if (familyItem != null) {
            // The float window is hidden only when the incoming device id differs from the stored
            // mac, before mac is overwritten.
            if (!AppSharedPreferences.getString("mac").equals(familyItem.getDeviceId())) {
                Logger.info(TAG, "updateFamilyData changeFamily");
                FloatWindowManager.getInstance().hideFloatWindow();
            }
            String ontMac = familyItem.getDeviceId();
            AppSharedPreferences.setString("mac", ontMac);
            AppSharedPreferences.setString("last_cloud_mac", ontMac);
            AppSharedPreferences.setString("LOCAL_ONT_MAC", ontMac);
            AppSharedPreferences.setString("familyName", familyItem.getFamilyName());
            AppSharedPreferences.setString("familyID", familyItem.getFamilyId());
            DataHolder.getInstance().getUserBean().setFamilyId(familyItem.getFamilyId());

            AppSharedPreferences.setString("isUserManger",
                    familyItem.isAdmin() ? UserManagerType.IS_SUPER.getValue() : UserManagerType.IS_COMMON.getValue());
            WifiUtil.setOnt5gIndex(ontMac);
        }
    }

    public int getUserState() {
        return userState;
    }

    /**
     * Chooses the current gateway. The first entry with a non-blank device id is written as a
     * fallback. The loop then looks for the entry equal to the last_cloud_mac value read before
     * the loop. For list [A, B] with last mac B, A is written first and then B overrides it. With
     * last mac C, A stays current and the 5G index is not set. With a blank last mac, the first
     * usable entry is taken.
     */
    public void refreshOntCacheData(LoginInfo loginInfo) {
        if (loginInfo == null) {
            return;
        }
        List<GatewayInfo> ontList = loginInfo.getGatewayInfoList();
        String userAccount = loginInfo.getUserAccount();
        boolean isHaveONT = false;

        if (ontList != null && !ontList.isEmpty()) {
            Logger.debug("LoginUtil", "GatewayInfoList size : %d", ontList.size());
            // Read once before the loop, so the writes initFamilyData makes to last_cloud_mac do
            // not change which entry matches.
            String lastOntMac = AppSharedPreferences.getString("last_cloud_mac");
            for (GatewayInfo aHomeGatewayInfoList : ontList) {
                String deviceId = aHomeGatewayInfoList.getDeviceId();
                if (StringUtils.isBlank(deviceId)) {
                    Logger.debug("LoginUtil", "deviceId is blank");
                    continue;
                }
                if (!isHaveONT) {
                    initFamilyData(userAccount, aHomeGatewayInfoList);
                }
                if (StringUtils.isBlank(lastOntMac) || lastOntMac.equals(deviceId)) {
                    initFamilyData(userAccount, aHomeGatewayInfoList);
                    WifiUtil.setOnt5gIndex(deviceId);
                    isHaveONT = true;
                    break;
                } else if (!isHaveONT) {
                    isHaveONT = true;
                }
            }
        }
        setUserState(isHaveONT ? USER_BIND_ONT : USER_UNBIND);
        // When no gateway has a device id, only mac is cleared; the other family keys keep their
        // earlier values.
        if (!isHaveONT) {
            AppSharedPreferences.setString("mac", "");
        }
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }
}
