/*
 * Drives account screens through the user SDK: registration, login, gateway search, checking
 * whether an account already has a family, and binding the local gateway. Apart from
 * createVerifyCodeParam, which only builds a request object, each public method starts one
 * callback-based SDK call. The callback then writes AppSharedPreferences, shows a toast, opens the
 * next activity or reports to the caller's callback. Several failure paths return the user to the
 * login activity through IntentUtil.startLoginActivitySingleTask. Shared state lives in
 * AppSharedPreferences keys and in the UserBean held by DataHolder, which the bind flow reads
 * after the SDK reports success.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.UserBean;
import com.huawei.netopen.common.entity.UserManagerType;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyResigterInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.GetVerifyCodeParam;
import com.huawei.netopen.module.registeredusers.activity.OnlyJoinFamilyActivity;
import com.huawei.netopen.module.registeredusers.activity.OnlySettingWifiActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AccountFlowHelper {
    private static final String TAG = "zma";

    private AccountFlowHelper() {

    }

    /**
     * Binds the gateway whose MAC was saved under LOCAL_ONT_MAC to the current account and names
     * it after the account, so account user1 gives "user1's gateway". The waiting screen shown
     * here is dismissed in both callbacks before the result is acted on.
     */
    public static void bindOnt(UIActivity activity, String account) {
        BindGatewayParam bindGatewayParam = new BindGatewayParam();
        bindGatewayParam.setGatewayNickName(account + "'s gateway");
        bindGatewayParam.setDeviceMac(AppSharedPreferences.getString("LOCAL_ONT_MAC"));
        activity.showWaitingScreen();
        ModuleFactory.getUserSDKService().bindGateway(bindGatewayParam, new Callback<BindGatewayResult>() {
            @Override
            public void handle(BindGatewayResult bindGatewayResult) {
                // The BindGateway event is recorded for every reply, successful or not, but not
                // when the call ends in an exception.
                BaseApplication.getInstance().recordEvent("BindGateway", null);
                activity.dismissWaitingScreen();
                if (bindGatewayResult.isSuccess()) {
                    // On success, the family for the new device is looked up in the cached
                    // UserBean, and the next screen is chosen there.
                    saveBindFamilyAndGoHome(activity, bindGatewayResult);
                } else {
                    ToastUtil.show(activity, R.string.huawei_ont_create_family_error);
                }
            }

            @Override
            public void exception(ActionException actionException) {
                activity.dismissWaitingScreen();
                Logger.error(TAG, "bindGateway, exception %s", actionException.toString());
                // The SDK error code is turned into a message by showBindError.
                showBindError(activity, actionException.getErrorCode());
            }
        });
    }

    /**
     * Asks the cloud whether the account belongs to a family and routes on the answer. An already
     * joined account goes back to login, with the family name appended to the error text; no
     * family id opens family creation; a known family opens the join screen. In every handle
     * branch the callback gets exception(null) after navigating, while the exception path hands
     * the SDK exception to the callback before navigating.
     */
    public static void checkFamilyRegisterInfo(UIActivity activity, String account, boolean isPwdAuth, CommonCallbackUtil.CommonCallback<Object> callback) {
        ModuleFactory.getUserSDKService().getFamilyRegisterInfoOnCloud(account, new Callback<FamilyResigterInfo>() {
            @Override
            public void handle(FamilyResigterInfo familyResigterInfo) {
                if (familyResigterInfo.isJoinFamily()) {
                    ToastUtil.show(activity, activity.getString(R.string.error_101) + familyResigterInfo.getFamilyName());
                    IntentUtil.startLoginActivitySingleTask(activity);
                } else {
                    if (TextUtils.isEmpty(familyResigterInfo.getFamilyId())) {
                        goToCreateFamily(activity, isPwdAuth);
                    } else {
                        Intent intent = buildJoinFamilyIntent(activity, familyResigterInfo, isPwdAuth);
                        activity.startActivity(intent);
                    }
                }
                callback.exception(null);
            }

            @Override
            public void exception(ActionException actionException) {
                callback.exception(actionException);
                // Code "032" opens family creation; any other exception returns to the login screen.
                if ("032".equals(actionException.getErrorCode())) {
                    goToCreateFamily(activity, isPwdAuth);
                } else {
                    ToastUtil.show(activity, ErrorCode.getErrorMsg(actionException.getErrorCode()));
                    IntentUtil.startLoginActivitySingleTask(activity);
                }
            }
        });
    }

    /**
     * Builds a fresh map on each call, from bind-flow error codes to string resources; codes
     * missing from it fall back to ErrorCode in showBindError.
     */
    private static Map<String, Integer> buildErrorCodeMap() {
        Map<String, Integer> errorMsgMap = new HashMap<>();
        errorMsgMap.put("030", R.string.ont_bind_by_this_account);
        errorMsgMap.put("014", R.string.family_already_bind_ont);
        errorMsgMap.put("070", R.string.pppoe_acount_error);
        errorMsgMap.put("079", R.string.invalid_family_id);
        errorMsgMap.put("080", R.string.error_null_family);
        errorMsgMap.put("016", R.string.invalid_mac);
        errorMsgMap.put("-1", R.string.account_pw_wrong);
        errorMsgMap.put("LHConsumerService.domainMigration.notSupportBinding", R.string.LHConsumerService_domainMigration_notSupportBinding);
        return errorMsgMap;
    }

    /**
     * Builds a phone-type verification code request. When AreaUtil.isAddArea() holds, the area
     * code is joined to the account by AreaUtil.combineArea; otherwise the account is used as
     * given. The type argument is stored through setMac, and the language comes from
     * PluginLanguageUtil.
     */
    public static GetVerifyCodeParam createVerifyCodeParam(String account, String areaCode, String type) {
        GetVerifyCodeParam verifyCodeParam = new GetVerifyCodeParam();
        String accountNumber = AreaUtil.isAddArea() ? AreaUtil.combineArea(areaCode, account) : account;
        verifyCodeParam.setAccount(accountNumber);
        verifyCodeParam.setAccountType(AccountType.PHONE);
        verifyCodeParam.setMac(type);
        verifyCodeParam.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());
        return verifyCodeParam;
    }


    /**
     * Looks the code up by scanning the map entries. A null code matches no key, so it reaches the
     * logged fallback branch like any unknown code.
     */
    private static void showBindError(Activity activity, String error) {
        for (Map.Entry<String, Integer> entry : buildErrorCodeMap().entrySet()) {
            if (entry.getKey().equals(error)) {
                ToastUtil.show(activity, entry.getValue());
                return;
            }
        }
        Logger.error(TAG, error);
        ToastUtil.show(activity, ErrorCode.getErrorMsg(error));
    }

    /**
     * Finds the family bound to the new device in the cached UserBean. If the family id is blank
     * or its FamilyBean is missing, it logs and returns without saving anything, navigating or
     * finishing the activity.
     */
    private static void saveBindFamilyAndGoHome(UIActivity activity, BindGatewayResult response) {
        UserBean currentUser = DataHolder.getInstance().getUserBean();
        String familyId = currentUser.getFamilyIdByDeviceId(response.getDeviceId());
        if (StringUtils.isBlank(familyId)) {
            Logger.error(TAG, "getBindONTMap is null");
            return;
        }
        if (currentUser.getBindFamilyMap() == null || currentUser.getBindFamilyMap().get(familyId) == null) {
            Logger.error(TAG, "getBindFamilyMap is null");
            return;
        }
        FamilyBean familyBean = currentUser.getBindFamilyMap().get(familyId);
        // The device id is stored as both the current and last cloud MAC, and the family id as
        // both the current and previous family. The family name doubles as the ONT name, and the
        // user is marked as super manager.
        AppSharedPreferences.setString("mac", response.getDeviceId());
        AppSharedPreferences.setString("last_cloud_mac", response.getDeviceId());
        WifiUtil.setOnt5gIndex(response.getDeviceId());
        AppSharedPreferences.setString("familyID", familyId);
        AppSharedPreferences.setString("beforeFamilyID", familyId);
        AppSharedPreferences.setString("familyName", familyBean.getFamilyName());
        AppSharedPreferences.setString("ontName", familyBean.getFamilyName());
        AppSharedPreferences.setString("isUserManger", UserManagerType.IS_SUPER.getValue());
        // A gateway config status of DONE or PENDING goes to the family network status screen; any
        // other value opens the Wi-Fi setting screen with FLAG_ACTIVITY_CLEAR_TOP.
        if (GatewayConfigStatus.DONE.getValue().equals(BaseApplication.getInstance().getGatewayConfigStatus())
                || GatewayConfigStatus.PENDING.getValue().equals(BaseApplication.getInstance().getGatewayConfigStatus())) {
            ModuleFactory.getHomeModule().goToFamilyNetworkStatusActivity(activity);
        } else {
            Intent intent = new Intent(activity, OnlySettingWifiActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        // The current activity is finished after either branch has started the next screen.
        activity.finish();
    }

    /**
     * Opens family creation through the system settings module, passing isPwdAuth straight to it.
     */
    private static void goToCreateFamily(Context context, boolean isPwdAuth) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPwdAuth", isPwdAuth);
        ModuleFactory.getSysSettingModule().goToCreateFamilyActivity(context, isPwdAuth);
    }

    /**
     * Carries the family name, id and creator account from the cloud lookup, plus isPwdAuth, to
     * the join screen.
     */
    @NonNull
    private static Intent buildJoinFamilyIntent(Activity activity, FamilyResigterInfo familyResigterInfo,
                                                boolean isPwdAuth) {
        Intent intent = new Intent(activity, OnlyJoinFamilyActivity.class);
        intent.putExtra("familyName", familyResigterInfo.getFamilyName());
        intent.putExtra("familyID", familyResigterInfo.getFamilyId());
        intent.putExtra("createUserAccount", familyResigterInfo.getCreatorAccount());
        intent.putExtra("isPwdAuth", isPwdAuth);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Registers an account. On success the waiting screen stays up and the caller's
     * callback.handle(null) takes over; both failure paths dismiss it and show a toast.
     */
    public static void registerAccount(UIActivity activity, RegisterParam regParam, CommonCallbackUtil.CommonCallback<Object> callback) {
        activity.showWaitingScreen();
        ModuleFactory.getUserSDKService().register(regParam, new Callback<RegisterResult>() {
            @Override
            public void handle(RegisterResult registerResult) {
                if (registerResult.isSuccess()) {
                    // A stored privacy version is kept; the server's version is written only when
                    // none is stored yet.
                    String currentPrivateVersion = AppSharedPreferences.getString("local_version");
                    String serverPrivacyVersion = BaseApplication.getInstance().getPrivacyVersion();
                    if (TextUtils.isEmpty(currentPrivateVersion)) {
                        AppSharedPreferences.setString("local_version", serverPrivacyVersion);
                    }
                    // 是否支持隐私声明升级
                    String model = AppSharedPreferences.getString("platModel");
                    String statusValue = AppSharedPreferences.getString("supportPrivacy");
                    // The local privacy statement is recorded as not signed unless privacy updates
                    // are supported, the platform model is SaaS and supportPrivacy is "1". When
                    // all three hold, nothing is recorded here.
                    if (!AppIdUtil.isSupportPrivacyUpdate() || !"SaaS".equals(model) || !"1".equals(statusValue)) {
                        ModuleFactory.getLoginModule().recordSignedLocalPrivacyStatement(false);
                    }
                    callback.handle(null);
                } else {
                    activity.dismissWaitingScreen();
                    Logger.error(TAG, "register failed");
                    ToastUtil.show(activity, com.huawei.netopen.module.registeredusers.R.string.register_error_0);
                }
            }

            @Override
            public void exception(ActionException actionException) {
                activity.dismissWaitingScreen();
                Logger.error(TAG, "register failed, exception = %s ", actionException.toString());
                // The weak-value error has its own message; every other code goes through
                // ErrorCode.
                if ("LHConsumerService.weakvalue.error".equals(actionException.getErrorCode())) {
                    ToastUtil.show(activity, R.string.LHConsumerService_weakvalue_error);
                } else {
                    ToastUtil.show(activity, ErrorCode.getErrorMsg(actionException.getErrorCode()));
                }
            }
        });
    }


    /**
     * Forwards only a non-empty gateway list to callback.handle. An empty list or an exception
     * shows the not-found toast, returns to login and reports to callback.exception, with null in
     * the empty case.
     */
    public static void searchGateway(UIActivity activity, Callback<List<SearchedUserGateway>> callback) {
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> gatewayList) {
                if (gatewayList.isEmpty()) {
                    Logger.error(TAG, "searchGateway");
                    ToastUtil.show(activity, com.huawei.netopen.module.registeredusers.R.string.not_find_smartOnt);
                    IntentUtil.startLoginActivitySingleTask(activity);
                    callback.exception(null);
                } else {
                    callback.handle(gatewayList);
                }
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "searchGateway, exception %s ", actionException.toString());
                ToastUtil.show(activity, com.huawei.netopen.module.registeredusers.R.string.not_find_smartOnt);
                IntentUtil.startLoginActivitySingleTask(activity);
                callback.exception(actionException);
            }
        });
    }

    /**
     * Logs in with the account role chosen by app type: business for WeFttr, family otherwise.
     * Both callbacks dismiss the waiting screen, although this method does not show it.
     */
    public static void loginAccount(UIActivity activity, LoginParam loginParam, String account, String areaCode,
                                    CommonCallbackUtil.CommonCallback<Object> callback) {
        loginParam.setAcctRole(AppIdUtil.isWeFttr() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        ModuleFactory.getSDKService().login(loginParam, new Callback<LoginInfo>() {
            @Override
            public void handle(LoginInfo loginInfo) {
                activity.dismissWaitingScreen();
                Logger.debug(TAG, "gatewayList size = %s", loginInfo.getGatewayInfoList().size());
                // The account id is read from the UserBean in DataHolder once the SDK reports
                // success, and the area code is stored under both area keys.
                UserBean loginUser = DataHolder.getInstance().getUserBean();
                LoginUtil.setLocalLoginFlag(false);
                AppSharedPreferences.setString("accountID", loginUser.getAccountID());
                AppSharedPreferences.setString("area_id", areaCode);
                AppSharedPreferences.setString("phone_area_id", areaCode);
                LoginUtil.saveData(loginInfo);
                // The gateway list is kept as a fastjson2 JSON string under bindFamilyList.
                AppSharedPreferences.setString("bindFamilyList", com.alibaba.fastjson2.JSON.toJSONString(loginInfo.getGatewayInfoList()));
                callback.handle(null);
            }

            @Override
            public void exception(ActionException actionException) {
                activity.dismissWaitingScreen();
                Logger.error(TAG, "Login code : exception %s ", actionException.toString());
                // For code "105" the error message carries the remaining lock time after the
                // prefix remainLocktime::, which is stripped. For example, "remainLocktime::30"
                // becomes "30", shown between the lock-time and second strings.
                if ("105".equals(actionException.getErrorCode())) {
                    String unlock = actionException.getErrorMessage().replace("remainLocktime::", "");
                    String accountUnlock = activity.getResources().getString(R.string.remain_lock_time);
                    String second = activity.getResources().getString(R.string.second);
                    ToastUtil.show(activity, ErrorCode.getErrorMsg(actionException.getErrorCode()) + accountUnlock + unlock + second);
                } else {
                    ToastUtil.show(activity, ErrorCode.getErrorMsg(actionException.getErrorCode()));
                }
                // On every exception, the attempted account is saved under userAccount before the
                // login screen opens.
                AppSharedPreferences.setString("userAccount", account);
                IntentUtil.startLoginActivitySingleTask(activity);
            }
        });
    }
}
