/*
 * Runs the gateway login flows and keeps the credentials they leave behind for the bind and
 * join-family requests that follow. login stores the admin account and password and sends them
 * through the SDK; on success it queries the LAN device list so that the AP entries can be read
 * back with getApDevices. loginByNfc does the same after an NFC check against the locally stored
 * ONT MAC. On a Mexico Telmex build, a first login failing with code "1" triggers one local
 * password change and a single retry. clear runs at the start of each login and drops the stored
 * password, account, activity and AP list.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.delegate.GatewayPasswordService;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.FamilyUtil;
import com.huawei.netopen.common.utils.app.RestUtil;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.WifiHelper;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.CheckGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.UserNameTpye;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyResult;
import com.huawei.netopen.module.ont.devicelist.LanDeviceModelView;

import java.util.ArrayList;
import java.util.List;

public final class GatewayLoginManager {
    private static final String TAG = "jp0";

    /**
     * Eagerly created single instance, so all login state below is shared by every caller of
     * getInstance.
     */
    private static final GatewayLoginManager INSTANCE = new GatewayLoginManager();

    /**
     * Filled by queryLanDevices with the entries LanDeviceModelView reports as APs; emptied by
     * clear and at the start of each device query.
     */
    private final List<LanDevice> apDevices = new ArrayList<>();

    private String gatewayAdminAccount;

    /**
     * Holds the caller's array itself, not a copy, so whatever clear does to it through
     * SafeCleanPwdUtil acts on the array passed to login as well.
     */
    private char[] gatewayAdminPassword;

    /**
     * Written only through setDeviceId; neither login path stores the device id it receives here.
     */
    private String deviceId;

    /**
     * Needed while a login is in flight to look up the gateway IP for a forced password change;
     * the paths that end a login in loginGateway and loginByForcePasswordChange set it back to
     * null.
     */
    private UIActivity activity;

    private GatewayLoginManager() {
    }

    public static GatewayLoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * 获取用户输入类型
     * @return UserNameTpye
     */
    private UserNameTpye getUserNameType() {
        // The stored account is classified by RestUtil, and the enum constant whose getValue
        // equals that string is returned; an unmatched classification falls back to PHONE_NUMBER.
        String nameType =
                RestUtil.checkRegisterNameType(AppSharedPreferences.getString("userAccount"));
        for (UserNameTpye type : UserNameTpye.values()) {
            if (type.getValue().equals(nameType)) {
                return type;
            }
        }
        return UserNameTpye.PHONE_NUMBER;
    }

    /**
     * isLoginByForceModifyPassword enables the forced password-change fallback. login passes true
     * and the retry after a password change passes false, so at most one change-and-retry happens
     * per login.
     */
    private void loginGateway(final LoginGatewayParam loginParam, @NonNull final Callback<CheckGatewayPasswordResult> callback, final boolean isLoginByForceModifyPassword) {
        ModuleFactory.getSDKService().loginGateway(loginParam, new Callback<LoginGatewayResult>() {
            @Override
            public void handle(LoginGatewayResult loginGatewayResult) {
                activity = null;
                // Success reaches the caller only after the LAN device query finishes, whether
                // that query works or fails, so the AP list has been filled by the time the
                // callback runs.
                queryLanDevices(loginGatewayResult.getDeviceId(), callback);
                // Resets the local token manager's expired flag once the gateway login has
                // succeeded.
                ModuleFactory.getSDKService().getLocalTokenManager().setTokenExpired(false);
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "loginGateway failed", actionException);
                // activity is still set on this branch because loginByForcePasswordChange needs it
                // to find the gateway IP; the branch applies only on the first attempt and only
                // for error code "1".
                if (BuildConfigHelper.isMexicoTelmexApp() && isLoginByForceModifyPassword
                        && TextUtils.equals(actionException.getErrorCode(), "1")) {
                    //本地强制修改密码
                    loginByForcePasswordChange(loginParam, callback, actionException);
                    return;
                }
                activity = null;
                callback.exception(actionException);
            }
        });
    }

    private void queryLanDevices(String deviceId, Callback<CheckGatewayPasswordResult> callback) {
        // Only the AP list starts afresh: the admin account and password are kept for the bind
        // call that follows the login.
        apDevices.clear();
        // ONT登陆成功后，获取连接的AP设备
        final Callback<CheckGatewayPasswordResult> checkGatewayPasswordResultCallback = callback;
        // One shared result, always marked successful, answers both outcomes of the device query,
        // so an AP lookup failure never fails the login.
        final CheckGatewayPasswordResult checkGatewayPasswordResult = new CheckGatewayPasswordResult();
        checkGatewayPasswordResult.setSuccess(true);
        ModuleFactory.getSDKService().queryLanDeviceListEx(deviceId, new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> lanDevices) {
                Logger.info(TAG, "queryLanDeviceListEx success");
                for (LanDevice lanDevice : lanDevices) {
                    // A new LanDeviceModelView is built for each device just to test isAp; devices
                    // that are not APs are dropped.
                    if (new LanDeviceModelView().isAp(lanDevice)) {
                        apDevices.add(lanDevice);
                    }
                }
                checkGatewayPasswordResultCallback.handle(checkGatewayPasswordResult);
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "queryLanDeviceListEx failed");
                //如果查询已连接上的AP设备失败，不影响登陆ONT的流程，后续可以再查询
                checkGatewayPasswordResultCallback.handle(checkGatewayPasswordResult);
            }
        });
    }

    /**
     * 调网关登录接口
     *
     * @param activity        当前Activity
     * @param gatewayAdminPwd 页面输入的网关密码
     */
    public void login(UIActivity activity, String gatewayAdminAccount, @NonNull final char[] gatewayAdminPwd, @NonNull final Callback<CheckGatewayPasswordResult> callback) {
        // Drops the state of any earlier login before the new credentials are stored.
        clear();
        this.gatewayAdminAccount = gatewayAdminAccount;
        this.gatewayAdminPassword = gatewayAdminPwd;
        this.activity = activity;
        LoginGatewayParam loginParam = new LoginGatewayParam();
        loginParam.setGatewayAdminAccount(gatewayAdminAccount);
        // The SDK parameter takes a String, so the password is also copied into a new immutable
        // String, which clear does not touch.
        loginParam.setGatewayAdminPassword(String.valueOf(gatewayAdminPwd));
        loginGateway(loginParam, callback, true);
    }

    /**
     * 本地nfc登陆
     *
     * @param nfcData  NFC参数
     * @param callback 回调
     */
    public void loginByNfc(String nfcData, Callback<CheckGatewayPasswordResult> callback) {
        // Unlike login, nothing is stored afterwards, so a later bindGateway or joinFamily sends a
        // null account and an empty password unless setGatewayAdminPassword is called.
        clear();
        // The locally stored ONT MAC serves as the MAC for the NFC check and, once that check
        // passes, as the device id for the LAN device query.
        final String localMac = AppSharedPreferences.getString("LOCAL_ONT_MAC");
        final Callback<CheckGatewayPasswordResult> checkOntResultCallback = callback;
        ModuleFactory.getSDKService().checkNfcParam(localMac, nfcData,
                new Callback<CheckGatewayPasswordResult>() {
                    @Override
                    public void handle(CheckGatewayPasswordResult checkGatewayPasswordResult) {
                        queryLanDevices(localMac, checkOntResultCallback);
                        ModuleFactory.getSDKService().getLocalTokenManager().setTokenExpired(false);
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        checkOntResultCallback.exception(actionException);
                    }
                });
    }

    public void clear() {
        // The password array is handed to SafeCleanPwdUtil before the reference is dropped; the
        // account, activity and AP list are reset after it.
        SafeCleanPwdUtil.clearPwdChars(gatewayAdminPassword);
        gatewayAdminPassword = null;
        gatewayAdminAccount = null;
        activity = null;
        apDevices.clear();
    }

    /**
     * @param callback 绑定返回结果的callback
     */
    public void bindGateway(Callback<BindGatewayResult> callback) {
        BindGatewayParam bindParam = new BindGatewayParam();
        bindParam.setGatewayNickName(
                FamilyUtil.getCreateFamilyName(AppSharedPreferences.getString("userAccount")));
        bindParam.setDeviceMac(AppSharedPreferences.getString("LOCAL_ONT_MAC"));
        bindParam.setGatewayAdminAccount(gatewayAdminAccount);
        // A missing password is sent as an empty string; the account is passed as stored and may
        // be null after clear or an NFC login.
        bindParam.setGatewayAdminPassword(null == gatewayAdminPassword ? "" : String.valueOf(gatewayAdminPassword));
        ModuleFactory.getUserSDKService().bindGateway(bindParam, callback);
    }

    @NonNull
    public List<LanDevice> getApDevices() {
        // Returns the live list, not a copy, so its contents change with the next login or clear.
        return apDevices;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 绑定用户到已有的家庭组，校验网关密码与 绑定接口 合并为一个接口
     *
     * @param familyId 家庭ID
     */
    public void joinFamily(String familyId, Callback<JoinFamilyResult> callback) {
        JoinFamilyParam joinFamilyParam = new JoinFamilyParam();
        joinFamilyParam.setFamilyId(familyId);
        joinFamilyParam.setAccount(AppSharedPreferences.getString("userAccount"));
        joinFamilyParam.setNickName(AppSharedPreferences.getString("nickName"));
        joinFamilyParam.setUserNameTpye(getUserNameType());
        joinFamilyParam.setGatewayAdminAccount(gatewayAdminAccount);
        // Uses the same stored credentials and the same empty-string fallback as bindGateway.
        joinFamilyParam.setGatewayAdminPassword(gatewayAdminPassword == null ? "" : String.valueOf(gatewayAdminPassword));
        joinFamilyParam.setDeviceMac(AppSharedPreferences.getString("LOCAL_ONT_MAC"));
        ModuleFactory.getUserSDKService().joinFamily(joinFamilyParam, callback);
    }

    /**
     * 墨西哥，强制修改密码再登录
     */
    public void loginByForcePasswordChange(final LoginGatewayParam loginGatewayParam,
                                           final Callback<CheckGatewayPasswordResult> callback, final ActionException actionException) {
        Logger.info(TAG, "localLoginByForcePwChange start");
        // Uses the activity stored by login; the gateway IP it yields is the target of the local
        // password change.
        String deviceIp = WifiHelper.getGatewayIp(activity);
        if (TextUtils.isEmpty(deviceIp)) {
            // 默认的网关地址错误
            Logger.error(TAG, "getGatewayIp failed, deviceIp is null or empty");
            activity = null;
            // Every failure in this method reports the original login exception, not the cause of
            // the local failure.
            callback.exception(actionException);
        } else {
            String oldPwd = loginGatewayParam.getGatewayAdminPassword();
            String newPwd = loginGatewayParam.getGatewayAdminPassword();
            GatewayPasswordService.getInstance().changePassword(deviceIp, oldPwd, newPwd, new GatewayPasswordService.PasswordChangeCallback() {
                @Override
                public void onSuccess() {
                    // Retries with the same parameter and the fallback disabled, so a second
                    // failure goes straight to callback.exception.
                    loginGateway(loginGatewayParam, callback, false);
                }

                @Override
                public void onFailure(String reseunUrl) {
                    Logger.error(TAG, "changePassword failed", reseunUrl);
                    activity = null;
                    callback.exception(actionException);
                }
            });
        }
    }

    public void setGatewayAdminPassword(char[] gatewayAdminPassword) {
        // Stores the array as given; the next clear or login passes it to SafeCleanPwdUtil.
        this.gatewayAdminPassword = gatewayAdminPassword;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
