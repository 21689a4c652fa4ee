/*
 * Runs the last step of AP setup, which confirms that the AP has a working internet uplink. A
 * Handler-driven poll runs every five seconds. Each round either establishes a local login, by
 * checking for an existing session and then falling back to a password login, or, once LoginUtil's
 * local login flag is set, queries the WAN status directly. A connected result stops polling and
 * shows success. After twelve rounds it shows failure and searches for gateways to see whether the
 * phone's Wi-Fi now reaches a different device. onDestroy cancels polling, clears the login flags
 * and logs out.
 */
package com.huawei.netopen.module.apconfig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.sdk.entry.ShowDialogParameter;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.common.ui.view.GifView;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LogoutGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WANStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.apconfig.R;

import java.util.List;

import unnamed.ApConfigUtil;

/**
 * 检测连接
 */
public class ApConfigStep3Activity extends ApConfigBaseActivity {
    private static final String TAG = ApConfigStep3Activity.class.getSimpleName();

    /**
     * 查询间隔（秒）
     */
    private static final int QUERY_INTERVAL_SECONDS = 5;

    /**
     * 鉴权失败错误码
     */
    private static final String AUTH_FAILED_ERROR = "AUTH_FAILED";

    /**
     * Runs the poll loop on the thread that created the activity. onDestroy sets it to null, so
     * code that can run after destruction checks it first.
     */
    private Handler handler = new Handler();

    /**
     * 设备信息
     */
    private SearchedUserGateway apInfo;

    /**
     * AP设备密码
     */
    private String gatewayPassword;

    /**
     * Animated image shown while checking. It trades places with statusImage at the same size, so
     * the layout does not jump when the result appears.
     */
    private GifView detectGifView;

    private ImageView statusImage;

    private TextView failedTipsText;

    private TextView connectTipText;

    private Button completeButton;

    private Button tryAgainButton;

    private RefreshScrollView scrollContainer;

    private LinearLayout connectLayout;

    /**
     * The current poll task. startPolling replaces it, and removeCallbacks uses this reference to
     * cancel its pending runs.
     */
    private Runnable pollRunnable;

    /**
     * Rounds issued since the last startPolling. It goes from 0 to 12, and the run that sees 12
     * ends polling as failed.
     */
    private int pollCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ap_config_step3;
    }

    /**
     * initData must run first because initView reads apInfo's model. initView must run before
     * initListener and startPolling, which use the buttons and status views it looks up.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        initData();
        initView();
        initListener();
        startPolling();
    }

    /**
     * Back key presses are not passed to the superclass, so its back handling does not run here.
     * The top-left button is the way out.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks whether the phone still reaches the configured AP. Only the first search result is
     * compared, by MAC, with apInfo. An empty result, a different MAC or an error all show the
     * Wi-Fi-changed dialog.
     */
    private void searchGateway() {
        Logger.info(TAG, "start searchGateway");
        showWaitingScreen();
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> apList) {
                dismissWaitingScreen();
                Logger.info(TAG, "searchGateway success");
                // The search can finish after the user has left, and showing a dialog on a
                // finishing activity must be avoided.
                if (ApConfigStep3Activity.this.isFinishing() || ApConfigStep3Activity.this.isDestroyed()) {
                    Logger.info(TAG, "activity isFinishing or isDestroyed");
                    return;
                }
                if (apList == null || apList.isEmpty()) {
                    showWifiChangedDialog();
                    return;
                }

                // A match means the phone is on the right network, so nothing is shown and the
                // failure screen stays.
                if (!StringUtils.equals(apList.get(0).getDeviceMac(), apInfo.getDeviceMac())) {
                    Logger.info(TAG, "searchGateway wifi changed");
                    showWifiChangedDialog();
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "searchGateway exception: %s, %s", e.getErrorCode(), e.getErrorMessage());
                if (!(ApConfigStep3Activity.this.isFinishing() || ApConfigStep3Activity.this.isDestroyed())) {
                    showWifiChangedDialog();
                } else {
                    Logger.info(TAG, "activity isFinishing or isDestroyed");
                }
            }
        });
    }

    /**
     * 每隔5秒查询一次，12次不成功就提示连接不成功（最多1分钟）
     */
    private void startPolling() {
        // The first run is posted at once and later runs every five seconds. Runs at counts 0
        // through 11 issue queries, so the run at count 12, about 60 seconds in, reports failure.
        showChecking();
        pollCount = 0;
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.info(TAG, "runnable run mCount:%s", pollCount);
                if (pollCount >= 12) {
                    // This run returns without rescheduling, so removing any pending copy stops
                    // the loop completely.
                    handler.removeCallbacks(pollRunnable);
                    showConnectFailed();
                    searchGateway();
                    // Clearing the flag makes a later retry begin with the login check rather than
                    // a WAN query.
                    LoginUtil.setLocalLoginFlag(false);
                    return;
                }

                // Until a local login succeeds and sets the flag, each round tries to log in.
                // After that, rounds only query WAN status.
                if (!LoginUtil.isLocalLogin()) {
                    checkLocalLogin();
                } else {
                    queryInternetWanInfo();
                }
                pollCount++;

                // Rescheduling does not wait for the asynchronous queries, so a slow reply may
                // still be pending when the next round starts.
                handler.postDelayed(this, QUERY_INTERVAL_SECONDS * 1000L);
            }
        };
        handler.post(pollRunnable);
    }

    /**
     * 本地登录，如果不需要Token，不需要登录接口
     */
    private void checkLocalLogin() {
        Logger.info(TAG, "isLocalLogin");
        // Asks the SDK whether a local session with this MAC already exists. On success it records
        // the device as current and goes straight to the WAN query. Failure or an error falls back
        // to a password login.
        ModuleFactory.getSDKService().isLocalLogin(apInfo.getDeviceMac(), new Callback<LoginGatewayResult>() {
            @Override
            public void handle(LoginGatewayResult result) {
                if (result != null && result.isSuccess()) {
                    Logger.info(TAG, "isLocalLogin success");
                    // The same MAC is written under three preference keys, and the result's device
                    // ID becomes the application's local MAC.
                    AppSharedPreferences.setString("mac", apInfo.getDeviceMac());
                    AppSharedPreferences.setString("last_cloud_mac", apInfo.getDeviceMac());
                    AppSharedPreferences.setString("LOCAL_ONT_MAC", apInfo.getDeviceMac());
                    CoreApplication.getInstance().setLocalMac(result.getDeviceId());
                    LoginUtil.setLocalLoginFlag(true);
                    LoginUtil.getInstance().setUserState(0);
                    queryInternetWanInfo();
                } else {
                    loginGateway();
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "isLocalLogin is exception :%s", e.toString());
                loginGateway();
            }
        });
    }

    /**
     * 本地登录
     */
    private void loginGateway() {
        // Logs in with the password from initData. Success queries WAN status but does not set the
        // local login flag, so the next round runs checkLocalLogin again. Errors are only logged,
        // and the next round retries.
        LoginGatewayParam loginGatewayParam = new LoginGatewayParam();
        loginGatewayParam.setGatewayAdminPassword(gatewayPassword);
        Logger.info(TAG, "start loginGateway");
        ModuleFactory.getSDKService().loginGateway(loginGatewayParam, new Callback<LoginGatewayResult>() {
            @Override
            public void handle(LoginGatewayResult result) {
                if (result.isSuccess()) {
                    queryInternetWanInfo();
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "Local login failed, exception ", e);
            }
        });
    }

    /**
     * The preference entries and local MAC are cleared right after the asynchronous logout is
     * issued, without waiting for its result.
     */
    private void logoutGateway() {
        Logger.info(TAG, "start logoutGateway");
        ModuleFactory.getSDKService().logoutGateway(new Callback<LogoutGatewayResult>() {
            @Override
            public void handle(LogoutGatewayResult result) {
                Logger.info(TAG, "logoutGateway->isSuccess: %s", result.isSuccess());
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "logoutGateway exception: ", e);
            }
        });
        AppSharedPreferences.remove("mac");
        AppSharedPreferences.remove("local_token");
        CoreApplication.getInstance().setLocalMac("");
    }

    private void queryInternetWanInfo() {
        Logger.info(TAG, "start getInternetWanInfo");
        // The WAN query uses apInfo's MAC; what the true argument controls is defined by the SDK.
        ModuleFactory.getSDKService().getInternetWanInfo(apInfo.getDeviceMac(), true, new Callback<InternetWanInfo>() {
            @Override
            public void handle(InternetWanInfo internetWanInfo) {
                Logger.info(TAG, "getInternetWanInfo success:");
                if (null != internetWanInfo) {
                    Logger.info(TAG, "internetWanInfo connectionStatus:%s", internetWanInfo.getConnectionStatus());
                    // Only a status equal to the CONNECTED name counts. Any other status, or a
                    // null result, leaves polling running.
                    if (WANStatus.CONNECTED.getName().equals(internetWanInfo.getConnectionStatus())) {
                        showConnectSuccess();
                        // Maintenance builds skip the countdown that ApConfigUtil starts here.
                        if (!AppIdUtil.isMaintenance()) {
                            Logger.info(TAG, "start autoBindGateway");
                            ApConfigUtil.getInstance().startCountDown();
                        }
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getInternetWanInfo exception: %s", e.toString());
                // The check is against the error message, not the error code. Clearing the flag
                // sends the next round back through checkLocalLogin.
                if (TextUtils.equals(AUTH_FAILED_ERROR, e.getErrorMessage())) {
                    LoginUtil.setLocalLoginFlag(false);
                }
            }
        });
    }

    /**
     * Called from the poll task and SDK callbacks, so view changes are posted to the UI thread.
     * Complete stays disabled and only Try Again is offered.
     */
    private void showConnectFailed() {
        runOnUiThread(() -> {
            detectGifView.setVisibility(View.GONE);
            detectGifView.clearAnimation();
            detectGifView.requestLayout();

            statusImage.setVisibility(View.VISIBLE);
            // The image is chosen by ApConfigUtil from a name prefix and the AP model, with a
            // fixed drawable as the last argument. The same pattern is used for every
            // model-specific image here.
            statusImage.setImageResource(ApConfigUtil.getInstance()
                    .getDrawableResId(ApConfigStep3Activity.this, "ic_network_connect_failed_",
                            apInfo.getModel(),
                            R.drawable.ic_network_connect_failed_wa8021v5));
            statusImage.requestLayout();

            failedTipsText.setVisibility(View.VISIBLE);
            connectTipText.setVisibility(View.GONE);
            tryAgainButton.setVisibility(View.VISIBLE);
            completeButton.setEnabled(false);

            connectLayout.requestLayout();
        });
    }

    /**
     * Resets the screen to its in-progress state, with the detect animation restarted, the failure
     * tips and retry hidden, and Complete disabled.
     */
    private void showChecking() {
        runOnUiThread(() -> {
            statusImage.setVisibility(View.GONE);

            detectGifView.setVisibility(View.VISIBLE);
            detectGifView.restartGif();
            detectGifView.requestLayout();

            failedTipsText.setVisibility(View.GONE);
            connectTipText.setText(R.string.telmex_step3_title_checking);
            connectTipText.setVisibility(View.VISIBLE);
            tryAgainButton.setVisibility(View.GONE);
            completeButton.setEnabled(false);

            connectLayout.requestLayout();
        });
    }

    /**
     * Cancels polling before touching the UI, so no further rounds run once any WAN query reports
     * connected.
     */
    private void showConnectSuccess() {
        // the handler is released in onDestroy, a late callback may still arrive
        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
        }
        runOnUiThread(() -> {
            detectGifView.setVisibility(View.GONE);
            detectGifView.clearAnimation();
            detectGifView.requestLayout();

            statusImage.setVisibility(View.VISIBLE);
            statusImage.setImageResource(ApConfigUtil.getInstance()
                    .getDrawableResId(ApConfigStep3Activity.this, "ic_network_connect_success_",
                            apInfo.getModel(),
                            R.drawable.ic_network_connect_success_wa8021v5));
            statusImage.requestLayout();

            // The flag is stored per device by appending the MAC to the key.
            AppSharedPreferences.setBoolean("isNeedAddNotification" + apInfo.getDeviceMac(), true);

            failedTipsText.setVisibility(View.GONE);
            connectTipText.setText(R.string.telmex_step3_title_success);
            connectTipText.setVisibility(View.VISIBLE);
            tryAgainButton.setVisibility(View.GONE);
            completeButton.setEnabled(true);

            connectLayout.requestLayout();
        });
    }

    /**
     * Offers to open the system Wi-Fi settings through WifiSettingsDialogCallback, so the user can
     * reconnect to the AP's network.
     */
    private void showWifiChangedDialog() {
        runOnUiThread(() -> {
            ShowDialogParameter dialogParameter = new ShowDialogParameter();
            dialogParameter.setTitle(ApConfigStep3Activity.this.getString(com.huawei.netopen.common.R.string.notice));
            dialogParameter.setMsg(ApConfigStep3Activity.this.getString(R.string.telmex_wifi_did_change));
            dialogParameter.setStrYes(
                    ApConfigStep3Activity.this.getString(com.huawei.netopen.common.R.string.go_to_connect_wifi));
            dialogParameter.setStrNo(ApConfigStep3Activity.this.getString(com.huawei.netopen.common.R.string.cancel));
            AppMessageDialog.showMessageDialog(ApConfigStep3Activity.this, dialogParameter,
                    new WifiSettingsDialogCallback(ApConfigStep3Activity.this));
        });
    }

    private void initData() {
        setSwipeBackEnable(false);
        Intent intent = this.getIntent();
        // apInfo is dereferenced throughout, so this screen relies on the caller supplying
        // AP_INFO.
        apInfo = intent.getParcelableExtra("AP_INFO");
        ApConfigUtil.getInstance().setGateway(apInfo);
        gatewayPassword = intent.getStringExtra("apWebPd");
        // When no apWebPd extra is passed, the admin password held by ApConfigUtil is used
        // instead.
        gatewayPassword = (gatewayPassword != null) ? gatewayPassword : ApConfigUtil.getInstance().getAdminPassword();
        Logger.info(TAG, "apInfo mode: %s", apInfo.getModel());
    }

    private void initListener() {
        // 返回键
        findViewById(com.huawei.netopen.common.R.id.iv_top_left_v2).setOnClickListener(v -> finish());
        // startPolling resets the count and replaces the task. The failed run has already stopped
        // the old loop, so only one loop is active.
        tryAgainButton.setOnClickListener(v -> {
            startPolling();
        });
        completeButton.setOnClickListener(v -> {
            // Leaving clears the local login flag, the same as onDestroy does.
            LoginUtil.setLocalLoginFlag(false);
            Intent intent;
            if (BuildConfigHelper.isMexicoTelmexApp()) {
                intent = new Intent(ApConfigStep3Activity.this, ModuleFactory.getLoginModule().getTelMexHomeActivityClass());
            } else {
                intent = IntentUtil.goHomeOrMain(ApConfigStep3Activity.this);
            }
            // CLEAR_TOP with SINGLE_TOP reuses an existing home activity and removes every
            // activity above it, including this setup flow.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });
    }

    private void initView() {
        ((TextView) findViewById(com.huawei.netopen.common.R.id.tv_top_title_v2)).setText(R.string.telmex_guide_title);

        completeButton = findViewById(R.id.btn_complete_config);

        scrollContainer = findViewById(R.id.rsv_container);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The inflated child view is handed to the refresh scroll view rather than set as the
        // content directly.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.ap_config_step3_child_view, null);
        GifView gfcont = view.findViewById(R.id.gf_connect_cable);
        // The cable animation is a fixed illustration. Only detectGifView is shown and hidden
        // later.
        gfcont.setPlayCount(200);
        gfcont.setGifDrawable(
                ApConfigUtil.getInstance().getDrawableResId(this, "ap_config_connect_cable_",
                        apInfo.getModel(),
                        R.drawable.ap_config_connect_cable_wa8021v5));
        gfcont.restartGif();

        detectGifView = view.findViewById(R.id.gf_net_connect_detect);
        detectGifView.setPlayCount(200);
        detectGifView.setGifDrawable(
                ApConfigUtil.getInstance().getDrawableResId(this, "ap_network_detect_",
                        apInfo.getModel(),
                        R.drawable.ap_network_detect_wa8021v5));
        scrollContainer.addChildView(view);
        // The refresh callback completes immediately, so a pull gesture just springs back.
        scrollContainer.setOnRefreshListener(TAG, () -> scrollContainer.onRefreshComplete());
        statusImage = view.findViewById(R.id.im_net_connect_status);
        // Converts 312 by 88 dp to pixels. At density 3.0 that gives 936 by 264 px, shared by the
        // status image and the detect animation.
        float scale = getResources().getDisplayMetrics().density;
        int realWidth = (int) (312 * scale);
        int realHeight = (int) (88 * scale);
        statusImage.getLayoutParams().width = realWidth;
        statusImage.getLayoutParams().height = realHeight;
        statusImage.setImageResource(ApConfigUtil.getInstance()
                .getDrawableResId(this, "ic_network_connect_default_",
                        apInfo.getModel(),
                        R.drawable.ic_network_connect_default_wa8021v5));
        statusImage.requestLayout();
        detectGifView.getLayoutParams().width = realWidth;
        detectGifView.getLayoutParams().height = realHeight;
        detectGifView.requestLayout();
        connectLayout = view.findViewById(R.id.ll_net_connect);
        connectTipText = view.findViewById(R.id.tv_net_connect_tip);
        failedTipsText = view.findViewById(R.id.tv_net_connect_failed_tips);
        tryAgainButton = view.findViewById(R.id.btn_try_again);
    }

    /**
     * Stops polling and nulls the handler, so a late showConnectSuccess skips cancellation. It
     * then resets the setup flags and ends the gateway session.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
            handler = null;
        }

        // Both the AP install flag and the local login state are reset whenever this screen is
        // destroyed, whatever the result.
        AppSharedPreferences.setBoolean("AP_CONFIG_JUMP_AP_INSTALL_FLAG", false);
        LoginUtil.setLocalLoginFlag(false);
        AppSharedPreferences.setBoolean("is_local_login", false);
        logoutGateway();
    }
}
