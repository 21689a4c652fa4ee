/*
 * Shared base for screens that check a gateway's registration state and send the user onward.
 * applySearchedGateway stores the searched gateway's MAC and copies its init-config and
 * platform-connection status. showCheckFailedDialog reads that status, along with udpStatus and
 * actionException, to choose a dialog. The MAC read into deviceMac at init is written back to the
 * preference keys whenever the user backs out or returns home, so the previously selected gateway
 * stays current. cancelCountDown stops any timer held in countDownTimer, and onDestroy calls it.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import com.huawei.netopen.module.setting.activity.CreateFamilyVtActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CountDownDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.module.registeredusers.activity.RegisterByUserNameActivity;
import com.huawei.netopen.module.upgrade.activity.CheckUpgradeActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyResigterInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UdpStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UserBindedGateway;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.common.entity.UserManagerType;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.List;
import java.util.Locale;

import unnamed.AppModeHelper;
import unnamed.PreferenceStore;

/**
 * Base activity for gateway register status checking
 */
public abstract class BaseGatewayRegisterActivity extends UIActivity {
    private static final String TAG = BaseGatewayRegisterActivity.class.getSimpleName();

    /**
     * Platform status value that, together with an init status of "Done", lets
     * showCheckFailedDialog pick one of its specific "cannot manage" dialogs.
     */
    private static final String CONNECTED_STATUS = "Connected";

    /**
     * Bind state stored when the user has at least one bound gateway; queryBindGateway stores 2
     * otherwise.
     */
    private static final int STATE_BOUND = 3;

    // Timer
    protected CountDownTimer countDownTimer;

    protected int countDownSeconds;

    /**
     * Set by applySearchedGateway and compared with CONNECTED_STATUS in showCheckFailedDialog.
     */
    protected String platConnStatus;

    /**
     * Set by applySearchedGateway; showCheckFailedDialog tests it against "Done" before any other
     * check.
     */
    protected String initConfigStatus;

    /**
     * Copied from the search result and forwarded as the "isPwdAuth" extra to the replace and
     * create-family screens.
     */
    protected boolean onlyPwdAuth;

    /**
     * Only consulted when non-null; its error code is compared ignoring case with the
     * no-permission code.
     */
    protected ActionException actionException;

    /**
     * Defaults to NORMAL, so neither UDP branch in showCheckFailedDialog fires unless another
     * value is assigned.
     */
    protected UdpStatus udpStatus = UdpStatus.NORMAL;

    // show description text
    protected TextView descriptionText;

    // aka MAC, for gateway
    protected String deviceMac;

    protected boolean fromReplace;

    protected CountDownDialog countDownDialog;

    /**
     * Copied from the search result by applySearchedGateway; not read in this class.
     */
    protected boolean supportNoVerifyBindOnt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_gateway_register_status;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // With swipe-back off, a swipe gesture cannot close the screen without the MAC restore
        // done by the top-left and previous buttons.
        setSwipeBackEnable(false);
        fromReplace = BaseApplication.getInstance().isFromReplace();
        // Read before applySearchedGateway can overwrite "last_cloud_mac", so it holds the
        // previously selected gateway that clearCachedMac and clearGatewayAndGoHome restore.
        deviceMac = PreferenceStore.get("last_cloud_mac");
        BaseApplication.getInstance().setShowInvalidDialog(false);
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.register_gateway_status);
        descriptionText = findViewById(R.id.tv_description);
        ImageView topLeft = findViewById(R.id.iv_top_left);
        topLeft.setOnClickListener(v -> onTopLeftClick(v));
        TextView preBtn = findViewById(R.id.tv_pre);
        preBtn.setOnClickListener(v -> onPreClick(v));
        TextView nextBtn = findViewById(R.id.tv_next);
        nextBtn.setOnClickListener(v -> onNextClick(v));
    }

    /**
     * Top-left and previous behave the same: restore the earlier MAC, then close this screen.
     */
    private void onTopLeftClick(View v) {
        clearCachedMac();
        finish();
    }

    private void onPreClick(View v) {
        // 点击上一步
        clearCachedMac();
        finish();
    }

    /**
     * Unlike the other two buttons, this one leaves any newly stored MAC in place before opening
     * the local login flow.
     */
    private void onNextClick(View v) {
        AppUiHelper.gotoLocalLogin(this);
        finish();
    }

    protected void cancelCountDown() {
        // Nulling the field after cancelling makes a second call, such as the one in onDestroy, do
        // nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * show "ont already bind dialog" <br>
     *
     * @param familyResigterInfo family information
     */
    protected void showFamilyAlreadyAddedDialog(FamilyResigterInfo familyResigterInfo) {
        // Skips the dialog when the activity is already closing or destroyed.
        if (this.isDestroyed() || this.isFinishing()) {
            return;
        }
        DialogUtil.showSingleChoiceDialog(this, String.format(Locale.ENGLISH, getString(R.string.has_add_gateway),
                familyResigterInfo.getFamilyName()), new String[] {String.format(Locale.ENGLISH,
                getString(R.string.change_to_family), familyResigterInfo.getFamilyName()),
                getString(R.string.back_to_homepage)}, new AppCommonDialog.OnChoiceClickCallback() {

            @Override
            public void confirm(int position) {
                // Choice 0 switches to the family that already has the gateway, and choice 1
                // restores the earlier MAC and goes home. Any other position, and cancel, do
                // nothing.
                switch (position) {
                    case 0:
                        // change to this family
                        loginToFamily(familyResigterInfo);
                        break;
                    case 1:
                        // ont not change
                        clearGatewayAndGoHome();
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    protected void gotoRegisterByUserName() {
        Intent intent = new Intent(this, RegisterByUserNameActivity.class);
        startActivity(intent);
    }

    protected void gotoReplaceGateway() {
        // Passes deviceMac, the MAC saved at init, as LOCAL_ONT_MAC rather than the searched
        // gateway's MAC.
        Intent intent = new Intent(this, ReplaceGatewayActivity.class);
        intent.putExtra("isPwdAuth", onlyPwdAuth);
        intent.putExtra("LOCAL_ONT_MAC", deviceMac);
        startActivity(intent);
        this.finish();
    }

    protected void gotoCheckUpgrade() {
        Intent intent = new Intent(this, CheckUpgradeActivity.class);
        // CLEAR_TOP removes activities above an existing CheckUpgradeActivity instead of stacking
        // a new one; this screen also finishes itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
    }

    protected void gotoCreateFamily() {
        Intent intent = new Intent(this, CreateFamilyVtActivity.class);
        intent.putExtra("isPwdAuth", onlyPwdAuth);
        startActivity(intent);
        this.finish();
    }

    /**
     * store searched gateway information
     *
     * @param searchedUserGateway searched ont data
     */
    protected void applySearchedGateway(SearchedUserGateway searchedUserGateway) {
        // as there is new Ont, set onlyPwdAuth and save macs
        PreferenceStore.put("LOCAL_ONT_MAC", searchedUserGateway.getDeviceMac());
        // The same searched MAC goes under three PreferenceStore keys and the "mac" key of
        // AppSharedPreferences, so every reader sees the new gateway.
        PreferenceStore.put("last_cloud_mac", searchedUserGateway.getDeviceMac());
        PreferenceStore.put("mac", searchedUserGateway.getDeviceMac());
        AppSharedPreferences.setString("mac", searchedUserGateway.getDeviceMac());
        // These statuses feed showCheckFailedDialog, so this must run before that dialog to give
        // it a specific result.
        initConfigStatus = searchedUserGateway.getInitConfigStatus();
        platConnStatus = searchedUserGateway.getPlatConnStatus();
        onlyPwdAuth = searchedUserGateway.isOnlyPwdAuth();
        supportNoVerifyBindOnt = searchedUserGateway.isSupportNoVerifyBindOnt();
    }

    /**
     * navigate to gateway's local web server
     */
    private void navigateToGatewayLocalLogin() {
        AppUiHelper.gotoLocalLogin(this);
    }

    /**
     * restore the saved gateway MAC and go back to the home page
     */
    private void clearGatewayAndGoHome() {
        // Unlike clearCachedMac, this also restores LOCAL_ONT_MAC before the bind state is
        // re-queried.
        PreferenceStore.put("last_cloud_mac", deviceMac);
        PreferenceStore.put("mac", deviceMac);
        PreferenceStore.put("LOCAL_ONT_MAC", deviceMac);
        AppSharedPreferences.setString("mac", deviceMac);
        queryBindGateway(BaseGatewayRegisterActivity.this);
    }

    private void queryBindGateway(UIActivity activity) {
        // The waiting screen stays up until the query reports back, and both outcomes dismiss it
        // before navigating.
        showWaitingScreen();
        ModuleFactory.getUserSDKService().queryUserBindGateway(new Callback<List<UserBindedGateway>>() {
            @Override
            public void handle(List<UserBindedGateway> list) {
                dismissWaitingScreen();
                // A list with one or more gateways stores STATE_BOUND (3); a null or empty list
                // stores 2. Either way the user goes home.
                AppModeHelper.getInstance().setBindState(list != null && !list.isEmpty() ? STATE_BOUND : 2);
                HomeNavigator.gotoHome(activity, false);
            }

            @Override
            public void exception(ActionException actionException) {
                dismissWaitingScreen();
                // A failed query is treated like having no bound gateway, so state 2 is stored and
                // the user still goes home.
                AppModeHelper.getInstance().setBindState(2);
                HomeNavigator.gotoHome(activity, false);
            }
        });
    }

    protected void loginToFamily(FamilyResigterInfo familyResigterInfo) {
        // 存储已绑定家庭
        PreferenceStore.put("familyName", familyResigterInfo.getFamilyName());
        PreferenceStore.put("familyID", familyResigterInfo.getFamilyId());
        // Marks the user as super when the stored "userAccount" equals the family creator's
        // account; for example, an account that created the family gets IS_SUPER and any other
        // gets IS_COMMON. TextUtils.equals also returns true when both are null.
        PreferenceStore.put("isUserManger",
                (TextUtils.equals(PreferenceStore.get("userAccount"), familyResigterInfo.getCreatorAccount())
                ? UserManagerType.IS_SUPER
                : UserManagerType.IS_COMMON).getValue());

        showWaitingScreen();

        // The family keys above are written before the login check, so they persist even if it
        // fails. An exception or failure sends the user to login, while success stores the
        // returned login info and goes home.
        AppModeHelper.queryLoginStatus(TAG, new CallbackUtil.ActionCallback<IsLoginedResult>() {
            @Override
            public void onException(ActionException actionException) {
                dismissWaitingScreen();
                AppUiHelper.gotoLogin(BaseGatewayRegisterActivity.this);
            }

            @Override
            public void onFailure() {
                dismissWaitingScreen();
                AppUiHelper.gotoLogin(BaseGatewayRegisterActivity.this);
            }

            @Override
            public void onSuccess(IsLoginedResult isLoginedResult) {
                dismissWaitingScreen();
                AppModeHelper.getInstance().setLoginInfo(isLoginedResult.getLoginInfo());
                HomeNavigator.gotoHome(BaseGatewayRegisterActivity.this, false);
            }
        });
    }

    /**
     * show exception by error code <br>
     *
     * @param errorCode error code
     */
    protected void showErrorByCode(String errorCode) {
        int errorRes;
        // Known codes map to specific toast strings. "251", "094" and any unknown code are logged
        // and shown through ErrorMessageUtil's lookup.
        switch (errorCode) {
            case "014":
                errorRes = R.string.family_already_bind_ont;
                ToastUtil.show(this, errorRes);
                break;
            case "016":
                errorRes = R.string.invalid_mac;
                ToastUtil.show(this, errorRes);
                break;
            case "030":
                errorRes = R.string.ont_bind_by_this_account;
                ToastUtil.show(this, errorRes);
                break;
            case "070":
                errorRes = R.string.pppoe_acount_error;
                ToastUtil.show(this, errorRes);
                break;
            case "079":
                errorRes = R.string.invalid_family_id;
                ToastUtil.show(this, errorRes);
                break;
            case "080":
                errorRes = R.string.error_null_family;
                ToastUtil.show(this, errorRes);
                break;
            case "-1":
                errorRes = R.string.account_pw_wrong;
                ToastUtil.show(this, errorRes);
                break;
            case "251":
            case "094":
            default:
                Logger.error(TAG, errorCode);
                ToastUtil.show(this, ErrorMessageUtil.getErrorMessage(errorCode));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDown();
    }

    protected void clearCachedMac() {
        PreferenceStore.put("last_cloud_mac", deviceMac);
        PreferenceStore.put("mac", deviceMac);
        AppSharedPreferences.setString("mac", deviceMac);
    }

    protected void showCheckFailedDialog() {
        // A specific dialog is possible only when initial config is "Done" and the platform is
        // connected. Within that, the checks run in order: UDP NOT_EXIST, then AUTH_FAIL, then the
        // no-permission error code. The first match shows its dialog and returns.
        if ("Done".equals(initConfigStatus)) {
            if (CONNECTED_STATUS.equals(platConnStatus)) {
                // not exist
                if (udpStatus == UdpStatus.NOT_EXIST) {
                    showChoiceDialog(getString(R.string.ont_connot_management),
                            new String[] {getString(R.string.search_gateway_locallogin_manager),
                                    getString(R.string.back_to_homepage)});
                    return;
                }

                // not authorize
                if (udpStatus == UdpStatus.AUTH_FAIL) {
                    showChoiceDialog(getString(R.string.no_permission_manage_ont),
                            new String[] {getString(R.string.search_gateway_locallogin_manager),
                                    getString(R.string.back_to_homepage)});
                    return;
                }

                // check if permission error
                if (null != actionException && actionException.getErrorCode().equalsIgnoreCase("HomeGatewayService.homegateway.no_permission")) {
                    showChoiceDialog(getString(R.string.no_permission_manage_ont),
                            new String[] {getString(R.string.search_gateway_locallogin_manager),
                                    getString(R.string.back_to_homepage)});
                    return;
                }
            }
        }
        // Reached when no earlier branch returned, such as an init status other than "Done", a
        // disconnected platform, or a NORMAL UDP status with no matching error.
        showChoiceDialog(getString(R.string.gateway_error),
                new String[] {getString(R.string.local_login_checking_gateway), getString(R.string.back_to_homepage)});
    }

    protected void saveBindResult(BindGatewayResult bindGatewayResult, FamilyBean familyBean) {
        // 绑定成功,存储sn
        PreferenceStore.put("mac", bindGatewayResult.getDeviceId());
        PreferenceStore.put("last_cloud_mac", bindGatewayResult.getDeviceId());
        AppSharedPreferences.setString("mac", bindGatewayResult.getDeviceId());
        // 存储已绑定家庭
        PreferenceStore.put("familyID", familyBean.getFamilyId());
        PreferenceStore.put("beforeFamilyID", familyBean.getFamilyId());
        PreferenceStore.put("familyName", familyBean.getFamilyName());
        PreferenceStore.put("ontName", familyBean.getFamilyName());
        // The binding account is recorded as the family's super manager.
        PreferenceStore.put("isUserManger", UserManagerType.IS_SUPER.getValue());
    }

    protected void showChoiceDialog(String description, String[] choices) {
        // Skips the dialog when the activity is already closing or destroyed, so no dialog is
        // attached to a dying window.
        if (this.isDestroyed() || this.isFinishing()) {
            return;
        }
        DialogUtil.showSingleChoiceDialog(this, description, choices, new AppCommonDialog.OnChoiceClickCallback() {

            @Override
            public void confirm(int position) {
                // Choice 0 opens local login without finishing this screen, and choice 1 restores
                // the earlier MAC and re-queries bindings before going home. Other positions and
                // cancel are ignored.
                switch (position) {
                    case 0:
                        // gateway login
                        navigateToGatewayLocalLogin();
                        break;
                    case 1:
                        // back to home page
                        clearGatewayAndGoHome();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void cancel() {
            }
        });
    }
}
