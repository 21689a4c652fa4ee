/*
 * Guides the app from a freshly set up gateway to a family on the cloud: it searches the local
 * network for the gateway, waits for the gateway to register, and then binds, creates, joins or
 * replaces as the cloud answer requires. init starts one search. A search result or failure leads
 * to username registration, to an ONT status query, or to a 120 second countdown with repeated
 * searches every five seconds. The status query keeps polling until the UDP status is NORMAL and
 * then asks the cloud for the family registration info. The inherited countDownSeconds field is
 * the shared stop flag: every poll loop ends once the timer drives it to zero.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import com.huawei.netopen.common.utils.app.FamilyUtil;
import com.huawei.netopen.module.registeredusers.activity.OnlySettingWifiVtActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.huawei.netopen.R;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.CountDownDialog;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.module.home.activity.FamilyNetworkStatusActivity;
import com.huawei.netopen.module.registeredusers.activity.OnlyJoinFamilyActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyResigterInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ONTRegisterStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ReplaceGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ReplaceGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UdpStatus;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.List;

import unnamed.AppModeHelper;
import unnamed.PreferenceStore;

public class CheckGatewayRegisterStatusVtActivity extends BaseGatewayRegisterActivity {
    public static final String FAILED_STATUS = "failed";

    public static final String REPLACE_STATUS = "replace";

    /**
     * Must stay equal to REGISTER_COUNT_SECONDS in milliseconds, 120 * 1000. The timer length and
     * the dialog's starting count are set from the two constants separately.
     */
    private static final long REGISTER_TIMEOUT_MS = 2 * 60 * 1000;

    private static final long COUNTDOWN_INTERVAL_MS = 1000;

    private static final int REGISTER_COUNT_SECONDS = 120;

    /**
     * Sleep before each repeated search or status poll, taken on the background executor rather
     * than the UI thread.
     */
    private static final int RETRY_DELAY_MS = 5000;

    private static final String CONNECTED_STATUS2 = "Connected";

    private static final String TAG11 =  CheckGatewayRegisterStatusVtActivity.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_gateway_register_status;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The search begins as soon as the activity is initialised, with no user action needed.
        startGatewaySearch();
    }

    @Override
    protected void setStatusBar(int color, boolean isSucceeded, boolean immersiveBarNeedDarkFont) {
        // Ignores the caller's color and success flag, so the bar always uses the gray background
        // and false; only the dark-font flag passes through.
        super.setStatusBar(R.color.gray_background_v3, false, immersiveBarNeedDarkFont);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The cached MAC is cleared on back, but super still runs, so the key's default
            // handling is kept.
            clearCachedMac();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startGatewaySearch() {
        // Records the DONE config value as the serial number first; bindGatewayToFamily later
        // compares the serial number with DONE or PENDING to pick its next screen.
        BaseApplication.getInstance().setSerialNumber(GatewayConfigStatus.DONE.getValue());
        showWaitingScreen();
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> searchedUserGateways) {
                dismissWaitingScreen();
                // An empty list only removes the waiting screen: there is no retry and no
                // countdown.
                if (searchedUserGateways.isEmpty()){
                    return;
                }
                // Only the first gateway with a non-blank MAC is used, because the return below
                // ends the loop; if every MAC is blank, nothing further happens.
                for (SearchedUserGateway searchedUserGateway : searchedUserGateways) {
                    if (StringUtils.isBlank(searchedUserGateway.getDeviceMac())) {
                        continue;
                    }
                    applySearchedGateway(searchedUserGateway);
                    if (BaseApplication.getInstance().isSdkReady()) {
                        gotoRegisterByUserName();
                    } else if (TextUtils.isEmpty(initConfigStatus) || "Done".equals(initConfigStatus) && "Connected".equals(platConnStatus)) {
                        BaseApplication.getInstance().setSerialNumber(initConfigStatus);
                        startOntStatusQuery();
                    } else {
                        startCountDown();//正在进行UDP，注册云，倒计时120S
                        showCountDownDialog();
                        scheduleGatewaySearch();
                    }
                    return;
                }
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                Logger.error(TAG11, "searchGateway, %s, %s", exception.getErrorCode(), exception.getErrorMessage());
                // On failure the same SDK-ready check decides; when the SDK is not ready, the
                // countdown and background search follow without any status test.
                if(BaseApplication.getInstance().isSdkReady()) {
                    gotoRegisterByUserName();
                }else {
                    startCountDown();
                    showCountDownDialog();
                    scheduleGatewaySearch();
                }
            }
        });
    }

    private void scheduleGatewaySearch() {
        // Each retry queues a fresh task on the shared single executor, so the five second sleep
        // in pollSearchGateway never blocks the UI thread.
        ThreadUtils.getSingleExecutorService().execute(()-> pollSearchGateway());
    }

    private void startOntStatusQuery() {
        queryOntRegisterStatus();
    }

    private void scheduleOntPoll() {
        ThreadUtils.getSingleExecutorService().execute(() -> pollOntRegisterStatus());
    }

    private void pollSearchGateway() {
        try {
            // An interrupted sleep is only logged, and the search still goes ahead.
            Thread.sleep(RETRY_DELAY_MS);
        } catch (InterruptedException e) {
            Logger.error(TAG11, "recurrenceSearchGateWay %s", e.toString());
        }
        // onFinish sets countDownSeconds to zero, which stops the loop once the 120 seconds are
        // over.
        if(countDownSeconds <= 0){
            return;
        }
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> searchedUserGateways) {
                // Unlike a failure, an empty result ends the polling even though the countdown
                // keeps running to its failure message.
                if (searchedUserGateways.isEmpty()){
                    return;
                }
                for (SearchedUserGateway searchedUserGateway : searchedUserGateways) {
                    if (StringUtils.isBlank(searchedUserGateway.getDeviceMac())) {
                        continue;
                    }
                    applySearchedGateway(searchedUserGateway);
                    // Same test as the first search, without the SDK-ready branch. A ready gateway
                    // switches to the ONT status query with the countdown still running; otherwise
                    // another delayed search is queued.
                    if(TextUtils.isEmpty(initConfigStatus) || "Done".equals(initConfigStatus) && "Connected".equals(platConnStatus)) {
                        BaseApplication.getInstance().setSerialNumber(initConfigStatus);
                        startOntStatusQuery();
                    }else{
                        scheduleGatewaySearch();
                    }
                    return;
                }
            }

            @Override
            public void exception(ActionException exception) {
                // A failed search is retried after the next delay until the countdown reaches
                // zero.
                scheduleGatewaySearch();
                Logger.error(TAG11, "searchGateway, %s, %s", exception.getErrorCode(), exception.getErrorMessage());
            }
        });
    }



    private void queryOntRegisterStatus() {
        // The waiting screen is removed either in handleOntRegisterStatus or in the failure branch
        // below.
        showWaitingScreen();
        // The gateway is looked up by the MAC stored under LOCAL_ONT_MAC, the same key
        // bindGatewayToFamily sends when binding.
        String ontMac = PreferenceStore.getString("LOCAL_ONT_MAC");
        ModuleFactory.getUserSDKService().getONTRegisterStatus(ontMac, new Callback<ONTRegisterStatus>() {
            @Override
            public void handle(ONTRegisterStatus ontRegisterStatus) {
                handleOntRegisterStatus(ontRegisterStatus, ontMac);
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                Logger.error(TAG11, "getONTRegisterStatus, %s", exception.toString());
                startCountDown();
                showCountDownDialog();
                scheduleOntPoll();
                // The failure is kept in actionException; a later non-normal status clears it
                // again.
                actionException = exception;
            }
        });
    }


    /**
     * 路由器注册状态轮询
     */
    private void pollOntRegisterStatus() {
        try {
            Thread.sleep(RETRY_DELAY_MS);
        } catch (InterruptedException e) {
            Logger.error(TAG11, "recurrenceGetONTRegisterStatus %s", e.toString());
        }
        if(countDownSeconds <= 0){
            return;
        }
        // The MAC is read again on every poll rather than captured once.
        String ontMac = PreferenceStore.getString("LOCAL_ONT_MAC");
        ModuleFactory.getUserSDKService().getONTRegisterStatus(ontMac, new Callback<ONTRegisterStatus>() {
            @Override
            public void handle(ONTRegisterStatus ontRegisterStatus) {
                handleOntRegisterStatus(ontRegisterStatus, ontMac);
            }
            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG11, "getONTRegisterStatus, %s", exception.toString());
                actionException = exception;
                // Failures keep the poll loop alive until the countdown ends.
                scheduleOntPoll();
            }
        });
    }
    private void handleOntRegisterStatus(ONTRegisterStatus ontRegisterStatus, String ontMac) {
        dismissWaitingScreen();
        // A null UDP status returns without scheduling another poll, so polling stops while the
        // countdown still runs to its end.
        if (ontRegisterStatus.getUdpStatus() == null) {
            return;
        }
        if (ontRegisterStatus.getUdpStatus() == UdpStatus.NORMAL) {
            // The dialog and timer are stopped before the cloud lookup, so the timeout failure
            // message cannot appear over the next step.
            dismissCountDownDialog();
            cancelCountDown();
            queryFamilyRegisterInfo(ontMac);
        } else {
            // The stale exception is cleared, and startCountDown does nothing while a timer
            // exists, so repeated polls share one 120 second deadline.
            udpStatus = ontRegisterStatus.getUdpStatus();
            actionException = null;
            startCountDown();
            showCountDownDialog();
            scheduleOntPoll();
        }
    }

    private void startCountDown() {
        // A timer that already exists is left running, so repeated calls never restart or extend
        // the deadline.
        if (countDownTimer == null) {
            countDownSeconds = REGISTER_COUNT_SECONDS;
            countDownTimer = new CountDownTimer(REGISTER_TIMEOUT_MS, COUNTDOWN_INTERVAL_MS) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The dialog shows the timer's own remaining time, for example 118500 ms gives
                    // "118". countDownSeconds is decremented separately and serves as the pollers'
                    // stop flag.
                    refreshCountDownDialog(String.valueOf(millisUntilFinished / 1000));
                    countDownSeconds--;
                }

                @Override
                public void onFinish() {
                    // Forced to zero because ticks can be skipped, which would leave the
                    // decremented count above zero when the timer ends.
                    countDownSeconds = 0;
                    dismissCountDownDialog();
                    // The text and dialog updates are posted to the UI thread.
                    runOnUiThread(()->showFailedMessage());

                }

                private void showFailedMessage() {
                    descriptionText.setText(getString(R.string.register_gateway_failed_tips));
                    showCheckFailedDialog();
                }
            }.start();
        }
    }

    private void dismissCountDownDialog() {
        if (countDownDialog != null && countDownDialog.isShowing()) {
            countDownDialog.dismiss();
        }
    }

    private void showCountDownDialog() {
        // Nothing is shown once the countdown has ended or while the activity is finishing or
        // destroyed.
        if (!isDestroyed() && !isFinishing() && countDownSeconds != 0) {
            if (countDownDialog == null) {
                // The dialog is built once, starting at the full 120 count, and reused for every
                // later show.
                countDownDialog = new CountDownDialog.Builder(this).setCount(String.valueOf(REGISTER_COUNT_SECONDS))
                        .setMessage(R.string.registering_gateway)
                        .build();
                countDownDialog.setCanceledOnTouchOutside(false);
            } else {
                // A dialog already on screen is not shown a second time.
                if (countDownDialog.isShowing()) {
                    return;
                }
            }
            countDownDialog.show();
        }
    }

    private void refreshCountDownDialog(String secondsText) {
        if (countDownDialog != null && countDownDialog.isShowing()) {
            countDownDialog.refreshCount(secondsText);
        }
    }

    /**
     * Replace path. An already-joined gateway shows the added dialog. No family id leads to
     * replacement. A family id present means the gateway belongs to another family, so only a
     * message is shown.
     */
    private void handleFamilyRegisterInfo(FamilyResigterInfo familyResigterInfo) {
        if (familyResigterInfo.isJoinFamily()) {
            descriptionText.setText(getString(R.string.register_gateway_status_had_registered));
            showFamilyAlreadyAddedDialog(familyResigterInfo);
        } else {
            if (StringUtils.isEmpty(familyResigterInfo.getFamilyId())) {
                // With no-verify binding, the replacement runs directly through the SDK; otherwise
                // the separate replace screen handles it.
                if (supportNoVerifyBindOnt) {
                    replaceExistingGateway();
                } else {
                    gotoReplaceGateway();
                }
            } else {
                //路由器已使用
                descriptionText.setText(getString(R.string.register_gateway_status_had_registered));
                ToastUtil.show(this, getResources().getString(R.string.ont_isused));
            }
        }
    }

    private void replaceExistingGateway() {
        showWaitingScreen();
        // The old gateway is named by last_cloud_mac inside the parameter, while the inherited
        // deviceMac field is passed as the first argument.
        String lastCloudMac = PreferenceStore.getString("last_cloud_mac");
        ReplaceGatewayParam replaceGatewayParam = new ReplaceGatewayParam();
        replaceGatewayParam.setDeviceMac(lastCloudMac);
        ModuleFactory.getUserSDKService()
                .replaceGateway(deviceMac, replaceGatewayParam, new Callback<ReplaceGatewayResult>() {
                    @Override
                    public void handle(ReplaceGatewayResult replaceGatewayResult) {
                        dismissWaitingScreen();
                        ToastUtil.show(CheckGatewayRegisterStatusVtActivity.this,
                                getResources().getString(R.string.ont_replace_success));
                        // The new device id is stored under "mac" in both stores and as
                        // last_cloud_mac, so a later replacement targets this gateway.
                        PreferenceStore.putString("mac", replaceGatewayResult.getNewDeviceId());
                        PreferenceStore.putString("last_cloud_mac",replaceGatewayResult.getNewDeviceId());
                        AppSharedPreferences.setString("mac", replaceGatewayResult.getNewDeviceId());
                        gotoCheckUpgrade();
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG11, "replaceGateway: %s", exception.toString());
                        dismissWaitingScreen();
                        // A failed replacement leaves the choice between checking the gateway
                        // again and going back to the home page.
                        showChoiceDialog(getString(R.string.gateway_error), new String[] {
                                getString(R.string.local_login_checking_gateway),
                                getString(R.string.back_to_homepage) });
                    }
                });
    }

    private void queryFamilyRegisterInfo(String ontMac) {
        ModuleFactory.getUserSDKService().getFamilyRegisterInfoOnCloud(ontMac, new Callback<FamilyResigterInfo>() {
            @Override
            public void handle(FamilyResigterInfo familyResigterInfo) {
                dismissWaitingScreen();
                // fromReplace chooses between the replace path and the bind, create or join path
                // below.
                if (fromReplace) {
                    handleFamilyRegisterInfo(familyResigterInfo);
                } else {
                    // Outside a replacement, a missing family id means bind or create. An existing
                    // family opens the join screen, and this activity finishes.
                    if (familyResigterInfo.isJoinFamily()) {
                        descriptionText.setText(getString(R.string.register_gateway_status_had_registered));
                        showFamilyAlreadyAddedDialog(familyResigterInfo);
                    } else {
                        if (StringUtils.isEmpty(familyResigterInfo.getFamilyId())) {
                            if (supportNoVerifyBindOnt) {
                                bindGatewayToFamily();
                            } else {
                                gotoCreateFamily();
                            }
                        } else {
                            // Passes the family details and the auth flags the join screen needs,
                            // then finishes this activity; CLEAR_TOP drops any screens above an
                            // existing join screen.
                            Intent intent = new Intent(CheckGatewayRegisterStatusVtActivity.this,
                                    OnlyJoinFamilyActivity.class);
                            intent.putExtra("familyName", familyResigterInfo.getFamilyName());
                            intent.putExtra("familyID", familyResigterInfo.getFamilyId());
                            intent.putExtra("createUserAccount", familyResigterInfo.getCreatorAccount());
                            intent.putExtra("isSupportNoVerifyBindOnt", supportNoVerifyBindOnt);
                            intent.putExtra("isPwdAuth", onlyPwdAuth);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                Logger.error(TAG11, exception.toString());
                // Error code "032" is not shown as a toast. It leads to the replace flow when the
                // gateway is being replaced, otherwise to family creation.
                if(("032").equals(exception.getErrorCode())) {
                    if(fromReplace) {
                        gotoReplaceGateway();
                    }else{
                        gotoCreateFamily();
                    }
                } else {
                    // Any other code is shown as a toast with the message mapped from that code.
                    ToastUtil.show(CheckGatewayRegisterStatusVtActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                }
            }
        });
    }

    private void bindGatewayToFamily() {
        BindGatewayParam bindGatewayParam = new BindGatewayParam();
        // The gateway nickname is built from the stored user account.
        bindGatewayParam.setGatewayNickName(FamilyUtil.getCreateFamilyNameWithSuffix(PreferenceStore.getString("userAccount")));
        bindGatewayParam.setDeviceMac(PreferenceStore.getString("LOCAL_ONT_MAC"));
        showWaitingScreen();
        ModuleFactory.getUserSDKService().bindGateway(bindGatewayParam, new Callback<BindGatewayResult>() {
            @Override
            public void handle(BindGatewayResult bindGatewayResult) {
                dismissWaitingScreen();
                if (bindGatewayResult.isSuccess()) {
                    // When no family bean is found for the new device id, the method returns with
                    // only the waiting screen removed: no navigation and no toast.
                    FamilyBean familyBean =AppModeHelper.getFamilyBean(bindGatewayResult.getDeviceId());
                    if (familyBean == null) {
                        return;
                    }
                    saveBindResult(bindGatewayResult, familyBean);
                    Intent intent;
                    // The serial number, which is DONE unless a found gateway replaced it with
                    // initConfigStatus, chooses the network status screen for DONE or PENDING and
                    // Wi-Fi setup otherwise.
                    if(GatewayConfigStatus.DONE.getValue().equals(BaseApplication.getInstance().getSerialNumber()) || GatewayConfigStatus.PENDING.getValue().equals(BaseApplication.getInstance().getSerialNumber())) {
                        intent = new Intent(CheckGatewayRegisterStatusVtActivity.this, FamilyNetworkStatusActivity.class);
                    }else{
                        intent = new Intent(CheckGatewayRegisterStatusVtActivity.this, OnlySettingWifiVtActivity.class);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return;
                }
                // A result that is not a success gets the family creation error toast and keeps
                // this screen open.
                ToastUtil.show(CheckGatewayRegisterStatusVtActivity.this, R.string.huawei_ont_create_family_error);
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                Logger.error(TAG11, "bindGateway, %s", exception.toString());
                // Unlike the family lookup, a bind failure has no special error codes; every code
                // goes to showErrorByCode.
                showErrorByCode(exception.getErrorCode());
            }
        });
    }

}
