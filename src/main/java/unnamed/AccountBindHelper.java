/*
 * Binds a third-party account from an authorization code, or unbinds the MICRO_MSG account,
 * through the user SDK service, then re-reads the login state so the caller sees the new binding.
 * Both entry points show the activity's waiting screen first. On success they hand off to
 * refreshLoginStatus, which closes that screen (or ends a pull-to-refresh), stores the bind info
 * in shared preferences under "bindAccount" and passes the login result to the caller's callback.
 * Failure paths close the waiting screen themselves and show a toast, so each path closes it
 * exactly once.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import android.content.Intent;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.InvalidDialogActivity;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.TransformBindAccountUtils;
import com.huawei.netopen.common.utils.app.VersionUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ThirdAuthParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UnbindAccountBaseResult;
import com.huawei.netopen.module.mysetting.R;

public final class AccountBindHelper {
    private final static String TAG = "e6";
    /**
     * Server error codes that bindThirdAccount's exception handler compares against, to choose a
     * dedicated toast instead of the generic ErrorCode message.
     */
    private static final String BOUND_ERROR_CODE = "LHConsumerService.bindLocalAccount.bound";
    private static final String HAS_FAMILY_ERROR_CODE = "LHConsumerService.bindLocalAccount.hasFamily";

    private AccountBindHelper() {
    }

    /**
     * 绑定第三方帐号
     *
     * @param code             第三方授权code
     * @param refreshLoginStatusCallback 刷新回调
     */
    public static void bindThirdAccount(final UIActivity uiActivity, final String code, final CommonCallbackUtil.CommonCallback<IsLoginedResult> refreshLoginStatusCallback) {
        // Shown before the request. On success it stays up across the later refreshLoginStatus
        // call and is closed there, so this method does not dismiss it on that path.
        uiActivity.showWaitingScreen();

        ThirdAuthParam bindWeChatParam = ModuleFactory.getSDKService().createThirdAuthParam();
        bindWeChatParam.setCode(code);
        bindWeChatParam.setLang(ThirdAuthParam.Lang.ENGLISH);
        bindWeChatParam.setAppVersion(VersionUtil.getVersionName());

        bindWeChatParam.setAppId("com.example.app");
        bindWeChatParam.setThirdPlatformAppType("4");
        // Sends the privacy version that the login module reports as signed, read when this call
        // is made.
        bindWeChatParam.setSignedVersion(ModuleFactory.getLoginModule().getSingedPrivacyVersion());
        ModuleFactory.getUserSDKService().bindThirdAccount(bindWeChatParam, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult thirdAuth) {
                // Success passes a null RecyclerView so that refreshLoginStatus closes the waiting
                // screen rather than a pull-to-refresh indicator.
                if (thirdAuth.isSuccess()) {
                    refreshLoginStatus(uiActivity, null, refreshLoginStatusCallback);
                } else {
                    uiActivity.dismissWaitingScreen();
                    ToastUtil.show(uiActivity, R.string.bind_falied);
                    Logger.error(TAG, "bindThirdAccount handle failed");
                }
            }

            @Override
            public void exception(ActionException actionException) {
                uiActivity.dismissWaitingScreen();
                Logger.error(TAG, "bindThirdAccount exception %s", actionException.toString());
                // 第三方帐号已被绑定或已有家庭时给出对应提示
                if (BOUND_ERROR_CODE.equals(actionException.getErrorCode())) {
                    ToastUtil.show(uiActivity, com.huawei.netopen.common.R.string.LHConsumerService_bindLocalAccount_bound);
                } else if (HAS_FAMILY_ERROR_CODE.equals(actionException.getErrorCode())) {
                    ToastUtil.show(uiActivity, com.huawei.netopen.common.R.string.LHConsumerService_bindLocalAccount_hasFamily);
                } else {
                    ToastUtil.show(uiActivity, ErrorCode.getErrorMsg(actionException.getErrorCode()));
                }
            }
        });
    }

    /**
     * 用于绑定账号或解除绑定账号之后的刷新
     */
    public static void refreshLoginStatus(final UIActivity uiActivity, final RefreshRecyclerView refreshRecyclerView, final CommonCallbackUtil.CommonCallback<IsLoginedResult> refreshLoginStatusCallback) {
        // Called after a bind or unbind (refreshRecyclerView null) or from a pull-to-refresh list
        // (non-null). Each of the three outcomes first closes whichever indicator was in use. A
        // checked result is then saved and forwarded, an exception sends the user to the login
        // screen, and the unchecked outcome opens InvalidDialogActivity.
        LoginUtil.isCommonLogon(TAG, new CommonCallbackUtil.CommonResultCallback<IsLoginedResult>() {
            @Override
            public void checkedHandle(IsLoginedResult value) {
                if (refreshRecyclerView == null) {
                    uiActivity.dismissWaitingScreen();
                } else {
                    refreshRecyclerView.onRefreshComplete();
                }
                // Saved before refreshLoginStatusCallback runs, so the callback can read the
                // updated "bindAccount" value. The stored string is whatever
                // TransformBindAccountUtils.transformEncryptString returns for the account bind
                // info.
                AppSharedPreferences.setString("bindAccount", TransformBindAccountUtils.transformEncryptString(value.getLoginInfo().getAccountBindInfo()));
                refreshLoginStatusCallback.handle(value);
            }

            @Override
            public void exception(ActionException e) {
                if (refreshRecyclerView == null) {
                    uiActivity.dismissWaitingScreen();
                } else {
                    refreshRecyclerView.onRefreshComplete();
                }
                // A failed login check shows no toast; it leaves this screen for the login
                // activity.
                ActivityUtil.gotoLoginActivity(uiActivity);
            }

            @Override
            public void uncheckedHandle() {
                if (refreshRecyclerView == null) {
                    uiActivity.dismissWaitingScreen();
                } else {
                    refreshRecyclerView.onRefreshComplete();
                }
                Logger.error(TAG, "refreshLoginStatus handle false");
                Intent intent = new Intent(uiActivity, InvalidDialogActivity.class);
                uiActivity.startActivity(intent);
            }
        });
    }

    /**
     * 解绑微信
     *
     * @param refreshLoginStatusCallback 刷新回调
     */
    public static void unbindMicroMsgAccount(final UIActivity uiActivity, final CommonCallbackUtil.CommonCallback<IsLoginedResult> refreshLoginStatusCallback) {
        uiActivity.showWaitingScreen();;
        // Unbinds only the MICRO_MSG account type. On success it reuses refreshLoginStatus with a
        // null RecyclerView, as bindThirdAccount does, so the waiting screen shown here is closed
        // there.
        ModuleFactory.getUserSDKService().unbindAccount(AccountType.MICRO_MSG, new Callback<UnbindAccountBaseResult>() {
            @Override
            public void handle(UnbindAccountBaseResult result) {
                if (result.isSuccess()) {
                    refreshLoginStatus(uiActivity, null, refreshLoginStatusCallback);
                } else {
                    uiActivity.dismissWaitingScreen();
                    ToastUtil.show(uiActivity, R.string.bind_falied);
                    Logger.error(TAG, "unbindAccount handle failed");
                }
            }

            @Override
            public void exception(ActionException e) {
                // Unlike bindThirdAccount, every error code here goes through
                // ErrorCode.getErrorMsg with no special cases.
                Logger.error(TAG, "unbindAccount exception %s", e.toString());
                uiActivity.dismissWaitingScreen();
                ToastUtil.show(uiActivity, ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        });
    }
}
