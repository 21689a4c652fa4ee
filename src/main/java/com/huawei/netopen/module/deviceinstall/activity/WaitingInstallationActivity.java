/*
 * Drives the waiting screen of an access-point installation: it polls for the new device, shows
 * progress in a three-step indicator with a four-minute countdown, and then opens the success or
 * the fail screen. isOkcTemp() picks one of two modes. In OKC mode the screen reads the OKC list,
 * reconciles the OKC white list, polls white-list status every 5 s and, after success, polls the
 * AP list every 10 s. In the other mode it polls the AP list for an online AP that is not in the
 * start snapshot. Local broadcasts can advance the same steps, so both paths share mProcess,
 * mOkcWhiteInfo and three executors, and each step shuts down the poll it replaces.
 */
package com.huawei.netopen.module.deviceinstall.activity;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.StringConstants;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceService;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.entity.OkcDeviceEntity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.sdk.entry.ShowDialogParameter;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.ChoiceDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteListResult;
import com.huawei.netopen.module.deviceinstall.R;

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

import unnamed.AccessModeResolver;
import com.huawei.netopen.common.utils.common.CommonUtils;
import unnamed.LocalBroadcastHelper;
import androidx.annotation.Nullable;
import unnamed.WpsHelper;

/**
 * The base class calls getLayoutId() and init(). Views and the spinner animation must exist before
 * initData() starts polling, because schedule() starts myAlphaAnimation and updateProgress()
 * writes to the step views.
 */
public class WaitingInstallationActivity extends UIActivity {
    private static final String TAG = "WaitingInstallationActivity";

    private static final String SUCCESS = "success";

    private static final String INIT_STATUS = "init";

    private static final String STARTING = "starting";

    private static final String FAILED = "failed";

    private static final String ONLINE = "online";

    private static final String DEVICE_ENTITY = "device_entity";

    private static final String DEVICE_INSTALL_ENTER = "device_install_enter";

    private static final String DEVICE_TYPE = "deviceType";

    private static final String STR_NULL_VALUE = "";

    private static final String EXTRA_DATA = "okcCapability";
    /**
     * Message code handled by WaitingMessageHandler: each one adds 1 to mCount, so it counts
     * one-second ticks from ProgressTickTask.
     */
    private static final int DEFAULT_MSG_TYPE = 49;
    /**
     * Types that put a capable install into OKC mode through isOkcDevice(). Other code also reads
     * entries by index: 0 sets the isWa8011v5 flag, 7 picks the blue-light tips and 8 shows the
     * middle step. Reordering this list changes those checks.
     */
    private static final List<String> OKC_DEVICE_LIST = Collections.unmodifiableList(Arrays.asList(
            "WA8011V5",
            "WA8021V5",
            "V564",
            "K662d",
            "K662w",
            "HG8031W5",
            "K562",
            "K562e",
            "K153",
            "K572",
            "K562-20"));
    /**
     * Poll periods in seconds: 5 for the OKC list and white-list status, 10 for the AP list.
     * NINETY_SECONDS is compared with mCount, which counts one-second ticks. DURATION times
     * INTERVAL gives the countdown: 240 × 1000 = 240000 ms.
     */
    private static final int FIVE_SECONDS = 5;
    private static final int TEN_SECONDS = 10;
    private static final int NINETY_SECONDS = 90;
    private static final int DURATION = 240;
    private static final int MAX_PROGRESS = 100;
    /**
     * Serves both as the gap in ms between progress messages and as the highest value mTime may
     * take, so a bar filled from 0 takes 101 steps, about 10 s.
     */
    private static final int TIME_DELAY = 100;
    /**
     * These two are Message.what codes, not times: 51 steps the second progress bar and 50 steps
     * the first.
     */
    private static final int MSG_DELAY_TIME = 51;
    private static final int EMPTY_MSG_DELAY_TIME = 50;
    private static final int INTERVAL = 1000;
    private static final int EXIT_CHOOSE_INDEX = 1;

    private static final int ANIMATION_DURATION = 2000;

    private static final float ANIMATION_PIVOT_X = 0.5f;

    private static final float ANIMATION_PIVOT_Y = 0.5f;

    private static final float ANIMATION_FROM_DEGREES = 0.0f;

    private static final float ANIMATION_TO_DEGREES = 360.0f;

    /**
     * -1 equals Animation.INFINITE, so the spinner keeps rotating until stopAnimator() cancels it.
     */
    private static final int ANIMATION_REPEAT_COUNT = -1;

    /**
     * Delay in ms between reaching the final step and opening the success screen, during which the
     * finished indicator stays on screen.
     */
    private static final int JUMP_DELAY = 2000;

    private static final int THREAD_POOL_SIZE = 1;

    /**
     * Step values for mProcess; its default of 0 means no step has been reached. Broadcast
     * handling only moves forward by comparing against these, so a success broadcast is ignored
     * once mProcess is 3 or more.
     */
    private static final int INIT_STATE = 1;

    private static final int START_STATE = 2;

    private static final int SUCCESS_STATE = 3;

    private static final int ONLINE_STATE = 4;

    /**
     * Package-visible so WpsStartCallback can restart the countdown; stopAnimator() cancels it,
     * which also stops onFinish() from firing.
     */
    InstallCountDownTimer myCountDownTimer;

    /**
     * Spinner animation built in initView(). schedule() and the WPS callbacks start it, and
     * stopAnimator() cancels it.
     */
    Animation myAlphaAnimation;

    /**
     * Set once the init step shows the waiting-to-connect text in OKC mode, and never set back to
     * false. backEvent() reads it to choose between the not-found notice and the exit choice
     * dialog.
     */
    private boolean isAddOkcWhiteList;

    /**
     * Cached result of isOkcTemp(), refreshed by schedule(), updateProgress() and
     * handleProcessOnline(). The layout methods read this copy rather than calling isOkcTemp()
     * again.
     */
    private boolean isOkcMatchCodeInstall;

    /**
     * True while a capable Y-type install waits on the one-second tick timer. cancelTimer() clears
     * it, which can turn isOkcTemp() false and switch the flow to plain AP polling.
     */
    private boolean isAutoY;

    private Button mBtnCancel;

    private ImageView mImgConnected;

    private TextView mTxtConnected;

    private TextView mTxtStarted;

    private TextView mTxtState;

    /**
     * Seconds counted through the handler while the tick timer runs. queryOkcList() gives up on
     * the OKC path once this reaches 90 and the OKC list is still empty.
     */
    private int mCount;

    /**
     * Highest install step reached, from 0 to 4 as in the *_STATE constants. A tap on the spinner
     * image resets it to 0.
     */
    private int mProcess;

    /**
     * Counter shared by both bar animations. updateSuccessStateLayout() resets it to 0, but the
     * init animation starts from whatever value it holds.
     */
    private int mTime;

    /**
     * Online APs taken from the cache at start. An AP counts as newly installed only when its MAC
     * matches none of these.
     */
    private List<LanDevice> mPreDeviceList;

    /**
     * Main poll started by schedule(): the OKC list every 5 s, or the AP list every 10 s. It is
     * set to null after shutdown so other code can tell a stopped poll from a running one.
     */
    private ScheduledExecutorService mExecutorService;

    /**
     * AP-list poll every 10 s that confirms the device is online after success. shutdownCheckAp()
     * also drops mWhiteList.
     */
    private ScheduledExecutorService mExecutorServiceCheckAp;

    /**
     * White-list status poll every 5 s, started by scheduleCheckWhite().
     */
    private ScheduledExecutorService mExecutorServiceCheckWhite;

    /**
     * OKC devices from getOKCList or from a found broadcast. When no entry came with the intent,
     * addOkcWhiteList() builds one from index 0.
     */
    private List<OKCDevInfo> mOkcList;

    /**
     * White-list entries recorded on success. handleOkcList() falls back to the first item when no
     * entry is tracked.
     */
    private List<OKCWhiteInfo> mWhiteList;

    /**
     * The white-list entry this screen tracks. Status polls, broadcasts and the exit path all
     * match on its MAC.
     */
    private OKCWhiteInfo mOkcWhiteInfo;

    private ImageView mImgStarted;

    private ImageView mImgOnline;

    private ProgressBar mViewStarted;

    private ProgressBar mViewConnected;

    private TextView mTxtOnline;

    private TextView mTxtNoteStepOne;

    private TextView mTxtNoteStepTwo;

    /**
     * Set once a non-empty OKC list arrives. Until then the Y type in OKC mode keeps the searching
     * text.
     */
    private boolean isOkcY;

    private boolean isOkcCapability;

    private TextView mTxtTitle;

    private ImageView myImageView;

    private TextView mTvShow;

    /**
     * One-second tick timer, used only for the Y type with OKC capability. It is cancelled when a
     * Y device appears, in cancelTimer(), on exit and in onDestroy().
     */
    private Timer mTimer;

    /**
     * Read from preferences in initData(); every OKC list and white-list SDK call passes it.
     */
    private String mDeviceId;

    private String mType;

    /**
     * Entry handed over in the intent. When it is present, schedule() skips list polling and
     * tracks it directly.
     */
    private OKCWhiteInfo mOkcInfo;

    /**
     * Entry-point code from the intent. "3" puts a capable install into OKC mode even for types
     * outside OKC_DEVICE_LIST.
     */
    private String mInstallEnter = "0";

    /**
     * Created with the no-argument constructor, so messages run on the Looper of the thread that
     * builds the activity; ticks from the Timer thread are passed through it.
     */
    private final Handler mHandler = new WaitingMessageHandler();

    private BroadcastReceiver mBroadcastReceiver;

    /**
     * True between onResume() and onStop(). Every jump to the success or fail screen checks it, so
     * a screen in the background does not launch them.
     */
    private boolean isNeedKip = true;

    /**
     * Starts with no preset white-list entry, so schedule() polls to find the device.
     */
    public static void actionStart(Context context, boolean isOkcCapability, String deviceType) {
        Intent intent = new Intent(context, WaitingInstallationActivity.class);
        intent.putExtra(EXTRA_DATA, isOkcCapability);
        intent.putExtra(DEVICE_TYPE, deviceType);
        context.startActivity(intent);
    }

    /**
     * Forces OKC capability on and hands over a white-list entry, so schedule() skips list polling
     * and goes straight to white-list status polling. install is the entry-point code that
     * isOkcTemp() compares with "3".
     */
    public static void actionStart(Context context, String deviceType, OKCWhiteInfo info, String install) {
        Intent intent = new Intent(context, WaitingInstallationActivity.class);
        intent.putExtra(EXTRA_DATA, true);
        intent.putExtra(DEVICE_TYPE, deviceType);
        intent.putExtra(DEVICE_ENTITY, info);
        intent.putExtra(DEVICE_INSTALL_ENTER, install);
        context.startActivity(intent);
    }

    /**
     * Same extras as the four-argument actionStart(). The cast throws ClassCastException unless
     * context is an Activity; the result comes back under requestCode.
     */
    public static void actionStartForResult(Context context, String deviceType, OKCWhiteInfo info, String install,
        int requestCode) {
        Intent intent = new Intent(context, WaitingInstallationActivity.class);
        intent.putExtra(EXTRA_DATA, true);
        intent.putExtra(DEVICE_TYPE, deviceType);
        intent.putExtra(DEVICE_ENTITY, info);
        intent.putExtra(DEVICE_INSTALL_ENTER, install);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * The tip helpers format their string resource with Locale.ENGLISH. The light tips pass one
     * empty argument; the network tips insert the display type and the serial as formatted by
     * MacFormatter.
     */
    private static String getWhiteLightSuccessTip(Context ctx) {
        return String.format(Locale.ENGLISH, ctx.getString(R.string.ap_install_step_white_led), STR_NULL_VALUE);
    }

    private static String getWaitingConnectNetwork(Context ctx, String deviceType,
        String deviceSn) {
        return String.format(Locale.ENGLISH, ctx.getString(R.string.common_waiting_connect_network),
            getDisplayDeviceType(deviceType), MacFormatter.formatMacAddress(deviceSn));
    }

    private static String getWaitingStartingNetwork(Context ctx, String deviceType,
        String deviceSn) {
        return String.format(Locale.ENGLISH, ctx.getString(R.string.common_waiting_starting_network),
            getDisplayDeviceType(deviceType), MacFormatter.formatMacAddress(deviceSn));
    }

    private static String getIndicatorBlueLightTip(Context ctx) {
        return String.format(Locale.ENGLISH, ctx.getString(R.string.ap_install_tip_bluelight_blink), STR_NULL_VALUE);
    }

    private static String getIndicatorLightTip(Context ctx) {
        return String.format(Locale.ENGLISH, ctx.getString(R.string.ap_install_tip_light_blink), STR_NULL_VALUE);
    }

    private static String getBlueLightSuccessTip(Context ctx) {
        return String.format(Locale.ENGLISH, ctx.getString(R.string.ap_install_tip_bluelight_led), STR_NULL_VALUE);
    }

    private static String getInstallSuccessTip(Context ctx, String deviceType,
        String deviceSn) {
        return String.format(Locale.ENGLISH, ctx.getString(R.string.common_install_ap_success),
            getDisplayDeviceType(deviceType), MacFormatter.formatMacAddress(deviceSn));
    }

    private static String getConnectedAndSyncTip(Context ctx, String deviceType,
        String deviceSn) {
        return String.format(Locale.ENGLISH, ctx.getString(R.string.common_connected_and_sync),
            getDisplayDeviceType(deviceType), MacFormatter.formatMacAddress(deviceSn));
    }

    /**
     * In one build flavor checked by BuildConfigHelper, configured AP types map to a single shared
     * display name. Otherwise the argument comes back unchanged, null included.
     */
    @Nullable
    public static String getDisplayDeviceType(String ap) {
        if (BuildConfigHelper.isMexicoTelmexApp() && StringConstants.TELMEX_AP_CONFIG_LIST.contains(ap)) {
            return BaseApplication.getInstance().getString(com.huawei.netopen.common.R.string.ap_type_wa8021v5);
        }
        return ap;
    }

    /**
     * Gathers the MACs of all given entries into one delete request. isNeedAdd then decides
     * between re-adding our entry and starting status polling.
     */
    private void deleteOkcWhiteList(List<OKCWhiteInfo> okcInfoList, boolean isNeedAdd) {
        List<String> macList = new ArrayList<>();
        for (OKCWhiteInfo okcInfo : okcInfoList) {
            macList.add(okcInfo.getMacAddr());
        }
        deleteOkcWhiteList(macList.toArray(new String[0]), isNeedAdd);
    }

    /**
     * Only a successful result moves on: isNeedAdd true re-adds through addOkcWhiteList(), and
     * false goes straight to scheduleCheckWhite(). An exception is only logged, so the flow stops
     * there.
     */
    private void deleteOkcWhiteList(String[] mac, boolean isNeedAdd) {
        Logger.info(TAG, "start deleteOkcWhiteList isNeedAdd is :%s", isNeedAdd);
        deleteOkcWhiteList(mac, new Callback<OKCWhiteListResult>() {
            @Override
            public void handle(OKCWhiteListResult okcWhiteListResult) {
                Logger.info(TAG, "deleteOkcWhiteList result :%s", okcWhiteListResult.isSuccess());
                if (okcWhiteListResult.isSuccess()) {
                    if (isNeedAdd) {
                        addOkcWhiteList();
                    } else {
                        scheduleCheckWhite();
                    }
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "deleteOKCList Failed %s", exception);
            }
        });
    }

    /**
     * Wraps the callback so that delete errors are logged by error code in addition to the
     * caller's own handling.
     */
    private void deleteOkcWhiteList(String[] mac, Callback<OKCWhiteListResult> callback) {
        ModuleFactory.getSDKService().deleteOKCList(mDeviceId, mac, new DeleteWhiteListCallback(callback));
    }

    /**
     * Deletes a single entry. With isNeed true, a successful delete means the install failed:
     * every poll and animation stops and InstallFailActivity opens, but only while this screen is
     * the last activity and in the foreground. With isNeed false, it is cleanup after success or
     * exit.
     */
    private void deleteOkcWhiteList(OKCWhiteInfo whiteInfo, boolean isNeed) {
        Logger.info(TAG, "start deleteOkcWhiteList, isNeed=%s", isNeed);
        deleteOkcWhiteList(new String[]{whiteInfo.getMacAddr()}, new Callback<OKCWhiteListResult>() {
            @Override
            public void handle(OKCWhiteListResult okcWhiteListResult) {
                Logger.info(TAG, "deleteOkcWhiteList result=%s", okcWhiteListResult.isSuccess());
                if (okcWhiteListResult.isSuccess() && isNeed && (getLastActivity() instanceof WaitingInstallationActivity)
                    && isNeedKip) {
                    shutdown();
                    shutdownCheckAp();
                    shutdownCheckWhite();
                    stopAnimator();
                    InstallFailActivity.actionStart(WaitingInstallationActivity.this, isOkcCapability, mType);
                    finish();
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "deleteOKCWhiteList:error=%s", exception.getErrorCode());
            }
        });
    }

    /**
     * Uses the intent's entry when one was given. Otherwise it builds an entry from the first
     * mOkcList device, so mOkcList must not be empty, and records it as mOkcWhiteInfo. The waiting
     * screen is dismissed in both outcomes, and status polling starts only on success.
     */
    private void addOkcWhiteList() {
        OKCWhiteInfo whiteInfo = null;
        List<OKCWhiteInfo> whiteList = new ArrayList<>();
        if (mOkcInfo == null) {
            OKCDevInfo okcInfo = mOkcList.get(0);
            whiteInfo = new OKCWhiteInfo();
            whiteInfo.setMacAddr(okcInfo.getMacAddr());
            whiteInfo.setBind(okcInfo.getBind());
            whiteInfo.setKind(okcInfo.getKind());
            whiteInfo.setType(okcInfo.getType());
            mOkcWhiteInfo = whiteInfo;
            whiteList.add(whiteInfo);
        } else {
            whiteList.add(mOkcInfo);
        }
        Logger.info(TAG, "start addOKCWhiteList");
        ModuleFactory.getSDKService().addOKCWhiteList(mDeviceId, whiteList, new Callback<OKCWhiteListResult>() {
            @Override
            public void handle(OKCWhiteListResult okcWhiteListResult) {
                Logger.info(TAG, "addOKCWhiteList success=%s", okcWhiteListResult.isSuccess());
                dismissWaitingScreen();
                if (okcWhiteListResult.isSuccess()) {
                    scheduleCheckWhite();
                }
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                Logger.error(TAG, "addOKCWhiteList:error=%s" , exception.getErrorCode());
            }
        });
    }

    /**
     * 返回事件，弹出退出确认框
     *
     * @param jump :true:退出后跳转首页， false:仅关闭当前页面
     */
    private void backEvent(boolean jump) {
        // In OKC mode, before the init step has shown the waiting-to-connect text, a plain notice
        // confirms the exit. Later, the choice dialog carries a note under its exit item, and
        // installs outside OKC mode get a different note.
        if (isOkcTemp()) {
            if (!isAddOkcWhiteList) {
                showDialogWhenNotFindAp(jump);
            } else {
                String[] subTitles = new String[]{
                    null, getString(R.string.notify_msg_ap_install_result)
                };
                showExitDialog(subTitles, jump);
            }
        } else {
            String[] subTitles = new String[]{
                null, getString(R.string.list_ap_install)
            };
            showExitDialog(subTitles, jump);
        }
    }

    /**
     * Gives up waiting for a Y device on the OKC path. Clearing isAutoY can make isOkcTemp()
     * false; the main poll stops and AP-list polling takes over, so queryApList() then goes to
     * handleDeviceList().
     */
    private void cancelTimer() {
        isAutoY = false;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        shutdown();
        scheduleCheckAp();
    }

    /**
     * Reconciles the existing white list with the found OKC devices. The entry kept is the first
     * in status starting whose MAC is in mOkcList. If there is none, every listed entry is deleted
     * and ours is added afterwards. If one is found, it becomes mOkcWhiteInfo and all other
     * entries are deleted before polling, e.g. with A (starting, found) and B, B is deleted and
     * then A is polled.
     */
    private void compareWhiteList(List<OKCWhiteInfo> whiteList) {
        OKCWhiteInfo okcWhiteInfo = getOkcWhiteInfo(whiteList);
        Logger.info(TAG, "compareWhiteList whiteInfo is null:%s", okcWhiteInfo == null);
        if (okcWhiteInfo == null) {
            deleteOkcWhiteList(whiteList, true);
        } else {
            mOkcWhiteInfo = okcWhiteInfo;
            List<OKCWhiteInfo> okcInfoList = getOkcWhiteInfoList(okcWhiteInfo, whiteList);
            Logger.info(TAG, "compareWhiteList getOkcWhiteInfoList okcInfoList is empty: %s", okcInfoList.isEmpty());
            if (okcInfoList.isEmpty()) {
                scheduleCheckWhite();
            } else {
                deleteOkcWhiteList(okcInfoList, false);
            }
        }
    }

    /**
     * In maintenance builds nothing happens here, and exitInstallAp() still finishes. Otherwise a
     * stored flag picks the home target, and CLEAR_TOP with SINGLE_TOP reuses an existing instance
     * of that target instead of stacking a new one.
     */
    private void done() {
        if (!AppIdUtil.isMaintenance()) {
            Intent intent;
            if (AppSharedPreferences.isBoolean("AP_CONFIG_JUMP_AP_INSTALL_FLAG")) {
                Class<?> homeActClass = ModuleFactory.getLoginModule().getTelMexHomeActivityClass();
                intent = new Intent(WaitingInstallationActivity.this, homeActClass);
            } else {
                intent = IntentUtil.goHomeOrMain(WaitingInstallationActivity.this);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Deleting the tracked entry with isNeed false removes it without opening the fail screen. The
     * timer, every poll and the animations stop before the screen closes, after an optional jump
     * home.
     */
    private void exitInstallAp(boolean jump) {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mOkcWhiteInfo != null) {
            deleteOkcWhiteList(mOkcWhiteInfo, false);
        }
        shutdown();
        shutdownCheckAp();
        shutdownCheckWhite();
        stopAnimator();
        if (jump) {
            done();
        }
        finish();
    }

    /**
     * Walks the list from the end and returns the first online AP that has a non-empty MAC and is
     * not in mPreDeviceList, or null. Example: snapshot {A} and list [A, B, C], all online: C is
     * checked first and returned.
     */
    private LanDevice getLanDevice(List<LanDevice> deviceList) {
        LanDevice device = null;
        boolean isAdd = false;
        for (int i = deviceList.size() - 1; i >= 0; i--) {
            if (deviceList.get(i).isOnline() && !TextUtils.isEmpty(deviceList.get(i).getMac())) {
                // isAdd ends true only if some snapshot MAC matches; each mismatch sets it back to
                // false before the next comparison.
                for (LanDevice lanDevice : mPreDeviceList) {
                    if (TextUtils.equals(deviceList.get(i).getMac(), lanDevice.getMac())) {
                        isAdd = true;
                        break;
                    }
                    isAdd = false;
                }
                if (!isAdd) {
                    device = deviceList.get(i);
                    break;
                }
            }
        }
        return device;
    }

    /**
     * Returns the first entry in status starting whose MAC matches a device in mOkcList, or null.
     * Entries in any other status are only logged.
     */
    private OKCWhiteInfo getOkcWhiteInfo(List<OKCWhiteInfo> whiteList) {
        OKCWhiteInfo whiteInfo = null;
        for (OKCWhiteInfo okcWhiteInfo : whiteList) {
            Logger.info(TAG, "getOkcWhiteInfo okcWhiteInfo Status:%s", okcWhiteInfo.getStatus());
            if (TextUtils.equals(STARTING, okcWhiteInfo.getStatus())) {
                for (OKCDevInfo okcDevInfo : mOkcList) {
                    if (TextUtils.equals(okcDevInfo.getMacAddr(), okcWhiteInfo.getMacAddr())) {
                        whiteInfo = okcWhiteInfo;
                        break;
                    }
                }
                if (whiteInfo != null) {
                    return whiteInfo;
                }
            }
        }
        return whiteInfo;
    }

    /**
     * Every entry whose MAC differs from the kept one; compareWhiteList() deletes exactly these.
     */
    private List<OKCWhiteInfo> getOkcWhiteInfoList(OKCWhiteInfo whiteInfo, List<OKCWhiteInfo> whiteList) {
        List<OKCWhiteInfo> okcInfoList = new ArrayList<>();
        for (OKCWhiteInfo okcInfo : whiteList) {
            if (!TextUtils.equals(whiteInfo.getMacAddr(), okcInfo.getMacAddr())) {
                okcInfoList.add(okcInfo);
            }
        }
        return okcInfoList;
    }

    /**
     * Builds the entity for OkcInstalledListSuccessActivity. The band comes from
     * AccessModeResolver when the AP reports a connect interface, else from the entry's bind. RSSI
     * is the power level as text, e.g. -45 becomes "-45". The jump waits JUMP_DELAY and is skipped
     * when this screen is not the last activity or is in the background.
     */
    private void goToSuccessActivity(OKCWhiteInfo whiteInfo, LanDevice lanDevice) {
        OkcDeviceEntity okcDeviceEntity = new OkcDeviceEntity();
        okcDeviceEntity.setOkcDeviceMac(whiteInfo.getMacAddr());
        okcDeviceEntity.setOnline(true);
        okcDeviceEntity.setType(whiteInfo.getType());
        okcDeviceEntity.setKind(whiteInfo.getKind());
        if (lanDevice != null) {
            String band =
                TextUtils.isEmpty(lanDevice.getConnectInterface()) ? whiteInfo.getBind() : AccessModeResolver.resolve(this, lanDevice);
            okcDeviceEntity.setBand(band);
            okcDeviceEntity.setOnline(lanDevice.isOnline());
            okcDeviceEntity.setRssi(lanDevice.getPowerLevel() + STR_NULL_VALUE);
        } else {
            okcDeviceEntity.setOnline(true);
        }
        final Map<String, Object> values = new HashMap<>();
        values.put("OkcDeviceEntity", okcDeviceEntity);
        values.put("isOkcCapability", isOkcCapability);
        values.put(DEVICE_TYPE, whiteInfo.getType());
        stopAnimator();
        if ((getLastActivity() instanceof WaitingInstallationActivity) && isNeedKip) {
            mHandler.postDelayed(() -> {
                IntentUtil.goActivity(WaitingInstallationActivity.this, OkcInstalledListSuccessActivity.class, values);
                finish();
            }, JUMP_DELAY);
        }
    }

    /**
     * Result path outside OKC mode. The first new online AP marks the online step, stops the main
     * and AP polls, and opens the success screen after 2 s. If there is no new AP, polling keeps
     * running.
     */
    private void handleDeviceList(List<LanDevice> lanDevices) {
        LanDevice lanDevice = getLanDevice(lanDevices);
        if (lanDevice != null) {
            updateProgress(ONLINE, STR_NULL_VALUE, STR_NULL_VALUE);
            OkcDeviceEntity okcDeviceEntity = new OkcDeviceEntity();
            okcDeviceEntity.setOkcDeviceMac(
                !TextUtils.isEmpty(lanDevice.getMac()) ? lanDevice.getMac() : lanDevice.getLanMac());
            okcDeviceEntity.setOnline(lanDevice.isOnline());
            okcDeviceEntity.setRssi(String.valueOf(lanDevice.getPowerLevel()));
            if (!TextUtils.isEmpty(lanDevice.getConnectInterface())) {
                okcDeviceEntity.setBand(AccessModeResolver.resolve(this, lanDevice));
            }
            final Map<String, Object> values = new HashMap<>();
            values.put("OkcDeviceEntity", okcDeviceEntity);
            values.put("isOkcCapability", isOkcCapability);
            values.put(DEVICE_TYPE, lanDevice.getApDeviceType());
            stopAnimator();
            shutdown();
            shutdownCheckAp();
            if ((getLastActivity() instanceof WaitingInstallationActivity) && isNeedKip) {
                mHandler.postDelayed(() -> {
                    IntentUtil.goActivity(WaitingInstallationActivity.this, OkcInstalledListSuccessActivity.class,
                        values);
                    finish();
                }, JUMP_DELAY);
            }
        }
    }

    /**
     * Confirms that the OKC device appears on the AP list. It matches the tracked entry, or else
     * the first of mWhiteList, against each AP's LAN MAC and online flag. The entry is captured in
     * a local variable before shutdownCheckAp() clears mWhiteList.
     */
    private void handleOkcList(List<LanDevice> lanDevices) {
        OKCWhiteInfo whiteInfo = mOkcWhiteInfo;
        if (whiteInfo == null) {
            if (mWhiteList != null && !mWhiteList.isEmpty()) {
                whiteInfo = mWhiteList.get(0);
            }
        }
        if (whiteInfo != null) {
            for (LanDevice lanDevice : lanDevices) {
                if (TextUtils.equals(whiteInfo.getMacAddr(), lanDevice.getLanMac()) && lanDevice.isOnline()) {
                    shutdownCheckAp();
                    mProcess = ONLINE_STATE;
                    updateProgress(ONLINE, lanDevice.getApDeviceType(), lanDevice.getLanMac());
                    goToSuccessActivity(whiteInfo, lanDevice);
                    return;
                }
            }
        }
    }

    /**
     * Handles an online broadcast that arrives before AP polling runs. In OKC mode the tracked
     * entry fills an empty mWhiteList; with no entry nothing changes and mProcess stays below 4.
     * Otherwise the step shows success, not online, and AP polling must still confirm the device
     * before the success screen opens.
     */
    private void handleProcessOnline() {
        isOkcMatchCodeInstall = isOkcTemp();
        if (isOkcMatchCodeInstall) {
            if (mWhiteList == null) {
                mWhiteList = new ArrayList<>();
            }
            if (mWhiteList.isEmpty() && mOkcWhiteInfo != null) {
                mWhiteList.add(mOkcWhiteInfo);
            }
            if (!mWhiteList.isEmpty()) {
                mProcess = ONLINE_STATE;
                updateProgress(SUCCESS, mWhiteList.get(0).getType(), mWhiteList.get(0).getMacAddr());
                shutdown();
                shutdownCheckWhite();
                scheduleCheckAp();
            }
        } else {
            mProcess = ONLINE_STATE;
            updateProgress(SUCCESS, STR_NULL_VALUE, STR_NULL_VALUE);
            shutdown();
            shutdownCheckWhite();
            scheduleCheckAp();
        }
    }

    /**
     * Handles a success broadcast. A tracked entry advances only when the MAC matches; without
     * one, the broadcast itself becomes the tracked entry. The white poll then gives way to AP
     * polling, started only if it is not already running, and the entry is removed from the white
     * list with isNeed false.
     */
    private void handleProcessSuccess(OkcDeviceEntity okcDeviceEntity) {
        if (mOkcWhiteInfo != null) {
            if (TextUtils.equals(okcDeviceEntity.getOkcDeviceMac(), mOkcWhiteInfo.getMacAddr())) {
                updateProgress(SUCCESS, mOkcWhiteInfo.getType(), mOkcWhiteInfo.getMacAddr());
                shutdown();
                shutdownCheckWhite();
                if (mWhiteList == null) {
                    mWhiteList = new ArrayList<>();
                }
                mWhiteList.clear();
                mWhiteList.add(mOkcWhiteInfo);
                if (mExecutorServiceCheckAp == null || mExecutorServiceCheckAp.isShutdown()) {
                    scheduleCheckAp();
                }
            }
        } else {
            mOkcWhiteInfo = new OKCWhiteInfo();
            mOkcWhiteInfo.setBind(okcDeviceEntity.getBand());
            mOkcWhiteInfo.setMacAddr(okcDeviceEntity.getOkcDeviceMac());
            mOkcWhiteInfo.setKind(okcDeviceEntity.getKind());
            mOkcWhiteInfo.setType(okcDeviceEntity.getType());
            mOkcWhiteInfo.setStatus(SUCCESS);
            updateProgress(SUCCESS, mOkcWhiteInfo.getType(), mOkcWhiteInfo.getMacAddr());
            shutdown();
            shutdownCheckWhite();
            if (mWhiteList == null) {
                mWhiteList = new ArrayList<>();
            }
            mWhiteList.clear();
            mWhiteList.add(mOkcWhiteInfo);
            if (mExecutorServiceCheckAp == null || mExecutorServiceCheckAp.isShutdown()) {
                scheduleCheckAp();
            }
        }
        deleteOkcWhiteList(mOkcWhiteInfo, false);
    }

    /**
     * Acts only on the entry whose MAC matches the tracked one; with no tracked entry nothing
     * happens. The isWa8011v5 flag is true when mType equals the first OKC_DEVICE_LIST entry.
     */
    private void handleWhiteList(List<OKCWhiteInfo> okcWhiteInfoList) {
        if (!okcWhiteInfoList.isEmpty()) {
            OKCWhiteInfo whiteInfo = null;
            if (mOkcWhiteInfo != null) {
                for (OKCWhiteInfo info : okcWhiteInfoList) {
                    if (TextUtils.equals(info.getMacAddr(), mOkcWhiteInfo.getMacAddr())) {
                        whiteInfo = info;
                        break;
                    }
                }
            }
            if (whiteInfo != null) {
                Logger.info(TAG, "processDeviceStatus device status: %s", whiteInfo.getStatus());
                processDeviceStatus(whiteInfo.getStatus(), TextUtils.equals(mType, OKC_DEVICE_LIST.get(0)),
                    okcWhiteInfoList, whiteInfo);
            }
        }
    }

    /**
     * Snapshots the online APs before polling starts, so APs that were already online are not
     * mistaken for the new one. A null cache gives an empty snapshot.
     */
    private void initData() {
        mDeviceId = AppSharedPreferences.getString("last_cloud_mac");
        Intent intent = getIntent();
        isOkcCapability = intent.getBooleanExtra(EXTRA_DATA, false);
        mType = intent.getStringExtra(DEVICE_TYPE);
        mOkcInfo = intent.getParcelableExtra(DEVICE_ENTITY);
        mInstallEnter = intent.getStringExtra(DEVICE_INSTALL_ENTER);
        mTxtTitle.setText(getString(com.huawei.netopen.common.R.string.ap_install));
        // Counts down 240 × 1000 = 240000 ms in 1000 ms ticks; onFinish() ends in the fail screen.
        myCountDownTimer = new InstallCountDownTimer((long) DURATION * INTERVAL, INTERVAL);
        mOkcList = new ArrayList<>();
        mPreDeviceList = new ArrayList<>();
        LanDeviceWrap lanDeviceWrap = LanDeviceManager.getInstance().getLanDeviceFromCache();
        List<LanDevice> apDeviceList =
            lanDeviceWrap == null ? Collections.emptyList() : lanDeviceWrap.getAllApDevice();
        for (LanDevice device : apDeviceList) {
            if (device.isOnline()) {
                mPreDeviceList.add(device);
            }
        }
        initState();
        isAutoY = false;
        mCount = 0;
        mImgStarted.setImageResource(R.drawable.public_refreshing_icon);
        mTxtStarted.setTextColor(getColor(com.huawei.netopen.common.R.color.progressbar_text_running_color_v3));
        // 一键安装Y类型设备需查询OKC设备列表。
        if (isOkcCapability && TextUtils.equals(mType, "WA8011Y")) {
            isAutoY = true;
            mTimer = new Timer();
            // Ticks once per second from now, feeding mCount through the handler.
            mTimer.schedule(new ProgressTickTask(), 0, INTERVAL);
        }
        // Starts the spinner, the countdown and polling. schedule() reads mType, mOkcInfo and
        // isAutoY, so it must come after they are set.
        schedule();
        mBroadcastReceiver = new OkcNewsReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("intent.action.okc.news.Entity");

        // The receiver goes through the local helper, and onDestroy() unregisters it.
        LocalBroadcastHelper.getInstance(CoreApplication.getInstance())
            .registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Step one shows the blue-light tip for the eighth OKC_DEVICE_LIST type and the generic tip
     * otherwise. For step two, the Y type and the other V type get red then green icons, the
     * eighth type blue on both, and the remaining list types red then white. Unknown or empty
     * types keep the layout's text and get no icons.
     */
    private void initState() {
        mTxtState.setText(R.string.ap_install_searching);
        // K562e 蓝灯闪烁
        if (TextUtils.equals(mType, OKC_DEVICE_LIST.get(7))) {
            mTxtNoteStepOne.setText(getIndicatorBlueLightTip(this));
        } else {
            mTxtNoteStepOne.setText(getIndicatorLightTip(this));
        }
        if (!TextUtils.isEmpty(mType)) {
            switch (mType) {
                case "WA8011Y":
                    mTxtNoteStepTwo.setText(R.string.ap_install_step_8011y_led_normal);
                    setTextViewDrawable(mTxtNoteStepOne, R.drawable.public_red_light_icon);
                    setTextViewDrawable(mTxtNoteStepTwo, R.drawable.public_green_light_icon);
                    break;
                case "WA8011V":
                    mTxtNoteStepTwo.setText(R.string.ap_install_step_8011v_led_normal);
                    setTextViewDrawable(mTxtNoteStepOne, R.drawable.public_red_light_icon);
                    setTextViewDrawable(mTxtNoteStepTwo, R.drawable.public_green_light_icon);
                    break;
                case "K562e":
                    mTxtNoteStepTwo.setText(getBlueLightSuccessTip(this));
                    setTextViewDrawable(mTxtNoteStepOne, R.drawable.public_blue_light_icon);
                    setTextViewDrawable(mTxtNoteStepTwo, R.drawable.public_blue_light_icon);
                    break;
                case "WA8011V5":
                case "WA8021V5":
                case "V564":
                case "K662d":
                case "K662w":
                case "HG8031W5":
                case "K562":
                case "K153":
                case "K572":
                case "K562-20":
                    mTxtNoteStepTwo.setText(getWhiteLightSuccessTip(this));
                    setTextViewDrawable(mTxtNoteStepOne, R.drawable.public_red_light_icon);
                    setTextViewDrawable(mTxtNoteStepTwo, com.huawei.netopen.common.R.drawable.public_white_light_icon);
                    break;
                default:
                    break;
            }
        }
    }

    private void initView() {
        // The title back arrow passes false to backEvent(), so confirming there closes without
        // going home.
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(view -> backEvent(false));
        mTxtTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        myImageView = findViewById(R.id.ap_install_loading);
        myImageView.setImageResource(R.drawable.public_waiting_ap_install_icon);
        // Rotates from 0 to 360 degrees around the image centre in 2000 ms at a linear pace,
        // repeating.
        myAlphaAnimation = new RotateAnimation(ANIMATION_FROM_DEGREES, ANIMATION_TO_DEGREES, Animation.RELATIVE_TO_SELF,
            ANIMATION_PIVOT_X, Animation.RELATIVE_TO_SELF, ANIMATION_PIVOT_Y);
        myAlphaAnimation.setRepeatCount(ANIMATION_REPEAT_COUNT);
        myAlphaAnimation.setDuration(ANIMATION_DURATION);
        myAlphaAnimation.setInterpolator(new LinearInterpolator());
        myImageView.setAnimation(myAlphaAnimation);
        mTvShow = findViewById(R.id.tv_wps_show);

        mTxtNoteStepOne = findViewById(R.id.waiting_txtNote_step_one);
        mTxtNoteStepTwo = findViewById(R.id.waiting_txtNote_step_two);
        mTxtState = findViewById(R.id.waiting_txtState);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mImgStarted = findViewById(R.id.waiting_imgStarted);
        mImgConnected = findViewById(R.id.waiting_imgConnected);
        mImgOnline = findViewById(R.id.waiting_imgOnline);
        mViewStarted = findViewById(R.id.waiting_viewStarted);
        mViewConnected = findViewById(R.id.waiting_viewConnected);
        mTxtStarted = findViewById(R.id.waiting_txtStarted);
        mTxtConnected = findViewById(R.id.waiting_txtConnected);
        mTxtOnline = findViewById(R.id.waiting_txtOnline);
        mViewStarted.setMax(MAX_PROGRESS);
        mViewStarted.setProgress(0);
        mViewConnected.setMax(MAX_PROGRESS);
        mViewConnected.setProgress(0);
    }

    private boolean isOkcDevice() {
        return OKC_DEVICE_LIST.contains(mType);
    }

    /**
     * OKC mode needs capability, plus one of: the type is in OKC_DEVICE_LIST, the Y auto wait is
     * active, or the entry point is "3". It is re-evaluated often, so cancelTimer() can change the
     * mode mid-run.
     */
    private boolean isOkcTemp() {
        if (isOkcCapability) {
            return isOkcDevice() || isAutoY || TextUtils.equals(mInstallEnter, "3");
        }
        return false;
    }

    /**
     * Handles a found broadcast for our type. It acts only before any step (mProcess 0), and
     * setting INIT_STATE makes later repeats ignored. The device replaces mOkcList and is added to
     * the white list, and the main poll stops.
     */
    private void okcFoundMsg(OkcDeviceEntity notificationEntity) {
        if (TextUtils.equals(mType, notificationEntity.getType())) {
            if (mProcess == 0) {
                mOkcList.clear();
                OKCDevInfo okcDevInfo = new OKCDevInfo();
                okcDevInfo.setBind(notificationEntity.getBand());
                okcDevInfo.setMacAddr(notificationEntity.getOkcDeviceMac());
                okcDevInfo.setKind(notificationEntity.getKind());
                okcDevInfo.setType(notificationEntity.getType());
                mOkcList.add(okcDevInfo);
                addOkcWhiteList();
                shutdown();
                mProcess = INIT_STATE;
            }
        }
    }

    /**
     * Applies a polled or forced status, and mProcess moves only when isWa8011v5 is true. Failed
     * stops the polls and deletes the entry with isNeed true, which leads to the fail screen.
     * Success switches white polling to AP polling, keeps the list for handleOkcList() and deletes
     * the entry without navigating. Init and unknown statuses change no layout.
     */
    private void processDeviceStatus(String status, boolean isWa8011v5, List<OKCWhiteInfo> okcWhiteInfoList,
        OKCWhiteInfo whiteInfo) {
        String type = (whiteInfo == null) ? STR_NULL_VALUE : whiteInfo.getType();
        String mac = (whiteInfo == null) ? STR_NULL_VALUE : whiteInfo.getMacAddr();
        switch (status) {
            case INIT_STATUS:
                if (isWa8011v5) {
                    mProcess = INIT_STATE;
                }
                break;
            case STARTING:
                if (isWa8011v5) {
                    mProcess = START_STATE;
                }
                updateProgress(STARTING, type, mac);
                break;
            case FAILED:
                stopAnimator();
                shutdownCheckAp();
                shutdownCheckWhite();
                deleteOkcWhiteList(whiteInfo, true);
                break;
            case SUCCESS:
                if (isWa8011v5) {
                    mProcess = SUCCESS_STATE;
                }
                updateProgress(SUCCESS, type, mac);
                shutdownCheckWhite();
                scheduleCheckAp();
                mWhiteList = okcWhiteInfoList;
                if (whiteInfo != null) {
                    deleteOkcWhiteList(whiteInfo, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * With an empty mType, mOkcList is not refreshed and the check below sees whatever it held
     * before. A Y device in the list cancels the tick timer, so the 90 s limit stops counting. Any
     * device found stops the main poll and starts white-list reconciliation.
     */
    private void processOkcDevice(List<OKCDevInfo> okcDevices) {
        if (!TextUtils.isEmpty(mType)) {
            mOkcList.clear();
            for (OKCDevInfo okcDevice : okcDevices) {
                mOkcList.add(okcDevice);
                if ("WA8011Y".equals(okcDevice.getType())) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                }
            }
        }
        if (!mOkcList.isEmpty()) {
            isOkcY = true;
            shutdown();
            queryOkcWhiteList(true);
        }
    }

    /**
     * Runs on each AP poll. The result goes to handleOkcList() in OKC mode and to
     * handleDeviceList() otherwise. A null wrap or list leads to no action, and errors are only
     * logged.
     */
    private void queryApList() {
        Logger.info(TAG, "start queryLanDeviceWrapNoCache");
        LanDeviceService.getInstance().queryLanDeviceWrapNoCache(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap lanDeviceWrap) {
                Logger.info(TAG, "queryLanDeviceWrapNoCache success");
                if (lanDeviceWrap != null) {
                    List<LanDevice> lanDevices = lanDeviceWrap.getAllApDevice();
                    Logger.info(TAG, "queryLanDeviceWrapNoCache allApDevice is null: %s", lanDevices == null);
                    if (lanDevices != null) {
                        if (isOkcTemp()) {
                            handleOkcList(lanDevices);
                        } else {
                            handleDeviceList(lanDevices);
                        }
                    }
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "getApList:error=%s", exception.getErrorCode());
            }
        });
    }

    /**
     * A result counts only while the main poll is running, so answers that arrive after the poll
     * stopped are dropped. The 90-tick limit applies only to an empty or null list and only in
     * builds that are not OKC-only.
     */
    private void queryOkcList() {
        Logger.info(TAG, "start getOKCList");
        ModuleFactory.getSDKService().getOKCList(mDeviceId, new Callback<List<OKCDevInfo>>() {
            @Override
            public void handle(List<OKCDevInfo> okcDevices) {
                Logger.info(TAG, "getOkcList:success");
                if (mCount >= NINETY_SECONDS && !BuildConfigHelper.isOnlyOkc() && CommonUtils.isEmpty(okcDevices)) {
                    cancelTimer();
                }
                if (okcDevices != null && !okcDevices.isEmpty() && mExecutorService != null
                    && !mExecutorService.isShutdown()) {
                    processOkcDevice(okcDevices);
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "getOkcList:error=%s", exception.getErrorCode());
            }
        });
    }

    /**
     * isNeed true is the one-off reconciliation after OKC devices appear: a non-empty list is
     * compared, and an empty one gets our entry added. isNeed false is the periodic status poll,
     * where an empty list changes nothing except in one app flavor that treats it as success for
     * the tracked entry.
     */
    private void queryOkcWhiteList(boolean isNeed) {
        Logger.info(TAG, "start getOKCWhiteList, isNeed:%s", isNeed);
        ModuleFactory.getSDKService().getOKCWhiteList(mDeviceId, new Callback<List<OKCWhiteInfo>>() {
            @Override
            public void handle(List<OKCWhiteInfo> okcWhiteInfo) {
                Logger.info(TAG, "getOKCWhiteList success");
                if (okcWhiteInfo != null && !okcWhiteInfo.isEmpty()) {
                    if (isNeed) {
                        compareWhiteList(okcWhiteInfo);
                    } else {
                        handleWhiteList(okcWhiteInfo);
                    }
                } else if (isNeed) {
                    addOkcWhiteList();
                } else if (AppIdUtil.isPldtConsumerApp()) {
                    processDeviceStatus(SUCCESS, false, new ArrayList<>(), mOkcWhiteInfo);
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "getOKCWhiteList:error=%s", exception.getErrorCode());
            }
        });
    }

    /**
     * Used after a spinner tap with local login. If WPS is already active, the wait restarts
     * directly; otherwise startWps() is tried, and the waiting screen shown here stays up until
     * that call ends.
     */
    final void queryWifiWpsStatus() {
        showWaitingScreen();
        WpsHelper.getInstance().queryWpsStatus(new WpsHelper.WpsActionListener() {
            @Override
            public void onSuccess() {
                dismissWaitingScreen();
                myAlphaAnimation.start();
                myCountDownTimer.start();
                schedule();
            }

            @Override
            public void onFailure() {
                startWps();
            }
        });
    }

    /**
     * Restarts the main poll and stops any running one first. With an entry from the intent it
     * goes straight to white-list status polling. Otherwise it polls the OKC list every 5 s in OKC
     * mode, or the AP list every 10 s, with the first run immediate.
     */
    final void schedule() {
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            mExecutorService.shutdown();
            mExecutorService = null;
        }
        myAlphaAnimation.start();
        myCountDownTimer.start();
        if (mExecutorService == null) {
            mExecutorService = Executors.newScheduledThreadPool(THREAD_POOL_SIZE);
        }
        isOkcMatchCodeInstall = isOkcTemp();
        if (!isOkcMatchCodeInstall) {
            updateProgress(INIT_STATUS, STR_NULL_VALUE, STR_NULL_VALUE);
        } else if (TextUtils.equals(mType, "WA8011Y")) {
            String okcType = (mOkcInfo == null) ? STR_NULL_VALUE : mOkcInfo.getType();
            String okcMac = (mOkcInfo == null) ? STR_NULL_VALUE : mOkcInfo.getMacAddr();
            updateProgress(INIT_STATUS, okcType, okcMac);
        }
        int period = (isOkcMatchCodeInstall) ? FIVE_SECONDS : TEN_SECONDS;
        if (mOkcInfo != null) {
            mOkcWhiteInfo = mOkcInfo;
            // Drops the main executor just created, since status polling replaces list polling
            // here.
            shutdown();
            scheduleCheckWhite();
        } else {
            mExecutorService.scheduleAtFixedRate(() -> {
                if (isOkcMatchCodeInstall) {
                    queryOkcList();
                } else {
                    queryApList();
                }
            }, 0, period, TimeUnit.SECONDS);
        }
    }

    /**
     * Replaces any running AP poll, so repeated calls never leave two running; the first query
     * runs at once.
     */
    private void scheduleCheckAp() {
        if (mExecutorServiceCheckAp != null && !mExecutorServiceCheckAp.isShutdown()) {
            mExecutorServiceCheckAp.shutdown();
            mExecutorServiceCheckAp = null;
        }
        mExecutorServiceCheckAp = Executors.newScheduledThreadPool(THREAD_POOL_SIZE);
        mExecutorServiceCheckAp.scheduleAtFixedRate(this::queryApList, 0, TEN_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Shows the init step for the tracked entry, then replaces any running status poll with a new
     * one every 5 s, starting now.
     */
    private void scheduleCheckWhite() {
        if (mOkcWhiteInfo != null) {
            updateProgress(INIT_STATUS, mOkcWhiteInfo.getType(), mOkcWhiteInfo.getMacAddr());
        } else {
            updateProgress(INIT_STATUS, STR_NULL_VALUE, STR_NULL_VALUE);
        }
        if (mExecutorServiceCheckWhite != null && !mExecutorServiceCheckWhite.isShutdown()) {
            mExecutorServiceCheckWhite.shutdown();
            mExecutorServiceCheckWhite = null;
        }
        mExecutorServiceCheckWhite = Executors.newScheduledThreadPool(THREAD_POOL_SIZE);
        mExecutorServiceCheckWhite.scheduleAtFixedRate(() -> queryOkcWhiteList(false), 0, FIVE_SECONDS,
            TimeUnit.SECONDS);
    }

    private void setListeners() {
        // The spinner is disabled on each countdown tick, so this tap works only after the
        // countdown ends. It checks WPS support and resets mProcess to 0 and all step icons, so
        // broadcasts can drive the steps again.
        myImageView.setOnClickListener(view -> {
            WpsHelper.checkWpsSupport(mType, isOkcCapability, new WpsStartCallback(this));
            mProcess = 0;
            updateProgress(STR_NULL_VALUE, STR_NULL_VALUE, STR_NULL_VALUE);
        });

        // The cancel button passes true, so an exit confirmed here also jumps home.
        mBtnCancel.setOnClickListener(view -> backEvent(true));
    }

    /**
     * Maps a status string to a layout; init also starts the first bar animation. Starting changes
     * only the text, and only in OKC mode. Any other status, including the empty one from a
     * spinner tap, resets all three steps.
     */
    private void setStatusImage(String status, String type, String deviceSn) {
        if (TextUtils.equals(INIT_STATUS, status)) {
            updateInitStateLayout(deviceSn, type);
            mHandler.sendEmptyMessageDelayed(EMPTY_MSG_DELAY_TIME, 0);
        } else if (TextUtils.equals(STARTING, status)) {
            if (isOkcMatchCodeInstall) {
                mTxtState.setText(getWaitingStartingNetwork(this, type, deviceSn));
            }
        } else if (TextUtils.equals(SUCCESS, status)) {
            updateSuccessStateLayout(deviceSn, type);
        } else if (TextUtils.equals(ONLINE, status)) {
            updateOnlineStateLayout(deviceSn, type);
        } else {
            mImgStarted.setImageResource(R.drawable.public_init_icon);
            mImgConnected.setImageResource(R.drawable.public_init_icon);
            mImgOnline.setImageResource(R.drawable.public_init_icon);
            mTxtStarted.setTextColor(getColor(com.huawei.netopen.common.R.color.progressbar_text_init_color_v3));
            mTxtConnected.setTextColor(getColor(com.huawei.netopen.common.R.color.progressbar_text_init_color_v3));
            mTxtOnline.setTextColor(getColor(com.huawei.netopen.common.R.color.progressbar_text_init_color_v3));
            mTxtOnline.setText(getString(com.huawei.netopen.common.R.string.configuring));
        }
    }

    /**
     * Bounds must be set because setCompoundDrawablesRelative() uses the drawable's current
     * bounds; the icon goes on the start side.
     */
    private void setTextViewDrawable(TextView tv, int icon) {
        Drawable drawable = getDrawable(icon);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
            tv.setCompoundDrawablesRelative(drawable, null, null, null);
        }
    }

    /**
     * Confirming this notice exits; it offers no continue option.
     */
    private void showDialogWhenNotFindAp(boolean isExit) {
        DialogUtil.showCommonDialog(this, getString(com.huawei.netopen.common.R.string.notice),
            getString(R.string.not_find_ap_install), new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    exitInstallAp(isExit);
                }
            });
    }

    private void showExitDialog(String[] subTitles, boolean isExit) {
        ShowDialogParameter showDialogParameter = new ShowDialogParameter();
        showDialogParameter.setTitle(getString(com.huawei.netopen.common.R.string.notice));
        showDialogParameter.setMsg(getString(R.string.ap_install_quits));
        showDialogParameter.setStrYes(getString(com.huawei.netopen.common.R.string.confirm));
        String[] items = new String[]{
            getString(R.string.ap_install_continue), getString(com.huawei.netopen.common.R.string.exit)
        };
        // Item 0 continues by doing nothing; only EXIT_CHOOSE_INDEX, the second item, exits.
        showOkcApInstallExitDialog(this, showDialogParameter, items, subTitles, new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int position) {
                if (position == EXIT_CHOOSE_INDEX) {
                    exitInstallAp(isExit);
                }
            }
        });
    }

    private static void showOkcApInstallExitDialog(final Context ctx,
        final ShowDialogParameter showDialogParameter, final CharSequence[] items,
        final CharSequence[] subTitles, final AppCommonDialog.OnChoiceClickCallback onClickCallback) {
        ChoiceDialog.ChoiceBuilder builder = new ChoiceDialog.ChoiceBuilder(ctx);
        builder.setSubTitles(subTitles).setItems(items, 1).setChoiceClickCallback(onClickCallback).setMessage(
            showDialogParameter.getMsg()).setTitle(showDialogParameter.getTitle()).setPositive(
            showDialogParameter.getStrYes()).setNegative(showDialogParameter.getStrNo());
        builder.build().show();
    }

    /**
     * Setting the field to null lets schedule() and queryOkcList() treat the poll as stopped.
     * shutdown() does not interrupt a task that is already running.
     */
    private void shutdown() {
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            mExecutorService.shutdown();
            mExecutorService = null;
        }
    }

    /**
     * Also drops mWhiteList, so from then on handleOkcList() relies on mOkcWhiteInfo alone.
     */
    private void shutdownCheckAp() {
        if (mWhiteList != null) {
            mWhiteList.clear();
            mWhiteList = null;
        }
        if (mExecutorServiceCheckAp != null && !mExecutorServiceCheckAp.isShutdown()) {
            mExecutorServiceCheckAp.shutdown();
            mExecutorServiceCheckAp = null;
        }
    }

    private void shutdownCheckWhite() {
        if (mExecutorServiceCheckWhite != null && !mExecutorServiceCheckWhite.isShutdown()) {
            mExecutorServiceCheckWhite.shutdown();
            mExecutorServiceCheckWhite = null;
        }
    }

    /**
     * On success the wait restarts through schedule(); on failure only the waiting screen is
     * dismissed and nothing restarts.
     */
    final void startWps() {
        WpsHelper.getInstance().startWps(new WpsHelper.WpsActionListener() {
            @Override
            public void onSuccess() {
                dismissWaitingScreen();
                myAlphaAnimation.start();
                myCountDownTimer.start();
                schedule();
            }

            @Override
            public void onFailure() {
                dismissWaitingScreen();
            }
        });
    }

    /**
     * Cancelling the countdown also stops onFinish() from firing; the spinner is cancelled only if
     * it has started.
     */
    private void stopAnimator() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        if (myAlphaAnimation != null) {
            if (myAlphaAnimation.hasStarted()) {
                myAlphaAnimation.cancel();
            }
        }
    }

    /**
     * Marks step one done and leaves steps two and three pending. In OKC mode the Y type keeps the
     * searching text until isOkcY is set; otherwise the waiting-to-connect text appears and
     * isAddOkcWhiteList becomes true.
     */
    private void updateInitStateLayout(String deviceSn, String type) {
        mImgStarted.setImageResource(R.drawable.public_step_finish_icon);
        mTxtStarted.setTextColor(getColor(com.huawei.netopen.common.R.color.progressbar_text_running_color_v3));
        mImgConnected.setImageResource(R.drawable.public_init_icon);
        mImgOnline.setImageResource(R.drawable.public_init_icon);
        if (isOkcMatchCodeInstall) {
            if (TextUtils.equals(mType, "WA8011Y")) {
                if (!isOkcY) {
                    mTxtState.setText(R.string.ap_install_searching);
                    return;
                }
            }
            isAddOkcWhiteList = true;
            mTxtState.setText(getWaitingConnectNetwork(this, type, deviceSn));
        } else {
            mTxtState.setText(R.string.ap_install_searching);
        }
    }

    /**
     * All steps are done and both bars full. The OKC text names the device, unless the Y type has
     * not yet seen an OKC list.
     */
    private void updateOnlineStateLayout(String deviceSn, String type) {
        mImgStarted.setImageResource(R.drawable.public_step_finish_icon);
        mImgConnected.setImageResource(R.drawable.public_step_finish_icon);
        mImgOnline.setImageResource(R.drawable.public_step_finish_icon);
        mTxtStarted.setTextColor(getColor(com.huawei.netopen.common.R.color.progressbar_text_running_color_v3));
        mTxtConnected.setTextColor(getColor(com.huawei.netopen.common.R.color.progressbar_text_running_color_v3));
        mTxtOnline.setTextColor(getColor(com.huawei.netopen.common.R.color.progressbar_text_running_color_v3));
        mTxtOnline.setText(getString(com.huawei.netopen.common.R.string.configured));
        mViewStarted.setProgress(MAX_PROGRESS);
        mViewConnected.setProgress(MAX_PROGRESS);
        if (isOkcMatchCodeInstall) {
            if (TextUtils.equals(mType, "WA8011Y")) {
                if (!isOkcY) {
                    mTxtState.setText(R.string.widget_text_tip2_connected);
                    return;
                }
            }
            mTxtState.setText(getInstallSuccessTip(this, type, deviceSn));
        } else {
            mTxtState.setText(R.string.widget_text_tip2_connected);
        }
    }

    /**
     * Refreshes the mode first, because the visibility and the texts set below depend on the
     * cached isOkcMatchCodeInstall.
     */
    private void updateProgress(String status, String type, String mac) {
        isOkcMatchCodeInstall = isOkcTemp();
        viewConnectVisibleStatus();
        setStatusImage(status, type, mac);
    }

    /**
     * Fills the first bar at once and animates the second from 0 after resetting the shared
     * counter.
     */
    private void updateSuccessStateLayout(String deviceSn, String type) {
        mImgStarted.setImageResource(R.drawable.public_step_finish_icon);
        mImgConnected.setImageResource(R.drawable.public_step_finish_icon);
        mTxtStarted.setTextColor(getColor(com.huawei.netopen.common.R.color.progressbar_text_running_color_v3));
        mTxtConnected.setTextColor(getColor(com.huawei.netopen.common.R.color.progressbar_text_running_color_v3));
        mImgOnline.setImageResource(R.drawable.public_init_icon);
        mViewStarted.setProgress(MAX_PROGRESS);
        mTime = 0;
        mHandler.sendEmptyMessageDelayed(MSG_DELAY_TIME, 0);
        if (isOkcMatchCodeInstall) {
            mTxtState.setText(getConnectedAndSyncTip(this, type, deviceSn));
        }
    }

    /**
     * The middle step is shown only for the Y type with capability, for the ninth OKC_DEVICE_LIST
     * type, or in OKC mode; the other step views are always made visible.
     */
    private void viewConnectVisibleStatus() {
        boolean visible =
            (isOkcCapability && TextUtils.equals(mType, "WA8011Y")) || TextUtils.equals(mType,
                OKC_DEVICE_LIST.get(8)) || isOkcMatchCodeInstall;
        mImgConnected.setVisibility(visible ? View.VISIBLE : View.GONE);
        mViewConnected.setVisibility(visible ? View.VISIBLE : View.GONE);
        mTxtConnected.setVisibility(visible ? View.VISIBLE : View.GONE);
        mTxtOnline.setVisibility(View.VISIBLE);
        mImgStarted.setVisibility(View.VISIBLE);
        mImgOnline.setVisibility(View.VISIBLE);
        mViewStarted.setVisibility(View.VISIBLE);
        mTxtStarted.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waiting_installation;
    }

    @Override
    protected void init(Bundle bundle) {
        // Swipe-back is turned off, so the back key, the title arrow and the cancel button reach
        // backEvent() and its exit path.
        setSwipeBackEnable(false);
        // Must run first, since setListeners() and initData() use the views and animation it
        // creates.
        initView();
        setListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver and stops every executor, the countdown, the spinner and the
        // tick timer, so no poll keeps running after the screen is gone.
        LocalBroadcastHelper.getInstance(CoreApplication.getInstance()).unregisterReceiver(mBroadcastReceiver);
        shutdown();
        shutdownCheckAp();
        shutdownCheckWhite();
        stopAnimator();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and asks for confirmation instead of closing directly; confirming
        // does not jump home.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the capability flag and the type are read again; the white-list entry, the entry
        // code and running polls are left as they were.
        setIntent(intent);
        isOkcCapability = intent.getBooleanExtra(EXTRA_DATA, false);
        mType = intent.getStringExtra(DEVICE_TYPE);
    }

    @Override
    protected void onResume() {
        isNeedKip = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        isNeedKip = false;
        super.onStop();
    }

    class InstallCountDownTimer extends CountDownTimer {
        InstallCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Time ran out: the label and spinner become tappable again, all polls stop, and the
            // fail screen opens if this screen is the last activity and in the foreground.
            mTvShow.setEnabled(true);
            myImageView.setEnabled(true);
            shutdown();
            shutdownCheckAp();
            shutdownCheckWhite();
            stopAnimator();
            if ((getLastActivity() instanceof WaitingInstallationActivity) && isNeedKip) {
                InstallFailActivity.actionStart(WaitingInstallationActivity.this, isOkcCapability, mType);
                finish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Formatting the remaining ms as a UTC date keeps zone offsets out of mm:ss, e.g.
            // 239000 ms shows 03:59, and the full 240000 ms stays below one hour.
            Date date = new Date(millisUntilFinished);
            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            String dateString = formatter.format(date);
            mTvShow.setText(dateString);
            // Both stay disabled while counting, so the WPS restart cannot be tapped during a run.
            mTvShow.setEnabled(false);
            myImageView.setEnabled(false);
        }
    }

    private class WaitingMessageHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case DEFAULT_MSG_TYPE:
                    // mCount is changed only here, on the handler's thread, even though the ticks
                    // come from the Timer thread.
                    mCount++;
                    break;
                case MSG_DELAY_TIME:
                    // Sets progress to mTime, then increments it and posts again every 100 ms
                    // until the bar is full; from 0 that takes 101 messages, about 10 s. Once
                    // full, step three is marked in progress.
                    if (mTime <= TIME_DELAY && mViewConnected.getProgress() < MAX_PROGRESS) {
                        mImgConnected.setImageResource(R.drawable.public_step_finish_icon);
                        mViewConnected.setProgress(mTime++);
                        mHandler.sendEmptyMessageDelayed(MSG_DELAY_TIME, TIME_DELAY);
                    }
                    if (mViewConnected.getProgress() >= MAX_PROGRESS) {
                        mImgOnline.setImageResource(R.drawable.public_refreshing_icon);
                        mTxtOnline.setTextColor(getColor(com.huawei.netopen.common.R.color.progressbar_text_running_color_v3));
                    }
                    break;
                case EMPTY_MSG_DELAY_TIME:
                    // Same stepping for the first bar; once full, step two is marked in progress.
                    // It starts from mTime's current value, which only the success layout resets.
                    if (mTime <= TIME_DELAY && mViewStarted.getProgress() < MAX_PROGRESS) {
                        mViewStarted.setProgress(mTime++);
                        mHandler.sendEmptyMessageDelayed(EMPTY_MSG_DELAY_TIME, TIME_DELAY);
                    }
                    if (mViewStarted.getProgress() >= MAX_PROGRESS) {
                        mImgConnected.setImageResource(R.drawable.public_refreshing_icon);
                        mTxtConnected.setTextColor(getColor(com.huawei.netopen.common.R.color.progressbar_text_running_color_v3));
                    }
                    break;
                default:
                    super.handleMessage(message);
                    break;
            }
        }
    }

    private class ProgressTickTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread, so it only posts a message and leaves the counting to the
            // handler.
            mHandler.sendEmptyMessage(DEFAULT_MSG_TYPE);
        }
    }

    private class OkcNewsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("intent.action.okc.news.Entity", intent.getAction())) {
                OkcDeviceEntity okcDeviceEntity = intent.getParcelableExtra("intent_key_okc.Entity");
                if (okcDeviceEntity != null) {
                    handleEntity(okcDeviceEntity);
                }
            }
        }

        /**
         * WLAN_OKC_SUCCESS and EXTERNAP_ONLINE act only when the type matches and the step has not
         * been reached yet; WLAN_OKC_SUCCESS also needs the tracked entry's MAC, if any. Any other
         * state for the tracked device deletes its entry with isNeed true, which leads to the fail
         * screen.
         */
        private void handleEntity(OkcDeviceEntity okcDeviceEntity) {
            switch (okcDeviceEntity.getState()) {
                case "WLAN_OKC_SUCCESS":
                    if (TextUtils.equals(mType, okcDeviceEntity.getType())) {
                        if (mProcess < SUCCESS_STATE && (mOkcWhiteInfo == null
                            || TextUtils.equals(okcDeviceEntity.getOkcDeviceMac(), mOkcWhiteInfo.getMacAddr()))) {
                            mProcess = SUCCESS_STATE;
                            handleProcessSuccess(okcDeviceEntity);
                        }
                    }
                    break;
                case "WLAN_OKC_FOUND":
                    okcFoundMsg(okcDeviceEntity);
                    break;
                case "EXTERNAP_ONLINE":
                    if (TextUtils.equals(mType, okcDeviceEntity.getType())) {
                        if (mProcess < ONLINE_STATE) {
                            // An online broadcast is handled only while AP polling is not running,
                            // because that poll confirms the device on its own.
                            if ((mExecutorServiceCheckAp == null) || mExecutorServiceCheckAp.isShutdown()) {
                                handleProcessOnline();
                            }
                        }
                    }
                    break;
                default:
                    if (TextUtils.equals(mType, okcDeviceEntity.getType()) && mOkcWhiteInfo != null && TextUtils.equals(okcDeviceEntity.getOkcDeviceMac(), mOkcWhiteInfo.getMacAddr()) && (getLastActivity() instanceof WaitingInstallationActivity)) {
                        deleteOkcWhiteList(mOkcWhiteInfo, true);
                    }
                    break;
            }
        }
    }

    /**
     * Forwards both outcomes to the wrapped callback; on an error the code is logged after the
     * wrapped callback has run.
     */
    private static final class DeleteWhiteListCallback implements Callback<OKCWhiteListResult> {
        private final Callback<OKCWhiteListResult> callback;

        private DeleteWhiteListCallback(Callback<OKCWhiteListResult> callback) {
            this.callback = callback;
        }

        @Override
        public void handle(OKCWhiteListResult okcWhiteListResult) {
            callback.handle(okcWhiteListResult);
        }

        @Override
        public void exception(ActionException exception) {
            callback.exception(exception);
            Logger.error(TAG, "deleteOKCWhiteList:error=%s", exception.getErrorCode());
        }
    }
}
