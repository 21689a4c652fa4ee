/*
 * Runs the steps around a login attempt. After an auto or checked login it caches the gateway list
 * and may warn that the password will soon expire before handing off to LoginUtilsV3.handleLogin.
 * loginHandler either finishes a normal login or starts a second-factor screen for result, and
 * onActivityResult picks up that result and the area-selection results. Errors restore the login
 * screen state and remember the account that was typed. Every activity passed to the error and
 * result handlers must also implement LogActivityContract.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.CustomLoginProvider;
import com.huawei.netopen.common.contract.LoginProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.AreaEntity;
import com.huawei.netopen.common.entity.MultiFactorAuthentication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.RestUtil;
import com.huawei.netopen.common.utils.app.TransformBindAccountUtils;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.module.login.activity.LoginDoubleCheckActivity;
import com.huawei.netopen.module.login.contract.LogActivityContract;
import com.huawei.netopen.module.login.utils.LoginUtilsV3;

public class CustomLoginHandlerImpl implements CustomLoginProvider {
    
    private static final String LOG_TAG = "z22";
    
    /**
     * Request code whose branch in onActivityResult reloads the area id saved in shared
     * preferences.
     */
    private static final int REQUEST_AREA_SELECT = 20;
    
    /**
     * Used both as the request code for the second-factor screen and as the result code that
     * screen must return for login to go on.
     */
    private static final int REQUEST_DOUBLE_CHECK = 21;
    
    @Override
    public String getId() {
        return ModuleName.CUSTOM_LOGIN.getModuleName();
    }
    
    @Override
    public void autoLoginSuccessOperation(UIActivity activity, IsLoginedResult result) {
        // Stores the gateway list as a fastjson2 JSON string under "bindFamilyList" before any
        // dialog is shown, so it is cached whichever button the user picks.
        AppSharedPreferences.setString("bindFamilyList",
                com.alibaba.fastjson2.JSON.toJSONString(result.getLoginInfo().getGatewayInfoList()));
        Logger.info(LOG_TAG, "loginInfo is not null, LoginType is {%s}",result.getLoginInfo().getLoginType());
        String remindTime = result.getLoginInfo().getWarnBeforePwdInvalidDays();
        int remianTime = result.getLoginInfo().getPwdRemainValidDays();
        // Warns only when a warning threshold is set and the remaining days fall below it. For
        // example, a threshold of "7" with 3 days left shows the dialog, while 10 days left goes
        // straight to handleLogin. An empty threshold always skips the warning.
        if (!TextUtils.isEmpty(remindTime) && (remianTime < StringUtils.stringToInt(remindTime))) {
            String data = activity.getString(R.string.pw_expired_need_change_tip, String.valueOf(remianTime));
            DialogUtil.showCommonDialog(activity, activity.getString(R.string.coziest_tip), data,
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void cancel() {
                            // Dismissing the warning lets login go on as normal. Confirming goes
                            // to the change-password screen instead and never calls handleLogin.
                            LoginUtilsV3.handleLogin(result.getLoginInfo(),activity);
                        }
                        
                        @Override
                        public void confirm() {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("password_expired", true);
                            ModuleFactory.getMySettingModule().goToModifyPasswordActivity(activity, bundle, true);
                        }
                    });
        } else {
            LoginUtilsV3.handleLogin(result.getLoginInfo(),activity);
        }
    }
    
    @Override
    public void checkedHandle(UIActivity activity, IsLoginedResult result) {
        AppSharedPreferences.setString("bindFamilyList",
                com.alibaba.fastjson2.JSON.toJSONString(result.getLoginInfo().getGatewayInfoList()));
        Logger.info(LOG_TAG, "checkedHandle: loginInfo is not null, LoginType is {%s}",result.getLoginInfo().getLoginType());
        String remindTime = result.getLoginInfo().getWarnBeforePwdInvalidDays();
        int remianTime = result.getLoginInfo().getPwdRemainValidDays();
        if (!TextUtils.isEmpty(remindTime) && (remianTime < StringUtils.stringToInt(remindTime))) {
            String data = activity.getString(R.string.pw_expired_need_change_tip, String.valueOf(remianTime));
            DialogUtil.showCommonDialog(activity, activity.getString(R.string.coziest_tip), data,
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void cancel() {
                            LoginUtilsV3.handleLogin(result.getLoginInfo(),activity);
                        }
                        
                        @Override
                        public void confirm() {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("password_expired", true);
                            ModuleFactory.getMySettingModule().goToModifyPasswordActivity(activity, bundle, true);
                        }
                    });
        } else {
            LoginUtilsV3.handleLogin(result.getLoginInfo(),activity);
        }
    }
    
    @Override
    public void easyWeChatLogin(UIActivity activity) {
        LoginProvider mLoginProvider = ModuleFactory.getWeiXinLogModule();
        // Returns without any feedback when no such module is registered.
        if (null == mLoginProvider) {
            return;
        }
        // The token from the provider's login is passed to thirdPartLogin together with the fixed
        // type argument "4". The resulting LoginInfo arrives in ThirdPartLoginCallback.
        mLoginProvider.login(activity, token -> LoginUtilsV3.thirdPartLogin(activity, token, "4",
                new ThirdPartLoginCallback(CustomLoginHandlerImpl.this, activity)));
    }
    
    @Override
    public void loginHandler(UIActivity activity, LoginInfo info) {
        // Marks this as a non-third-party login and stores the account bind info in transformed
        // form before deciding whether a second factor is needed.
        AppSharedPreferences.setBoolean("isThirdPartyLogin", false);
        AppSharedPreferences.setString("bindAccount",
                TransformBindAccountUtils.transformEncryptString(info.getAccountBindInfo()));
        MultiFactorAuthentication mfa = info.getMultiFactorAuthentication();
        // A second factor is required only when the enable value equals "enable", ignoring case. A
        // null object or any other value finishes login at once.
        if ((null == mfa) || !"enable".equalsIgnoreCase(mfa.getEnable())) {
            LoginUtilsV3.afterCheckLogin(activity, info);
        } else {
            // The waiting screen is hidden while the check screen is up. The REQUEST_DOUBLE_CHECK
            // branch shows it again when the check returns.
            activity.dismissWaitingScreen();
            final Intent intent = new Intent(activity, LoginDoubleCheckActivity.class);
            intent.putExtra("phoneNum", mfa.getValue());
            activity.startActivityForResult(intent, REQUEST_DOUBLE_CHECK);
        }
    }
    
    @Override
    public void loginHandlerError(UIActivity activity, ActionException e) {
        // Throws ClassCastException if the activity does not implement LogActivityContract.
        LogActivityContract iLogin = (LogActivityContract)activity;
        // Picks the phone number when the current login type equals the MOBILE type value, and the
        // account name otherwise. The chosen value is saved under "userAccount" on both error
        // paths.
        String loginAccount = iLogin.getLoginTypeValue().equals(RestUtil.LoginType.MOBILE.getValue())
                ? iLogin.getPhoneNum() : iLogin.getAccountName();
        Logger.error(LOG_TAG, "Login exception : %s", e.toString());
        // For a certificate error the password field is kept and a login request is flagged. Every
        // other error clears the password and is handed to the shared exception handler.
        if ("Untrusted Certificates".equals(e.getErrorCode())) {
            iLogin.setIsLoginReq(true);
            Logger.error(LOG_TAG, "Untrusted Certificates");
            activity.dismissWaitingScreen();
        } else {
            iLogin.clearPsdEditText();
            LoginUtilsV3.handleLoginException(activity, e);
        }
        AppSharedPreferences.setString("userAccount", loginAccount);
    }
    
    @Override
    public void onActivityResult(UIActivity activity, int requestCode, int resultCode, Intent data) {
        LogActivityContract iLogin = (LogActivityContract)activity;
        switch (requestCode) {
            case REQUEST_AREA_SELECT: {
                // Reads the area id from "phone_area_id", the same key that the case 49 branch
                // writes, then refreshes the display and re-runs login setup.
                iLogin.setAreaId(AppSharedPreferences.getString("phone_area_id"));
                iLogin.refreshAreaNameInfo();
                LoginUtilsV3.initLogin();
                iLogin.callbackLoginTypeCapability();
                break;
            }
            case REQUEST_DOUBLE_CHECK: {
                // Only the result code 21 continues login. The second-factor screen must pass the
                // LoginInfo back under "double_check_login_info".
                if (resultCode == REQUEST_DOUBLE_CHECK) {
                    activity.showWaitingScreen();
                    LoginInfo loginInfo = data.getParcelableExtra("double_check_login_info");
                    if (null != loginInfo) {
                        LoginUtilsV3.afterCheckLogin(activity, loginInfo);
                    }
                }
                return;
            }
            case 49: {
                // -1 is Activity.RESULT_OK. The area id is kept both on the activity and in
                // preferences.
                if (resultCode == -1) {
                    AreaEntity areaEntity = data.getParcelableExtra("selected_area_result");
                    if (null != areaEntity) {
                        iLogin.setAreaId(areaEntity.getAreaId());
                        AppSharedPreferences.setString("phone_area_id", areaEntity.getAreaId());
                        iLogin.callbackNceCloudFeature();
                    }
                }
                break;
            }
            default:
                return;
        }
        
    }
}
