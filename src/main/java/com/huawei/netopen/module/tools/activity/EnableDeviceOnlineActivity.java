/*
 * Waits, after service setup, for the gateway to come online, showing the device topology and a
 * two-minute progress bar meanwhile. init builds the views, clears local login, reads the extras
 * and starts a Timer that polls at once and then every 20 s. Each tick asks the SDK only about
 * checks still pending: the gateway search state and the cloud feature query. Their callbacks set
 * isSearchGatewayOk or isGatewayCloudOk and call checkGatewayState, which stops polling and shows
 * the finish buttons once both are true. If two minutes pass first, the tick opens
 * FailedBusinessBeginActivity with ontType and apMap. Error notifications go through the handler
 * to callBack, which may show the invalid-login dialog once and stop the timer.
 */
package com.huawei.netopen.module.tools.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.accessmanage.AccessUtil;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.StringConstants;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.ui.dialog.InvalidDialogActivity;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.NetworkToolsUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.TriggerRegisterPlatformResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.NotificationMessage;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.view.DrawView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @desc 配置好业务，等待ONT上线
 */
public class EnableDeviceOnlineActivity extends UIActivity implements BaseHandler.BaseHandlerCallBack {
    private static final String LOG_TAG = "EnableDeviceOnlineActivity";
    
    /**
     * Shown as the count beside the main gateway in bindData, since a single ONT is drawn there.
     */
    private static final String DEFAULT_ONT_COUNT = "1";
    
    // 最大轮询时长为2分钟
    private static final long TIMEOUT_MS = 2 * 60 * 1000L;
    
    // 轮询间隔
    private static final long TIMER_INTERVAL_MS = 20 * 1000L;
    
    /**
     * searchGateway starts a new registration trigger only while fewer than three earlier triggers
     * have reported back.
     */
    private static final int MAX_REGISTER_RETRY = 3;
    
    private ImageView topLeftIcon;
    
    private TextView titleText;
    
    private RelativeLayout deviceTopology;
    
    private ImageView internetImage;
    
    private TextView successTipText;
    
    private LinearLayout mainGatewayLayout;
    
    private TextView ontCountText;
    
    private ImageView ontIcon;
    
    private TextView ontNameText;
    
    private LinearLayout apChildLayout;
    
    private LinearLayout onlineLayout;
    
    private ProgressBar onlineProgressBar;
    
    private LinearLayout buttonLayout;
    
    private Button oneClickAcceptButton;
    
    private Button goHomePageButton;
    
    /**
     * Model name mapped to device count, one AP row per entry; read from the "apMap" extra and
     * passed on to the failure page on timeout.
     */
    private Map<String, Integer> apMap;
    
    /**
     * Read from the "mac" preference in setIntentData; both finish buttons write it back to
     * preferences under their own keys.
     */
    private String mac;
    
    /**
     * Created in startTimer; cancelled on success, on timeout, after the invalid-login dialog, and
     * in onDestroy.
     */
    private Timer timer;
    
    private BaseHandler<BaseHandler.BaseHandlerCallBack> handler;
    
    // InvalidDialog标识符
    private boolean isInvalidDialogShown;
    
    // 轮询控制
    private TimerTask timerTask;
    
    // 开始轮询的时间
    private long startTime;
    
    // 进度条动画
    private ValueAnimator progressAnimator;
    
    // 网关状态查询结果
    private boolean isSearchGatewayOk;
    
    /**
     * Set by any successful getCloudFeature reply; the returned map itself is never read.
     */
    private boolean isGatewayCloudOk;
    
    private String ontType;
    
    /**
     * Incremented in every outcome of triggerRegisterPlatform: a success result, a failure result
     * or an exception.
     */
    private int registerRetryCount;
    
    /**
     * For each AP entry, inflates a row into apChildLayout and adds a DrawView linking the
     * internet icon and the AP column to that row. Returns early when there are no APs.
     */
    private void showApDevices() {
        if (apMap == null || apMap.isEmpty()) {
            return;
        }
        // The same two anchor views are shared by every DrawView made in the loop below.
        List<View> list = new ArrayList<View>();
        list.add(internetImage);
        list.add(apChildLayout);
        Iterator<Map.Entry<String, Integer>> iterator = apMap.entrySet().iterator();
        while (iterator.hasNext()) {
            // Inflated without attaching, so only the one_dev layout taken from it is added to
            // apChildLayout below.
            View v = LayoutInflater.from(this).inflate(R.layout.online_dev_ap_child, apChildLayout, false);
            Map.Entry<String, Integer> entry = iterator.next();
            TextView devCount = v.findViewById(R.id.dev_count);
            ImageView devIcon = v.findViewById(R.id.dev_icon);
            TextView devName = v.findViewById(R.id.dev_name);
            devIcon.setImageResource(DeviceUtil.getOntImageByType(BaseApplication.getInstance(), entry.getKey()));
            devCount.setText(String.valueOf(entry.getValue()));
            devName.setText(entry.getKey());
            LinearLayout linearlayout = v.findViewById(R.id.one_dev);
            apChildLayout.addView(linearlayout);
            DrawView drawp = new DrawView(this, list, linearlayout, true);
            // Hands the activity lifecycle to the line view, the same way bindData does for its
            // single line.
            drawp.bindLifecycle(getLifecycle());
            deviceTopology.addView(drawp);
            deviceTopology.invalidate();
        }
    }
    
    /**
     * 网关状态与云状态检查，两者都满足时结束轮询
     */
    private void checkGatewayState() {
        // Called by both SDK callbacks right after each sets its own flag, so whichever check
        // succeeds second finishes the flow. Cancelling an already cancelled Timer or TimerTask
        // has no further effect, so an extra call is harmless.
        Logger.info(LOG_TAG, "checkGatewayState, isSearchGatewayOk:%s, isGatewayCloudOk:%s", isSearchGatewayOk, isGatewayCloudOk);
        if (isSearchGatewayOk && isGatewayCloudOk) {
            timerTask.cancel();
            timer.cancel();
            showOnlineComplete();
        }
    }
    
    private void showOnlineComplete() {
        titleText.setText(R.string.provisoning_complete_title);
        // end() jumps the animator to its final value, so the bar shows full even if the two
        // minutes have not passed.
        progressAnimator.end();
        successTipText.setVisibility(View.VISIBLE);
        onlineLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * Any successful reply counts as the cloud being reachable. On exception the flag stays false,
     * so the next timer tick asks again.
     */
    private void queryCloudFeature() {
        ModuleFactory.getSDKService().getCloudFeature(new Callback<Map<String, String>>() {
            
            @Override
            public void handle(Map<String, String> t) {
                isGatewayCloudOk = true;
                checkGatewayState();
            }
            
            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "getCloudFeature exception: %s ", e.toString());
            }
        });
    }
    
    /**
     * Package-private so AcceptPermissionCallback can call it after the location permission is
     * granted. Does nothing when no "ACCEPT_NAME" app meta is configured.
     */
    final void openAcceptPage() {
        if (NetworkToolsUtils.getAppMetaByName("ACCEPT_NAME") == null) {
            return;
        }
        IntentUtil.gotoH5ModuleActivity(this, "ACCEPT_NAME");
    }
    
    /**
     * Asks the SDK to make the gateway register with the platform again. Only the attempt count
     * matters to the caller; the result is just logged.
     */
    private void triggerRegisterPlatform(String deviceMac) {
        ModuleFactory.getMaintenanceSDKService()
            .triggerRegisterPlatform(deviceMac, new Callback<TriggerRegisterPlatformResult>() {
                @Override
                public void handle(TriggerRegisterPlatformResult t) {
                    if (t.isSuccess()) {
                        Logger.info(LOG_TAG, "LOCAL_TRIGGER_REGISTER_PLATFORM SUCCESS");
                    }
                    else {
                        Logger.error(LOG_TAG, "LOCAL_TRIGGER_REGISTER_PLATFORM FAILED");
                    }
                    registerRetryCount++;
                }
                
                @Override
                public void exception(ActionException e) {
                    Logger.error(LOG_TAG, "LOCAL_TRIGGER_REGISTER_PLATFORM FAILED %s", e.toString());
                    registerRetryCount++;
                }
            });
    }
    
    /**
     * Looks only at the first searched gateway. A null or empty list, or any other status pair,
     * leaves the flag false for the next tick.
     */
    private void searchGateway() {
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> gatewayInfoResult) {
                if (null == gatewayInfoResult || gatewayInfoResult.isEmpty()) {
                    return;
                }
                
                SearchedUserGateway userGateway = gatewayInfoResult.get(0);
                // Initial configuration done and platform connected marks the gateway check as
                // passed.
                if ("Done".equals(userGateway.getInitConfigStatus()) &&
                    "Connected".equals(userGateway.getPlatConnStatus())) {
                    isSearchGatewayOk = true;
                    checkGatewayState();
                    return;
                }
                // Configuration done but platform connection failed: the gateway is asked to
                // register again, at most until three attempts have reported back. For example,
                // after three finished triggers registerRetryCount is 3, so later ticks with
                // "Failed" only wait.
                if ("Done".equals(userGateway.getInitConfigStatus()) && "Failed".equals(userGateway.getPlatConnStatus()) && registerRetryCount < MAX_REGISTER_RETRY) {
                    triggerRegisterPlatform(userGateway.getDeviceMac());
                }
            }
            
            @Override
            public void exception(ActionException caught) {
                Logger.error(LOG_TAG, "searchGateway exception: %s", caught.toString());
            }
        });
    }

    /**
     * Error code "189" is dropped while the application says the invalid dialog is not to be
     * shown. Otherwise, a code listed in LOGIN_INVALID_ERROR_CODE opens InvalidDialogActivity, and
     * isInvalidDialogShown keeps it to one launch.
     */
    private void handleErrorMessage(NotificationMessage notice) {
        if ("189".equals(notice.getErrorCode()) && !BaseApplication.getInstance().isShowInvalidDialog()) {
            Logger.info(LOG_TAG, "registerErrorMessageHandle isShowInvalidDialog = false");
            return;
        }
        if (StringConstants.LOGIN_INVALID_ERROR_CODE.contains(notice.getErrorCode()) && !isInvalidDialogShown) {
            isInvalidDialogShown = true;
            startActivity(new Intent(this, InvalidDialogActivity.class));
        }
    }
    
    @Override
    public void callBack(Message msg) {
        // 3 is the what value registerErrorMessage puts on each notification; other messages are
        // ignored.
        if (msg.what != 3) {
            return;
        }
        NotificationMessage notice = (NotificationMessage) msg.obj;
        handleErrorMessage(notice);
        // Polling stops only once the invalid-login dialog has been shown.
        if (isInvalidDialogShown) {
            timer.cancel();
        }
    }
    
    private void startProgressAnimation() {
        // 为进度条设置一个动画
        progressAnimator = ValueAnimator.ofInt(0, onlineProgressBar.getMax());
        // 120 000 ms equals TIMEOUT_MS, so the bar fills at about the time polling gives up.
        progressAnimator.setDuration(120 * 1000);
        progressAnimator.addUpdateListener(animation -> onlineProgressBar.setProgress((Integer)animation.getAnimatedValue()));
        progressAnimator.start();
    }
    
    private void startTimer() {
        // uptimeMillis is the base for the elapsed-time check in each tick; it does not advance
        // while the device is in deep sleep.
        startTime = SystemClock.uptimeMillis();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Ticks run about every 20 s from 0, so the tick near 120 s may see elapsed just
                // under or just over 120 000 ms; the timeout then fires at the 120 s or the 140 s
                // tick.
                if (SystemClock.uptimeMillis() - startTime > TIMEOUT_MS) {
                    Logger.error(LOG_TAG, "timerWorker timeout");
                    // Only the timer is stopped here; this activity stays on the back stack under
                    // the failure page.
                    timer.cancel();
                    Intent intent = new Intent(EnableDeviceOnlineActivity.this, FailedBusinessBeginActivity.class);
                    intent.putExtra("ontType", ontType);
                    // The cast lets the map travel as a Serializable extra; a null map is passed
                    // as null.
                    intent.putExtra("apMap", (Serializable)apMap);
                    startActivity(intent);
                    return;
                }
                // 每次都需要查询尚未满足的状态
                if (!isSearchGatewayOk) {
                    searchGateway();
                }
                if (!isGatewayCloudOk) {
                    queryCloudFeature();
                }
            }
        };
        
        timer = new Timer();
        // A zero delay makes the first check run immediately instead of after 20 s.
        timer.schedule(timerTask, 0, TIMER_INTERVAL_MS);
    }
    
    /**
     * Leaves the flow with local login turned off in both the SDK token manager and LoginUtil.
     * CLEAR_TOP with SINGLE_TOP returns to an existing GuideActivity and removes the activities
     * above it.
     */
    private void back() {
        ModuleFactory.getSDKService().getLocalTokenManager().setLocalLogin(false);
        LoginUtil.setLocalLoginFlag(false);
        Intent intent = new Intent(this, GuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
    
    /**
     * The Back key takes the same route as the top-left icon.
     */
    @Override
    public void onBackPressed() {
        back();
        super.onBackPressed();
    }
    
    @Override
    protected void onDestroy() {
        // Stops polling so no further SDK queries or timeout navigation start after the activity
        // is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.online_dev;
    }
    
    /**
     * The order matters: views must exist before anything touches them, and the handler before
     * registerErrorMessage posts to it. progressAnimator must be set before startTimer, because a
     * success callback ends it. Intent data must be read before bindData uses ontType and apMap.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        handler = new BaseHandler<>(this);
        registerErrorMessage();
        // 清除本地模式Token
        ModuleFactory.getSDKService().getLocalTokenManager().setLocalLogin(false);
        LoginUtil.setLocalLoginFlag(false);
        startProgressAnimation();
        setIntentData();
        bindData();
        initListener();
        startTimer();
    }
    
    /**
     * Without an ontType the main gateway is not filled in, but AP rows are still drawn. With an
     * ontType and no APs, a single line links the internet icon to the gateway.
     */
    private void bindData() {
        titleText.setText(R.string.provisoning_online_title);
        if (ontType != null) {
            ontCountText.setText(DEFAULT_ONT_COUNT);
            ontIcon.setImageResource(DeviceUtil.getOntImageByType(this, ontType));
            ontNameText.setText(ontType);
            mainGatewayLayout.setVisibility(View.VISIBLE);
            if (apMap == null || apMap.isEmpty()) {
                DrawView drawp = new DrawView(this, internetImage, mainGatewayLayout);
                drawp.bindLifecycle(getLifecycle());
                deviceTopology.addView(drawp);
            }
        }
        showApDevices();
    }
    
    private void initListener() {
        topLeftIcon.setOnClickListener(v -> back());
        // Accept path: stores the MAC as the current remote device, keeps local login off, and
        // opens the accept page only if the location permission is granted.
        oneClickAcceptButton.setOnClickListener(v -> {
            BaseApplication.getInstance().setCurRemoteMac(mac);
            AppSharedPreferences.setString("mac", mac);
            ModuleFactory.getSDKService().getLocalTokenManager().setLocalLogin(false);
            LoginUtil.setLocalLoginFlag(false);
            PermissionPresenter.getInstance().checkLocationPermission(this, new AcceptPermissionCallback(this));
        });
        // Home path: stores the MAC as the local device, including under "LOCAL_ONT_MAC", turns
        // local login on and opens the local main page.
        goHomePageButton.setOnClickListener(v -> {
            BaseApplication.getInstance().setLocalMac(mac);
            AppSharedPreferences.setString("mac", mac);
            AppSharedPreferences.setString("LOCAL_ONT_MAC", mac);
            ModuleFactory.getSDKService().getLocalTokenManager().setLocalLogin(true);
            LoginUtil.setLocalLoginFlag(true);
            IntentUtil.goLocalMainActivity(this);
        });
    }
    
    private void initViews() {
        topLeftIcon = findViewById(R.id.iv_top_left);
        titleText = findViewById(R.id.iv_top_title);
        deviceTopology = findViewById(R.id.device_topology);
        internetImage = findViewById(R.id.img_internet);
        successTipText = findViewById(R.id.success_tip);
        mainGatewayLayout = findViewById(R.id.view_main_gateway);
        ontCountText = findViewById(R.id.ont_count);
        ontIcon = findViewById(R.id.ont_icon);
        ontNameText = findViewById(R.id.ont_name);
        apChildLayout = findViewById(R.id.ap_child_layout);
        onlineLayout = findViewById(R.id.online_layout);
        onlineProgressBar = findViewById(R.id.online_progressbar);
        buttonLayout = findViewById(R.id.button_layout);
        oneClickAcceptButton = findViewById(R.id.one_click_accept);
        // Shown only when the home module reports the "ACCEPT_NAME" feature as supported;
        // INVISIBLE keeps the button's space in the layout.
        oneClickAcceptButton.setVisibility(ModuleFactory.getHomeModule().isRemoteOrH5IsSupport("ACCEPT_NAME", null)
            ? View.VISIBLE : View.INVISIBLE);
        goHomePageButton = findViewById(R.id.go_home_page);
        // The label depends on AppIdUtil.isLinkHomeAssistant: "more functions" text when true,
        // otherwise the go-to-home text.
        goHomePageButton.setText(getString(AppIdUtil.isLinkHomeAssistant() ? R.string.more_function : com.huawei.netopen.common.R.string.provisoning_complete_to_home));
    }
    
    private void registerErrorMessage() {
        // Wraps each error notification in a Message with what 3 and sends it through the handler,
        // where callBack receives it.
        AccessUtil.getAccessClass().registerErrorMessage(new CommonCallbackUtil.CommonCallback<NotificationMessage>() {
            @Override
            public void handle(NotificationMessage data) {
                Message msg = new Message();
                msg.obj = data;
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });
    }
    
    private void setIntentData() {
        // The cast is unchecked; a missing extra leaves apMap null, which bindData and
        // showApDevices allow for.
        apMap = (HashMap<String, Integer>) getIntent().getSerializableExtra("apMap");
        ontType = getIntent().getStringExtra("ontType");
        // The MAC comes from stored preferences, not from the intent.
        mac = AppSharedPreferences.getString("mac");
    }
    
    @Override
    protected void setStatusBar(int bgColorId, boolean isDarkText, boolean isSupportColorful) {
        // Ignores the passed values and always uses the start background color with dark text.
        super.setStatusBar(R.color.bg_start_color, true, true);
    }
}
