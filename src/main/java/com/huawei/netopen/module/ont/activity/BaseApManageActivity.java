/*
 * Shows the detail screen for one access point taken from the launching intent, filling a
 * pull-to-refresh scroll view inflated from a layout, and lets the user rename it, toggle its LED
 * and open related rows through this activity's click listener. init reads the device, binds the
 * views and wires listeners, in that order; bindData and initPresent are protected and not called
 * here, and they fill the labels by online state and start the presenter's realtime queries. While
 * the device is online, timeRunnable reposts itself on mHandler every ten seconds, advancing a
 * local online-time counter and fetching the power-on time; going offline or destroying the
 * activity removes it. Many rows are shown or hidden by login mode, app id, build flavour, stored
 * preferences and gateway feature queries.
 */
package com.huawei.netopen.module.ont.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.dataservice.LanDeviceService;
import com.huawei.netopen.common.dataservice.OntService;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.DateUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApLedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.WirelessAccessPoint;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.LedStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.contract.IApDetailVpContract;
import com.huawei.netopen.module.ont.presenter.ApDetailVpPresent;
import com.huawei.netopen.module.ont.sta.RenameDeviceNameHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.AccessModeResolver;
import com.huawei.netopen.mobile.sdk.BaseResult;
import unnamed.DeviceSignalIconHelper;
import androidx.annotation.NonNull;
import unnamed.ParamUtils;
import unnamed.UnitFormatter;
import unnamed.WifiOptimizeChecker;

/**
 * ap manage detail activity
 */
public abstract class BaseApManageActivity extends UIActivity implements IApDetailVpContract.IApDetailVpView,
        View.OnClickListener {
    /**
     * connect type icon size
     */
    public static final int CONNECT_TYPE_ICON_SIZE = 35;

    /**
     * bundle key
     */
    public static final String LAN_DEVICE = "lanDevice";
    private static final String TAG = "BaseApManageActivity";

    private static final int MS_IN_SECOND = 1000;

    /**
     * Value of Message.what that mHandler treats as a realtime speed query request; any other
     * value is ignored.
     */
    private static final int REFRESH_AP_SPEED = 1;

    private static final int ONLINE_STATUS_ICON_SIZE = 20;

    /**
     * Key read from the AP feature list in requestApFeature; only the value in
     * SUPPORT_AP_WIFI_MODIFY_VALUE shows the Wi-Fi setting row.
     */
    private static final String SUPPORT_AP_WIFI_MODIFY = "SUPPORT_AP_WIFI_MODIFY";

    private static final String SUPPORT_AP_WIFI_MODIFY_VALUE = "2";

    /**
     * Period of timeRunnable, 10 000 ms; setOnlineTime adds the matching 10 seconds to
     * mApOnlineTime on each tick that is not a refresh, so changing one means changing the other.
     */
    private static final int REFRESH_AP_ONLINE_TIME_DURATION = 10 * 1000;

    /**
     * ap realtime speed update
     */
    protected final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Queries only while the device is online, passing 0 as the second argument; returning
            // false lets the Handler fall through to its own handleMessage, which does nothing for
            // a plain Handler.
            if (message.what == REFRESH_AP_SPEED && mLanDevice.isOnline()) {
                mPresent.queryApRealTimeData(mLanDevice.getMac(), 0);
            }
            return false;
        }
    });

    /**
     * 手动刷新标志位，以防止重复获取在线时间
     */
    protected long timeAfterFresh;

    /**
     * Value of timeAfterFresh last consumed by setOnlineTime; while the two differ, the next tick
     * reloads mApOnlineTime from the device. init seeds it with the device's online time, so with
     * timeAfterFresh still 0 the first tick reloads unless that time is also 0.
     */
    protected long timeBeforeFresh;
    /**
     * Seconds shown as the online time; reloaded from mLanDevice on a refresh tick, otherwise
     * advanced by 10 per tick.
     */
    protected long mApOnlineTime;
    protected IApDetailVpContract.IApDetailVpPresent mPresent;

    protected TextView mTvDownloadUnit;

    protected TextView mTvUploadUnit;

    protected TextView mTvDownloadSpeed;

    protected TextView mTvUploadSpeed;

    protected TextView mTvStaConnectType;

    protected TextView mTvDeviceMac;

    protected TextView mTvTitle;

    protected TextView mTvApOnlineTime;

    protected TextView mTvApPowerOnTime;

    protected RefreshScrollView mPullRefresh;

    protected ImageView mTvBack;

    protected LinearLayout mRlApDeviceName;

    protected LinearLayout mRlApDeviceAlias;

    protected RelativeLayout apLimitLayout;

    protected LanDevice mLanDevice;

    protected RenameDeviceNameHelper mRenameHelper;

    protected ImageView mIvApIcon;

    protected TextView apLimitValue;

    protected View mRsChildView;

    /**
     * Self-reposting ticker: each run updates the online time and schedules the next run 10 s
     * later, so only one copy should be queued at a time; setOfflineApGeneralInfo and onDestroy
     * remove it.
     */
    protected final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            setOnlineTime();
            mHandler.postDelayed(this, REFRESH_AP_ONLINE_TIME_DURATION);
        }
    };

    /**
     * Raw "mac" extra from the launching intent, kept beside mLanDevice.
     */
    protected String htmlApMac;

    private TextView mApDeviceNameAlias;

    private RelativeLayout mRlConnectDevice;

    private RelativeLayout mRlDeviceInfo;

    private RelativeLayout mRlRunningReport;

    private RelativeLayout mRLRestart;

    private RelativeLayout mRlStbConfiguration;

    private RelativeLayout mApWifiSetting;

    private Button mBtnDelete;

    private SwitchCompat mLedSwitchButton;

    private Button mBtInstallPosition;

    private Button mBtnReplace;

    private TextView mApDeviceName;

    private TextView mTvDeviceDetailStatus;

    private LinearLayout mLlApLed;

    private View mApWifiLine;

    /**
     * Decides whether the set-top-box configuration row appears. On a normal bind the row is
     * hidden and a waiting screen shown while the query runs; on a pull refresh the refresh
     * spinner already shows progress, so the callback ends the refresh instead of dismissing a
     * screen that was never shown. The row becomes visible only when the result is true.
     */
    private void checkSupportStbConfig(final RefreshScrollView refreshScrollView, final boolean isFromPullRefresh) {
        if (!isFromPullRefresh) {
            mRlStbConfiguration.setVisibility(View.GONE);
            showWaitingScreen();
        }
        WifiOptimizeChecker.querySupportStbConfig(new CommonCallbackUtil.CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean aBoolean) {
                if (isFromPullRefresh) {
                    refreshScrollView.onRefreshComplete();
                } else {
                    dismissWaitingScreen();
                }
                mRlStbConfiguration.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Binds each view from the inflated activity_ap_manage layout, sets the initial visibilities,
     * then adds the layout to the pull-to-refresh container. It reads mLanDevice.isOnline(), so
     * mLanDevice must be set first.
     */
    private void initViews() {
        mPullRefresh = findViewById(R.id.ap_pull_refresh);
        mRsChildView = LayoutInflater.from(this).inflate(R.layout.activity_ap_manage, null);
        mApDeviceNameAlias = mRsChildView.findViewById(R.id.tv_ap_device_alias);
        mIvApIcon = mRsChildView.findViewById(R.id.iv_ap_icon);
        mApDeviceName = mRsChildView.findViewById(R.id.tv_ap_device_name);
        mTvDeviceMac = mRsChildView.findViewById(R.id.tv_device_mac);
        mTvApOnlineTime = mRsChildView.findViewById(R.id.tv_ap_online_time);
        mTvApPowerOnTime = mRsChildView.findViewById(R.id.tv_ap_power_on_time);

        mTvDeviceDetailStatus = mRsChildView.findViewById(R.id.tv_sta_status);
        mTvDownloadSpeed = mRsChildView.findViewById(R.id.tv_download_speed);
        mTvUploadSpeed = mRsChildView.findViewById(R.id.tv_upload_speed);
        mTvDownloadUnit = mRsChildView.findViewById(R.id.tv_download_unit);
        mTvUploadUnit = mRsChildView.findViewById(R.id.tv_upload_unit);
        mTvStaConnectType = mRsChildView.findViewById(R.id.tv_sta_connect_type);

        mRlConnectDevice = mRsChildView.findViewById(R.id.rl_connect_device);
        mRlApDeviceAlias = mRsChildView.findViewById(R.id.rl_ap_device_alias);
        mApWifiSetting = mRsChildView.findViewById(R.id.ap_wifi_setting);
        mRlDeviceInfo = mRsChildView.findViewById(R.id.rl_device_info);
        mApWifiLine = mRsChildView.findViewById(R.id.ap_wifi_line);
        mRlRunningReport = mRsChildView.findViewById(R.id.rl_running_report);
        mRlStbConfiguration = mRsChildView.findViewById(R.id.rl_stb_configuration);
        mRlApDeviceName = mRsChildView.findViewById(R.id.rl_ap_device_name);
        mLedSwitchButton = mRsChildView.findViewById(R.id.sb_led_control);
        // Stays disabled until setLedCtrlStatus finds that the AP reports a supported LED state.
        mLedSwitchButton.setEnabled(false);
        mLlApLed = mRsChildView.findViewById(R.id.rl_ap_led);
        if (BuildConfigHelper.isClaro()) {
            mLlApLed.setVisibility(View.GONE);
        }
        mRLRestart = mRsChildView.findViewById(R.id.rl_restart);
        // && binds tighter than ||, so the row is hidden when the user is not logged in locally
        // and either the device is offline or a maintenance app lacks the rebootDevice preference.
        // Examples: local login always shows it; cloud login with the device offline hides it;
        // cloud login, device online, non-maintenance app shows it.
        mRLRestart.setVisibility((AppIdUtil.isMaintenance() && !AppSharedPreferences.isBoolean("common", "rebootDevice") || !mLanDevice.isOnline())
                && !LoginUtil.isLocalLogin()
                ? View.GONE
                : View.VISIBLE);
        mBtnDelete = mRsChildView.findViewById(R.id.btn_delete_ap);
        mBtInstallPosition = mRsChildView.findViewById(R.id.bt_install_position);
        mRlApDeviceName.setVisibility(View.VISIBLE);

        apLimitLayout = mRsChildView.findViewById(R.id.rl_ap_limit);
        apLimitValue = mRsChildView.findViewById(R.id.ap_limit_value);
        // The speed-limit row needs both the gateway capability and the WeFTTR app id.
        apLimitLayout.setVisibility(FeatureCapability.getInstance().isSupportApSpeedLimit()
                && AppIdUtil.isWeFttr() ? View.VISIBLE : View.GONE);
        mBtnReplace = mRsChildView.findViewById(R.id.bt_replace_ap);

        // Starts the LED switch unchecked; the listener below is a click listener, so this
        // programmatic change sends no request.
        setRestartChecked(false);
        // isChecked is read after the click has toggled the switch, so the requested state is the
        // new one.
        mLedSwitchButton.setOnClickListener(view -> setLedStatus(mLedSwitchButton.isChecked()));
        // The alias row is shown only for a cloud login in a maintenance app.
        mRlApDeviceAlias.setVisibility(LoginUtil.isLocalLogin() || !AppIdUtil.isMaintenance() ? View.GONE : View.VISIBLE);
        mPullRefresh.addChildView(mRsChildView);
    }

    /**
     * True only outside the WeFTTR app, when the build supports IPTV configuration, the device's
     * upstream AP MAC is non-empty and equals the gateway's ONT MAC, and the device is online; the
     * other false cases log the online flag first.
     */
    private boolean isSupportApIptv() {
        if (AppIdUtil.isWefttrApp()) {
            return false;
        }
        if (BuildConfigHelper.isSupportIptvConfig() &&
                !TextUtils.isEmpty(mLanDevice.getApMac()) &&
                mLanDevice.getApMac().equals(OntService.getInstance().getOntMac()) &&
                mLanDevice.isOnline()) {
            return true;
        }
        Logger.info(TAG, "mLanDevice.isOnline() %s", mLanDevice.isOnline());
        return false;
    }

    /**
     * Asks the SDK for the AP's feature list through the gateway whose MAC is stored under "mac",
     * and shows the Wi-Fi setting row and its divider only when SUPPORT_AP_WIFI_MODIFY reads
     * exactly "2"; any other value hides both. On failure the waiting screen is closed and both
     * views keep their current visibility.
     */
    private void requestApFeature() {
        String selectedGatewayMac = AppSharedPreferences.getString("mac");
        showWaitingScreen();
        ModuleFactory.getSDKService().queryAPFeatureList(selectedGatewayMac, mLanDevice.getMac(),
                new Callback<JSONObject>() {
                    @Override
                    public void handle(JSONObject featureList) {
                        dismissWaitingScreen();
                        boolean isSupport = TextUtils.equals(ParamUtils.getStringOrEmpty(featureList, SUPPORT_AP_WIFI_MODIFY),
                                SUPPORT_AP_WIFI_MODIFY_VALUE);
                        mApWifiSetting.setVisibility(isSupport ? View.VISIBLE : View.GONE);
                        mApWifiLine.setVisibility(isSupport ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "queryAPFeatureList: %s", e.getErrorMessage());
                        dismissWaitingScreen();
                    }
                });
    }

    /**
     * Fills the labels that do not depend on online state: title, alias, name, formatted MAC and
     * speed units, plus "--:--:--" placeholders for online and power-on time that setOnlineTime
     * later overwrites. The connection-type icon is loaded through a callback and attached with
     * setIcon at CONNECT_TYPE_ICON_SIZE.
     */
    private void setDefaultApInfo() {
        String displayName = LanDeviceUtil.getApMemoName(mLanDevice);
        // mTvTitle is not assigned anywhere in this class, so it must be set before bindData runs.
        mTvTitle.setText(LanDeviceUtil.getDisplayDeviceName(mLanDevice));
        mApDeviceNameAlias.setText(displayName);
        mApDeviceName.setText(mLanDevice.getName());
        mTvDeviceMac.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.mac_addr),
                MacFormatter.formatMacAddress(mLanDevice.getMac())));
        mTvDownloadUnit.setText(UnitFormatter.getSpeedUnit(mLanDevice.getDownSpeed()));
        mTvUploadUnit.setText(UnitFormatter.getSpeedUnit(mLanDevice.getUpSpeed()));
        mTvApOnlineTime.setText(String.format(Locale.ENGLISH, "%s:%s", getResources().getString(R.string.online_time), "--:--:--"));
        mTvApPowerOnTime.setText(String.format(Locale.ENGLISH, "%s:%s", getResources().getString(R.string.boot_up_time), "--:--:--"));
        mTvStaConnectType.setVisibility(View.VISIBLE);
        DeviceSignalIconHelper.getInstance().loadSignalIcon(mLanDevice, icon -> setIcon(mTvStaConnectType, icon, CONNECT_TYPE_ICON_SIZE));
    }

    private void setListeners() {
        // Rename callback: an alias change updates both the title and the alias row, a device-name
        // change only the name row.
        mRenameHelper = new RenameDeviceNameHelper(this, TAG) {
            @Override
            protected void onDeviceNameChanged(String name, boolean isAlias) {
                if (isAlias) {
                    mTvTitle.setText(name);
                    mApDeviceNameAlias.setText(name);
                } else {
                    mApDeviceName.setText(name);
                }
            }
        };

        // All these views route to this activity's onClick, so initViews must have bound each of
        // them first.
        mRlApDeviceName.setOnClickListener(this);
        mRlDeviceInfo.setOnClickListener(this);
        mRlConnectDevice.setOnClickListener(this);
        mRlRunningReport.setOnClickListener(this);
        mRLRestart.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);
        mBtInstallPosition.setOnClickListener(this);
        mRlStbConfiguration.setOnClickListener(this);
        mRlApDeviceAlias.setOnClickListener(this);
        mApWifiSetting.setOnClickListener(this);
        mBtnReplace.setOnClickListener(this);
    }

    /**
     * Offline state: dashes replace speed and connection type, the online-time ticker is stopped,
     * the LED switch is unchecked, the LED row and install-position button are hidden, and the
     * delete button is offered.
     */
    private void setOfflineApGeneralInfo() {
        setIcon(mTvDeviceDetailStatus, R.drawable.ic_offline_indicator, ONLINE_STATUS_ICON_SIZE);
        mTvDeviceDetailStatus.setText(getString(com.huawei.netopen.common.R.string.offline));
        mTvStaConnectType.setText("- -");
        mTvUploadSpeed.setText("- -");
        mTvDownloadSpeed.setText("- -");
        mHandler.removeCallbacks(timeRunnable);
        setRestartChecked(false);
        mLlApLed.setVisibility(View.GONE);
        mBtInstallPosition.setVisibility(View.GONE);
        mBtnDelete.setVisibility(View.VISIBLE);
    }

    /**
     * Shows speeds formatted by calculatorSpeed with 2 as its second argument, the access-mode
     * text and the online indicator, hides the delete button, then starts the online-time ticker.
     */
    private void setOnlineApGeneralInfo(boolean isFromPullRefresh) {
        mTvUploadSpeed.setText(NetworkUtils.calculatorSpeed(mLanDevice.getUpSpeed(), 2));
        mTvDownloadSpeed.setText(NetworkUtils.calculatorSpeed(mLanDevice.getDownSpeed(), 2));
        mTvStaConnectType.setText(AccessModeResolver.getAccessModeText(this, mLanDevice));
        mTvDeviceDetailStatus.setText(getString(com.huawei.netopen.common.R.string.online));
        mBtnDelete.setVisibility(View.GONE);
        setIcon(mTvDeviceDetailStatus, R.drawable.ic_online_indicator, ONLINE_STATUS_ICON_SIZE);
        // The install-position button is hidden in the WeFTTR app and for devices whose connect
        // interface contains "LAN" or "PON".
        mBtInstallPosition.setVisibility(AppIdUtil.isWefttrApp() || mLanDevice.getConnectInterface().contains("LAN") ||
                mLanDevice.getConnectInterface().contains("PON") ? View.GONE : View.VISIBLE);
        // A pull refresh rebinds a screen whose ticker is already queued, so the queued run is
        // removed first; otherwise two runs would repost side by side and add 20 s every 10 s.
        if (isFromPullRefresh) {
            mHandler.removeCallbacks(timeRunnable);
        }
        mHandler.post(timeRunnable);
    }

    /**
     * Runs on each ticker pass: updates the displayed online time locally, then asks the SDK,
     * through the gateway stored under "last_cloud_mac", for this AP's record to show its power-on
     * time.
     */
    private void setOnlineTime() {
        String gatewayMac = AppSharedPreferences.getString("last_cloud_mac");
        List<String> macList = new ArrayList<>();
        macList.add(mLanDevice.getMac());

        // A differing timeAfterFresh marks new data: reload from the device and record it as
        // consumed; otherwise advance by the 10 s tick period. Example: online time 3600 with
        // timeAfterFresh 0 gives 3600 on the first tick, then 3610 and 3620.
        if (timeAfterFresh != timeBeforeFresh) {
            mApOnlineTime = mLanDevice.getOnlineTime();
            timeBeforeFresh = timeAfterFresh;
        } else {
            mApOnlineTime += 10;
        }
        mTvApOnlineTime.setText(getResources().getString(R.string.online_time) + ":"
                + DateUtil.toTimeStr(BaseApManageActivity.this, (int) mApOnlineTime));
        ModuleFactory.getSDKService().getSpecifiedAPList(gatewayMac, false, macList,
                new Callback<List<WirelessAccessPoint>>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void handle(List<WirelessAccessPoint> apList) {
                        // A null or empty list leaves the power-on label as it was; only the first
                        // entry is used, and an empty up-time string is skipped.
                        if (apList == null || apList.isEmpty()) {
                            return;
                        }
                        WirelessAccessPoint wirelessAccessPoint = apList.get(0);
                        if (!TextUtils.isEmpty(wirelessAccessPoint.getUpTime())) {
                            mTvApPowerOnTime.setText(getResources().getString(R.string.boot_up_time) + ":"
                                    + DateUtil.toTimeStr(BaseApManageActivity.this, StringUtils.stringToInt(wirelessAccessPoint.getUpTime())));
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "getSpecifiedAPList e:", e);
                    }
                });
    }

    /**
     * Sets the LED switch's checked state without sending any request, because only a click
     * listener is attached to the switch.
     */
    private void setRestartChecked(boolean isChecked) {
        mLedSwitchButton.setChecked(isChecked);
        Logger.info(TAG, "The led status has changed.");
    }

    /**
     * True when a device is present, DeviceUtil says its AP type supports Wi-Fi, and the user is
     * logged in locally or the stored "wifiSetting" flag is set.
     */
    private boolean showApWifiSetting() {
        return mLanDevice != null && DeviceUtil.isSupportWifiAp(mLanDevice.getApDeviceType())
                && (LoginUtil.isLocalLogin() || AppSharedPreferences.isBoolean("common", "wifiSetting"));
    }

    /**
     * 基础数据
     *
     * @param refreshScrollView 刷新视图
     * @param isFromPullRefresh 是否下拉刷新
     */
    protected void bindData(RefreshScrollView refreshScrollView, boolean isFromPullRefresh) {
        // Every path ends a pull refresh, either in the STB query callback or in the else branch
        // below, so refreshScrollView must be non-null whenever isFromPullRefresh is true.
        mIvApIcon.setImageResource(LanDeviceUtil.getApImageByType(this, mLanDevice.getApDeviceType()));
        setDefaultApInfo();
        if (mLanDevice.isOnline()) {
            setOnlineApGeneralInfo(isFromPullRefresh);
            // Requests memo names for this one MAC; the result is not read here.
            LanDeviceService.getInstance().getLanDeviceMemoName(Arrays.asList(mLanDevice.getMac()));
        } else {
            setOfflineApGeneralInfo();
        }

        if (LoginUtil.isLocalLogin()) {
            mRlRunningReport.setVisibility(View.GONE);
        } else {
            mRlRunningReport.setVisibility(View.VISIBLE);
        }

        if (isSupportApIptv()) {
            // 检查是否支持机顶盒配置
            checkSupportStbConfig(refreshScrollView, isFromPullRefresh);
        } else {
            // Without the STB query nothing else completes a pull refresh, so it is ended here.
            if (isFromPullRefresh) {
                refreshScrollView.onRefreshComplete();
            }
        }

        // 是否支持ap配置替换
        boolean isSupportReplace = FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_REPLACE_AP");
        boolean isSupportReplaceCmd = AppSharedPreferences.isBoolean("IS_SUPPORT_AP_REPLACE_CMD");
        // The replace button appears only for an offline AP, and only when both the gateway
        // capability and the stored command flag allow it.
        mBtnReplace.setVisibility(isSupportReplace && !mLanDevice.isOnline() && isSupportReplaceCmd
                ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // mLanDevice must be present in the intent, because its online time is read right away and
        // initViews and setListeners both depend on it; setListeners needs the views initViews
        // binds.
        mLanDevice = getIntent().getParcelableExtra(LAN_DEVICE);
        htmlApMac = getIntent().getStringExtra("mac");
        timeBeforeFresh = mLanDevice.getOnlineTime();
        // 初始化控件
        initViews();
        // 注册监听
        setListeners();

        // The feature query runs only in the LinkHome assistant app and when showApWifiSetting
        // allows it; otherwise the Wi-Fi setting row keeps its layout visibility.
        if (showApWifiSetting() && AppIdUtil.isLinkHomeAssistant()) {
            requestApFeature();
        }
    }

    /**
     * Creates a new presenter on each call and attaches this view; the queries run only for an
     * online device, realtime speed first, then the detail info, with isFromFetchUpdate and the
     * pull view passed through.
     */
    protected void initPresent(boolean isFromFetchUpdate) {
        mPresent = new ApDetailVpPresent();
        mPresent.attachView(this, this);
        if (mLanDevice != null && mLanDevice.isOnline()) {
            mPresent.queryApRealTimeData(mLanDevice.getMac(), 0);
            mPresent.queryApInfoFromNet(mLanDevice == null ? htmlApMac : mLanDevice.getMac(),
                    isFromFetchUpdate, mPullRefresh);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the queued online-time ticker so no further ticks run after destruction.
        super.onDestroy();
        // 移除消息
        mHandler.removeCallbacks(timeRunnable);
    }

    protected void setIcon(TextView textView, int drawableId, int iconSize) {
        // Loads the drawable, sizes it to an iconSize-pixel square, and attaches it to the
        // right-hand slot for Arabic and to the left-hand slot otherwise.
        Drawable drawRight = getResources().getDrawable(drawableId, null);
        drawRight.setBounds(0, 0, iconSize, iconSize);
        if (LanguageUtils.isArabic()) {
            textView.setCompoundDrawables(null, null, drawRight, null);
        } else {
            textView.setCompoundDrawables(drawRight, null, null, null);
        }
    }

    protected void setLedCtrlStatus() {
        // Asks the gateway stored under "mac" for this AP's LED state and syncs the switch and its
        // row with the answer.
        String gateWayMac = AppSharedPreferences.getString("mac");
        List<String> macList = new ArrayList<>();
        macList.add(mLanDevice.getMac());
        ModuleFactory.getSDKService().getApLedStatus(gateWayMac, macList, new Callback<List<ApLedInfo>>() {
            @Override
            public void handle(List<ApLedInfo> ledInfoList) {
                // No data: uncheck the switch, hide the row and disable the switch.
                if (ledInfoList == null || ledInfoList.isEmpty()) {
                    setRestartChecked(false);
                    mLlApLed.setVisibility(View.GONE);
                    mLedSwitchButton.setEnabled(false);
                    return;
                }
                LedStatus ledStatus = ledInfoList.get(0).getLedStatus();
                // A null or UN_SUPPORT state hides the row and unchecks the switch; its enabled
                // state is left unchanged.
                if (ledStatus == null || LedStatus.UN_SUPPORT.getValue().equals(ledStatus.getValue())) {
                    setRestartChecked(false);
                    mLlApLed.setVisibility(View.GONE);
                    return;
                }
                // Supported: enable the switch, show the row except on Claro builds, and check it
                // only when the state equals ON.
                mLedSwitchButton.setEnabled(true);
                mLlApLed.setVisibility(BuildConfigHelper.isClaro() ? View.GONE : View.VISIBLE);
                setRestartChecked(LedStatus.ON.getValue().equals(ledStatus.getValue()));
            }

            @Override
            public void exception(ActionException e) {
                // An error is handled like an unsupported state: the switch is unchecked and the
                // row hidden.
                setRestartChecked(false);
                mLlApLed.setVisibility(View.GONE);
                Logger.error(TAG, e.toString());
            }
        });
    }

    /**
     * @param isChecked checked
     */
    protected void setLedStatus(boolean isChecked) {
        // A null device fails at once with a toast and sends no request.
        if (mLanDevice == null) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.setting_fail);
            return;
        }
        // The switch already shows the requested state; the request confirms it, and on a failed
        // result or an exception the switch is flipped back to !isChecked. Every callback path
        // closes the waiting screen.
        showWaitingScreen();
        String gateWayMac = AppSharedPreferences.getString("mac");
        ApLedInfo apLedInfo = new ApLedInfo();
        apLedInfo.setApMac(mLanDevice.getMac());
        apLedInfo.setLedStatus(isChecked ? LedStatus.ON : LedStatus.OFF);
        ModuleFactory.getSDKService().setApLedStatus(gateWayMac, apLedInfo, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult result) {
                if (!result.isSuccess()) {
                    setRestartChecked(!isChecked);
                    ToastUtil.show(BaseApManageActivity.this, com.huawei.netopen.common.R.string.setting_fail);
                    Logger.error(TAG, "setLedStatus setApLedStatus failed");
                }
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                setRestartChecked(!isChecked);
                ToastUtil.show(BaseApManageActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                Logger.error(TAG, "setLedStatus setApLedStatus exception", e);
                dismissWaitingScreen();
            }
        });
    }
}
