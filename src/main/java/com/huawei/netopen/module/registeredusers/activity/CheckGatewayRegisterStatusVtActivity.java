/*
 * Polls the local gateway and the cloud until the gateway's registration is usable, within a
 * 120-second window, and then routes the user according to family state. init calls
 * checkGatewayStatus, which searches for the gateway. If its config is not "Done" or its platform
 * link is not "Connected", it starts the countdown, shows the registering dialog and reschedules
 * searches through GatewaySearchCallback; otherwise it queries the ONT register status. That query
 * repeats through OntRegisterStatusCallback until the UDP status is NORMAL. It then stops the
 * timer and dialog and asks the cloud for family info to choose between creating a family, joining
 * one, replacing a gateway, or an already-added dialog. remainingSeconds, shared with the timer
 * and both callbacks, gates both retry loops.
 */
package com.huawei.netopen.module.registeredusers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ONTRegisterStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UdpStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyResigterInfo;
import com.huawei.netopen.module.registeredusers.R;

import java.util.List;

import unnamed.RegisteringDialogBuilder;

public class CheckGatewayRegisterStatusVtActivity extends BaseGatewayRegisterActivity
{
    /**
     * Package-private so the callback classes log under this activity's tag.
     */
    static final String TAG = CheckGatewayRegisterStatusVtActivity.class.getSimpleName();

    /**
     * 120 × 1000 = 120000 ms, the same span as COUNTDOWN_SECONDS, so the dialog's first value
     * "120" matches the timer's length.
     */
    private static final long REGISTER_TIMEOUT_MS = 120L * 1000L;

    private static final long COUNTDOWN_INTERVAL_MS = 1000L;

    // total count down time: 120
    private static final int COUNTDOWN_SECONDS = 120;

    /**
     * Seconds left of the registration window; the timer counts it down and the retries stop at 0.
     */
    int remainingSeconds;

    /**
     * Pause before each retry; it is spent sleeping on the shared single-thread executor, not on
     * the UI thread.
     */
    private static final int RETRY_DELAY_MS = 5000;

    private static final String CONNECTED_STATUS2 = "Connected";

    public static final String EXTRA_REPLACE = "replace";

    public static final String EXTRA_FAILED = "failed";

    private void queryOntRegisterStatus()
    {
        showWaitingScreen();
        final String ontMac = AppSharedPreferences.getString("LOCAL_ONT_MAC");
        // A reply goes to handleOntRegisterStatus, which either stops polling on NORMAL or starts
        // the retry loop.
        ModuleFactory.getUserSDKService().getONTRegisterStatus(ontMac, new Callback<ONTRegisterStatus>()
        {
            @Override
            public void handle(ONTRegisterStatus result)
            {
                handleOntRegisterStatus(result, ontMac);
            }

            @Override
            public void exception(ActionException exception)
            {
                dismissWaitingScreen();
                Logger.error(TAG, "getONTRegisterStatus, %s", exception.toString());
                // query cloud status: failed; retry recursively:
                startCountDown();
                showRegisteringDialog();
                scheduleOntStatusRecheck();
                // The failure is kept on the activity; a later non-null status reply clears it in
                // handleOntRegisterStatus.
                lastException = exception;
            }
        });
    }

    private void startCountDown()
    {
        // Once a timer exists, later calls keep it, so repeated failures do not restart or extend
        // the 120-second window.
        if (countDownTimer != null)
        {
            return;
        }
        // Reset to 120 before the timer starts; each tick takes one off and onFinish sets it to 0.
        remainingSeconds = COUNTDOWN_SECONDS;
        countDownTimer = new RegisterCountDownTimer(CheckGatewayRegisterStatusVtActivity.this, REGISTER_TIMEOUT_MS, COUNTDOWN_INTERVAL_MS);
        countDownTimer.start();
    }

    void dismissRegisterDialog()
    {
        // The dialog is created lazily by showRegisteringDialog, so it may still be null here.
        if (null != registeringDialog && registeringDialog.isShowing())
        {
            registeringDialog.dismiss();
        }
    }

    private void queryFamilyRegisterInfo(final String ontMac)
    {
        ModuleFactory.getUserSDKService().getFamilyRegisterInfoOnCloud(ontMac, new Callback<FamilyResigterInfo>()
        {
            @Override
            public void handle(FamilyResigterInfo result)
            {
                dismissWaitingScreen();

                // The replace flow decides through beginReplaceOnt and skips the create and join
                // branches below.
                if (fromReplace)
                {
                    beginReplaceOnt(result);
                    return;
                }

                if (result.isJoinFamily())
                {
                    descriptionView.setText(getString(R.string.register_gateway_status_had_registered));
                    showAlreadyAddedDialog(result);
                }
                else
                {
                    // Not joined and no family ID leads to creating a family; not joined with a
                    // family ID opens the join screen for that family.
                    if (StringUtils.isEmpty(result.getFamilyId()))
                    {
                        goToCreateFamilyVt();
                    }
                    else
                    {
                        Intent intent = new Intent(CheckGatewayRegisterStatusVtActivity.this, OnlyJoinFamilyActivity.class);
                        intent.putExtra("familyName", result.getFamilyName());
                        intent.putExtra("familyID", result.getFamilyId());
                        intent.putExtra("createUserAccount", result.getCreatorAccount());
                        intent.putExtra("isPwdAuth", onlyPwdAuth);
                        // CLEAR_TOP clears activities above an existing OnlyJoinFamilyActivity
                        // instance in the task, if there is one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        CheckGatewayRegisterStatusVtActivity.this.startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void exception(final ActionException exception)
            {
                dismissWaitingScreen();
                Logger.error(TAG, exception.toString());
                // Error code "032" is routed like an empty family ID (replace or create family);
                // any other code only shows the message ErrorCode maps it to.
                if ("032".equals(exception.getErrorCode()))
                {
                    if (fromReplace)
                    {
                        goToReplaceGateWayActivity();
                    }
                    else
                    {
                        goToCreateFamilyVt();
                    }
                    return;
                }
                ToastUtil.show(CheckGatewayRegisterStatusVtActivity.this,
                    ErrorCode.getErrorMsg(exception.getErrorCode()));
            }
        });
    }

    private void checkGatewayStatus()
    {
        // DONE is set before searching; the ready branch below overwrites it with the status the
        // gateway reports.
        BaseApplication.getInstance().setGateWayConfigStatus(GatewayConfigStatus.DONE.getValue());
        showWaitingScreen();
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>()
        {
            @Override
            public void handle(List<SearchedUserGateway> result)
            {
                dismissWaitingScreen();
                // An empty list ends the flow here, with no timer, dialog or retry.
                if (result.isEmpty())
                {
                    return;
                }
                for (SearchedUserGateway opticalNetworkUnit : result)
                {
                    if (StringUtils.isBlank(opticalNetworkUnit.getDeviceMac()))
                    {
                        continue;
                    }
                    applySearchedGateway(opticalNetworkUnit);
                    // When the application's go-register flag is set, status checks are skipped in
                    // favour of user-name registration.
                    if(BaseApplication.getInstance().isGoRegister()){
                        goToRegisterByUserName();
                        return;
                    }
                    // A non-empty status that is not ready starts the retry loop. For example,
                    // "Done" with "Disconnected" retries, while an empty initConfigStatus goes to
                    // the ONT query whatever the link status is.
                    if(!TextUtils.isEmpty(initConfigStatus) && (!"Done".equals(initConfigStatus) || !CONNECTED_STATUS2.equals(platConnStatus))){
                        startCountDown();
                        showRegisteringDialog();
                        scheduleGatewaySearchRetry();
                    }else {
                        // Stores the reported status application-wide before polling the cloud.
                        BaseApplication.getInstance().setGateWayConfigStatus(initConfigStatus);
                        restartOntStatusQuery();
                    }
                    return;
                }
            }

            @Override
            public void exception(ActionException exception)
            {
                dismissWaitingScreen();
                Logger.error(TAG, "searchGateway, %s, %s", exception.getErrorCode(), exception.getErrorMessage());
                // On a search error, the go-register flag still takes priority over retrying.
                if(BaseApplication.getInstance().isGoRegister()){
                     goToRegisterByUserName();
                }else {
                    startCountDown();
                    showRegisteringDialog();
                    scheduleGatewaySearchRetry();
                }
            }
        });
    }

    void scheduleOntStatusRecheck()
    {
        // The sleep runs on the executor thread, so the UI stays responsive during the 5-second
        // pause.
        ThreadUtils.getSingleExecutorService().execute(() -> {
            try
            {
                Thread.sleep(RETRY_DELAY_MS);
            }
            catch (InterruptedException e)
            {
                // An interrupt only ends the sleep early; the check below still runs.
                Logger.error(TAG, "recurrenceGetONTRegisterStatus %s", e.toString());
            }
            // Once the timer has finished (remainingSeconds is 0), no query is sent, which ends
            // the polling loop.
            if (remainingSeconds > 0)
            {
                final String ontMac = AppSharedPreferences.getString("LOCAL_ONT_MAC");
                // OntRegisterStatusCallback either hands the reply to handleOntRegisterStatus or
                // calls this method again on failure, so the recheck repeats until NORMAL or
                // timeout.
                ModuleFactory.getUserSDKService().getONTRegisterStatus(ontMac, new OntRegisterStatusCallback(CheckGatewayRegisterStatusVtActivity.this, ontMac));
            }
        });
    }

    void scheduleGatewaySearchRetry()
    {
        ThreadUtils.getSingleExecutorService().execute(() -> {
            try
            {
                Thread.sleep(RETRY_DELAY_MS);
            }
            catch (InterruptedException e)
            {
                Logger.error(TAG, "recurrenceSearchGateWay %s", e.toString());
            }
            if (remainingSeconds > 0)
            {
                // GatewaySearchCallback calls scheduleGatewaySearchRetry again while the gateway
                // is not ready, forming the search loop.
                ModuleFactory.getSDKService().searchGateway(new GatewaySearchCallback(CheckGatewayRegisterStatusVtActivity.this));
            }
        });
    }

    void updateCountDownDialog(String s)
    {
        if (null != registeringDialog && registeringDialog.isShowing())
        {
            // Timer ticks are dropped while the dialog is absent or hidden.
            registeringDialog.updateCountdown(s);
        }
    }

    void handleOntRegisterStatus(ONTRegisterStatus result, final String ontMac)
    {
        dismissWaitingScreen();
        // A null UDP status returns without scheduling another check, so polling stops here with
        // the countdown still running.
        if (result.getUdpStatus() == null)
        {
            return;
        }
        // NORMAL ends both the dialog and the countdown before the family lookup, so onFinish
        // cannot report a failure afterwards.
        if (result.getUdpStatus() == UdpStatus.NORMAL)
        {
            dismissRegisterDialog();
            destroyTimer();
            queryFamilyRegisterInfo(ontMac);
            return;
        }

        udpStatus = result.getUdpStatus();
        // Cleared because a real status arrived, replacing any earlier call failure.
        lastException = null;
        startCountDown();
        showRegisteringDialog();
        scheduleOntStatusRecheck();
    }

    /**
     * Package-private entry point that lets GatewaySearchCallback start the ONT status query,
     * including its waiting screen.
     */
    void restartOntStatusQuery()
    {
        queryOntRegisterStatus();
    }

    private void showRegisteringDialog()
    {
        // Skipped when the activity is going away or the 120-second window has already elapsed.
        if (isDestroyed() || isFinishing() || remainingSeconds == 0)
        {
            return;
        }

        if (null == registeringDialog)
        {
            // Built once with the full 120 seconds as its first text (120000 / 1000) and reused on
            // later calls.
            registeringDialog = new RegisteringDialogBuilder.Builder(this)
                .setCountdown(String.valueOf(REGISTER_TIMEOUT_MS / 1000))
                .setMessage(R.string.registering_gateway)
                .create();
            // Touches outside the dialog do not close it while registration is in progress.
            registeringDialog.setCanceledOnTouchOutside(false);
            registeringDialog.show();
        }
        else if (!registeringDialog.isShowing())
        {
            registeringDialog.show();
        }
    }

    private void beginReplaceOnt(FamilyResigterInfo result)
    {
        if (result.isJoinFamily())
        {
            descriptionView.setText(getString(R.string.register_gateway_status_had_registered));
            showAlreadyAddedDialog(result);
        }
        else
        {
            // In the replace flow, only a gateway with no family ID may go on to replacement; a
            // gateway that already belongs to a family only shows a notice.
            if (StringUtils.isEmpty(result.getFamilyId()))
            {
                goToReplaceGateWayActivity();
            }
            else
            {
                descriptionView.setText(getString(R.string.register_gateway_status_had_registered));
                ToastUtil.show(CheckGatewayRegisterStatusVtActivity.this, getResources().getString(com.huawei.netopen.common.R.string.ont_isused));
            }
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_check_gateway_register_status;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        // The base class's init runs before the first search starts.
        super.init(savedInstanceState);
        checkGatewayStatus();
    }

    /**
     * Sets config status DONE on the gateway whose MAC was cached earlier; a failure is only
     * logged.
     */
    private void markConfigStatusDone()
    {
        SetGatewayConfigStatusParam param = new SetGatewayConfigStatusParam();
        param.setConfigStatus(GatewayConfigStatus.DONE);
        ModuleFactory.getSDKService().setGatewayConfigStatus(AppSharedPreferences.getString("LOCAL_ONT_MAC"), false,
            param, new Callback<SetGatewayConfigStatusResult>()
            {
                @Override
                public void handle(SetGatewayConfigStatusResult result)
                {
                    Logger.info(TAG, "config status done");
                }

                @Override
                public void exception(ActionException exception)
                {
                    Logger.error(TAG, exception.toString());
                }
            });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key sends a fire-and-forget DONE request and then falls through to the default
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            markConfigStatusDone();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean hasLightMode, boolean isTranslucent)
    {
        // The caller's color and light-mode arguments are ignored in favour of a gray background
        // without light mode.
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, false, isTranslucent);
    }
}
