/*
 * Shows and manages one LAN station, picked by the MAC passed in the launching Intent. A
 * StaPresenter does the loading and the actions and reports back through the StaView methods, such
 * as setDevice, updateTraffic, setSpeedLimit, setControlled and the blacklist callbacks, and those
 * methods redraw the views. A shared PeriodInvoker runs two tasks: a one-second tick that moves
 * the online time forward from the last loaded value, and a ten-second poll that asks for traffic
 * while the device is online. Either task cancels itself once the device is offline. The control
 * row works one way in local mode, where it reads a cached internet control config and can pause
 * it to allow-all, and another way in remote mode, where it goes through the parent control
 * screens. A LanDeviceManager listener, added in init and removed in onDestroy, keeps the shown
 * name in step with renames made elsewhere.
 */
package com.huawei.netopen.homenetwork.sta;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.utils.tools.DisplayUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.ParentControlRouter;
import unnamed.GatewayNetworkUtils;
import com.huawei.netopen.module.ont.util.PeriodInvoker;
import com.huawei.netopen.homenetwork.ont.devicedetail.DeviceLimitSpeedActivity;
import com.huawei.netopen.homenetwork.ont.parentscontrol.DevicesControlActivity;
import com.huawei.netopen.module.ont.activity.ApManageActivity;
import com.huawei.netopen.homenetwork.ontmanage.OntManageActivity;
import com.huawei.netopen.homenetwork.ontmanage.RunningReportActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceTraffic;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.module.core.feature.FeatureManager;
import com.huawei.netopen.module.core.utils.ByteSizeUtils;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.DeviceMacUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import unnamed.MacFormatUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

import java.util.List;
import java.util.Locale;

import unnamed.AppModeHelper;
import unnamed.ApTipHelper;
import unnamed.ChangeDispatcher;
import unnamed.ControlDevice;
import unnamed.DeviceCapability;
import unnamed.DeviceIconHelper;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import unnamed.GatewayManager;
import unnamed.InternetControlManager;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import unnamed.LanDeviceManager2;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import unnamed.NewControlStatusService;
import unnamed.PreferenceStore;
import unnamed.StaPresenter;
import unnamed.StaPresenterImpl;
import unnamed.StaView;
import unnamed.ActionCallbackHandler;

/**
 * STA TerminalDetail page
 *
 */
public class StaDetailActivity extends UIActivity implements View.OnClickListener, StaView {
    /**
     * Intent extra key that carries the station MAC; parseMacFromIntent reads it, and every
     * presenter call is keyed by the resulting value.
     */
    public static final String TRANSLATE_MAC_EXTRA = "translate_mac";

    private static final String TAG = StaDetailActivity.class.getSimpleName();

    /**
     * Used for both the speed limit page and the legacy DevicesControlActivity started from
     * onControlClick, so onActivityResult reads either result as speed limit extras.
     */
    private static final int REQUEST_CODE_SPEED_LIMIT = 18;

    /**
     * The result for this code carries a replacement LanDevice under "deviceDetail", and
     * onActivityResult swaps it in.
     */
    private static final int REQUEST_CODE_DEVICE_DETAIL = 19;

    /**
     * Bounds in pixels given to Drawable.setBounds for the access-type icon, so it is drawn 35 by
     * 35.
     */
    private static final int ICON_SIZE = 35;

    private static final int STATUS_ICON_SIZE = 20;

    /**
     * Both timing constants are one second, so the order in which scheduleAtFixedRate takes period
     * and delay doesn't change the tick.
     */
    private static final int ONLINE_REFRESH_PERIOD_MS = 1000;

    private static final int ONLINE_REFRESH_DELAY_MS = 1000;

    /**
     * Digits after the decimal point that GatewayNetworkUtils.formatSpeed keeps for the upload and
     * download speed figures.
     */
    private static final int SPEED_DECIMALS = 2;

    /**
     * Period of the traffic poll in startOnlineStatusCheck, ten times the online-time tick.
     */
    private static final int ONLINE_CHECK_INTERVAL_MS = 10000;

    private TextView trafficText;

    private TextView detailText;

    private HwSwitch blacklistSwitch;


    /**
     * Bound to this activity's Lifecycle; both periodic tasks are scheduled on this one instance,
     * and their callbacks call cancel on it with the total count they receive.
     */
    private final PeriodInvoker periodInvoker = new PeriodInvoker(TAG, getLifecycle());

    private LinearLayout onOffMsgLayout;

    private HwSwitch onOffMsgSwitch;

    private View onOffMsgLine;

    /**
     * Set by setControlled in remote mode, or by loadInternetControlConfig in local mode when the
     * policy is not allow-all; canControl and onControlClick read it.
     */
    private boolean isControlled;

    /**
     * Null until the presenter calls setDevice. Some paths check for null first, while
     * updateDeviceInfo, updateStatusViews, openApManage and getOnlineSeconds dereference it
     * directly.
     */
    private LanDevice lanDevice;

    private HwButton deleteButton;

    private TextView connectTypeText;

    private TextView nicknameText;

    private TextView uplinkDeviceText;

    private TextView brandText;

    private TextView limitStateText;

    private ImageView picImage;

    private ImageView backButton;

    private TextView statusText;

    private TextView controlStateText;

    private TextView downloadSpeedText;

    private TextView uploadSpeedText;

    private TextView macText;

    private TextView uploadUnitText;

    private TextView downloadUnitText;

    private TextView titleText;

    private TextView onlineTimeText;

    private RefreshScrollView refreshScrollView;

    private LinearLayout limitLayout;

    private LinearLayout nicknameLayout;

    private LinearLayout controlLayout;

    private LinearLayout uplinkDeviceLayout;

    private LinearLayout thirdApTipLayout;

    /**
     * These three values are cached by updateSpeedLimit and handed to DeviceLimitSpeedActivity, so
     * that page opens with the current setting.
     */
    private boolean isGlobalSpeedLimit;

    private int uploadSpeedLimit;

    private int downloadSpeedLimit;

    private String mac;

    /**
     * Elapsed-realtime baseline for moving the online time forward; setDevice resets it each time
     * a fresh online time arrives from the presenter.
     */
    private long lastRefreshTime = SystemClock.elapsedRealtime();

    private ViewGroup contentView;

    private StaPresenter presenter;

    /**
     * Only filled in local mode by loadInternetControlConfig; showPauseControlDialog does nothing
     * while it is null, and pauseInternetControl reads its extend policy.
     */
    private BaseInternetControlConfig internetControlConfig;

    private DeviceNameEditor nicknameEditor;

    /**
     * Kept in a field so that onDestroy can remove the same listener instance that init
     * registered.
     */
    private final ChangeDispatcher.ChangeListener<LanDevice, List<String>> deviceChangeCallback =
            (device, properties) -> onDeviceChanged(device, properties);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sta_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter is attached before anything else because initViews and the steps after it
        // already route work through it.
        presenter = new StaPresenterImpl();
        presenter.attachView(this, this);

        initViews();

        // Must follow initViews, because it writes macText, and must come before loadDevice and
        // the periodic tasks, which all use mac.
        parseMacFromIntent();
        bindClickListeners();
        // The limit row stays disabled until updateSpeedLimit enables it, so the limit page cannot
        // be opened before real limit values have been cached.
        limitLayout.setEnabled(false);
        // First load passes false; the pull-to-refresh path in refreshData passes true to the same
        // call.
        presenter.loadDevice(mac, false, refreshScrollView);
        startOnlineTimeRefresh();
        startOnlineStatusCheck();

        // After a rename, the title is rebuilt from lanDevice's display name and the nickname row
        // shows the new name directly.
        nicknameEditor = new DeviceNameEditor(this, TAG) {
            @Override
            protected void onNameChanged(String newName) {
                titleText.setText(LanDeviceUtil.getDisplayDeviceName(lanDevice));
                nicknameText.setText(newName);
            }
        };

        LanDeviceManager.getInstance().addListener(deviceChangeCallback);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        controlLayout.setOnClickListener(this);
        limitLayout.setOnClickListener(this);
        trafficText.setOnClickListener(this);
        detailText.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        // The touch listener always returns true, so the switch never toggles itself; its checked
        // state changes only through onAddedToBlacklist, onRemovedFromBlacklist and
        // updateDeviceInfo.
        blacklistSwitch.setOnTouchListener((v, event) -> onBlacklistSwitchTouch(v, event));
        onOffMsgSwitch.setOnClickListener(this::onOnOffMsgSwitchClick);
        uplinkDeviceLayout.setOnClickListener(this::onUplinkDeviceClick);
    }

    /**
     * Acts only on ACTION_UP while the switch is enabled. A checked switch asks for removal. An
     * unchecked one asks for a confirmation dialog when the device's IP is this phone, which adds
     * with remarks true; otherwise it adds straight away with false.
     */
    private boolean onBlacklistSwitchTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && blacklistSwitch.isEnabled()) {
            if (blacklistSwitch.isChecked()) {
                removeFromBlacklist();
            } else {
                if (lanDevice != null && LanDeviceUtil.isThisPhone(lanDevice.getIp())) {
                    showAddBlacklistDialog();
                } else {
                    addToBlacklist(false);
                }
            }
        }
        return true;
    }

    private void onOnOffMsgSwitchClick(View view) {
        // By the time the click listener runs the switch has already toggled, so its new state is
        // the request; updateOnOffMsgList resets the switch when no list comes back.
        presenter.setOnOffMsgEnabled(onOffMsgSwitch.isChecked());
    }

    private void onUplinkDeviceClick(View view) {
        openApManage();
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        backButton = findViewById(R.id.iv_top_left);
        titleText = findViewById(R.id.iv_top_title);
        titleText.setGravity(RoleUtil.isTitleAlignStart() ? Gravity.START : Gravity.CENTER);
        refreshScrollView = findViewById(R.id.rsv_container);
        // Inflated without a parent and placed inside the RefreshScrollView, which is why the
        // views below are looked up on contentView instead of the activity.
        contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_sta_detail_content, null);
        refreshScrollView.addChildView(contentView);
        refreshScrollView.setOnRefreshListener(TAG, this::refreshData);

        downloadUnitText = contentView.findViewById(R.id.tv_download_unit);
        uploadUnitText = contentView.findViewById(R.id.tv_upload_unit);
        picImage = contentView.findViewById(R.id.img_sta_pic);
        brandText = contentView.findViewById(R.id.sta_brand);
        statusText = contentView.findViewById(R.id.tv_sta_status);
        downloadSpeedText = contentView.findViewById(R.id.tv_download_speed);
        uploadSpeedText = contentView.findViewById(R.id.tv_upload_speed);
        connectTypeText = contentView.findViewById(R.id.tv_sta_connect_type);
        macText = contentView.findViewById(R.id.tv_sta_mac);
        controlStateText = contentView.findViewById(R.id.tv_sta_control_state);
        limitStateText = contentView.findViewById(R.id.tv_sta_limit_state);
        onlineTimeText = contentView.findViewById(R.id.tv_sta_online_time);
        // Starts at zero seconds until a device arrives, so the row never shows empty text.
        onlineTimeText.setText(formatOnlineTime(0));
        blacklistSwitch = contentView.findViewById(R.id.switch_sta_join_blacklists);
        onOffMsgSwitch = contentView.findViewById(R.id.on_off_msg_switch);
        onOffMsgLine = contentView.findViewById(R.id.on_off_msg_line);
        onOffMsgLayout = contentView.findViewById(R.id.ll_on_off_msg);
        limitLayout = contentView.findViewById(R.id.ll_sta_limit);
        controlLayout = contentView.findViewById(R.id.ll_sta_control);
        trafficText = contentView.findViewById(R.id.tv_sta_traffic);
        detailText = contentView.findViewById(R.id.tv_sta_detail);
        // The traffic report link is hidden in local mode.
        trafficText.setVisibility(AppModeHelper.isLocalMode() ? View.GONE : View.VISIBLE);
        deleteButton = contentView.findViewById(R.id.btn_device_detail_delete);
        nicknameLayout = contentView.findViewById(R.id.ll_sta_nickname);
        nicknameText = contentView.findViewById(R.id.tv_sta_nickname);
        uplinkDeviceLayout = contentView.findViewById(R.id.ll_uplink_device);
        uplinkDeviceText = contentView.findViewById(R.id.tv_uplink_device);
        thirdApTipLayout = contentView.findViewById(R.id.ll_third_ap_tip);

        // Runs here while lanDevice is still null, so in remote mode checkControlPermission
        // returns early; refreshDeviceUi runs it again once setDevice delivers the device.
        updateControlVisibility();
    }

    private void refreshData() {
        presenter.loadDevice(mac, true, refreshScrollView);
    }

    private void onDeviceChanged(LanDevice changedDevice, List<String> changedProperties) {
        // Change events whose property list carries this activity's simple class name are ignored.
        if (changedProperties.contains(getClass().getSimpleName())) {
            return;
        }
        // Only a change for the same MAC is applied, and only the name is copied into the cached
        // device before title and nickname are redrawn.
        if (changedDevice != null && lanDevice != null && TextUtils.equals(changedDevice.getMac(), lanDevice.getMac())) {
            lanDevice.setName(changedDevice.getName());
            titleText.setText(LanDeviceUtil.getDisplayDeviceName(changedDevice));
            nicknameText.setText(changedDevice.getName());
        }
    }

    /**
     * Ten-second task: while the cached device is online it asks the presenter for traffic, which
     * comes back through updateTraffic; once offline it cancels through the shared invoker.
     */
    private void refreshOnlineStatus(int totalCount, int remainingCount) {
        LanDevice device = lanDevice;
        if (device == null) {
            return;
        }

        if (device.isOnline()) {
            presenter.queryTraffic(mac);
        } else {
            periodInvoker.cancel(totalCount);
        }
    }

    private void refreshOnlineTime(int totalCount, int remainingCount) {
        LanDevice device = lanDevice;
        if (device == null) {
            return;
        }

        if (device.isOnline()) {
            long nowRefresh = SystemClock.elapsedRealtime();
            // Adds the whole seconds since the last load to the loaded online time. For example, a
            // loaded value of 120 and 5,500 ms elapsed gives 120 + 5 = 125.
            int nowOnlineTime = (int) ((int) lanDevice.getOnlineTime() + (nowRefresh - lastRefreshTime) / 1000L);
            onlineTimeText.setText(formatOnlineTime(nowOnlineTime));
        } else {
            onlineTimeText.setText(formatOnlineTime(0));
        }

        // After an offline tick has written zero, the one-second task stops itself.
        if (!lanDevice.isOnline()) {
            periodInvoker.cancel(totalCount);
        }
    }

    private void setAccessIcon(int resId) {
        setIconDrawable(connectTypeText, resId, ICON_SIZE);
    }

    /**
     * Sends a config with policy ALLOW_ALL for this MAC through the user SDK service, addressed by
     * the MAC stored under "last_cloud_mac". On a successful result it copies the new policy into
     * the cached config and hides the control row and its divider. On an exception it shows the
     * error and logs both policies.
     */
    private void pauseInternetControl() {
        showWaitingScreen();
        String cloudMac = PreferenceStore.getString("last_cloud_mac");
        InternetControlConfig internetControlConfig = new InternetControlConfig();

        // Here "this.internetControlConfig" is the cached field, while the plain name is the new
        // local request. The extend policy becomes "on" when the cached one is non-empty and ""
        // otherwise.
        internetControlConfig.setExtendPolicy(
                TextUtils.isEmpty(this.internetControlConfig.getExtendPolicy()) ? "" : "on");
        internetControlConfig.setPolicy(BaseInternetControlConfig.InternetControlPolicy.ALLOW_ALL);
        internetControlConfig.setMac(this.mac);
        ModuleFactory.getUserSDKService().setInternetControlConfig(cloudMac, internetControlConfig, new Callback<SetInternetControlConfigResult>() {
            @Override
            public void handle(SetInternetControlConfigResult setInternetControlConfigResult) {
                dismissWaitingScreen();
                if (setInternetControlConfigResult.isSuccess()) {
                    ToastUtil.show(StaDetailActivity.this, getString(R.string.setting_succeed));
                    StaDetailActivity.this.internetControlConfig.setPolicy(internetControlConfig.getPolicy());
                    controlLayout.setVisibility(View.GONE);
                    StaDetailActivity.this.contentView.findViewById(R.id.view_sta_control).setVisibility(View.GONE);
                }
            }

            @Override
            public void exception(ActionException e) {
                ToastUtil.show(StaDetailActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                dismissWaitingScreen();
                Logger.error(TAG, "setControlConfigPolicy setInternetControlConfig mPolicy=%s, policy=%s, ex=%s",
                        StaDetailActivity.this.internetControlConfig.getPolicy(), internetControlConfig.getPolicy(), e.toString());
            }
        });
    }

    private void startOnlineStatusCheck() {
        // Scheduled once in init on the lifecycle-bound invoker.
        periodInvoker.schedule((total, remain) -> refreshOnlineStatus(total, remain), ONLINE_CHECK_INTERVAL_MS);
    }

    private void startOnlineTimeRefresh() {
        periodInvoker.scheduleAtFixedRate((total, remain) -> refreshOnlineTime(total, remain), ONLINE_REFRESH_PERIOD_MS, ONLINE_REFRESH_DELAY_MS);
    }

    /**
     * parse MAC from Intent
     */
    private void parseMacFromIntent() {
        // When the extra is missing or empty, macText keeps its layout text; otherwise the
        // formatted MAC is filled into the mac_addr format string with English locale rules.
        mac = getIntent().getStringExtra(TRANSLATE_MAC_EXTRA);
        if (!TextUtils.isEmpty(mac)) {
            macText.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.mac_addr), MacFormatUtil.format(mac)));
        }
    }

    /**
     * The guard only logs; the switch does not change, because state comes back only through the
     * presenter callbacks.
     */
    private void removeFromBlacklist() {
        if (lanDevice == null) {
            Logger.error(TAG, "removeDeviceFromBlackList:mDevice is null !");
            return;
        }

        presenter.removeFromBlacklist(lanDevice);
    }

    private void addToBlacklist(boolean remarks) {
        if (lanDevice == null) {
            Logger.error(TAG, "requestAddBlackListFromNet:mDevice is null !");
            return;
        }

        presenter.addToBlacklist(lanDevice, remarks);
    }

    /**
     * The waiting screen is shown before the null check.
     */
    private void deleteDevice() {
        showWaitingScreen();
        if (lanDevice == null) {
            Logger.error(TAG, "requestDeleteDevice:mDevice is null !");
            return;
        }

        presenter.deleteDevice(lanDevice);
    }

    /**
     * Needs a non-null lanDevice. The icon, title, nickname, blacklist state, online seconds and
     * connect type are all redrawn from it, and the access icon is filled in later through the
     * FeatureManager callback.
     */
    private void updateDeviceInfo() {
        picImage.setImageResource(LanDeviceUtil.getDeviceIcon(lanDevice));
        titleText.setText(LanDeviceUtil.getDisplayDeviceName(lanDevice));
        nicknameText.setText(lanDevice.getName());
        blacklistSwitch.setChecked(lanDevice.isBlackList());
        onlineTimeText.setText(formatOnlineTime(getOnlineSeconds()));
        FeatureManager.getInstance().loadAccessIcon(lanDevice, accessType -> setAccessIcon(accessType));
        updateConnectType(lanDevice);

        // The brand is looked up only when the device icon is one of DeviceIconHelper's known icon
        // types; if no type info is found for the MAC, the brand view is left as it was.
        if (DeviceIconHelper.getInstance().getIconTypes().contains(LanDeviceUtil.getDeviceIcon(lanDevice))) {
            DeviceTypeInfo deviceTypeInfo = DeviceIconHelper.getInstance().getDeviceTypeInfo(lanDevice.getMac());
            if (deviceTypeInfo != null) {
                String brand = deviceTypeInfo.getBrand();
                brandText.setVisibility(StringUtils.isEmpty(brand) ? View.GONE : View.VISIBLE);
                brandText.setText(StringUtils.isEmpty(brand) ? "" : brand);
            }
        } else {
            brandText.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in a fixed order. An unknown connect type clears the icon and shows the unknown
     * text. An offline device shows "- -". A non-empty radio type picks 5G or 2.4G, except in one
     * specific application package. Otherwise the connect-interface string is matched against LAN,
     * PON and SSID.
     */
    private void updateConnectType(LanDevice lanDevice) {
        if (DeviceCapability.isConnectTypeUnknown(lanDevice)) {
            connectTypeText.setCompoundDrawables(null, null, null, null);
            connectTypeText.setText(R.string.dev_connect_type_unknow);
            return;
        }

        if (!lanDevice.isOnline()) {
            connectTypeText.setText("- -");
            return;
        }
        String radioType = lanDevice.getRadioType();
        // Only the exact radio type "5G" maps to the 5G label; any other non-empty value shows
        // 2.4G.
        if (!TextUtils.isEmpty(radioType) && !"com.oi.smartwifi".equals(getPackageName())) {
            connectTypeText.setText(getString("5G".equals(radioType) ? R.string.access_5g : R.string.access_24g));
            return;
        }
        String connectType = lanDevice.getConnectInterface();
        if (connectType.contains("LAN")) {
            connectTypeText.setText(getString(R.string.ethernet_cable));
        } else if (connectType.contains("PON")) {
            connectTypeText.setText(getString(R.string.optical_fiber_access));
        } else if (connectType.contains("SSID")) {
            // Takes everything after the first four characters, so an interface of "SSID5" gives
            // "5", which is then converted to an int.
            String apMac6 = connectType.substring(4);
            int ssidIndex = StringUtils.stringToInt(apMac6);
            setSsidConnectType(ssidIndex);
        } else {
            connectTypeText.setText(connectType);
        }
    }

    /**
     * @param globalLimit globalLimit
     */
    private void updateSpeedLimit(boolean globalLimit, int downloadLimit, int uploadLimit) {
        this.isGlobalSpeedLimit = globalLimit;
        this.downloadSpeedLimit = downloadLimit;
        this.uploadSpeedLimit = uploadLimit;
        limitLayout.setEnabled(true);
        if (globalLimit) {
            limitStateText.setText(R.string.speed_limit_follow_global);
        } else {
            lanDevice.setDownLimitSpeed(downloadLimit);
            lanDevice.setUpLimitSpeed(uploadLimit);
            if (downloadLimit == 0 && uploadLimit == 0) {
                limitStateText.setText(R.string.limit_nolimit);
            } else {
                limitStateText.setText(R.string.limit_rate_start);
            }
        }
    }

    /**
     * set drawable with drawableId on the start side of the text, or the end side in RTL layouts
     */
    private void setIconDrawable(TextView txt, int drawableId, int size) {
        // Bounds must be set by hand because setCompoundDrawables uses the bounds as given. In
        // right-to-left layouts the icon goes in the right-hand slot, so it still sits on the
        // start side.
        Drawable drawable = getResources().getDrawable(drawableId, null);
        drawable.setBounds(0, 0, size, size);
        if (LocaleUtils.isRtl()) {
            txt.setCompoundDrawables(null, null, drawable, null);
        } else {
            txt.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Only a supported VIP feature leads to a query for the on/off message list; a false result
     * changes nothing here.
     */
    private void applyVipState(boolean vip) {
        if (vip) {
            presenter.queryOnOffMsgList();
        }
    }

    private void updateStatusViews() {
        statusText.setText(lanDevice.isOnline() ? R.string.online : R.string.offline);
        setIconDrawable(statusText,
                lanDevice.isOnline() ? R.drawable.green_circle : R.drawable.ic_offline_indicator,
                STATUS_ICON_SIZE);
        // The delete button shows only for a device that is offline and not blacklisted.
        deleteButton.setVisibility(!lanDevice.isOnline() && !lanDevice.isBlackList() ? View.VISIBLE : View.GONE);
        // Online devices show 0.00 until the first updateTraffic result arrives; offline devices
        // show dashes.
        downloadSpeedText.setText(lanDevice.isOnline() ? "0.00" : "- -");
        uploadSpeedText.setText(lanDevice.isOnline() ? "0.00" : "- -");
    }

    /**
     * Full redraw after setDevice: control row, device info, status and the third-party AP tip,
     * then a speed-limit query and, for online devices, the uplink row.
     */
    private void refreshDeviceUi() {
        if (lanDevice == null) {
            return;
        }

        updateControlVisibility();
        updateDeviceInfo();
        updateStatusViews();
        thirdApTipLayout.setVisibility(ApTipHelper.isThirdPartyAp(lanDevice) ? View.VISIBLE : View.GONE);

        // Devices with the user speed limit feature use the newer query; both queries report back
        // through setSpeedLimit.
        if (FeatureCapability.getInstance().isSupport("SUPPORT_USER_SPEED_LIMIT")) {
            presenter.queryUserSpeedLimit(lanDevice);
        } else {
            presenter.querySpeedLimit(lanDevice);
        }

        // The uplink row and its divider are only made visible here, for online devices; this
        // method never hides them.
        if (lanDevice.isOnline()) {
            contentView.findViewById(R.id.divider_uplink_device).setVisibility(View.VISIBLE);
            uplinkDeviceLayout.setVisibility(View.VISIBLE);
            loadGatewayName();
        }

        // When the device's IP is this phone, the blacklist row and its divider are hidden.
        boolean isManagerDevice = LanDeviceUtil.isThisPhone(lanDevice.getIp());
        DisplayUtil.setViewVisibility(this, R.id.ll_sta_join_blacklists, isManagerDevice ? View.GONE : View.VISIBLE);
        DisplayUtil.setViewVisibility(this, R.id.view_join_blacklists, isManagerDevice ? View.GONE : View.VISIBLE);
    }

    private void showAddBlacklistDialog() {
        AppCommonDialog.OnClickResultCallback listener = new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                addToBlacklist(true);
            }
        };

        DialogUtil.showCommonDialog(this, R.string.notice, R.string.tip_add_blacklist, listener);
    }

    private void showDeleteDeviceDialog() {
        AppCommonDialog.OnClickResultCallback listener = new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                deleteDevice();
            }
        };

        DialogUtil.showCommonDialog(this, R.string.notice, R.string.delete_device_tip, listener);
    }

    /**
     * Local mode reads the control state from the cached control list. In remote mode the row is
     * shown when canControl is false; otherwise it is hidden and checkControlPermission may show
     * it again as uncontrolled.
     */
    private void updateControlVisibility() {
        if (AppModeHelper.isLocalMode()) {
            loadInternetControlConfig();
            return;
        }

        if (!canControl()) {
            controlLayout.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.view_sta_control).setVisibility(View.VISIBLE);
            return;
        }

        controlLayout.setVisibility(View.GONE);
        contentView.findViewById(R.id.view_sta_control).setVisibility(View.GONE);
        checkControlPermission();
    }

    private void showPauseControlDialog() {
        if ((this.internetControlConfig == null)) {
            return;
        }

        String description = getString(R.string.parent_control_local_pause_hint);
        // A config without an extend policy adds the "just today" note to the dialog text.
        if (TextUtils.isEmpty(this.internetControlConfig.getExtendPolicy())) {
            description = description.concat("\n").concat(getString(R.string.parent_control_local_pause_just_today));
        }

        AppCommonDialog.OnClickResultCallback listener = new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                pauseInternetControl();
            }
        };

        DialogUtil.showCommonDialog(this, getString(R.string.notice), getString(R.string.pause_device_control), description, listener);
    }

    private void setSsidConnectType(int ssidIndex) {
        TextView textView = connectTypeText;
        // The SSID index is compared with the first 5G index for the AP's MAC. If that start were
        // 5, SSID3 would show 2.4G and SSID5 would show 5G.
        if (ssidIndex < DeviceMacUtil.get5gSsidStartIndex(lanDevice.getApMac())) {
            textView.setText(getString(R.string.access_24g));
        } else {
            textView.setText(getString(R.string.access_5g));
        }

        // In that package the presenter is also asked, and its answer may replace the text through
        // setConnectTypeText.
        if ("com.oi.smartwifi".equals(getPackageName())) {
            presenter.querySsidConnectType(ssidIndex, lanDevice);
        }
    }

    /**
     * open ApManage
     */
    private void openApManage() {
        // When the AP MAC equals the MAC stored under "mac", the gateway page opens. Otherwise the
        // cached LAN list is searched for a device with that MAC, and the first match opens
        // ApManageActivity; with no match nothing opens.
        String deviceId = lanDevice.getApMac();
        String accessDeviceMac = PreferenceStore.getString("mac");
        if (TextUtils.equals(deviceId, accessDeviceMac)) {
            OntManageActivity.start(StaDetailActivity.this);
            return;
        }

        LanDeviceWrap currentLanDeviceWrap = LanDeviceManager2.getInstance().getLanDeviceWrap();
        if ((null == currentLanDeviceWrap) || (null == currentLanDeviceWrap.getLanDevices())) {
            Logger.error(TAG, "currentLanDeviceWrap is null");
            return;
        }

        for (LanDevice lanDevice : currentLanDeviceWrap.getLanDevices()) {
            if (TextUtils.equals(deviceId, lanDevice.getMac())) {
                Intent intent = new Intent(this, ApManageActivity.class);
                intent.putExtra("lanDevice", lanDevice);
                startActivity(intent);
                return;
            }
        }
    }

    /**
     * Called on every onResume. The on/off message row and its line follow the VIP feature result,
     * and only a supported result goes on to query the list.
     */
    private void checkVipFeature() {
        FeatureCapability.getInstance().querySupport("SUPPORT_VIP_STA", new CallbackUtil.ResultCallback<Boolean>() {
            @Override
            public void handle(Boolean vip) {
                onOffMsgLayout.setVisibility(vip ? View.VISIBLE : View.GONE);
                onOffMsgLine.setVisibility(vip ? View.VISIBLE : View.GONE);
                applyVipState(vip);
            }
        });
    }

    /**
     * checkControlPermission
     */
    private void checkControlPermission() {
        // Returns early when the role disables control, when no device is loaded yet, or when the
        // device is blacklisted. Otherwise a successful new-control check shows the row as
        // uncontrolled.
        if (RoleUtil.isControlDisabled()) {
            return;
        }

        if (lanDevice == null || lanDevice.isBlackList()) {
            return;
        }

        NewControlStatusService.getInstance().checkNewControl(this, true, new CallbackUtil.ResultCallback<Boolean>() {
            @Override
            public void handle(Boolean success) {
                if (success) {
                    controlStateText.setText(R.string.uncontrolled);
                    controlLayout.setVisibility(View.VISIBLE);
                    contentView.findViewById(R.id.view_sta_control).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * True when control is disabled for the role, or when the device is not under control; the
     * callers then hide the row showing "in control".
     */
    private boolean canControl() {
        return RoleUtil.isControlDisabled() || !isControlled;
    }

    /**
     * STA Control
     */
    private void onControlClick() {
        if (AppModeHelper.isLocalMode()) {
            showPauseControlDialog();
            return;
        }

        if (!isControlled) {
            ParentControlRouter.openControl(this, false, false, lanDevice.getMac());
            return;
        }

        NewControlStatusService.getInstance().checkNewControl(this, true, new CallbackUtil.ResultCallback<Boolean>() {
            @Override
            public void handle(Boolean success) {
                if (success) {
                    ParentControlRouter.openControl(StaDetailActivity.this, false, true, lanDevice.getMac());
                    return;
                }
                Intent intent = new Intent(StaDetailActivity.this, DevicesControlActivity.class);
                intent.putExtra("mac", StaDetailActivity.this.lanDevice.getMac());
                startActivityForResult(intent, REQUEST_CODE_SPEED_LIMIT);
            }
        });
    }

    /**
     * Takes the config of the first control device whose MAC matches. If none matches, the field
     * keeps any earlier value. A policy whose value differs from ALLOW_ALL marks the device as
     * controlled and shows the row.
     */
    private void loadInternetControlConfig() {
        if (RoleUtil.isControlDisabled()) {
            return;
        }
        List<ControlDevice> devices = InternetControlManager.getInstance().getControlDevices();
        for (ControlDevice device : devices) {
            if (TextUtils.equals(mac, device.getLanDevice().getMac())) {
                internetControlConfig = device.getConfig();
                break;
            }
        }
        if ((internetControlConfig != null) && !(BaseInternetControlConfig.InternetControlPolicy.ALLOW_ALL.getValue()
                .equals(internetControlConfig.getPolicy().getValue()))) {
            isControlled = true;
            controlStateText.setText(R.string.in_controll);
            controlLayout.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.view_sta_control).setVisibility(View.VISIBLE);
        } else {
            controlLayout.setVisibility(View.GONE);
            contentView.findViewById(R.id.view_sta_control).setVisibility(View.GONE);
        }
    }

    private String formatOnlineTime(int onlineTime) {
        // Puts a colon between the online_time label and DateUtil's text for the given seconds.
        return getResources().getString(R.string.online_time) + ":" + DateUtil.toTimeStr(this, onlineTime);
    }

    /**
     * Offline devices count as zero seconds whatever online time they still carry.
     */
    private int getOnlineSeconds() {
        int onlineTime = 0;
        if (lanDevice.isOnline()) {
            onlineTime = (int) lanDevice.getOnlineTime();
        }
        return onlineTime;
    }

    private void loadGatewayName() {
        String apMac = lanDevice.getApMac();
        String loginAccountMac = PreferenceStore.getString("mac");
        // For the AP that matches the stored "mac", the gateway name is queried; an empty result
        // or a failure falls back to the default gateway name. Other APs use LanDeviceUtil's AP
        // name.
        if (TextUtils.equals(apMac, loginAccountMac)) {
            GatewayManager.getInstance().queryGatewayName(apMac, new ActionCallbackHandler.ResultCallback<String>(TAG) {
                @Override
                public void handle(String result, boolean isCached, boolean isFromCloud) {
                    uplinkDeviceText.setText(
                            TextUtils.isEmpty(result) ? DeviceCapability.getDefaultGatewayName() : result);
                }

                @Override
                public void exception(ActionException e) {
                    uplinkDeviceText.setText(DeviceCapability.getDefaultGatewayName());
                    Logger.error(TAG, "Failed to getGatewayName %s", e);
                }
            }, false);
        } else {
            uplinkDeviceText.setText(LanDeviceUtil.getApName(apMac));
        }
    }

    @Override
    public void updateTraffic(LanDeviceTraffic traffic) {
        // Each direction gets its own unit from ByteSizeUtils, so upload and download may show
        // different units.
        downloadSpeedText.setText(GatewayNetworkUtils.formatSpeed(traffic.getDownSpeed(), SPEED_DECIMALS));
        uploadSpeedText.setText(GatewayNetworkUtils.formatSpeed(traffic.getUpSpeed(), SPEED_DECIMALS));
        uploadUnitText.setText(ByteSizeUtils.getSpeedUnit(traffic.getUpSpeed()));
        downloadUnitText.setText(ByteSizeUtils.getSpeedUnit(traffic.getDownSpeed()));
    }

    @Override
    public void updateBlacklistState(List<String> macs) {
        // An empty or null list leaves the on/off message switch as it is. A list entry equal to
        // this MAC checks it; this method never unchecks it.
        if (macs == null || macs.isEmpty()) {
            return;
        }

        for (String blockedMac : macs) {
            if (mac.equals(blockedMac)) {
                onOffMsgSwitch.setChecked(true);
                return;
            }
        }
    }

    @Override
    public void setConnectTypeText(String text) {
        connectTypeText.setText(text);
    }

    @Override
    public void setDevice(LanDevice device) {
        // Resetting lastRefreshTime here makes the one-second tick count from the online time just
        // delivered.
        this.lanDevice = device;
        lastRefreshTime = SystemClock.elapsedRealtime();
        refreshDeviceUi();
    }

    @Override
    public void setSpeedLimit(boolean globalSpeedLimit, int downloadSpeed, int uploadSpeed) {
        updateSpeedLimit(globalSpeedLimit, downloadSpeed, uploadSpeed);
    }

    @Override
    public void setControlled(boolean controlled) {
        // Ignored in local mode, where loadInternetControlConfig alone sets the control state.
        if (AppModeHelper.isLocalMode()) {
            return;
        }

        this.isControlled = controlled;
        if (canControl()) {
            controlLayout.setVisibility(View.GONE);
            contentView.findViewById(R.id.view_sta_control).setVisibility(View.GONE);
            checkControlPermission();
            return;
        }

        controlStateText.setText(R.string.in_controll);
        controlLayout.setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.view_sta_control).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, for example after backing out of the child page, leaves the
        // cached state unchanged.
        if (data == null) {
            return;
        }

        if (requestCode == REQUEST_CODE_SPEED_LIMIT) {
            updateSpeedLimit(data.getBooleanExtra("isGlobalSpeedLimit", false), data.getIntExtra("downloadSpeed", 0),
                    data.getIntExtra("uploadSpeed", 0));
        } else if (requestCode == REQUEST_CODE_DEVICE_DETAIL) {
            // The replacement device only updates the icon here; onResume runs after this and
            // redraws the rest through updateDeviceInfo.
            lanDevice = data.getParcelableExtra("deviceDetail");
            picImage.setImageResource(LanDeviceUtil.getDeviceIcon(lanDevice));
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_top_left) {
            finish();
        } else if (id == R.id.ll_sta_nickname) {
            nicknameEditor.showEditDialog(lanDevice, true);
        } else if (id == R.id.ll_sta_control) {
            onControlClick();
        } else if (id == R.id.tv_sta_traffic) {
            Intent intent = new Intent(this, RunningReportActivity.class);
            // With no loaded device, the report page still opens but gets neither the MAC nor the
            // tip flag.
            if (lanDevice != null) {
                intent.putExtra("STA_DEVICE_MAC", lanDevice.getMac());
                intent.putExtra("SHOW_TIP", true);
            }
            startActivity(intent);
        } else if (id == R.id.tv_sta_detail) {
            Intent intent = new Intent(this, StaDeviceDetailActivity.class);
            intent.putExtra("deviceInfo", lanDevice);
            // The detail page may send back an edited device, handled under
            // REQUEST_CODE_DEVICE_DETAIL.
            startActivityForResult(intent, REQUEST_CODE_DEVICE_DETAIL);
        } else if (id == R.id.ll_sta_limit) {
            Intent intent = new Intent(this, DeviceLimitSpeedActivity.class);
            intent.putExtra("deviceInfo", lanDevice);
            intent.putExtra("isGlobalSpeedLimit", isGlobalSpeedLimit);
            intent.putExtra("downloadSpeed", downloadSpeedLimit);
            intent.putExtra("uploadSpeed", uploadSpeedLimit);
            startActivityForResult(intent, REQUEST_CODE_SPEED_LIMIT);
        } else if (id == R.id.btn_device_detail_delete) {
            showDeleteDeviceDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the manager would keep a reference to this finished activity through its
        // listener.
        LanDeviceManager.getInstance().removeListener(deviceChangeCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, and redraws the cached device at once so the page does not show
        // stale values while the reload runs.
        presenter.reload(mac);
        if (lanDevice != null) {
            updateDeviceInfo();
        }
        checkVipFeature();
    }

    @Override
    public void setOnOffMsgChecked(boolean checked) {
        onOffMsgSwitch.setChecked(checked);
    }

    /**
     * A null list means the read failed, so the switch goes back to its earlier state. Otherwise
     * the MAC is added without duplicates when enabling, or removed when disabling, and the list
     * is saved. For example, enabling with [A] stored gives [A, mac].
     */
    @Override
    public void updateOnOffMsgList(List<String> macs, boolean enable) {
        if (macs == null) {
            onOffMsgSwitch.setChecked(!enable);
            return;
        }

        if (enable) {
            if (!macs.contains(mac)) {
                macs.add(mac);
            }
        } else {
            macs.remove(mac);
        }
        presenter.saveOnOffMsgList(macs, enable);
    }

    @Override
    public void onAddedToBlacklist() {
        // A blacklisted device never shows the delete button, the same rule updateStatusViews
        // applies.
        blacklistSwitch.setChecked(true);
        deleteButton.setVisibility(View.GONE);
    }

    @Override
    public void onRemovedFromBlacklist() {
        blacklistSwitch.setChecked(false);
        // After removal, the delete button reappears only for an offline device, the same rule
        // updateStatusViews applies.
        deleteButton.setVisibility(lanDevice.isOnline() ? View.GONE : View.VISIBLE);
    }

}
