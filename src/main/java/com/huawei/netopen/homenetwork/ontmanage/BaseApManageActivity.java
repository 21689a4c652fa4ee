/*
 * Manages one wireless access point, whose LanDevice arrives in the launching intent. init reads
 * the device, builds the views and attaches click listeners. initPresenter starts the presenter's
 * data load, and refreshData renders name, MAC, speeds and online state; only when the AP sits
 * directly under the ONT does refreshData also ask whether STB configuration is offered. While the
 * AP is online, refreshRunnable reruns every ten seconds to advance the online timer and fetch the
 * boot time from the SDK, and onDestroy stops that loop. The LED row appears only after
 * loadLedStatus reports support, and a toggle is sent through setLedStatus, which reverts the
 * switch on failure.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.homenetwork.common.view.SwitchButton;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.RequestRunner;
import unnamed.GatewayNetworkUtils;
import com.huawei.netopen.homenetwork.sta.DeviceNameEditor;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApLedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.LedStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.WirelessAccessPoint;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.module.core.feature.FeatureManager;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import unnamed.MacFormatUtil;
import com.huawei.netopen.module.core.utils.ByteSizeUtils;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ApManageContract;
import unnamed.ApManagePresenter;
import unnamed.AppModeHelper;
import unnamed.ConnectModeFormatter;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import unnamed.OntInfoManager;
import unnamed.PreferenceStore;

/**
 * AP管理基类
 */
public abstract class BaseApManageActivity extends UIActivity implements ApManageContract.View, View.OnClickListener {
    /**
     * LAN设备
     */
    public static final String EXTRA_LAN_DEVICE = "lanDevice";
    private static final String TAG = BaseApManageActivity.class.getSimpleName();

    /**
     * Period of the uptime loop; divided by ONE_SECOND_MS it also gives the 10 seconds added to
     * onlineSeconds on each tick.
     */
    private static final int REFRESH_INTERVAL_MS = 10000;

    private static final int ONE_SECOND_MS = 1000;

    private static final int MSG_REFRESH = 1;

    /**
     * Pixel size of the connect-type icon, applied through setStatusDrawable.
     */
    private static final int LARGE_ICON_SIZE = 35;

    /**
     * Pixel size of the online/offline status dot.
     */
    private static final int SMALL_ICON_SIZE = 20;

    /**
     * Built without a Looper argument, so it is bound to the looper of the thread that creates the
     * activity; it handles MSG_REFRESH messages and also schedules refreshRunnable.
     */
    protected final Handler refreshHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // A refresh message reloads presenter data only while the AP is online, passing 0 as
            // the presenter's second argument.
            if (msg.what == MSG_REFRESH) {
                if (lanDevice.isOnline()) {
                    presenter.loadData(lanDevice.getMac(), 0);
                }
            }
            // Returning false lets Handler fall through to its own handleMessage as well.
            return false;
        }
    });

    /**
     * Self-rescheduling tick: each run updates the uptime views and posts itself again after 10 s,
     * until onDestroy removes it.
     */
    protected final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshUptime();
            refreshHandler.postDelayed(this, REFRESH_INTERVAL_MS);
        }
    };

    protected ApManageContract.Presenter presenter;

    protected LanDevice lanDevice;

    protected DeviceNameEditor nameEditor;

    protected View rootView;

    protected TextView macView;

    protected TextView onlineTimeView;

    protected TextView bootUpTimeView;

    /**
     * Online duration that refreshUptime keeps advancing locally between device reports.
     */
    protected long onlineSeconds;

    protected TextView downloadSpeedView;

    protected TextView uploadSpeedView;

    protected TextView downloadUnitView;

    protected TextView uploadUnitView;

    protected TextView titleView;

    protected ImageView headerIconView;

    protected ImageView apIconView;

    protected RelativeLayout limitLayout;

    protected TextView limitValueView;

    protected LinearLayout deviceNameLayout;

    private HwButton installPositionButton;

    private RelativeLayout connectDeviceLayout;

    private RelativeLayout deviceInfoLayout;

    private RelativeLayout runningReportLayout;

    private RelativeLayout stbConfigLayout;

    private TextView deviceNameView;

    private RelativeLayout restartLayout;

    private HwButton deleteButton;

    private TextView connectTypeView;

    private TextView statusView;

    private SwitchButton ledSwitch;

    private LinearLayout ledLayout;

    private void refreshUptime() {
        // The gateway for this query comes from the stored "last_cloud_mac" preference, while the
        // LED calls use "mac".
        String mac = PreferenceStore.getString("last_cloud_mac");
        List<String> macList = new ArrayList<>();
        macList.add(lanDevice.getMac());
        // Adopts the device's reported online time when that is ahead, otherwise adds 10 s.
        // Example: 0 with a reported 120 gives 120; on the next tick 120 is not below 120, so it
        // becomes 130.
        onlineSeconds = (onlineSeconds < lanDevice.getOnlineTime()) ? lanDevice.getOnlineTime() : onlineSeconds + REFRESH_INTERVAL_MS / ONE_SECOND_MS;
        // The long is narrowed to int for DateUtil.toTimeStr; this line updates at once, while the
        // boot time below arrives asynchronously.
        onlineTimeView.setText(getResources().getString(R.string.online_time) + ":" + DateUtil.toTimeStr(this, (int) onlineSeconds));
        // Asks the SDK only about this AP, using a one-element MAC list.
        ModuleFactory.getSDKService().getSpecifiedAPList(mac, false, macList, new Callback<List<WirelessAccessPoint>>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void handle(List<WirelessAccessPoint> result) {
                // With no result the boot time keeps its previous text, which starts as the
                // --:--:-- placeholder.
                if ((result == null) || result.isEmpty()) {
                    return;
                }
                WirelessAccessPoint apInfo = (WirelessAccessPoint) result.get(0);
                // An empty uptime string also keeps the old text; otherwise it is converted with
                // StringUtils.stringToInt before formatting.
                if (!TextUtils.isEmpty(apInfo.getUpTime())) {
                    bootUpTimeView.setText(getResources().getString(R.string.boot_up_time) + ":" + DateUtil.toTimeStr(BaseApManageActivity.this, StringUtils.stringToInt(apInfo.getUpTime())));
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getSpecifiedAPList e:", e);
            }
        });
    }

    /**
     * Every change of the switch's checked state in this class goes through here and is logged.
     */
    private void setLedChecked(boolean enabled) {
        ledSwitch.setChecked(enabled);
        Logger.info(TAG, "The led status has changed.");
    }

    /**
     * 加载LED开关状态
     */
    protected void loadLedStatus() {
        String gatewayMac = PreferenceStore.getString("mac");
        List<String> apmacs = new ArrayList<>();
        apmacs.add(lanDevice.getMac());
        ModuleFactory.getSDKService().getApLedStatus(gatewayMac, apmacs, new Callback<List<ApLedInfo>>() {
            @Override
            public void handle(List<ApLedInfo> apRlyInfo) {
                // An empty or missing reply hides the LED row and disables the switch.
                if (apRlyInfo == null || apRlyInfo.isEmpty()) {
                    setLedChecked(false);
                    ledLayout.setVisibility(View.GONE);
                    ledSwitch.setEnabled(false);
                    return;
                }

                // success
                LedStatus ledStatus = apRlyInfo.get(0).getLedStatus();
                // A null status or UN_SUPPORT hides the row and unchecks it; the switch's enabled
                // state is left unchanged.
                if (ledStatus == null || LedStatus.UN_SUPPORT.getValue().equals(ledStatus.getValue())) {
                    setLedChecked(false);
                    ledLayout.setVisibility(View.GONE);
                } else {
                    // Supported: the switch is enabled and shown, and checked only when the status
                    // value equals ON.
                    ledSwitch.setEnabled(true);
                    ledLayout.setVisibility(View.VISIBLE);
                    setLedChecked(LedStatus.ON.getValue().equals(ledStatus.getValue()));
                }
            }

            @Override
            public void exception(ActionException e) {
                // An error is treated like no support: the switch is unchecked and the row hidden.
                setLedChecked(false);
                ledLayout.setVisibility(View.GONE);
                Logger.error(TAG, e.toString());
            }
        });

    }

    /**
     * 设置LED开关状态
     *
     * @param open ON：打开
     */
    protected void setLedStatus(final boolean open) {
        // Without a device there is no AP MAC to address, so the attempt fails at once with a
        // toast.
        if (lanDevice == null) {
            ToastUtil.show(this, R.string.setting_fail);
            return;
        }
        // The waiting screen is dismissed in both callbacks, after success and after failure.
        showWaitingScreen();
        String gatewayMac = PreferenceStore.getString("mac");
        final ApLedInfo apLedInfo = new ApLedInfo();
        apLedInfo.setApMac(lanDevice.getMac());
        apLedInfo.setLedStatus(open ? LedStatus.ON : LedStatus.OFF);
        ModuleFactory.getSDKService().setApLedStatus(gatewayMac, apLedInfo, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult apRlyInfo) {
                // On success the switch already shows the user's choice, so only failure acts: it
                // sets the switch back to the opposite of open.
                if (!apRlyInfo.isSuccess()) {
                    setLedChecked(!open);
                    ToastUtil.show(BaseApManageActivity.this, R.string.setting_fail);
                    Logger.error(TAG, "setLedStatus setApLedStatus failed");
                }
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                setLedChecked(!open);
                // The toast text is looked up from the SDK error code.
                ToastUtil.show(BaseApManageActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                Logger.error(TAG, "setLedStatus setApLedStatus exception", e);
                dismissWaitingScreen();
            }
        });
    }

    /**
     * Re-renders the page from lanDevice. userRefresh true means a pull-to-refresh whose spinner
     * must end on every path; false uses the waiting screen instead.
     */
    protected void refreshData(final RefreshScrollView refreshView, boolean userRefresh) {
        apIconView.setImageResource(LanDeviceUtil.getApImageByType(this, lanDevice.getApDeviceType()));
        updateDeviceInfo();
        if (lanDevice.isOnline()) {
            updateOnlineView();
        } else {
            showOfflineState();
        }
        runningReportLayout.setVisibility(AppModeHelper.isRunningReportUnsupported() ? View.GONE : View.VISIBLE);
        // The STB query runs only for an AP directly under the ONT; otherwise the pull spinner is
        // ended here, because refreshStbConfig will not run to end it.
        if (!isConnectedToOnt()) {
            if (userRefresh) {
                refreshView.onRefreshComplete();
            }
            return;
        }
        refreshStbConfig(refreshView, userRefresh);
    }

    private void refreshStbConfig(final RefreshScrollView refreshView, final boolean userRefresh) {
        // For a non-pull refresh the STB row stays hidden behind the waiting screen until the
        // query answers.
        if (!userRefresh) {
            stbConfigLayout.setVisibility(View.GONE);
            showWaitingScreen();
        }
        RequestRunner.queryStbConfigSupport(new CallbackUtil.ResultCallback<Boolean>() {
            @Override
            public void handle(Boolean support) {
                // Ends whichever progress indicator the matching branch above started, then shows
                // the STB row only when supported.
                if (userRefresh) {
                    refreshView.onRefreshComplete();
                } else {
                    dismissWaitingScreen();
                }
                stbConfigLayout.setVisibility(support ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void initViews() {
        // Inflated without a parent; every view lookup below goes through rootView.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_ap_manage, null);
        apIconView = rootView.findViewById(R.id.iv_ap_icon);
        deviceNameView = rootView.findViewById(R.id.tv_ap_device_name);
        macView = rootView.findViewById(R.id.tv_device_mac);
        onlineTimeView = rootView.findViewById(R.id.tv_ap_online_time);
        bootUpTimeView = rootView.findViewById(R.id.tv_ap_power_on_time);
        statusView = rootView.findViewById(R.id.tv_sta_status);
        downloadSpeedView = rootView.findViewById(R.id.tv_download_speed);
        uploadSpeedView = rootView.findViewById(R.id.tv_upload_speed);
        downloadUnitView = rootView.findViewById(R.id.tv_download_unit);
        uploadUnitView = rootView.findViewById(R.id.tv_upload_unit);
        connectTypeView = rootView.findViewById(R.id.tv_sta_connect_type);
        connectDeviceLayout = rootView.findViewById(R.id.rl_connect_device);
        deviceInfoLayout = rootView.findViewById(R.id.rl_device_info);
        runningReportLayout = rootView.findViewById(R.id.rl_running_report);
        stbConfigLayout = rootView.findViewById(R.id.rl_stb_configuration);
        deviceNameLayout = rootView.findViewById(R.id.rl_ap_device_name);
        ledSwitch = rootView.findViewById(R.id.sb_led_control);
        // Stays disabled until loadLedStatus confirms that the AP supports LED control.
        ledSwitch.setEnabled(false);

        ledLayout = rootView.findViewById(R.id.rl_ap_led);
        restartLayout = rootView.findViewById(R.id.rl_restart);
        deleteButton = rootView.findViewById(R.id.btn_delete_ap);
        installPositionButton = rootView.findViewById(R.id.bt_install_position);
        deviceNameLayout.setVisibility(View.VISIBLE);
        limitLayout = rootView.findViewById(R.id.rl_ap_limit);
        limitValueView = rootView.findViewById(R.id.ap_limit_value);
        // The speed limit row needs both the AP speed-limit capability and the operator role.
        limitLayout.setVisibility(FeatureCapability.getInstance().isApSpeedLimitSupported() && RoleUtil.isOperatorRole() ? View.VISIBLE : View.GONE);
        setLedChecked(false);
        // A user toggle forwards the new checked state to setLedStatus.
        ledSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onLedSwitchChanged(buttonView, isChecked));
    }

    /**
     * True only for a non-operator role when the AP's upstream MAC (getApMac) equals the ONT MAC
     * and the AP is online; every other case is logged with those three values.
     */
    private boolean isConnectedToOnt() {
        if (RoleUtil.isOperatorRole()) {
            return false;
        }
        if (!TextUtils.isEmpty(lanDevice.getApMac()) && lanDevice.getApMac().equals(OntInfoManager.getInstance().getOntMac()) &&
                lanDevice.isOnline()) {
            return true;
        } else {
            Logger.info(TAG, " mLanDevice.getApMac() %s, Ont Mac %s, mLanDevice.isOnline() %s", lanDevice.getApMac(),
                    OntInfoManager.getInstance().getOntMac(), lanDevice.isOnline());
            return false;
        }
    }

    private void onLedSwitchChanged(SwitchButton buttonView, boolean isChecked) {
        setLedStatus(isChecked);
    }

    private void updateOnlineView() {
        // Speeds are formatted with 2 as the second argument; their unit labels are set separately
        // in updateDeviceInfo.
        uploadSpeedView.setText(GatewayNetworkUtils.formatSpeed(lanDevice.getUpSpeed(), 2));
        downloadSpeedView.setText(GatewayNetworkUtils.formatSpeed(lanDevice.getDownSpeed(), 2));
        connectTypeView.setText(ConnectModeFormatter.format(this, lanDevice));
        statusView.setText(getString(R.string.online));
        // Deletion is offered only while offline; showOfflineState shows the button again.
        deleteButton.setVisibility(View.GONE);
        setStatusDrawable(statusView, R.drawable.ic_online_indicator, SMALL_ICON_SIZE);
        // Hidden for the operator role, or when the connect interface contains "LAN" or "PON".
        installPositionButton
                .setVisibility(RoleUtil.isOperatorRole() || lanDevice.getConnectInterface().contains("LAN") || lanDevice.getConnectInterface().contains("PON") ? View.GONE : View.VISIBLE);
        // Starts the uptime loop immediately; each call posts the runnable once more.
        refreshHandler.post(refreshRunnable);
    }

    private void updateConnectIcon(int connectTypeIcon) {
        setStatusDrawable(connectTypeView, connectTypeIcon, LARGE_ICON_SIZE);
    }

    private void updateDeviceInfo() {
        // The title falls back to the AP device type when the device has no name.
        titleView.setText(TextUtils.isEmpty(lanDevice.getName()) ? lanDevice.getApDeviceType() : lanDevice.getName());
        deviceNameView.setText(lanDevice.getName());
        macView.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.mac_addr), MacFormatUtil.format(lanDevice.getMac())));
        downloadUnitView.setText(ByteSizeUtils.getSpeedUnit(lanDevice.getDownSpeed()));
        uploadUnitView.setText(ByteSizeUtils.getSpeedUnit(lanDevice.getUpSpeed()));
        // Both time lines start as placeholders until refreshUptime fills them.
        onlineTimeView.setText(String.format(Locale.ENGLISH, "%s:%s", getResources().getString(R.string.online_time), "--:--:--"));
        bootUpTimeView.setText(String.format(Locale.ENGLISH, "%s:%s", getResources().getString(R.string.boot_up_time), "--:--:--"));
        connectTypeView.setVisibility(View.VISIBLE);
        // The icon is resolved asynchronously and delivered to updateConnectIcon.
        FeatureManager.getInstance().loadConnectTypeIcon(lanDevice, this::updateConnectIcon);
    }

    /**
     * setCompoundDrawables draws a drawable within its own bounds, so the size by size box is set
     * first; in RTL layouts the icon goes on the right.
     */
    private void setStatusDrawable(TextView tv, int id, int size) {
        Drawable statusDrawable = getResources().getDrawable(id, null);
        statusDrawable.setBounds(0, 0, size, size);
        if (LocaleUtils.isRtl()) {
            tv.setCompoundDrawables(null, null, statusDrawable, null);
        } else {
            tv.setCompoundDrawables(statusDrawable, null, null, null);
        }
    }

    private void setListeners() {
        // A rename updates both the title and the name row.
        nameEditor = new DeviceNameEditor(this, TAG) {
            @Override
            protected void onNameChanged(String newName) {
                titleView.setText(newName);
                deviceNameView.setText(newName);
            }
        };
        deviceNameLayout.setOnClickListener(this);
        deviceInfoLayout.setOnClickListener(this);
        connectDeviceLayout.setOnClickListener(this);
        runningReportLayout.setOnClickListener(this);
        restartLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        installPositionButton.setOnClickListener(this);
        stbConfigLayout.setOnClickListener(this);
    }

    /**
     * Offline: dashes replace the connect type and speeds, the LED row is unchecked and hidden,
     * the install button hides and deletion becomes available.
     */
    private void showOfflineState() {
        setStatusDrawable(statusView, R.drawable.ic_offline_indicator, SMALL_ICON_SIZE);
        statusView.setText(getString(R.string.offline));
        connectTypeView.setText("- -");
        uploadSpeedView.setText("- -");
        downloadSpeedView.setText("- -");
        setLedChecked(false);
        ledLayout.setVisibility(View.GONE);
        installPositionButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Most later methods expect this to be non-null; only setLedStatus checks it.
        lanDevice = getIntent().getParcelableExtra(EXTRA_LAN_DEVICE);
        // The views must exist before setListeners attaches listeners to them.
        initViews();
        setListeners();
    }

    /**
     * 初始化presenter
     */
    protected void initPresenter() {
        // Attaches this activity as the contract's view, then loads data only for an online AP.
        presenter = new ApManagePresenter();
        presenter.attach(this, this);
        if (lanDevice.isOnline()) {
            presenter.loadData(lanDevice.getMac(), 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the self-reposting loop stops together with the activity.
        refreshHandler.removeCallbacks(refreshRunnable);
    }
}
