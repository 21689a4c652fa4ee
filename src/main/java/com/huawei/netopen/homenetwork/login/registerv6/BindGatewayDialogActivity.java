/*
 * Drives the gateway binding dialog: it checks the gateway's registration status using the MAC
 * stored under LOCAL_ONT_MAC, then either enters home, binds the gateway into a new family or
 * joins an existing one. While the status is not normal, it asks the platform to register the
 * gateway and re-queries every five seconds on a single background executor. A 30 second countdown
 * bounds this, and the loop stops when the countdown ends. Every failure path records a
 * BindGatewayFailedTypeEnum in failedType and, two seconds later, finishes with that reason as a
 * result extra. Success fades the binding panel out, shows a finish label and navigates home.
 */
package com.huawei.netopen.homenetwork.login.registerv6;

import unnamed.GatewayLoginManager;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import unnamed.CallbackLogger;
import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.GifView;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.homenetwork.login.registerv6.data.delegate.GatewayPasswordDelegate;
import com.huawei.netopen.homenetwork.login.registerv6.data.entity.BindGatewayFailedTypeEnum;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyResigterInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ONTRegisterStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UdpStatus;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.common.entity.UserManagerType;
import com.huawei.netopen.module.core.utils.CallbackUtil;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.AppModeHelper;
import unnamed.DeviceCapability;
import unnamed.DeviceNameUtil;
import unnamed.PreferenceStore;

/**
 * 绑定网关弹框页。
 */

public class BindGatewayDialogActivity extends UIActivity {
    /**
     * Intent extra key under which finishWithResult returns failedType to the caller.
     */
    public static final String EXTRA_BIND_FAILED_REASON = "bindFailedReason";

    private static final String TAG = BindGatewayDialogActivity.class.getName();

    private static final long ONT_STATUS_TIMEOUT_MS = 30000L;

    /**
     * Starting value of remainingSeconds; with one tick per second over the 30 s timeout, it
     * counts down roughly in step with the timer.
     */
    private static final int MAX_QUERY_COUNT = 30;

    private static final long TICK_INTERVAL_MS = 1000L;

    /**
     * Pause before each re-query of the registration status in the recheck loop.
     */
    private static final int RECHECK_DELAY_SECONDS = 5;

    private static final int UNUSED_RETRY_LIMIT = 3;

    private static final int GIF_PLAY_COUNT = 200;

    private static final String WHITELIST_KEY_FAIL_REASON = "GETKEY_WHITELIST_VERIFY_FAIL";

    private static final String WHITELIST_CERT_FAIL_REASON = "GETCERT_WHITELIST_VERIFY_FAIL";

    private static final long FAILURE_DELAY_MS = 2000L;

    /**
     * Seconds left in the polling window; the recheck loop stops once this is zero or less, and
     * both onFinish and onDestroy set it to zero to end the loop.
     */
    protected int remainingSeconds;

    private LinearLayout bindingLayout;

    /**
     * Non-null while a countdown runs; startCountDown uses this so that only one timer runs, and
     * cancelCountDown resets it to null.
     */
    protected CountDownTimer countDownTimer;

    private SearchedUserGateway gatewayInfo;

    /**
     * Holds the last non-normal status passed through handleOntStatus.
     */
    protected UdpStatus udpStatus = UdpStatus.NORMAL;

    /**
     * Set by every failure path just before scheduleFailureFinish and sent back by
     * finishWithResult; it stays null if no failure was recorded.
     */
    private BindGatewayFailedTypeEnum failedType;

    /** 最近一次 ONT 状态查询的异常 */
    protected ActionException lastException;

    /**
     * Fades the binding panel over one second. When the fade ends, the panel is removed, the
     * finish label is shown, and one second later home is entered with the stored gateway MAC.
     * Used by both the bind and the join success paths.
     */
    private void startFadeOutAnimation() {
        bindingLayout.animate().alpha(0f).setDuration(1000).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bindingLayout.setVisibility(View.GONE);
                findViewById(com.huawei.netopen.R.id.tv_bind_finish).setVisibility(View.VISIBLE);
                final long postDelay = 1000L;
                BaseApplication.getInstance().getMainHandler().postDelayed(this::navigateAfterBind, postDelay);
            }

            private void navigateAfterBind() {
                HomeNavigator.enterHome(BindGatewayDialogActivity.this, PreferenceStore.getString("LOCAL_ONT_MAC"));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * First status query, made once from init. Unlike the recheck path, an error here ends the
     * flow at once with QUERY_ONT_CONNECT_STATUS_FAILED.
     */
    private void queryOntRegisterStatus() {
        String ontMac = PreferenceStore.getString("LOCAL_ONT_MAC");
        ModuleFactory.getUserSDKService()
                .getONTRegisterStatus(ontMac, new Callback<ONTRegisterStatus>() {
                    @Override
                    public void handle(ONTRegisterStatus status) {
                        handleOntStatus(status, ontMac);
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "getONTRegisterStatus, %s", e.toString());
                        failedType = BindGatewayFailedTypeEnum.QUERY_ONT_CONNECT_STATUS_FAILED;
                        scheduleFailureFinish();
                    }
                });
    }

    /**
     * Returns early if a timer already exists, so repeated non-normal statuses from the recheck
     * loop keep the first 30 s window instead of restarting it. It also does nothing once the
     * activity is destroyed.
     */
    private void startCountDown() {
        if (countDownTimer != null || isDestroyed()) {
            return;
        }
        remainingSeconds = MAX_QUERY_COUNT;
        countDownTimer = new CountDownTimer(ONT_STATUS_TIMEOUT_MS, TICK_INTERVAL_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, after 12 ticks remainingSeconds is 18; onFinish then forces it to 0
                // whatever tick count was reached.
                remainingSeconds--;
            }

            @Override
            public void onFinish() {
                remainingSeconds = 0;
                // Runs the timeout failure handling on the UI thread.
                runOnUiThread(this::reportQueryTimeout);
            }

            private void reportQueryTimeout() {
                Logger.error(TAG, "query ont register status after 30s failed.");
                failedType = BindGatewayFailedTypeEnum.QUERY_ONT_CONNECT_STATUS_FAILED;
                scheduleFailureFinish();
            }
        };
        countDownTimer.start();
    }

    /**
     * Creates a family for the gateway. Both callbacks call finishBinding on the delegate before
     * anything else. On success, the returned device id is used to look up the family, and bind
     * info is saved only when that lookup is non-null; the fade and navigation go ahead either
     * way. A failed result or an exception maps to CREATE_FAMILY_FAILED.
     */
    private void bindGateway() {
        GatewayPasswordDelegate.getInstance().bindGateway(new Callback<BindGatewayResult>() {
            @Override
            public void handle(BindGatewayResult result) {
                GatewayPasswordDelegate.getInstance().finishBinding();
                if (result.isSuccess()) {
                    FamilyBean familyBean = AppModeHelper.getFamilyBean(result.getDeviceId());
                    if (familyBean != null) {
                        saveBindInfo(result, familyBean);
                    }
                    startFadeOutAnimation();
                } else {
                    failedType = BindGatewayFailedTypeEnum.CREATE_FAMILY_FAILED;
                    scheduleFailureFinish();
                }
            }

            @Override
            public void exception(ActionException e) {
                GatewayPasswordDelegate.getInstance().finishBinding();
                Logger.error(TAG, "bindGateway, %s", e.toString());
                failedType = BindGatewayFailedTypeEnum.CREATE_FAMILY_FAILED;
                scheduleFailureFinish();
            }
        });
    }

    /**
     * Routes on the cloud family record: already joined goes straight home, an empty family id
     * leads to binding, and any other id is joined. An exception with error code "032" also leads
     * to binding, while other errors end with QUERY_FAMILY_REGISTER_INFO_FAILED.
     */
    private void queryFamilyRegisterInfo(String ontMac) {
        ModuleFactory.getUserSDKService()
                .getFamilyRegisterInfoOnCloud(ontMac, new Callback<FamilyResigterInfo>() {
                    @Override
                    public void handle(FamilyResigterInfo info) {
                        if (info.isJoinFamily()) {
                            HomeNavigator.enterHome(BindGatewayDialogActivity.this, ontMac);
                        } else if (StringUtils.isEmpty(info.getFamilyId())) {
                            bindGateway();
                        } else {
                            joinFamily(info);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, e.toString());
                        if ("032".equals(e.getErrorCode())) {
                            bindGateway();
                        } else {
                            failedType = BindGatewayFailedTypeEnum.QUERY_FAMILY_REGISTER_INFO_FAILED;
                            scheduleFailureFinish();
                        }
                    }
                });
    }

    /**
     * Posts finishWithResult to the main handler two seconds later instead of finishing at once.
     */
    private void scheduleFailureFinish() {
        BaseApplication.getInstance().getMainHandler().postDelayed(this::finishWithResult, FAILURE_DELAY_MS);
    }

    /**
     * Joins the family whose id came from the cloud record. Like bindGateway, it calls
     * finishBinding first in both callbacks and maps any failure to JOIN_FAMILY_FAILED.
     */
    private void joinFamily(final FamilyResigterInfo info) {
        CallbackLogger.debug(TAG, "bindGateway");
        GatewayPasswordDelegate.getInstance().joinFamily(info.getFamilyId(), new Callback<JoinFamilyResult>() {
            @Override
            public void handle(JoinFamilyResult result) {
                GatewayPasswordDelegate.getInstance().finishBinding();
                if (result.isSuccess()) {
                    Logger.info(TAG, "joinFamily success");
                    startFadeOutAnimation();
                } else {
                    failedType = BindGatewayFailedTypeEnum.JOIN_FAMILY_FAILED;
                    scheduleFailureFinish();
                }
            }

            @Override
            public void exception(ActionException e) {
                GatewayPasswordDelegate.getInstance().finishBinding();
                Logger.error(TAG, "joinFamily exception ", e);
                failedType = BindGatewayFailedTypeEnum.JOIN_FAMILY_FAILED;
                scheduleFailureFinish();
            }
        });
    }


    /**
     * Returns result code 1001 with failedType under EXTRA_BIND_FAILED_REASON and closes the
     * dialog.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra(EXTRA_BIND_FAILED_REASON, failedType);
        setResult(1001, data);
        finish();
    }

    /**
     * Runs on the single-thread executor and blocks it for five seconds before checking
     * remainingSeconds, so a timeout or destroy during the sleep stops the loop. Errors here do
     * not end the flow: the exception is kept in lastException and another recheck is queued.
     */
    private void recurrenceGetOntRegisterStatus() {
        try {
            TimeUnit.SECONDS.sleep(RECHECK_DELAY_SECONDS);
        } catch (InterruptedException e) {
            Logger.error(TAG, "recurrenceGetONTRegisterStatus %s", e.toString());
        }
        if (remainingSeconds <= 0) {
            return;
        }
        final String ontMac = PreferenceStore.getString("LOCAL_ONT_MAC");
        ModuleFactory.getUserSDKService()
                .getONTRegisterStatus(ontMac, new Callback<ONTRegisterStatus>() {
                    @Override
                    public void handle(ONTRegisterStatus status) {
                        handleOntStatus(status, ontMac);
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "getONTRegisterStatus, %s", e.toString());
                        lastException = e;
                        scheduleRecheck();
                    }
                });
    }

    /**
     * Because the executor has one thread, queued rechecks run one after another, never in
     * parallel.
     */
    private void scheduleRecheck() {
        ThreadUtils.getSingleExecutorService().execute(this::recurrenceGetOntRegisterStatus);
    }

    /**
     * A NORMAL status stops the countdown and moves on to the family lookup. Any other status
     * first triggers platform registration. Then, if the status is NOT_REGISTER and the intent's
     * gateway info reports a whitelist key or certificate failure, the flow ends with
     * ONT_NOT_IN_WHITE_LIST. Otherwise the status is recorded, the countdown starts if it is not
     * already running, and another recheck is queued.
     */
    private void handleOntStatus(ONTRegisterStatus status, String ontMac) {
        if (status.getUdpStatus() == UdpStatus.NORMAL) {
            cancelCountDown();
            queryFamilyRegisterInfo(ontMac);
            return;
        }
        // 触发网关向平台注册
        ModuleFactory.getSDKService().triggerRegisterPlatform(ontMac, new CallbackUtil.ResultCallback<>());
        // 网关未注册且白名单校验失败时直接结束
        if (status.getUdpStatus() != null && status.getUdpStatus() == UdpStatus.NOT_REGISTER
                && gatewayInfo != null) {
            // gatewayInfo comes from an intent extra and is null when that extra is absent, in
            // which case this whitelist check is skipped.
            String connFailReason = gatewayInfo.getConnFailReason();
            if (WHITELIST_KEY_FAIL_REASON.equals(connFailReason)
                    || WHITELIST_CERT_FAIL_REASON.equals(connFailReason)) {
                failedType = BindGatewayFailedTypeEnum.ONT_NOT_IN_WHITE_LIST;
                scheduleFailureFinish();
                return;
            }
        }
        udpStatus = status.getUdpStatus();
        lastException = null;
        startCountDown();
        scheduleRecheck();
    }

    /**
     * The same device id goes to the mac and last_cloud_mac keys and to AppSharedPreferences, and
     * the family name is stored as both familyName and ontName. The user is also marked with the
     * super manager value.
     */
    protected void saveBindInfo(BindGatewayResult result, FamilyBean familyBean) {
        PreferenceStore.put("mac", result.getDeviceId());
        PreferenceStore.put("last_cloud_mac", result.getDeviceId());
        AppSharedPreferences.setString("mac", result.getDeviceId());
        PreferenceStore.put("familyID", familyBean.getFamilyId());
        PreferenceStore.put("beforeFamilyID", familyBean.getFamilyId());
        PreferenceStore.put("familyName", familyBean.getFamilyName());
        PreferenceStore.put("ontName", familyBean.getFamilyName());
        PreferenceStore.put("isUserManger", UserManagerType.IS_SUPER.getValue());
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.R.layout.activity_bind_gateway_dialog;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        AppUiHelper.applyDialogWindowStyle(this);
        bindingLayout = findViewById(com.huawei.netopen.R.id.ll_binding);
        GifView gifView = findViewById(com.huawei.netopen.R.id.loading_gif);
        gifView.setPlayCount(GIF_PLAY_COUNT);
        Intent intent = getIntent();
        gatewayInfo = intent.getParcelableExtra("gatewayInfo");

        // The gateway icon changes only when a model is known. The AP icon uses the first AP's
        // type, or a default type for the model when the list is empty, and the label shows the AP
        // count.
        String model = GatewayPasswordDelegate.getInstance().getGatewayModel();
        if (model != null) {
            ((ImageView) findViewById(com.huawei.netopen.R.id.iv_gateway))
                    .setImageResource(DeviceCapability.getGatewayIconRes(this, model));
            Logger.info(TAG, "Bind gateway: model %s", model);
        }
        List<LanDevice> lanDevices = GatewayPasswordDelegate.getInstance().getApDevices();
        ImageView apImage = this.findViewById(com.huawei.netopen.R.id.iv_ap);
        if (!lanDevices.isEmpty()) {
            apImage.setImageResource(
                    DeviceNameUtil.getApIconRes(this, lanDevices.get(0).getApDeviceType()));
            Logger.info(TAG, "Bind gateway: AP size %s", lanDevices.size());
        } else {
            apImage.setImageResource(DeviceNameUtil.getApIconRes(this, DeviceCapability.getDefaultApType(model)));
        }
        ((TextView) findViewById(com.huawei.netopen.R.id.tv_ap)).setText(
                String.format(Locale.ENGLISH, getString(com.huawei.netopen.R.string.ap_device_binding),
                        String.valueOf(lanDevices.size())));
        // Starts the status polling chain once the views are set up.
        queryOntRegisterStatus();
    }

    /**
     * Leaves the status bar untouched by not calling the base implementation.
     */
    @Override
    protected void setStatusBar(int statusBarColor, boolean isDark, boolean isClear) {
    }

    /**
     * Setting the field to null lets a later startCountDown create a fresh timer.
     */
    protected void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Zeroing remainingSeconds ends a pending recheck after its sleep, and cancelling the timer
     * stops its onFinish from reporting a timeout.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        remainingSeconds = 0;
        cancelCountDown();
    }


}
