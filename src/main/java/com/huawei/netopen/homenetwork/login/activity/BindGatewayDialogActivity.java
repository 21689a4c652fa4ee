/*
 * Drives the gateway-binding screen. It first asks the user SDK for the register status of the
 * gateway cached as LOCAL_ONT_MAC. While that status is not NORMAL, it triggers platform
 * registration, starts a countdown timer and re-queries every five seconds through
 * OntStatusCallback. Once the status is NORMAL, it stops the timer and queries the cloud family
 * info, then jumps home, creates a family by binding the gateway, or joins the existing family.
 * Success plays a fade-out handled by AnimationEndListener; each failure sets failedType and
 * finishes with result code 1001 after two seconds.
 */
package com.huawei.netopen.homenetwork.login.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.BindGatewayFailedTypeEnum;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.UserManagerType;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.GifView;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LoginJumpUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ReportAppFunctionUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ONTRegisterStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UdpStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyResigterInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyResult;

import java.util.concurrent.TimeUnit;

import unnamed.GatewayLoginManager;
import unnamed.StarFlashHelper;

/**
 * Bind Gateway Dialog Activity
 */
public class BindGatewayDialogActivity extends UIActivity {

    /**
     * Intent extra read in init; when true, the wait for registration lasts 90 s instead of 30 s.
     */
    public static final String AP_INSTALL_DIALOG_EXTRA = "IS_AP_INSTALL_DIALOG";

    static final String TAG = BindGatewayDialogActivity.class.getCanonicalName();

    /**
     * 90000 ms at a 1000 ms tick gives a countdown of 90.
     */
    private static final long AP_INSTALL_TIMEOUT_MS = 90000L;

    /**
     * Sent as the error code when the status timer runs out, so the caller can tell a timeout
     * apart from SDK error codes.
     */
    static final String QUERY_ONT_TIMEOUT_CODE = "1013";

    private static final long FINISH_DELAY_MS = 2000L;

    private static final long TICK_INTERVAL_MS = 1000L;

    /**
     * SDK error code mapped to HAS_JOINED_FAMILY by both createFamily and joinFamily.
     */
    private static final String HAS_JOINED_FAMILY_CODE = "101";

    private static final String FAMILY_USER_NUM_LIMIT_CODE = "092";

    /**
     * Delay between two queries of the ont register status.
     */
    private static final int RECURRENCE_DELAY_SECONDS = 5;

    /**
     * 30000 ms at a 1000 ms tick gives a countdown of 30, which allows about six polls five
     * seconds apart.
     */
    private static final long ONT_STATUS_TIMEOUT_MS = 30000L;

    private static final int LOADING_PLAY_COUNT = 200;

    /**
     * Either connFailReason value on a NOT_REGISTER gateway ends binding at once as
     * ONT_NOT_IN_WHITE_LIST instead of polling.
     */
    private static final String GETCERT_WHITELIST_FAIL_REASON = "GETCERT_WHITELIST_VERIFY_FAIL";

    private static final String GETKEY_WHITELIST_FAIL_REASON = "GETKEY_WHITELIST_VERIFY_FAIL";

    /**
     * Set just before each finishWithResult call; the delayed task reads it two seconds later, so
     * it sends the value held at that moment.
     */
    BindGatewayFailedTypeEnum failedType;

    /**
     * Package-visible so AnimationEndListener can hide it once the fade ends.
     */
    LinearLayout bindingLayout;

    // Remaining timer ticks; the ont register status is queried again only while it is above zero.
    int ontStatusCountdown;

    /**
     * Set by OntStatusCallback when a polled query fails; cleared each time a non-NORMAL status
     * arrives.
     */
    ActionException lastException;

    /**
     * Taken from the "gatewayInfo" extra and may be null, which skips the white-list check.
     */
    private SearchedUserGateway gateway;

    private boolean apInstallDialog;

    private UdpStatus udpStatus = UdpStatus.NORMAL;

    /**
     * Non-null while a timer runs; startCountDownTimer uses it as a guard so repeated polls do not
     * restart the window.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_gateway_dialog;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ActivityUtil.hideNavigationBarAndStatusBar(this);
        bindingLayout = findViewById(R.id.ll_binding);
        GifView gifView = findViewById(R.id.loading_gif);
        gifView.setPlayCount(LOADING_PLAY_COUNT);
        // Absent extra leaves gateway null.
        gateway = getIntent().getParcelableExtra("gatewayInfo");
        apInstallDialog = getIntent().getBooleanExtra(AP_INSTALL_DIALOG_EXTRA, false);
        // The gateway image is only replaced when the login manager knows a device id.
        String deviceId = GatewayLoginManager.getInstance().getDeviceId();
        if (deviceId != null) {
            ((ImageView) findViewById(R.id.iv_gateway)).setImageResource(DeviceUtil.getOntImageByType(this, deviceId));
            Logger.info(TAG, "Bind gateway: model %s", deviceId);
        }
        checkOntRegisterStatus();
    }

    /**
     * Unlike polled queries, an SDK error on this first query fails the screen at once, forwarding
     * the SDK error code.
     */
    private void checkOntRegisterStatus() {
        Logger.info(TAG, "start getONTRegisterStatus");
        String ontMac = AppSharedPreferences.getString("LOCAL_ONT_MAC");
        ModuleFactory.getUserSDKService().getONTRegisterStatus(ontMac, new Callback<ONTRegisterStatus>() {
            @Override
            public void handle(ONTRegisterStatus ontStatus) {
                Logger.info(TAG, "getONTRegisterStatus result: %s", ontStatus.getUdpStatus());
                handleOntRegisterStatus(ontStatus, ontMac);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getONTRegisterStatus, %s", e.toString());
                failedType = BindGatewayFailedTypeEnum.QUERY_ONT_CONNECT_STATUS_FAILED;
                finishWithResult(e.getErrorCode());
            }
        });
    }

    /**
     * Called for the first query and for each poll. The NORMAL status leads to the family flow;
     * any other status keeps polling, unless the gateway is rejected by the white list.
     */
    void handleOntRegisterStatus(ONTRegisterStatus ontStatus, String ontMac) {
        if (ontStatus.getUdpStatus() == UdpStatus.NORMAL) {
            // Cancels the timer so its onFinish cannot fail the screen after the gateway has
            // registered.
            destroyTimer();
            queryFamilyRegisterInfo(ontMac);
            return;
        }

        // Fires a registration request on every non-NORMAL result, including each poll.
        ModuleFactory.getSDKService()
                .triggerRegisterPlatform(ontMac,
                        new CommonCallbackUtil.CommonCallback<>());
        // The white-list check applies only to NOT_REGISTER with known gateway info; other
        // statuses fall through to polling.
        if (ontStatus.getUdpStatus() != null && ontStatus.getUdpStatus() == UdpStatus.NOT_REGISTER
                && gateway != null) {
            String connFailReason = gateway.getConnFailReason();
            if (GETKEY_WHITELIST_FAIL_REASON.equals(connFailReason)
                    || GETCERT_WHITELIST_FAIL_REASON.equals(connFailReason)) {
                failedType = BindGatewayFailedTypeEnum.ONT_NOT_IN_WHITE_LIST;
                showFailureAndFinish();
                return;
            }
        }
        udpStatus = ontStatus.getUdpStatus();
        lastException = null;
        // After the first call this is a no-op, so the timeout counts from the first non-NORMAL
        // result and is not reset by each poll.
        startCountDownTimer();
        // Each result schedules exactly one next query, so polling is a chain that ends when the
        // countdown reaches zero or the status becomes NORMAL.
        scheduleOntStatusQuery();
    }

    /**
     * Runs on the single executor thread, so scheduled queries run one after another; each sleeps
     * five seconds and then queries only while the countdown is above zero.
     */
    void scheduleOntStatusQuery() {
        ThreadUtils.getSingleExecutorService().execute(() -> {
            try {
                TimeUnit.SECONDS.sleep(RECURRENCE_DELAY_SECONDS);
            } catch (InterruptedException e) {
                Logger.error(TAG, "recurrenceGetONTRegisterStatus %s", e.toString());
            }
            // The countdown is zero after the timer finishes or after onDestroy, which ends the
            // chain. In 30 s mode, queries land at about 5, 10, 15 s and so on, until the count
            // runs out.
            if (ontStatusCountdown > 0) {
                String ontMac = AppSharedPreferences.getString("LOCAL_ONT_MAC");
                ModuleFactory.getUserSDKService()
                        .getONTRegisterStatus(ontMac,
                                new OntStatusCallback(this, ontMac));
            }
        });
    }

    private void startCountDownTimer() {
        if (countDownTimer != null || isDestroyed()) {
            return;
        }
        // Example: in AP install mode, 90000 / 1000 gives a countdown of 90 and a 90 s timer.
        long duration = apInstallDialog ? AP_INSTALL_TIMEOUT_MS : ONT_STATUS_TIMEOUT_MS;
        // One count per 1 s tick, so the count reaches zero when the timer finishes.
        ontStatusCountdown = (int) (duration / TICK_INTERVAL_MS);
        countDownTimer = new OntStatusCountDownTimer(this, duration, TICK_INTERVAL_MS);
        countDownTimer.start();
    }

    /**
     * deviceId is the cached ONT MAC passed from handleOntRegisterStatus.
     */
    private void queryFamilyRegisterInfo(final String deviceId) {
        ModuleFactory.getUserSDKService().getFamilyRegisterInfoOnCloud(deviceId, new Callback<FamilyResigterInfo>() {
            @Override
            public void handle(FamilyResigterInfo t) {
                // There are three outcomes: already in a family jumps home, no family id creates
                // one, and an existing family is joined or rejected.
                if (t.isJoinFamily()) {
                    LoginJumpUtils.updateCacheAndJumpHomeActivity(BindGatewayDialogActivity.this, deviceId);
                } else if (StringUtils.isEmpty(t.getFamilyId())) {
                    createFamily();
                } else {
                    // For this app variant, an existing family counts as a gateway already bound;
                    // otherwise the user joins it.
                    if (AppIdUtil.isPldtConsumerApp()) {
                        failedType = BindGatewayFailedTypeEnum.GATEWAY_HAS_BEEN_BOUND;
                        showFailureAndFinish();
                    } else {
                        joinFamily(t);
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, e.toString());
                // Error code "032" is handled like an empty family id: a family is created.
                if ("032".equals(e.getErrorCode())) {
                    createFamily();
                } else {
                    failedType = BindGatewayFailedTypeEnum.QUERY_FAMILY_REGISTER_INFO_FAILED;
                    showFailureAndFinish();
                }
            }
        });
    }


    /**
     * Binds the gateway through the login manager, which creates the family. The manager is
     * cleared on both success and error before the result is handled.
     */
    private void createFamily() {
        GatewayLoginManager.getInstance().bindGateway(new Callback<BindGatewayResult>() {
            @Override
            public void handle(BindGatewayResult t) {
                GatewayLoginManager.getInstance().clear();
                if (!t.isSuccess()) {
                    failedType = BindGatewayFailedTypeEnum.CREATE_FAMILY_FAILED;
                    showFailureAndFinish();
                    return;
                }
                // Drops the flash entry for the bound device, keyed by the returned device id.
                StarFlashHelper.removeFlashItem(t.getDeviceId());
                FamilyBean familyBean = LoginUtil.getFamilyBean(t.getDeviceId());
                // The bind itself succeeded; without a cached family bean the home jump after the
                // animation refreshes the cache.
                if (familyBean != null) {
                    saveFamilyInfo(t, familyBean);
                }
                playBindFinishAnimation();
            }


            @Override
            public void exception(ActionException e) {
                GatewayLoginManager.getInstance().clear();
                Logger.error(TAG, "bindGateway, %s", e.toString());
                // Error codes map to failure types in this order; an unknown code becomes
                // CREATE_FAMILY_FAILED.
                if ("LHConsumerService.domainMigration.notSupportBinding".equals(e.getErrorCode())) {
                    failedType = BindGatewayFailedTypeEnum.DOMAIN_MIGRATION_NOT_SUPPORT_BINDING;
                } else if (HAS_JOINED_FAMILY_CODE.equals(e.getErrorCode())) {
                    // The flag is set by AnimationEndListener after an earlier successful bind, so
                    // "already joined" then plays the finish animation instead of failing.
                    if (AppSharedPreferences.isBoolean("IS_NEED_SHOW_AP_INSTALL_DIALOG")) {
                        playBindFinishAnimation();
                        return;
                    } else {
                        failedType = BindGatewayFailedTypeEnum.HAS_JOINED_FAMILY;
                    }
                } else if ("020".equals(e.getErrorCode())) {
                    failedType = BindGatewayFailedTypeEnum.GATEWAY_OFFLINE;
                } else {
                    failedType = BindGatewayFailedTypeEnum.CREATE_FAMILY_FAILED;
                }
                showFailureAndFinish();
            }
        });
    }

    /**
     * Records the function use, then joins the family by id. The login manager is cleared on both
     * success and error.
     */
    private void joinFamily(FamilyResigterInfo familyRegisterInfo) {
        ReportAppFunctionUtil.cacheUsedFunctionInfo("bindGateway");
        GatewayLoginManager.getInstance().joinFamily(familyRegisterInfo.getFamilyId(), new Callback<JoinFamilyResult>() {
            @Override
            public void handle(JoinFamilyResult result) {
                GatewayLoginManager.getInstance().clear();
                // The flash entry is removed by the cached MAC, since the join result is not used
                // for an id.
                StarFlashHelper.removeFlashItem(AppSharedPreferences.getString("LOCAL_ONT_MAC"));
                if (result.isSuccess()) {
                    Logger.info(TAG, "joinFamily success");
                    playBindFinishAnimation();
                } else {
                    failedType = BindGatewayFailedTypeEnum.JOIN_FAMILY_FAILED;
                    showFailureAndFinish();
                }
            }


            @Override
            public void exception(ActionException e) {
                GatewayLoginManager.getInstance().clear();
                Logger.error(TAG, "joinFamily exception ", e);
                // Same mapping as in createFamily, plus FAMILY_USER_NUM_LIMIT; an unknown code
                // becomes JOIN_FAMILY_FAILED.
                if ("LHConsumerService.domainMigration.notSupportBinding".equals(e.getErrorCode())) {
                    failedType = BindGatewayFailedTypeEnum.DOMAIN_MIGRATION_NOT_SUPPORT_BINDING;
                } else if (FAMILY_USER_NUM_LIMIT_CODE.equals(e.getErrorCode())) {
                    failedType = BindGatewayFailedTypeEnum.FAMILY_USER_NUM_LIMIT;
                } else if (HAS_JOINED_FAMILY_CODE.equals(e.getErrorCode())) {
                    failedType = BindGatewayFailedTypeEnum.HAS_JOINED_FAMILY;
                } else if ("020".equals(e.getErrorCode())) {
                    failedType = BindGatewayFailedTypeEnum.GATEWAY_OFFLINE;
                } else {
                    failedType = BindGatewayFailedTypeEnum.JOIN_FAMILY_FAILED;
                }
                showFailureAndFinish();
            }
        });
    }

    /**
     * Caches the bound device id under both "mac" and "last_cloud_mac", and the family id and name
     * each under two keys. It also marks the user as the super manager of the family.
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
     * Fades bindingLayout to fully transparent over one second; the listener finishes the flow
     * when the fade ends.
     */
    private void playBindFinishAnimation() {
        Animator.AnimatorListener animatorListener = new AnimationEndListener(this);

        bindingLayout.animate().alpha(0.0F).setDuration(1000L).setListener(animatorListener);
    }

    /**
     * Posts the result two seconds later with result code 1001, carrying failedType and the error
     * code. The finish guard means a second call, such as a timeout after an SDK error, does not
     * finish twice, though it still sets the result again.
     */
    void finishWithResult(String errorCode) {
        BaseApplication.getInstance()
                .getHandler()
                .postDelayed(() -> {
                    Intent intent = new Intent();
                    intent.putExtra("bindFailedReason", failedType);
                    intent.putExtra("BIND_FAILED_ERROR_CODE", errorCode);
                    setResult(1001, intent);
                    if (!isFinishing() && !isDestroyed()) {
                        finish();
                    }
                }, FINISH_DELAY_MS);
    }

    private void showFailureAndFinish() {
        // Failures without an SDK code send an empty error code.
        finishWithResult("");
    }

    /**
     * Nulling the field lets startCountDownTimer start a fresh timer later.
     */
    private void destroyTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Left empty, so no status bar styling is applied on this screen.
     */
    @Override
    protected void setStatusBar(int color, boolean darkMode, boolean transparentStatusbarLayout) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Zeroing the count stops a pending scheduled query from issuing another request after the
        // activity is destroyed.
        ontStatusCountdown = 0;
        destroyTimer();
    }
}
