/*
 * Runs the screen that waits for a newly installed access point to come online, and ends on a
 * success screen, a failure screen or the home page. initData reads the model, the OKC flag, an
 * optional white-list entry and an entry code from the Intent, then startSearch picks one of two
 * flows. In the white-list flow the code finds the device in the OKC list, makes sure it is in the
 * OKC white list and polls that entry's status every 5 seconds. In the other flow it polls the LAN
 * device list every 10 seconds for a device that was not online at start. OKC broadcasts can move
 * either flow ahead, and a 240-second countdown bounds the wait. Three single-thread scheduled
 * executors, a java.util.Timer and a Handler share the activity's fields, and each stop helper
 * shuts down an executor and nulls its field.
 */
package com.huawei.netopen.homenetwork.main;

import com.huawei.netopen.module.deviceinstall.activity.OkcInstalledListSuccessActivity;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.sdk.entry.ShowDialogParameter;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppItemDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.homenetwork.main.entity.OkcDeviceEntity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteListResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.common.utils.app.AreaUtil;
import unnamed.MacFormatUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.ApTipHelper;
import unnamed.AppModeHelper;
import unnamed.BroadcastHelper;
import unnamed.ConnectModeFormatter;
import unnamed.InstallManager;
import unnamed.LanDeviceManager2;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import unnamed.PreferenceStore;

/**
 * Activity that shows the progress of an AP installation. Polls the gateway
 * and the OKC white list until the device is online, the installation fails
 * or the countdown runs out.
 */
public class WaitingInstallationActivity extends UIActivity {

    private static final String TAG = WaitingInstallationActivity.class.getSimpleName();
    private static final String EXTRA_OKC_CAPABILITY = "okcCapability";
    private static final String EXTRA_DEVICE_TYPE = "deviceType";
    private static final String EXTRA_DEVICE_ENTITY = "device_entity";
    private static final String EXTRA_INSTALL_ENTER = "device_install_enter";
    /**
     * Multiplied by TICK_INTERVAL_MS in initData: 240 * 1000 = 240000 ms of countdown, with one
     * onTick per second.
     */
    private static final int INSTALL_TIMEOUT_SECONDS = 240;
    private static final int TICK_INTERVAL_MS = 1000;
    /**
     * Period of the white-list status poll, and of the OKC-list poll when the white-list flow is
     * active.
     */
    private static final int WHITE_LIST_POLL_SECONDS = 5;
    /**
     * Period of the LAN device poll, used by the first-phase poller outside the white-list flow
     * and by deviceListPoller in every flow.
     */
    private static final int DEVICE_POLL_SECONDS = 10;
    /**
     * Compared with searchSeconds, which only grows while pollTimer posts ticks. After 90 ticks, a
     * non-empty OKC list outside overseas areas makes queryOkcList switch to LAN device polling.
     */
    private static final int SEARCH_RETRY_THRESHOLD = 90;
    /**
     * Delay before the success screen opens, so the finished three-step state stays visible for
     * two seconds.
     */
    private static final int RESULT_DELAY_MS = 2000;
    private static final float START_ANGLE = 0;
    private static final float END_ANGLE = 360;
    private static final float PIVOT_X = 0.5f;
    private static final float PIVOT_Y = 0.5f;
    private static final int ENABLED_FLAG = 1;
    /**
     * Only compared with 0 in updateViewVisibility; any nonzero value shows the middle step.
     */
    private static final int VISIBLE_FLAG = 1;
    private static final int ROTATE_DURATION_MS = 2000;
    /**
     * Both step bars run from 0 to this maximum. ProgressHandler adds 1 every 100 ms, so a full
     * bar takes about 10 seconds.
     */
    private static final int PROGRESS_MAX = 100;
    private static final int PROGRESS_DONE = 100;
    private static final int REPEAT_INFINITE = -1;
    /**
     * These strings serve as keys for updateStatus and as the statuses that handleStatus reads
     * from white-list entries. "online" is only passed locally, never matched against an entry.
     */
    private static final String STATUS_INIT = "init";
    private static final String STATUS_STARTING = "starting";
    private static final String STATUS_SUCCESS = "success";
    private static final String STATUS_FAILED = "failed";
    private static final String STATUS_ONLINE = "online";
    private static final String EMPTY_STRING = "";
    /**
     * what values for progressHandler messages: one per elapsed-second tick and one for each step
     * bar's animation.
     */
    private static final int MSG_TICK = 49;
    private static final int MSG_STARTED_PROGRESS = 50;
    private static final int MSG_CONNECTED_PROGRESS = 51;
    /**
     * installStep is 0 until a step is reached. onDeviceFound acts only at 0, and the broadcast
     * checks compare it with STEP_CONFIGURING and STEP_ONLINE so that later or repeated broadcasts
     * are ignored.
     */
    private static final int STEP_SEARCHING = 1;
    private static final int STEP_CONNECTING = 2;
    private static final int STEP_CONFIGURING = 3;
    private static final int STEP_ONLINE = 4;
    /**
     * With okcCapable set, these models always take the white-list flow. Other models get it only
     * through timerRunning or entry code "3".
     */
    private static final List<String> SUPPORTED_MODELS = Collections.unmodifiableList(
        Arrays.asList("WA8011V5", "WA8021V5", "V564", "K662d", "K662w", "HG8031W5", "K562", "K562e"));
    private Animation rotateAnimation;

    /**
     * Created once in initData and restarted by each startSearch. Its onFinish is the timeout path
     * to the failure screen.
     */
    private InstallCountDownTimer installTimer;
    /**
     * Read from the "last_cloud_mac" preference and passed as the first argument of every OKC SDK
     * call in this class.
     */
    private String cloudMac;
    private boolean okcCapable;
    private TextView titleText;
    private TextView wpsShowView;
    private TextView stepOneText;
    private TextView stepTwoText;
    private TextView stateText;
    private HwButton cancelButton;
    private ImageView loadingIcon;
    private ImageView startedIcon;
    private ImageView connectedIcon;
    private ImageView onlineIcon;
    private ProgressBar startedProgress;
    private ProgressBar connectedProgress;
    private TextView startedText;
    private TextView connectedText;
    private TextView onlineText;
    /**
     * First-phase poller that runs pollStatus. It is null whenever stopped, and queryOkcList
     * checks this so that results arriving after a stop are dropped.
     */
    private ScheduledExecutorService statusPoller;
    /**
     * OKC devices whose type matches deviceType, from the latest OKC list or from a found
     * broadcast. addWhiteListEntry reads element 0 and findStartingWhiteInfo matches against the
     * MACs.
     */
    private List<OKCDevInfo> devInfoList;
    private String deviceType;
    private BroadcastReceiver entityReceiver;
    /**
     * Replaced in initData by the Intent value, which is null when started through startWithFlag.
     * The value "3" forces the white-list flow.
     */
    private String installEnter = "0";
    /**
     * Elapsed seconds counted by MSG_TICK messages, and only while pollTimer runs.
     */
    private int searchSeconds;
    /**
     * True only while the elapsed-second Timer runs for the one model that gets it.
     * needsWhiteListFlow reads it, so resetSearch clearing it can move that model out of the
     * white-list flow.
     */
    private boolean timerRunning;
    private Timer pollTimer;
    /**
     * Shared by both bar animations. showSuccessStatus resets it to 0 before the second bar
     * starts.
     */
    private int progressCounter;
    /**
     * Recomputed by startSearch, handleOnlineBroadcast and every updateStatus, because
     * timerRunning and okcCapable can change.
     */
    private boolean useWhiteListFlow;
    private int installStep;
    /**
     * Entry passed in the Intent. When it is present, startSearch skips the OKC-list search and
     * polls the white list directly, and addWhiteListEntry adds this entry instead of building
     * one.
     */
    private OKCWhiteInfo initialWhiteInfo;
    /**
     * The white-list entry being tracked. Its MAC selects the matching entry in
     * refreshStatusFromList and the matching LAN device in handleLanDevicesOkc, and it filters
     * broadcasts.
     */
    private OKCWhiteInfo currentWhiteInfo;
    /**
     * Set to the whole list on white-list success, or to the single tracked entry on a success
     * broadcast. handleLanDevicesOkc falls back to its first element.
     */
    private List<OKCWhiteInfo> whiteInfoList;
    private ScheduledExecutorService whiteListPoller;
    private ScheduledExecutorService deviceListPoller;
    /**
     * Uses the looper of the thread that constructs the activity, which is the main thread, so
     * message handling and the delayed navigation run there.
     */
    private final Handler progressHandler = new ProgressHandler();
    /**
     * Set true in onResume and false in onStop. The result screens open only while this is true
     * and this activity is the last UIActivity.
     */
    private boolean resumed = true;
    /**
     * Set once showInitStatus shows the waiting-to-connect text. After that, confirmExit offers
     * the continue/exit choice instead of the not-found dialog.
     */
    private boolean resultPending;
    /**
     * Set once the OKC list holds a device of the expected type. For the Timer model it switches
     * the state text from "searching" to the MAC-bearing texts.
     */
    private boolean devFound;
    /**
     * Snapshot of devices already online when the screen opened. findNewOnlineDevice skips these
     * MACs.
     */
    private List<LanDevice> initialOnlineDevices;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waiting_installation;
    }

    @Override
    protected void init(final Bundle savedInstanceState) {
        // Swipe-back is off, so leaving goes through the back key or the buttons, which all route
        // to confirmExit.
        setSwipeBackEnable(false);
        initViews();
        bindListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        BroadcastHelper.getInstance(BaseApplication.getInstance()).unregisterReceiver(entityReceiver);
        stopStatusPoller();
        clearWhiteInfoList();
        stopWhiteListPoller();
        cancelTimers();
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onTopLeftClick(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onTopLeftClick(final View view) {
        confirmExit(false);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        okcCapable = intent.getBooleanExtra("okcCapability", false);
        deviceType = intent.getStringExtra("deviceType");
    }

    @Override
    protected void onResume() {
        resumed = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        resumed = false;
        super.onStop();
    }

    public static void start(final Context context, final String model, final OKCWhiteInfo entity,
                             final String enter) {
        final Intent intent = new Intent(context, WaitingInstallationActivity.class);
        intent.putExtra("okcCapability", true);
        intent.putExtra("deviceType", model);
        intent.putExtra("device_entity", entity);
        intent.putExtra("device_install_enter", enter);
        context.startActivity(intent);
    }

    public static void startForResult(final Context context, final String model, final OKCWhiteInfo entity,
                                      final String enter, final int requestCode) {
        final Intent intent = new Intent(context, WaitingInstallationActivity.class);
        intent.putExtra("okcCapability", true);
        intent.putExtra("deviceType", model);
        intent.putExtra("device_entity", entity);
        intent.putExtra("device_install_enter", enter);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Sends no entity or entry code, so initialWhiteInfo and installEnter are null. The flow then
     * depends only on the flag, the model and timerRunning.
     */
    public static void startWithFlag(final Context context, final boolean flag, final String model) {
        final Intent intent = new Intent(context, WaitingInstallationActivity.class);
        intent.putExtra("okcCapability", flag);
        intent.putExtra("deviceType", model);
        context.startActivity(intent);
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onTopLeftClick);
        titleText = findViewById(R.id.iv_top_title);

        loadingIcon = findViewById(R.id.ap_install_loading);
        loadingIcon.setImageResource(R.drawable.public_waiting_ap_install_icon);

        // A full 0 to 360 degree turn about the view's centre. It repeats without end at constant
        // speed, two seconds per turn.
        rotateAnimation = new RotateAnimation(START_ANGLE, END_ANGLE, Animation.RELATIVE_TO_SELF, PIVOT_X, Animation.RELATIVE_TO_SELF, PIVOT_Y);
        rotateAnimation.setRepeatCount(REPEAT_INFINITE);
        rotateAnimation.setDuration(ROTATE_DURATION_MS);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // setAnimation only attaches the animation. startSearch and the install callbacks call
        // start on it.
        loadingIcon.setAnimation(rotateAnimation);
        wpsShowView = findViewById(R.id.tv_wps_show);

        stepOneText = findViewById(R.id.waiting_txtNote_step_one);
        stepTwoText = findViewById(R.id.waiting_txtNote_step_two);
        stateText = findViewById(R.id.waiting_txtState);
        cancelButton = findViewById(R.id.btn_cancel);
        startedIcon = findViewById(R.id.waiting_imgStarted);
        connectedIcon = findViewById(R.id.waiting_imgConnected);
        onlineIcon = findViewById(R.id.waiting_imgOnline);
        startedProgress = findViewById(R.id.waiting_viewStarted);
        connectedProgress = findViewById(R.id.waiting_viewConnected);
        startedText = findViewById(R.id.waiting_txtStarted);
        connectedText = findViewById(R.id.waiting_txtConnected);
        onlineText = findViewById(R.id.waiting_txtOnline);

        // Both bars start empty on a 0 to 100 scale, which the ProgressHandler animation relies
        // on.
        startedProgress.setMax(PROGRESS_MAX);
        startedProgress.setProgress(0);
        connectedProgress.setMax(PROGRESS_MAX);
        connectedProgress.setProgress(0);
    }

    private void initData() {
        // An empty or missing preference is passed on unchanged to the SDK calls.
        cloudMac = PreferenceStore.getString("last_cloud_mac");
        final Intent intent = getIntent();
        okcCapable = intent.getBooleanExtra("okcCapability", false);
        deviceType = intent.getStringExtra("deviceType");
        initialWhiteInfo = intent.getParcelableExtra("device_entity");
        installEnter = intent.getStringExtra("device_install_enter");
        titleText.setText(getString(R.string.ap_install));
        // 240 * 1000 = 240000 ms in total, ticking every 1000 ms. startSearch starts it.
        installTimer = new InstallCountDownTimer(INSTALL_TIMEOUT_SECONDS * TICK_INTERVAL_MS, TICK_INTERVAL_MS);
        devInfoList = new ArrayList<>();
        initialOnlineDevices = new ArrayList<>();

        // Takes the snapshot before any polling starts, so a device already online is never
        // reported as the newly installed one.
        for (final LanDevice device : BaseApplication.getInstance().getLanDevices()) {
            if (device.isOnline()) {
                initialOnlineDevices.add(device);
            }
        }

        updateHintTexts();
        timerRunning = false;
        searchSeconds = 0;
        // The first step is shown as running from the start.
        startedIcon.setImageResource(R.drawable.public_refreshing_icon);
        startedText.setTextColor(getColor(R.color.progressbar_text_running_color_v3));

        // Only for OKC launches of the Timer model. The Timer posts MSG_TICK at once and then
        // every second, and timerRunning puts this model, which is not in SUPPORTED_MODELS, into
        // the white-list flow.
        if (okcCapable && TextUtils.equals(deviceType, "WA8011Y")) {
            timerRunning = true;
            pollTimer = new Timer();
            pollTimer.schedule(new ElapsedTimerTask(), 0L, TICK_INTERVAL_MS);
        }
        // Runs before the receiver is registered, so only broadcasts sent after the search started
        // reach this screen.
        startSearch();
        entityReceiver = new OkcEntityReceiver();
        final IntentFilter filter = new IntentFilter();
        // The same action string is checked again in OkcEntityReceiver.onReceive.
        filter.addAction("intent.action.okc.news.Entity");
        BroadcastHelper.getInstance(BaseApplication.getInstance()).registerReceiver(entityReceiver, filter);
    }

    private void updateHintTexts() {
        // Step one uses the blue-light blink tip for one model and the generic blink tip
        // otherwise. An empty model still gets its step-one text before the early return.
        stateText.setText(R.string.ap_install_searching);
        stepOneText.setText(TextUtils.equals(deviceType, "K562e") ? blinkTip(this, deviceType) : lightBlinkTip(this, deviceType));
        if (TextUtils.isEmpty(deviceType)) {
            return;
        }
        // Picks the step-two text and both step icons per model. A model not listed keeps the
        // layout's defaults for step two and the icons.
        switch (deviceType) {
            case "WA8011V5":
            case "WA8021V5":
            case "V564":
            case "K662d":
            case "K662w":
            case "K562":
            case "HG8031W5":
                stepTwoText.setText(stepWhiteLedText(this, deviceType));
                setLeftDrawable(stepOneText, R.drawable.public_red_light_icon);
                setLeftDrawable(stepTwoText, R.drawable.public_white_light_icon);
                break;
            case "K562e":
                stepTwoText.setText(blueLightTip(this, deviceType));
                setLeftDrawable(stepOneText, R.drawable.public_blue_light_icon);
                setLeftDrawable(stepTwoText, R.drawable.public_blue_light_icon);
                break;
            case "WA8011V":
                stepTwoText.setText(R.string.ap_install_step_8011v_led_normal);
                setLeftDrawable(stepOneText, R.drawable.public_red_light_icon);
                setLeftDrawable(stepTwoText, R.drawable.public_green_light_icon);
                break;
            case "WA8011Y":
                stepTwoText.setText(R.string.ap_install_step_8011y_led_normal);
                setLeftDrawable(stepOneText, R.drawable.public_red_light_icon);
                setLeftDrawable(stepTwoText, R.drawable.public_green_light_icon);
                break;
            default:
                break;
        }
    }

    private void bindListeners() {
        loadingIcon.setOnClickListener(this::onLoadingIconClick);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    private void onLoadingIconClick(final View view) {
        // InstallManager decides whether installation can begin. onReady restarts the animation,
        // the countdown and the search. onNotReady waits for the WLAN, through startWlanWait when
        // offline or by showing the waiting screen and registering retryWlanWait's listener.
        InstallManager.startInstall(deviceType, okcCapable, new InstallManager.InstallCallback() {
            @Override
            public void onNotReady() {
                if (AppModeHelper.isOffline()) {
                    startWlanWait();
                } else {
                    showWaitingScreen();
                    retryWlanWait();
                }
            }

            @Override
            public void onReady() {
                rotateAnimation.start();
                installTimer.start();
                startSearch();
            }
        });
        // Resets the step and paints all three steps in their initial colours through the
        // empty-status branch of updateStatusUi. onTick disables this icon and onFinish enables it
        // again, so a retry is reachable once a countdown ends without leaving the screen.
        installStep = 0;
        updateStatus("", "");
    }

    private void onCancelClick(final View view) {
        confirmExit(true);
    }

    private void startSearch() {
        // Replaces any running first-phase poller with a new single-thread executor, so repeated
        // calls never run two pollers.
        if (statusPoller != null && !statusPoller.isShutdown()) {
            statusPoller.shutdown();
            statusPoller = null;
        }
        rotateAnimation.start();
        // Calling start again restarts the countdown from the full 240 seconds.
        installTimer.start();

        if (statusPoller == null) {
            statusPoller = Executors.newScheduledThreadPool(1);
        }

        final String initialStatus = "";
        useWhiteListFlow = needsWhiteListFlow();
        // In the white-list flow only the Timer model gets its init state here, with the intent
        // entry's MAC or an empty string. The other models get their init state from
        // startWhiteListPolling.
        if (useWhiteListFlow) {
            if (TextUtils.equals(deviceType, "WA8011Y")) {
                updateStatus("init", initialWhiteInfo != null ? initialWhiteInfo.getMacAddr() : initialStatus);
            }
        } else {
            updateStatus("init", initialStatus);
        }

        // 5 seconds for the OKC-list poll in the white-list flow, 10 seconds for the LAN device
        // poll otherwise.
        final int pollInterval = useWhiteListFlow ? WHITE_LIST_POLL_SECONDS : DEVICE_POLL_SECONDS;
        // A passed-in entry skips the OKC-list search. The poller just created is shut down, and
        // the white list is polled for that entry.
        if (initialWhiteInfo != null) {
            currentWhiteInfo = initialWhiteInfo;
            stopStatusPoller();
            startWhiteListPolling();
        } else {
            // The first poll runs at once, then one follows every pollInterval seconds on the
            // executor's thread.
            statusPoller.scheduleAtFixedRate(this::pollStatus, 0L, pollInterval, TimeUnit.SECONDS);
        }
    }

    private boolean needsWhiteListFlow() {
        // For example, okcCapable false always gives false. okcCapable true with a listed model
        // gives true. okcCapable true with an unlisted model, timerRunning false and entry code
        // "0" or null gives false. TextUtils.equals accepts null.
        return okcCapable && (isSupportedModel() || timerRunning || TextUtils.equals(installEnter, "3"));
    }

    private boolean isSupportedModel() {
        return SUPPORTED_MODELS.contains(deviceType);
    }

    private void pollStatus() {
        // Runs on the statusPoller thread and only starts an asynchronous SDK query.
        if (useWhiteListFlow) {
            queryOkcList();
        } else {
            queryApList();
        }
    }

    private void queryOkcList() {
        ModuleFactory.getSDKService().getOKCList(cloudMac, new Callback<List<OKCDevInfo>>() {
            @Override
            public void handle(final List<OKCDevInfo> list) {
                // After 90 elapsed seconds, outside overseas areas and when ApTipHelper.isEmpty
                // reports the list as non-empty, resetSearch moves to LAN polling. It nulls
                // statusPoller, so the next check skips handleDevInfoList for this result.
                if (searchSeconds >= SEARCH_RETRY_THRESHOLD && !AreaUtil.isOverseas() && !ApTipHelper.isEmpty(list)) {
                    resetSearch();
                }
                // Drops empty results and results that arrive after the first-phase poller has
                // been stopped.
                if (list != null && !list.isEmpty() && statusPoller != null && !statusPoller.isShutdown()) {
                    handleDevInfoList(list);
                }
            }

            @Override
            public void exception(final ActionException e) {
                Logger.error(TAG, "getOkcList:error=%s", e.getErrorCode());
            }
        });
    }

    private void queryApList() {
        // Called by statusPoller outside the white-list flow and by deviceListPoller in every
        // flow. A null wrapper or device list ends the round quietly.
        LanDeviceManager2.getInstance().queryDevices(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(final LanDeviceWrap wrap) {
                if (wrap == null) {
                    return;
                }
                final List<LanDevice> devices = wrap.getDevices();
                if (devices == null) {
                    return;
                }
                // The flow is re-evaluated on each result. Once resetSearch clears timerRunning,
                // the Timer model (without entry code "3") is handled by handleOnlineDevices.
                if (needsWhiteListFlow()) {
                    handleLanDevicesOkc(devices);
                } else {
                    handleOnlineDevices(devices);
                }
            }

            @Override
            public void exception(final ActionException e) {
                Logger.error(TAG, "getApList:error=%s", e.getErrorCode());
            }
        });
    }

    private void handleOnlineBroadcast() {
        // Handles an online broadcast. In the white-list flow it needs an entry from whiteInfoList
        // or currentWhiteInfo and returns without change if neither exists. It then shows the
        // success state, not the online state, and hands off to LAN polling to confirm the device.
        String macAddr = "";
        useWhiteListFlow = needsWhiteListFlow();
        if (useWhiteListFlow) {
            if (whiteInfoList == null) {
                whiteInfoList = new ArrayList<>();
            }
            if (whiteInfoList.isEmpty() && currentWhiteInfo != null) {
                whiteInfoList.add(currentWhiteInfo);
            }
            if (whiteInfoList.isEmpty()) {
                return;
            }
            installStep = STEP_ONLINE;
            macAddr = whiteInfoList.get(0).getMacAddr();
        } else {
            installStep = STEP_ONLINE;
        }
        updateStatus("success", macAddr);
        stopStatusPoller();
        stopWhiteListPoller();
        startDeviceListPolling();
    }

    private void deleteWhiteEntry(final OKCWhiteInfo info, final boolean flag) {
        // Deletes one MAC from the white list. With flag true, and only after a successful delete
        // while this screen is last and resumed, it stops everything and opens the failure screen.
        // With flag false the delete has no effect on the screen.
        deleteWhiteListEntries(new String[]{info.getMacAddr()}, new Callback<OKCWhiteListResult>() {
            @Override
            public void handle(final OKCWhiteListResult result) {
                if (result.isSuccess() && flag && UIActivity.getLastActivity() instanceof WaitingInstallationActivity && resumed) {
                    stopStatusPoller();
                    clearWhiteInfoList();
                    stopWhiteListPoller();
                    cancelTimers();
                    InstallFailActivity.launch(WaitingInstallationActivity.this, okcCapable, deviceType);
                    finish();
                }
            }

            @Override
            public void exception(final ActionException e) {
                Logger.error(TAG, "deleteOKCWhiteList:error=%s", e.getErrorCode());
            }
        });
    }

    private void handleDevInfoList(final List<OKCDevInfo> list) {
        // An empty model leaves devInfoList uncleared and unchanged, so entries from an earlier
        // round stay in use.
        if (!TextUtils.isEmpty(deviceType)) {
            devInfoList.clear();
            for (final OKCDevInfo info : list) {
                if (TextUtils.equals(deviceType, info.getType())) {
                    devInfoList.add(info);
                }
                // Any entry of the Timer model stops the elapsed Timer, even when the expected
                // type differs. searchSeconds then stops growing.
                if ("WA8011Y".equals(info.getType()) && pollTimer != null) {
                    pollTimer.cancel();
                    pollTimer = null;
                }
            }
        }
        if (devInfoList.isEmpty()) {
            return;
        }
        // At least one matching device was found. First-phase polling ends, and the white list is
        // checked with add-if-empty enabled.
        devFound = true;
        stopStatusPoller();
        queryWhiteList(true);
    }

    private void queryWhiteList(final boolean shouldAddIfEmpty) {
        // With shouldAddIfEmpty true (the first check after discovery), an empty list adds the
        // entry and a non-empty one is reconciled. With false (the periodic poll), an empty list
        // is ignored and a non-empty one drives status.
        ModuleFactory.getSDKService().getOKCWhiteList(cloudMac, new Callback<List<OKCWhiteInfo>>() {
            @Override
            public void handle(final List<OKCWhiteInfo> list) {
                if (list == null || list.isEmpty()) {
                    if (shouldAddIfEmpty) {
                        addWhiteListEntry();
                    }
                } else {
                    if (shouldAddIfEmpty) {
                        handleWhiteListResult(list);
                    } else {
                        refreshStatusFromList(list);
                    }
                }
            }

            @Override
            public void exception(final ActionException e) {
                Logger.error(TAG, "getOKCWhiteList:error=%s", e.getErrorCode());
            }
        });
    }

    private void addWhiteListEntry() {
        // When initialWhiteInfo is null, devInfoList must be non-empty, because get(0) throws
        // IndexOutOfBoundsException otherwise. The fields copy one to one from the found device.
        final List<OKCWhiteInfo> list = new ArrayList<>();
        if (initialWhiteInfo == null) {
            final OKCDevInfo devInfo = devInfoList.get(0);
            currentWhiteInfo = new OKCWhiteInfo();
            currentWhiteInfo.setMacAddr(devInfo.getMacAddr());
            currentWhiteInfo.setBind(devInfo.getBind());
            currentWhiteInfo.setKind(devInfo.getKind());
            currentWhiteInfo.setType(devInfo.getType());
        }
        list.add(initialWhiteInfo != null ? initialWhiteInfo : currentWhiteInfo);
        ModuleFactory.getSDKService().addOKCWhiteList(cloudMac, list, new Callback<OKCWhiteListResult>() {
            @Override
            public void handle(final OKCWhiteListResult result) {
                dismissWaitingScreen();
                // Polling resumes only on success. Callers have already stopped the first-phase
                // poller, so after a failed add or an exception the countdown or a broadcast
                // decides the outcome.
                if (result.isSuccess()) {
                    startWhiteListPolling();
                }
            }

            @Override
            public void exception(final ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "addOKCWhiteList:error=%s", e.getErrorCode());
            }
        });
    }

    private void handleWhiteListResult(final List<OKCWhiteInfo> list) {
        // Looks for an entry in "starting" whose MAC belongs to a found device. If there is none,
        // it deletes every listed entry and then re-adds through deleteAndRefresh with true. For
        // example, [A starting, B init] with A found tracks A, deletes B and then polls.
        final OKCWhiteInfo info = findStartingWhiteInfo(list);
        if (info == null) {
            deleteWhiteEntries(list, true);
            return;
        }
        currentWhiteInfo = info;
        final List<OKCWhiteInfo> remaining = excludeWhiteInfo(info, list);
        if (remaining.isEmpty()) {
            startWhiteListPolling();
        } else {
            deleteWhiteEntries(remaining, false);
        }
    }

    private void deleteWhiteEntries(final List<OKCWhiteInfo> list, final boolean flag) {
        // Collects every listed MAC into one delete request. The flag chooses between re-adding
        // and polling once the delete succeeds.
        final List<String> macList = new ArrayList<>();
        for (final OKCWhiteInfo info : list) {
            macList.add(info.getMacAddr());
        }
        deleteAndRefresh(macList.toArray(new String[0]), flag);
    }

    private void startWhiteListPolling() {
        // Shows the init state with the tracked MAC, or an empty string, before polling, so the
        // MAC-bearing text appears right away.
        updateStatus("init", currentWhiteInfo != null ? currentWhiteInfo.getMacAddr() : EMPTY_STRING);
        if (whiteListPoller != null && !whiteListPoller.isShutdown()) {
            whiteListPoller.shutdown();
            whiteListPoller = null;
        }
        // Any earlier white-list poller is shut down first. The new one queries at once and then
        // every 5 seconds.
        whiteListPoller = Executors.newScheduledThreadPool(1);
        whiteListPoller.scheduleAtFixedRate(this::pollWhiteList, 0L, WHITE_LIST_POLL_SECONDS, TimeUnit.SECONDS);
    }

    private void pollWhiteList() {
        queryWhiteList(false);
    }

    private void refreshStatusFromList(final List<OKCWhiteInfo> list) {
        // Only the entry whose MAC equals the tracked entry's MAC drives status. With no tracked
        // entry or no match, this round does nothing and polling continues.
        if (!list.isEmpty()) {
            OKCWhiteInfo matchedInfo = null;
            if (currentWhiteInfo != null) {
                for (final OKCWhiteInfo info : list) {
                    if (TextUtils.equals(info.getMacAddr(), currentWhiteInfo.getMacAddr())) {
                        matchedInfo = info;
                        break;
                    }
                }
            }
            if (matchedInfo != null) {
                handleStatus(matchedInfo.getStatus(), TextUtils.equals(deviceType, "WA8011V5"), list, matchedInfo);
            }
        }
    }

    private void handleStatus(final String status, final boolean isSpecialModel,
                               final List<OKCWhiteInfo> list, final OKCWhiteInfo info) {
        // status must be non-null, because a switch on a null String throws NullPointerException.
        // installStep only advances here for the one model flagged by isSpecialModel, and an
        // unknown status leaves polling running.
        switch (status) {
            case "init":
                if (isSpecialModel) {
                    installStep = STEP_SEARCHING;
                }
                break;
            case "starting":
                if (isSpecialModel) {
                    installStep = STEP_CONNECTING;
                }
                updateStatus("starting", info.getMacAddr());
                break;
            case "success":
                // On success, white-list polling gives way to LAN polling, the list is kept for
                // handleLanDevicesOkc, and the entry is deleted without the failure screen.
                if (isSpecialModel) {
                    installStep = STEP_CONFIGURING;
                }
                updateStatus("success", info.getMacAddr());
                stopWhiteListPoller();
                startDeviceListPolling();
                whiteInfoList = list;
                deleteWhiteEntry(info, false);
                break;
            case "failed":
                // On failure everything stops. The delete with flag true then opens the failure
                // screen once it succeeds.
                cancelTimers();
                clearWhiteInfoList();
                stopWhiteListPoller();
                deleteWhiteEntry(info, true);
                break;
            default:
                break;
        }
    }

    private void startDeviceListPolling() {
        // Replaces any running LAN poller. queryApList runs at once and then every 10 seconds.
        if (deviceListPoller != null && !deviceListPoller.isShutdown()) {
            deviceListPoller.shutdown();
            deviceListPoller = null;
        }
        deviceListPoller = Executors.newScheduledThreadPool(1);
        deviceListPoller.scheduleAtFixedRate(this::queryApList, 0L, DEVICE_POLL_SECONDS, TimeUnit.SECONDS);
    }

    private void resetSearch() {
        // Clearing timerRunning before polling restarts can change needsWhiteListFlow, and so
        // which handler queryApList uses.
        timerRunning = false;
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        stopStatusPoller();
        startDeviceListPolling();
    }

    private void stopStatusPoller() {
        // Nulling after shutdown lets callers and queryOkcList treat null as stopped. A poller
        // that is already shut down is left as it is.
        if (statusPoller != null && !statusPoller.isShutdown()) {
            statusPoller.shutdown();
            statusPoller = null;
        }
    }

    private void stopWhiteListPoller() {
        if (whiteListPoller != null && !whiteListPoller.isShutdown()) {
            whiteListPoller.shutdown();
            whiteListPoller = null;
        }
    }

    private void clearWhiteInfoList() {
        // Also stops the LAN poller, which ends the last phase. Both success paths and the failure
        // paths rely on this.
        if (whiteInfoList != null) {
            whiteInfoList.clear();
            whiteInfoList = null;
        }
        if (deviceListPoller != null && !deviceListPoller.isShutdown()) {
            deviceListPoller.shutdown();
            deviceListPoller = null;
        }
    }

    private void cancelTimers() {
        if (installTimer != null) {
            installTimer.cancel();
        }
        // The animation is cancelled only if it has started, so it can be cancelled more than
        // once.
        if (rotateAnimation != null && rotateAnimation.hasStarted()) {
            rotateAnimation.cancel();
        }
    }

    private void onDeviceFound(final OkcDeviceEntity entity) {
        // Handles a found broadcast only for the expected model and only while installStep is
        // still 0. Setting STEP_SEARCHING at the end makes later found broadcasts ignored.
        if (!TextUtils.equals(deviceType, entity.getDeviceName()) || installStep != 0) {
            return;
        }
        devInfoList.clear();
        final OKCDevInfo devInfo = new OKCDevInfo();
        // bind, MAC, kind and type take deviceModel, deviceId, macAddress and deviceName.
        // handleSuccessBroadcast uses the same mapping, and navigateOnlineDevice maps the values
        // back.
        devInfo.setBind(entity.getDeviceModel());
        devInfo.setMacAddr(entity.getDeviceId());
        devInfo.setKind(entity.getMacAddress());
        devInfo.setType(entity.getDeviceName());
        devInfoList.add(devInfo);
        addWhiteListEntry();
        stopStatusPoller();
        installStep = STEP_SEARCHING;
    }

    private OKCWhiteInfo findStartingWhiteInfo(final List<OKCWhiteInfo> list) {
        // Returns the first "starting" entry in list order whose MAC is one of the found devices,
        // or null if there is none or the list is empty.
        OKCWhiteInfo result = null;
        for (final OKCWhiteInfo info : list) {
            if (TextUtils.equals(STATUS_STARTING, info.getStatus())) {
                for (final OKCDevInfo devInfo : devInfoList) {
                    if (TextUtils.equals(devInfo.getMacAddr(), info.getMacAddr())) {
                        result = info;
                        break;
                    }
                }
                if (result != null) {
                    break;
                }
            }
        }
        return result;
    }

    private List<OKCWhiteInfo> excludeWhiteInfo(final OKCWhiteInfo target,
                                                 final List<OKCWhiteInfo> list) {
        final List<OKCWhiteInfo> filtered = new ArrayList<>();
        for (final OKCWhiteInfo info : list) {
            if (!TextUtils.equals(target.getMacAddr(), info.getMacAddr())) {
                filtered.add(info);
            }
        }
        return filtered;
    }

    private LanDevice findNewOnlineDevice(final List<LanDevice> list) {
        // Scans from the end of the list, skipping offline devices and devices with an empty MAC.
        // For example, snapshot {M1} and [M1 online, M2 online, M3 offline] skip M3 and return M2.
        // An empty list or all-known MACs give null.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!list.get(i).isOnline() || TextUtils.isEmpty(list.get(i).getMac())) {
                continue;
            }
            boolean isExisting = false;
            for (final LanDevice device : initialOnlineDevices) {
                if (TextUtils.equals(list.get(i).getMac(), device.getMac())) {
                    isExisting = true;
                    break;
                }
            }
            if (!isExisting) {
                return list.get(i);
            }
        }
        return null;
    }

    private void handleLanDevicesOkc(final List<LanDevice> list) {
        // The tracked entry is preferred, with the first saved entry as fallback. With neither,
        // nothing happens this round.
        OKCWhiteInfo target = currentWhiteInfo;
        if (target == null && whiteInfoList != null && !whiteInfoList.isEmpty()) {
            target = whiteInfoList.get(0);
        }
        if (target != null) {
            for (final LanDevice device : list) {
                // Matches the white-list MAC against each device's LAN MAC and requires the device
                // to be online. clearWhiteInfoList stops the LAN poller before navigation, so a
                // later round cannot navigate twice.
                if (TextUtils.equals(target.getMacAddr(), device.getLanMac()) && device.isOnline()) {
                    clearWhiteInfoList();
                    installStep = STEP_ONLINE;
                    updateStatus("online", device.getLanMac());
                    navigateOnlineDevice(target, device);
                    return;
                }
            }
        }
    }

    private void handleSuccessBroadcast(final OkcDeviceEntity entity) {
        // Builds the tracked entry from the broadcast only when none exists, with status "success"
        // and the same field mapping as onDeviceFound.
        if (currentWhiteInfo == null) {
            currentWhiteInfo = new OKCWhiteInfo();
            currentWhiteInfo.setBind(entity.getDeviceModel());
            currentWhiteInfo.setMacAddr(entity.getDeviceId());
            currentWhiteInfo.setKind(entity.getMacAddress());
            currentWhiteInfo.setType(entity.getDeviceName());
            currentWhiteInfo.setStatus("success");
        }
        updateStatus("success", currentWhiteInfo.getMacAddr());
        stopStatusPoller();
        stopWhiteListPoller();
        if (whiteInfoList == null) {
            whiteInfoList = new ArrayList<>();
        }
        whiteInfoList.clear();
        whiteInfoList.add(currentWhiteInfo);
        // LAN polling is started only if not already running, so a broadcast arriving after
        // white-list success does not reset it.
        if (deviceListPoller == null || deviceListPoller.isShutdown()) {
            startDeviceListPolling();
        }
        // The caller passes only a broadcast for the current entry, or any when there is none. It
        // removes that entry with flag false, so no failure screen follows.
        deleteWhiteEntry(currentWhiteInfo, false);
    }

    private void navigateOnlineDevice(final OKCWhiteInfo whiteInfo, final LanDevice lanDevice) {
        // The field mapping mirrors onDeviceFound. The IP address field holds the device's power
        // level as text, and the model field holds the formatted connect mode, or the bind value
        // when the device reports no connect interface.
        final OkcDeviceEntity entity = new OkcDeviceEntity();
        entity.setDeviceId(whiteInfo.getMacAddr());
        entity.setEnabled(true);
        entity.setDeviceName(whiteInfo.getType());
        entity.setMacAddress(whiteInfo.getKind());
        if (lanDevice != null) {
            final String connectMode = TextUtils.isEmpty(lanDevice.getConnectInterface())
                    ? whiteInfo.getBind()
                    : ConnectModeFormatter.format(this, lanDevice);
            entity.setDeviceModel(connectMode);
            entity.setEnabled(lanDevice.isOnline());
            entity.setIpAddress("" + lanDevice.getPowerLevel());
        } else {
            entity.setEnabled(true);
        }
        final Map intentData = new HashMap();
        intentData.put("OkcDeviceEntity", entity);
        intentData.put("isOkcCapability", okcCapable);
        intentData.put("deviceType", deviceType);
        cancelTimers();
        // Timers are cancelled either way. The delayed success screen is posted only while this
        // screen is last and resumed, otherwise the screen stays on its online state.
        if (UIActivity.getLastActivity() instanceof WaitingInstallationActivity && resumed) {
            progressHandler.postDelayed(() -> goToInstalledListSuccess(intentData), RESULT_DELAY_MS);
        }
    }

    private void handleOnlineDevices(final List<LanDevice> list) {
        // Path outside the white-list flow: the first newly online device counts as the installed
        // one.
        final LanDevice newDevice = findNewOnlineDevice(list);
        if (newDevice == null) {
            return;
        }
        updateStatus("online", "");
        final OkcDeviceEntity entity = new OkcDeviceEntity();
        entity.setDeviceId(!TextUtils.isEmpty(newDevice.getMac()) ? newDevice.getMac() : newDevice.getLanMac());
        entity.setEnabled(newDevice.isOnline());
        entity.setIpAddress(String.valueOf(newDevice.getPowerLevel()));
        if (!TextUtils.isEmpty(newDevice.getConnectInterface())) {
            entity.setDeviceModel(ConnectModeFormatter.format(this, newDevice));
        }
        final Map intentData = new HashMap();
        intentData.put("OkcDeviceEntity", entity);
        intentData.put("isOkcCapability", okcCapable);
        intentData.put("deviceType", deviceType);
        // Stops the countdown, the animation, the first-phase poller and the LAN poller before the
        // delayed navigation, so no timeout or second result can follow.
        cancelTimers();
        stopStatusPoller();
        clearWhiteInfoList();
        if (UIActivity.getLastActivity() instanceof WaitingInstallationActivity && resumed) {
            progressHandler.postDelayed(() -> goToInstalledListSuccessOnline(intentData), RESULT_DELAY_MS);
        }
    }

    private void openHomePage() {
        // Adds two launch flags to the home intent, then finishes this screen.
        final Intent intent = NavigationUtil.getHomeIntent(this);
        intent.addFlags(67108864 | 536870912);
        startActivity(intent);
        finish();
    }

    private void setLeftDrawable(final TextView textView, final int resId) {
        final Drawable drawable = getDrawable(resId);
        if (drawable != null) {
            // setCompoundDrawablesRelative uses the drawable's bounds as already set, so they are
            // set first (minimum width by intrinsic height). A missing drawable leaves the text
            // unchanged.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
            textView.setCompoundDrawablesRelative(drawable, null, null, null);
        }
    }

    private void goToInstalledListSuccess(final Map data) {
        NavigationUtil.launchActivity(this, OkcInstalledListSuccessActivity.class, data);
        finish();
    }

    private void goToInstalledListSuccessOnline(final Map data) {
        NavigationUtil.launchActivity(this, OkcInstalledListSuccessActivity.class, data);
        finish();
    }

    private void deleteAndRefresh(final String[] macs, final boolean shouldAddEntry) {
        // After a successful delete, either re-adds the entry (true) or resumes white-list polling
        // (false). A failed delete is logged here and again by DeleteCallbackWrapper.
        deleteWhiteListEntries(macs, new Callback<OKCWhiteListResult>() {
            @Override
            public void handle(final OKCWhiteListResult result) {
                if (result.isSuccess()) {
                    if (shouldAddEntry) {
                        addWhiteListEntry();
                    } else {
                        startWhiteListPolling();
                    }
                }
            }

            @Override
            public void exception(final ActionException e) {
                Logger.error(TAG, "deleteOKCList Failed %s", e);
            }
        });
    }

    private void deleteWhiteListEntries(final String[] macs,
                                         final Callback<OKCWhiteListResult> callback) {
        // Every delete goes through DeleteCallbackWrapper, which logs the error code after the
        // caller's own handling.
        ModuleFactory.getSDKService().deleteOKCList(cloudMac, macs,
                new DeleteCallbackWrapper(callback));
    }

    private void showNotFoundDialog(final boolean shouldExit) {
        // Confirming the not-found notice always ends the install through exitInstall.
        DialogUtil.showCommonDialog(this, getString(R.string.notice),
                getString(R.string.not_find_ap_install), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        exitInstall(shouldExit);
                    }
                });
    }

    private void exitInstall(final boolean shouldExit) {
        // Stops the elapsed Timer and deletes the tracked entry without the failure screen before
        // the pollers and timers stop.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (currentWhiteInfo != null) {
            deleteWhiteEntry(currentWhiteInfo, false);
        }
        stopStatusPoller();
        clearWhiteInfoList();
        stopWhiteListPoller();
        cancelTimers();
        // With shouldExit the home page opens first, and openHomePage finishes this screen as
        // well.
        if (shouldExit) {
            openHomePage();
        }
        finish();
    }

    private void confirmExit(final boolean shouldExit) {
        // Three cases. In the white-list flow before the MAC-bearing text appears, the not-found
        // notice. Once resultPending is set, the continue/exit choice with the result-notification
        // subtitle. Outside the white-list flow, the same choice with the AP-list subtitle.
        if (needsWhiteListFlow()) {
            if (!resultPending) {
                showNotFoundDialog(shouldExit);
            } else {
                showExitDialog(new String[]{null, getString(R.string.notify_msg_ap_install_result)}, shouldExit);
            }
        } else {
            showExitDialog(new String[]{null, getString(R.string.list_ap_install)}, shouldExit);
        }
    }

    private void startWlanWait() {
        // Offline path: keeps the waiting screen up until InstallManager reports. Success restarts
        // the search, and failure registers retryWlanWait's listener for one more attempt.
        showWaitingScreen();
        InstallManager.getInstance().addListener(new InstallManager.InstallListener() {
            @Override
            public void onSuccess() {
                dismissWaitingScreen();
                rotateAnimation.start();
                installTimer.start();
                startSearch();
            }

            @Override
            public void onFailure() {
                retryWlanWait();
            }
        });
    }

    private void retryWlanWait() {
        // Second listener. Success restarts the search as in startWlanWait, and failure only
        // dismisses the waiting screen.
        InstallManager.getInstance().addListener(new InstallManager.InstallListener() {
            @Override
            public void onSuccess() {
                dismissWaitingScreen();
                rotateAnimation.start();
                installTimer.start();
                startSearch();
            }

            @Override
            public void onFailure() {
                dismissWaitingScreen();
            }
        });
    }

    private void showInitStatus(final String macAddr) {
        // Marks the first step done and the others not started. resultPending and the MAC-bearing
        // text need the white-list flow and, for the Timer model, a found device.
        startedIcon.setImageResource(R.drawable.public_step_finish_icon);
        startedText.setTextColor(getColor(R.color.progressbar_text_running_color_v3));
        connectedIcon.setImageResource(R.drawable.public_init_icon);
        onlineIcon.setImageResource(R.drawable.public_init_icon);
        if (useWhiteListFlow && (!TextUtils.equals(deviceType, "WA8011Y") || devFound)) {
            resultPending = true;
            stateText.setText(waitingConnectText(this, deviceType, macAddr));
        } else {
            stateText.setText(R.string.ap_install_searching);
        }
    }

    private void showSuccessStatus(final String macAddr) {
        // Fills the first bar and animates the second from 0. In the white-list flow it also opens
        // the continue/exit choice, with exit leading to the home page.
        startedIcon.setImageResource(R.drawable.public_step_finish_icon);
        connectedIcon.setImageResource(R.drawable.public_step_finish_icon);
        startedText.setTextColor(getColor(R.color.progressbar_text_running_color_v3));
        connectedText.setTextColor(getColor(R.color.progressbar_text_running_color_v3));
        onlineIcon.setImageResource(R.drawable.public_init_icon);
        startedProgress.setProgress(PROGRESS_DONE);
        progressCounter = 0;
        progressHandler.sendEmptyMessageDelayed(MSG_CONNECTED_PROGRESS, 0L);
        if (useWhiteListFlow) {
            stateText.setText(connectedAndSyncText(this, deviceType, macAddr));
            showExitDialog(new String[]{null, getString(R.string.notify_msg_ap_install_result)}, true);
        }
    }

    private void showOnlineStatus(final String macAddr) {
        // All three steps are marked done and both bars are full. The MAC-bearing success text
        // follows the same rule as showInitStatus.
        startedIcon.setImageResource(R.drawable.public_step_finish_icon);
        connectedIcon.setImageResource(R.drawable.public_step_finish_icon);
        onlineIcon.setImageResource(R.drawable.public_step_finish_icon);
        startedText.setTextColor(getColor(R.color.progressbar_text_running_color_v3));
        connectedText.setTextColor(getColor(R.color.progressbar_text_running_color_v3));
        onlineText.setTextColor(getColor(R.color.progressbar_text_running_color_v3));
        startedProgress.setProgress(PROGRESS_DONE);
        connectedProgress.setProgress(PROGRESS_DONE);
        if (useWhiteListFlow && (!TextUtils.equals(deviceType, "WA8011Y") || devFound)) {
            stateText.setText(installSuccessText(this, deviceType, macAddr));
        } else {
            stateText.setText(R.string.widget_text_tip2_connected);
        }
    }

    private void updateStatus(final String status, final String macAddr) {
        // The flow is recomputed first, because both visibility and text depend on it.
        useWhiteListFlow = needsWhiteListFlow();
        updateViewVisibility();
        updateStatusUi(status, macAddr);
    }

    private void updateViewVisibility() {
        // The middle step shows only in the white-list flow or for an OKC launch of the Timer
        // model. The other views are always shown.
        final int visibility = (okcCapable && TextUtils.equals(deviceType, "WA8011Y"))
                || useWhiteListFlow ? VISIBLE_FLAG : 0;
        connectedIcon.setVisibility(visibility != 0 ? View.VISIBLE : View.GONE);
        connectedProgress.setVisibility(visibility != 0 ? View.VISIBLE : View.GONE);
        connectedText.setVisibility(visibility != 0 ? View.VISIBLE : View.GONE);
        onlineText.setVisibility(View.VISIBLE);
        startedIcon.setVisibility(View.VISIBLE);
        onlineIcon.setVisibility(View.VISIBLE);
        startedProgress.setVisibility(View.VISIBLE);
        startedText.setVisibility(View.VISIBLE);
    }

    private void updateStatusUi(final String status, final String macAddr) {
        // "init" also starts the first bar's animation. "starting" only changes the text, in the
        // white-list flow. An empty or unknown status resets all three steps to their initial
        // icons and colours.
        if (TextUtils.equals(STATUS_INIT, status)) {
            showInitStatus(macAddr);
            progressHandler.sendEmptyMessageDelayed(MSG_STARTED_PROGRESS, 0L);
        } else if (TextUtils.equals(STATUS_STARTING, status)) {
            if (useWhiteListFlow) {
                stateText.setText(startingText(this, deviceType, macAddr));
            }
        } else if (TextUtils.equals(STATUS_SUCCESS, status)) {
            showSuccessStatus(macAddr);
        } else if (TextUtils.equals(STATUS_ONLINE, status)) {
            showOnlineStatus(macAddr);
        } else {
            startedIcon.setImageResource(R.drawable.public_init_icon);
            connectedIcon.setImageResource(R.drawable.public_init_icon);
            onlineIcon.setImageResource(R.drawable.public_init_icon);
            startedText.setTextColor(getColor(R.color.progressbar_text_init_color_v3));
            connectedText.setTextColor(getColor(R.color.progressbar_text_init_color_v3));
            onlineText.setTextColor(getColor(R.color.progressbar_text_init_color_v3));
        }
    }

    private void showExitDialog(final String[] labels, final boolean shouldExit) {
        // labels are the subtitles under the two items. Item 1 (exit) is preselected, and only
        // choosing it ends the install.
        final ShowDialogParameter param = new ShowDialogParameter();
        param.setTitle(getString(R.string.notice));
        param.setMsg(getString(R.string.ap_install_quits));
        param.setStrYes(getString(R.string.confirm));
        showChoiceDialog(this, param, new String[]{
                getString(R.string.ap_install_continue),
                getString(R.string.exit)}, labels, new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(final int selected) {
                if (1 == selected) {
                    exitInstall(shouldExit);
                }
            }
        });
    }

    private static void showChoiceDialog(final Context context, final ShowDialogParameter param,
                                          final CharSequence[] items, final CharSequence[] subTitles,
                                          final AppCommonDialog.OnChoiceClickCallback callback) {
        new AppItemDialog.Builder(context).setSubContent(subTitles)
                .setSingleChoiceItems(items, 1).addOnChoiceClickCallback(callback)
                .setMessage(param.getMsg()).setTitle(param.getTitle())
                .setPositive(param.getStrYes()).setNegative(param.getStrNo()).build().show();
    }

    private static String blinkTip(final Context context, final String model) {
        // The state texts use Locale.ENGLISH formatting with the model name, and the MAC variants
        // below pass it through MacFormatUtil.format as the second argument.
        return String.format(Locale.ENGLISH, context.getString(R.string.ap_install_tip_bluelight_blink), model);
    }

    private static String lightBlinkTip(final Context context, final String model) {
        return String.format(Locale.ENGLISH, context.getString(R.string.ap_install_tip_light_blink), model);
    }

    private static String blueLightTip(final Context context, final String model) {
        return String.format(Locale.ENGLISH, context.getString(R.string.ap_install_tip_bluelight_led), model);
    }

    private static String stepWhiteLedText(final Context context, final String model) {
        return String.format(Locale.ENGLISH, context.getString(R.string.ap_install_step_white_led), model);
    }

    private static String connectedAndSyncText(final Context context, final String model, final String macAddr) {
        return String.format(Locale.ENGLISH, context.getString(R.string.common_connected_and_sync), model, MacFormatUtil.format(macAddr));
    }

    private static String startingText(final Context context, final String model, final String macAddr) {
        return String.format(Locale.ENGLISH, context.getString(R.string.common_waiting_starting_network), model, MacFormatUtil.format(macAddr));
    }

    private static String installSuccessText(final Context context, final String model, final String macAddr) {
        return String.format(Locale.ENGLISH, context.getString(R.string.common_install_ap_success), model, MacFormatUtil.format(macAddr));
    }

    private static String waitingConnectText(final Context context, final String model, final String macAddr) {
        return String.format(Locale.ENGLISH, context.getString(R.string.common_waiting_connect_network), model, MacFormatUtil.format(macAddr));
    }

    private class OkcEntityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Ignores broadcasts for any other action, and extras without an entity.
            if (!TextUtils.equals("intent.action.okc.news.Entity", intent.getAction())) {
                return;
            }
            final OkcDeviceEntity entity = intent.getParcelableExtra("intent_key_okc.Entity");
            if (entity == null) {
                return;
            }
            dispatchEntity(entity);
        }

        private void dispatchEntity(final OkcDeviceEntity entity) {
            // remark must be non-null, because the String switch throws NullPointerException
            // otherwise.
            switch (entity.getRemark()) {
                case "EXTERNAP_ONLINE":
                    // An online broadcast counts only for the expected model, before the online
                    // step and while LAN polling is not running. Once handleOnlineBroadcast starts
                    // that polling, repeats are ignored.
                    if (TextUtils.equals(deviceType, entity.getDeviceName()) && installStep < STEP_ONLINE && (deviceListPoller == null || deviceListPoller.isShutdown())) {
                        handleOnlineBroadcast();
                    }
                    break;
                case "WLAN_OKC_FOUND":
                    onDeviceFound(entity);
                    break;
                case "WLAN_OKC_SUCCESS":
                    // A success broadcast counts only for the expected model, before the
                    // configuring step, and for the tracked device or any device when none is
                    // tracked. Setting the step first makes repeats ignored.
                    if (TextUtils.equals(deviceType, entity.getDeviceName()) && installStep < STEP_CONFIGURING
                            && (currentWhiteInfo == null || TextUtils.equals(entity.getDeviceId(), currentWhiteInfo.getMacAddr()))) {
                        installStep = STEP_CONFIGURING;
                        handleSuccessBroadcast(entity);
                    }
                    break;
                default:
                    // Any other remark for the tracked device, while this screen is last, deletes
                    // the entry with the failure flag, so the failure screen opens once the delete
                    // succeeds and the screen is resumed.
                    if (TextUtils.equals(deviceType, entity.getDeviceName()) && currentWhiteInfo != null && TextUtils.equals(entity.getDeviceId(), currentWhiteInfo.getMacAddr()) && UIActivity.getLastActivity() instanceof WaitingInstallationActivity) {
                        deleteWhiteEntry(currentWhiteInfo, true);
                    }
                    break;
            }
        }
    }

    /**
     * Forwards both outcomes to the caller's callback and, on an exception, adds an error-code log
     * line after the delegate has run.
     */
    private static final class DeleteCallbackWrapper implements Callback<OKCWhiteListResult> {
        private final Callback<OKCWhiteListResult> delegate;

        private DeleteCallbackWrapper(final Callback<OKCWhiteListResult> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void handle(final OKCWhiteListResult result) {
            delegate.handle(result);
        }

        @Override
        public void exception(final ActionException e) {
            delegate.exception(e);
            Logger.error(TAG, "deleteOKCWhiteList:error=%s", e.getErrorCode());
        }
    }

    private class InstallCountDownTimer extends CountDownTimer {

        InstallCountDownTimer(final long millisInFuture, final long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            // Remaining milliseconds are formatted as minutes:seconds in UTC, so no zone offset
            // shifts them. For example, 125000 ms gives "02:05".
            final Date date = new Date(millisUntilFinished);
            final SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            final String time = sdf.format(date);
            wpsShowView.setText(time);
            // The countdown text and the retry icon stay disabled until onFinish.
            wpsShowView.setEnabled(false);
            loadingIcon.setEnabled(false);
        }

        @Override
        public void onFinish() {
            wpsShowView.setEnabled(true);
            loadingIcon.setEnabled(true);
            stopStatusPoller();
            clearWhiteInfoList();
            stopWhiteListPoller();
            cancelTimers();
            if (UIActivity.getLastActivity() instanceof WaitingInstallationActivity && resumed) {
                InstallFailActivity.launch(WaitingInstallationActivity.this, okcCapable, deviceType);
                finish();
            }
        }
    }

    private class ElapsedTimerTask extends TimerTask {
        @Override
        public void run() {
            // Posts each second to progressHandler, so searchSeconds is changed on the handler's
            // thread and not on the Timer thread.
            progressHandler.sendEmptyMessage(MSG_TICK);
        }
    }

    /**
     * Counts elapsed search seconds and animates the two step progress bars.
     */
    private class ProgressHandler extends Handler {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_TICK:
                    searchSeconds++;
                    break;
                // Each message advances the first bar by one and schedules itself again after 100
                // ms. From 0, that is 101 messages, about 10 seconds. At 100 the second step is
                // shown as running.
                case MSG_STARTED_PROGRESS:
                    if (progressCounter <= PROGRESS_DONE && startedProgress.getProgress() < PROGRESS_DONE) {
                        startedProgress.setProgress(progressCounter++);
                        progressHandler.sendEmptyMessageDelayed(MSG_STARTED_PROGRESS, 100L);
                    }
                    if (startedProgress.getProgress() >= PROGRESS_DONE) {
                        connectedIcon.setImageResource(R.drawable.public_refreshing_icon);
                        connectedText.setTextColor(getColor(R.color.progressbar_text_running_color_v3));
                    }
                    break;
                case MSG_CONNECTED_PROGRESS:
                    // The same stepping for the second bar, starting from progressCounter as reset
                    // by showSuccessStatus. At 100 the third step is shown as running.
                    if (progressCounter <= PROGRESS_DONE && connectedProgress.getProgress() < PROGRESS_DONE) {
                        connectedIcon.setImageResource(R.drawable.public_step_finish_icon);
                        connectedProgress.setProgress(progressCounter++);
                        progressHandler.sendEmptyMessageDelayed(MSG_CONNECTED_PROGRESS, 100L);
                    }
                    if (connectedProgress.getProgress() >= PROGRESS_DONE) {
                        onlineIcon.setImageResource(R.drawable.public_refreshing_icon);
                        onlineText.setTextColor(getColor(R.color.progressbar_text_running_color_v3));
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
