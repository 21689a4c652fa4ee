/*
 * Screen with two download-permission switches and a plugin update check. The Wi-Fi and mobile
 * switches save their state in AppSharedPreferences, and the mobile switch saves "on" only after a
 * confirmation dialog. Tapping the update row sets handle to CHECKING and starts an SDK query: the
 * app list in maintenance builds, or an upgrade check for the stored device otherwise. Unless a
 * countdown is already running, the tap also starts a once-per-second tick that is posted through
 * mHandler. callBack counts the ticks down; once SLEEP_TIME ticks have passed and a callback has
 * stored a result, it stops the ticks, and doHandle shows a toast or, for a new version, a dialog
 * that opens the plugin upgrade screen.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.GifView;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.module.mysetting.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.SensitiveLogger;

/**
 * 网络设置页面
 *
 */
public class NetworkSettingActivity extends UIActivity implements BaseHandler.BaseHandlerCallBack {
    private static final String TAG = "NetworkSettingActivity";

    /**
     * Result codes are stored in handle and switched on by doHandle; they only need to differ from
     * each other and from CHECKING.
     */
    private static final int INTERFACE_ERROR = 3;

    private static final int NETWORK_ERROR = 2;

    private static final int NO_NEW_VERSION = 0;

    private static final int OTHER_ERROR = 4;

    private static final int HAVE_NEW_VERSION = 1;

    /**
     * Stored while a plugin check is still running. The countdown does not end on this value.
     */
    private static final int CHECKING = -1;

    /**
     * Delay in milliseconds after a countdown ends before another tap can start a new countdown.
     */
    private static final long CLICK_SLEEP_TIME = 1000L;

    /**
     * Number of one-second ticks before a result may be shown; since the first tick comes after
     * one second, a result appears no sooner than about two seconds after the tap.
     */
    private static final int SLEEP_TIME = 2;

    /**
     * This is static, so the remaining ticks are shared by every instance of this activity.
     * callBack resets it to SLEEP_TIME after each countdown, and onDestroy after one it stops.
     */
    private static int countDown = SLEEP_TIME;

    private SwitchCompat mMobileSwitchView;

    /**
     * Set while a countdown runs, so that repeated taps do not create another executor; it is
     * cleared by the Timer in callBack.
     */
    private boolean isNeedWait = false;

    /**
     * Receives the ticks (what = 2) posted by the executor and passes them to callBack.
     */
    private Handler mHandler;

    private LinearLayout mLlPluginUpdate;

    private GifView mImgWaiting;

    private TextView mTvPluginUpdate;

    /**
     * The SDK callbacks write this and doHandle reads it when the countdown ends. The countdown
     * does not end while it still holds CHECKING.
     */
    private int handle;

    /**
     * Device id sent with the upgrade check and passed to the upgrade screen; only
     * startPluginUpgrade assigns it.
     */
    private String mDeviceId;

    /**
     * Tick executor; a new one is created for each countdown and is shut down by callBack or
     * onDestroy.
     */
    private ScheduledExecutorService mScheduledExecutorService;

    /**
     * The header ids depend on AppIdUtil.isWeFttr, matching the layout chosen in getLayoutId; this
     * method also creates mHandler, which the tick path needs.
     */
    private void bindViews() {
        ImageView toBackBtn = findViewById(
                AppIdUtil.isWeFttr() ? com.huawei.netopen.common.R.id.iv_top_left
                        : com.huawei.netopen.common.R.id.iv_top_left_v2);
        TextView recieveTitle = findViewById(
                AppIdUtil.isWeFttr() ? com.huawei.netopen.common.R.id.iv_top_title
                        : com.huawei.netopen.common.R.id.tv_top_title_v2);
        recieveTitle.setText(getString(com.huawei.netopen.common.R.string.plugin_update_title));

        toBackBtn.setOnClickListener((v) -> finish());

        SwitchCompat mWifiSwitchView = findViewById(R.id.switch_wifi_setting);
        mMobileSwitchView = findViewById(R.id.switch_network_setting);

        // Read under the same keys the listeners write, so each switch shows the last saved
        // choice.
        boolean isAllowWifiDownLoad = AppSharedPreferences.isBoolean("ALLOW_WIFI_NETWORK_DOWNLOAD");
        mWifiSwitchView.setChecked(isAllowWifiDownLoad);

        boolean isAllowMobileDownload = AppSharedPreferences.isBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD");
        mMobileSwitchView.setChecked(isAllowMobileDownload);

        // The Wi-Fi switch saves every change at once with no confirmation, unlike the mobile
        // switch in initListener.
        mWifiSwitchView.setOnCheckedChangeListener((buttonView, isChecked) -> AppSharedPreferences.setBoolean(
                "ALLOW_WIFI_NETWORK_DOWNLOAD", isChecked));
        mLlPluginUpdate = findViewById(R.id.ll_plugin_update);
        mTvPluginUpdate = findViewById(R.id.tv_plugin_update);
        mImgWaiting = findViewById(R.id.img_waiting);
        mImgWaiting.setPlayAuto(true);
        mHandler = new BaseHandler<>(this);
    }

    /**
     * Maintenance-build check: it refreshes plugins, then stores HAVE_NEW_VERSION on the first app
     * that is not installed or needs an upgrade. For example, with two apps where the second is
     * installed but needs an upgrade, the loop returns on the second; with an empty list it stores
     * NO_NEW_VERSION.
     */
    private void cheRemoteAndLocalPlugin() {
        ModuleFactory.getMaintenanceSDKService().queryAppInfoList(new Callback<List<AppInfo>>() {
            @Override
            public void handle(List<AppInfo> appInfos) {
                ModuleFactory.getSDKService().getPluginManager().refreshPlugins();
                for (AppInfo appInfo : appInfos) {
                    if (!appInfo.isInstallStatus() || appInfo.isNeedUpgrade()) {
                        handle = HAVE_NEW_VERSION;
                        return;
                    }
                }
                handle = NO_NEW_VERSION;
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorFormat(TAG, "isNeededUpgrade:ActionException code : %s | "
                        + "ActionException message: %s", e.getErrorCode(), e.getErrorMessage());
                // Error code "-2" maps to INTERFACE_ERROR, "-3" maps to NETWORK_ERROR, and
                // anything else, including null, maps to OTHER_ERROR; handleException uses the
                // same mapping.
                if ("-2".equals(e.getErrorCode())) {
                    handle = INTERFACE_ERROR;
                } else if ("-3".equals(e.getErrorCode())) {
                    handle = NETWORK_ERROR;
                } else {
                    handle = OTHER_ERROR;
                }
            }
        });
    }

    /**
     * Picks the dialog by connection: the mobile-download warning on a mobile network, otherwise
     * the plain upgrade prompt; confirming either one opens the upgrade screen.
     */
    private void checkNetwork() {
        if (BaseNetworkUtils.isMobileNetwork(this)) {
            showDownloadDialog();
        } else {
            showConfirmDialog();
        }
    }

    /**
     * Asks the SDK whether mDeviceId needs an upgrade; only UpgradeType.UPGRADE counts as a new
     * version, and any other value counts as none.
     */
    private void checkPluginUpgrade() {
        ModuleFactory.getUserSDKService().isNeededUpgrade(mDeviceId,
                new Callback<ISmarthomeEngineService.UpgradeType>() {

            @Override
            public void handle(ISmarthomeEngineService.UpgradeType upgradeType) {
                ModuleFactory.getSDKService().getPluginManager().refreshPlugins();
                handle = (upgradeType == ISmarthomeEngineService.UpgradeType.UPGRADE) ? HAVE_NEW_VERSION
                        : NO_NEW_VERSION;
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorFormat(TAG, "isNeededUpgrade:ActionException code : %s | "
                        + "ActionException message: %s", e.getErrorCode(), e.getErrorMessage());
                handleException(e.getErrorCode());
            }
        });
    }

    /**
     * Runs once the countdown ends with a stored result; any value not listed, such as
     * OTHER_ERROR, falls through to the generic error toast.
     */
    private void doHandle() {
        switch (handle) {
            case HAVE_NEW_VERSION:
                checkNetwork();
                break;

            case NO_NEW_VERSION:
                ToastUtil.show(this, com.huawei.netopen.common.R.string.plugin_update_lastest);
                break;

            case NETWORK_ERROR:
                ToastUtil.show(this, com.huawei.netopen.common.R.string.error__3);
                break;

            case INTERFACE_ERROR:
                ToastUtil.show(this, com.huawei.netopen.common.R.string.error__2);
                break;

            default:
                ToastUtil.show(this, com.huawei.netopen.common.R.string.error__1);
                break;
        }
    }

    /**
     * Starts the screen class supplied by the upgrade module, passing mDeviceId under the extra
     * "deviceId".
     */
    private void doUpgradeTask() {
        Intent intent = new Intent(this, ModuleFactory.getUpgradeModule().getPluginUpgradeClass());
        intent.putExtra("deviceId", mDeviceId);
        startActivity(intent);
    }

    private void handleException(String errorCode) {
        if ("-2".equals(errorCode)) {
            handle = INTERFACE_ERROR;
        } else if ("-3".equals(errorCode)) {
            handle = NETWORK_ERROR;
        } else {
            handle = OTHER_ERROR;
        }
    }

    private void initListener() {

        // Turning the mobile switch on only shows a dialog, and the preference becomes true on
        // confirm. Cancel unchecks the switch, which runs this listener again with false and
        // stores false.
        mMobileSwitchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                showDialog();
            } else {
                AppSharedPreferences.setBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD", false);
            }
        });

        // Each tap resets handle to CHECKING and starts a new query, but a countdown that is
        // already running is reused rather than restarted.
        mLlPluginUpdate.setOnClickListener((v) -> {

            handle = CHECKING;
            if (AppIdUtil.isMaintenance()) {
                cheRemoteAndLocalPlugin();
            } else {
                startPluginUpgrade();
            }

            if (!isNeedWait) {
                isNeedWait = true;
                waitTime();
            }
        });
    }

    /**
     * Non-mobile upgrade prompt; it shows nothing when the activity is already finishing or
     * destroyed.
     */
    private void showConfirmDialog() {
        SensitiveLogger.debugFormat(TAG, "showConfirmDialog:isFinishing=%s, isDestroyed= %s", isFinishing(),
                isDestroyed());
        if (isFinishing() || isDestroyed()) {
            return;
        }
        DialogUtil.showCommonDialog(this, getString(com.huawei.netopen.common.R.string.upgrade_tip),
                getString(com.huawei.netopen.common.R.string.confirm),
                getString(com.huawei.netopen.common.R.string.version_update_tip),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        doUpgradeTask();
                    }
                });
    }

    /**
     * Mobile-download confirmation; only confirm writes true, and cancel unchecks the switch so
     * that the listener stores false.
     */
    private void showDialog() {
        DialogUtil.showCommonDialog(this, com.huawei.netopen.common.R.string.notice, R.string.mobile_net_confim,
                new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void cancel() {
                mMobileSwitchView.setChecked(false);
            }

            @Override
            public void confirm() {
                AppSharedPreferences.setBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD", true);
            }
        });
    }

    private void showDownloadDialog() {
        DialogUtil.showCommonDialog(this, getString(com.huawei.netopen.common.R.string.upgrade_tip),
                getString(com.huawei.netopen.common.R.string.confirm),
                getString(com.huawei.netopen.common.R.string.down_load_plugin_mobile_tips),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        doUpgradeTask();
                    }
                });

    }

    private void startPluginUpgrade() {

        // The device id comes from the stored "mac" value; when that is null or empty, the fixed
        // id below is used, so the query is never sent with an empty id.
        mDeviceId = AppSharedPreferences.getString("mac");
        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = "000000000000";
        }
        checkPluginUpgrade();

    }

    /**
     * Swaps the label for the waiting animation and starts the ticks: the first message is posted
     * after one second, then one more each second until shutdown.
     */
    private void waitTime() {
        mTvPluginUpdate.setVisibility(View.GONE);
        mImgWaiting.setVisibility(View.VISIBLE);
        mImgWaiting.restartGif();
        mScheduledExecutorService = new ScheduledThreadPoolExecutor(4);
        mScheduledExecutorService.scheduleAtFixedRate(() -> mHandler.sendEmptyMessage(2), 1, 1, TimeUnit.SECONDS);
    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case 2:
                // countDown drops on every tick, so while a result is pending it goes below zero
                // (2, 1, 0, -1, ...) and the check below passes on the first tick after a result
                // is stored.
                countDown--;
                // At zero or below, once a result is stored, the ticks stop, the label returns and
                // the stored result is acted on, then the countdown is rearmed. isNeedWait clears
                // on a Timer thread after CLICK_SLEEP_TIME.
                if (countDown <= 0 && handle != CHECKING) {
                    mScheduledExecutorService.shutdown();
                    mImgWaiting.setVisibility(View.GONE);
                    mTvPluginUpdate.setVisibility(View.VISIBLE);
                    doHandle();
                    // Rearmed here because countDown is static and the next countdown starts from
                    // its current value.
                    countDown = SLEEP_TIME;

                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            isNeedWait = false;
                            timer.cancel();
                        }
                    }, CLICK_SLEEP_TIME);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops a running countdown and resets the static countDown, then removes queued ticks so that
     * callBack does not act on this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (mScheduledExecutorService != null && !mScheduledExecutorService.isShutdown()) {
            mScheduledExecutorService.shutdownNow();
            countDown = SLEEP_TIME;
        }
        if (mHandler != null) {
            mHandler.removeMessages(2);
        }
        super.onDestroy();
    }

    /**
     * WeFttr builds use the first layout, and bindViews looks up the header ids that match it.
     */
    @Override
    protected int getLayoutId() {
        return AppIdUtil.isWeFttr() ? R.layout.activity_network_setting : R.layout.activity_network_setting_v2;
    }

    /**
     * bindViews must run first: it creates the views and mHandler that the listeners use, and it
     * restores the mobile switch before that switch's listener is set, so restoring it does not
     * open the dialog.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        bindViews();
        initListener();
    }

    /**
     * Ignores the passed colour and flags: it always uses the gray background, a steep status bar
     * and the isPlaceholderStatusBar field instead of the parameter.
     */
    @Override
    protected void setStatusBar(int colorResource, boolean isSteepStatusBar,
                                boolean isPlaceholderStatusBar) {
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, true,
                this.isPlaceholderStatusBar);
    }
}
