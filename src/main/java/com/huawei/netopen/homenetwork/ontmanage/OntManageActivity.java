/*
 * Runs the gateway management screen. An OntManagePresenter attached in initData loads data and
 * calls back into the view methods, which fill the name, status icon, uptime, speed and switch
 * widgets. A Handler drives two loops: a one-second uptime tick that re-posts itself with the
 * count plus one, and a traffic refresh that asks the presenter for traffic and is re-armed ten
 * seconds later by showGatewayTraffic. The field connectionState, set by updateOnlineState,
 * decides in both loops whether real values or dashes are shown. An observer on OntEventManager
 * shows or hides the scheduled-restart row, and onDestroy removes it along with all pending
 * messages.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.homenetwork.common.view.SwitchButton;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import unnamed.GatewayNetworkUtils;
import com.huawei.netopen.common.entity.Ont;
import com.huawei.netopen.homenetwork.ontmanage.ontrestart.ScheduleRestartActivity;
import com.huawei.netopen.homenetwork.sta.DeviceNameEditor;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanHardwareSwitchInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.utils.ByteSizeUtils;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import unnamed.MacFormatUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import unnamed.AppModeHelper;
import unnamed.DeviceCapability;
import unnamed.OntEvent;
import unnamed.OntEventManager;
import unnamed.OntManageContract;
import unnamed.OntManagePresenter;
import unnamed.PreferenceStore;

/**
 * ont manage
 *
 */
public class OntManageActivity extends UIActivity implements OntManageContract.ManageView, View.OnClickListener {
    /**
     * Message id that ticks the uptime display; MSG_REFRESH_STATE below asks the presenter for
     * fresh gateway traffic.
     */
    private static final int          MSG_UPDATE_TIME       = 1;
    
    private static final int          MSG_REFRESH_STATE     = 2;
    
    /**
     * Delay between uptime ticks; each tick adds one to the value passed to DateUtil.toTimeStr.
     */
    private static final int          TIME_UPDATE_INTERVAL_MS = 1000;
    
    /**
     * Gap between a traffic result reaching showGatewayTraffic and the next traffic query.
     */
    private static final int          REFRESH_DELAY_MS      = 10000;
    
    /**
     * Compared against Ont.getOnlineState(); updateOnlineState matches the same numbers as the
     * literals 100, 101 and 102.
     */
    private static final int          STATE_ONLINE          = 100;
    
    private static final int          STATE_OFFLINE         = 101;
    
    private static final int          STATE_DOWN            = 102;
    
    /**
     * Placeholder for the speed fields when the gateway is not online.
     */
    private static final String       EMPTY_VALUE_TEXT      = "- -";
    
    private static final String       TAG                   = OntManageActivity.class.getSimpleName();
    
    /**
     * Held so that onDestroy removes exactly the observer instance added in init.
     */
    private Observer                  ontObserver;
    
    private RefreshScrollView         refreshScrollView;
    
    private TextView                  titleView, nicknameView, onlineTimeView, onlineStateView, uploadSpeedView,
            downloadSpeedView, uploadUnitView, downloadUnitView;
    
    private LinearLayout nicknameLayout;
    
    private ImageView                 leftButton, ontIconView;
    
    private SwitchButton              ledSwitch;
    
    private HwSwitch                  ipv6Switch;
    
    private View                      channelSwitchLayout;
    
    private RelativeLayout            connectDeviceLayout, runningReportLayout, scheduleRestartLayout, deviceInfoLayout,
    ipv6Layout, restartLayout;
    
    /**
     * Starts as online, so ticks and traffic results before the first showOntInfo display real
     * values; updateOnlineState overwrites it.
     */
    private int                       connectionState       = STATE_ONLINE;
    
    /**
     * Built in a field initializer, so it uses the looper of the thread that creates the activity;
     * both message cases write to views directly.
     */
    private final Handler             handler               = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_TIME:
                    // arg1 carries the value last shown, so a message with arg1 59 displays 60 and
                    // posts the next tick carrying 60; the chain keeps counting on its own between
                    // server updates.
                    int time = msg.arg1 + 1;
                    onlineTimeView.setText(uptimeLabel +
                    (connectionState == STATE_ONLINE ? DateUtil.toTimeStr(OntManageActivity.this, time) : "--:--:--"));
                    scheduleTimeUpdate(time);
                    break;
                case MSG_REFRESH_STATE:
                    // Only the query is issued here; the next refresh is armed when a result
                    // reaches showGatewayTraffic.
                    presenter.queryGatewayTraffic();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }
    });
    
    private DeviceNameEditor          nicknameEditor;
    
    private String                    gatewayName;
    
    /**
     * Replaced with a new instance on every pull-to-refresh, because the refresh listener calls
     * initData again.
     */
    private OntManageContract.Presenter presenter;
    
    private Ont                       ont;
    
    /**
     * Localized prefix built once in initView and reused by every uptime update.
     */
    private String                    uptimeLabel;
    
    public static void start(Context context) {
        context.startActivity(new Intent(context, OntManageActivity.class));
    }
    
    @Override
    public void showIpv6Layout(boolean hasIpvSix) {
        // Hides the whole IPv6 row when the presenter reports no IPv6 support.
        ipv6Layout.setVisibility(hasIpvSix ? View.VISIBLE : View.GONE);
    }
    
    @Override
    public void showLanDevices(List<LanDevice> lanDeviceList) {
    
    }
    
    @Override
    public void showGatewayTraffic(GatewayTraffic gatewayTraffic) {
        // A null result leaves the previous speeds on screen but still re-arms the refresh below.
        if (gatewayTraffic != null) {
            if (connectionState == STATE_ONLINE) {
                uploadSpeedView.setText(GatewayNetworkUtils.formatSpeed(gatewayTraffic.getUpSpeed(),2));
                downloadSpeedView.setText(GatewayNetworkUtils.formatSpeed(gatewayTraffic.getDownSpeed(),2));
                downloadUnitView.setText(ByteSizeUtils.getSpeedUnit(gatewayTraffic.getDownSpeed()));
                uploadUnitView.setText(ByteSizeUtils.getSpeedUnit(gatewayTraffic.getUpSpeed()));
            } else {
                downloadSpeedView.setText(EMPTY_VALUE_TEXT);
                uploadSpeedView.setText(EMPTY_VALUE_TEXT);
                downloadUnitView.setText("");
                uploadUnitView.setText("");
            }
        }
        // Re-arming here makes each traffic query follow the previous answer by REFRESH_DELAY_MS
        // rather than running on a fixed clock.
        scheduleTrafficRefresh();
    }
    
    @Override
    public void showWlanHardwareSwitchInfo(List<WlanHardwareSwitchInfo> wlanHardwareSwitchInfos) {
    
    }
    
    @Override
    public void showLedSwitchState(boolean open) {
        // In a restricted area the LED switch is always shown as off, whatever the device reports.
        if (AreaUtil.isRestrictedArea()) {
            ledSwitch.setChecked(false);
            return;
        }
        ledSwitch.setChecked(open);
    }
    
    @Override
    public void showIpv6SwitchState(boolean open) {
        ipv6Switch.setChecked(open);
    }
    
    @Override
    public void showSwitchResult(String category, boolean open){}

    @Override
    protected int getLayoutId() {
        return R.layout.ont_manage_refresh;
    }
    
    @Override
    protected void init(Bundle savedInstanceState) {
        // Views are bound first because the observer, the presenter callbacks and the listeners
        // all write to them.
        initView();
        // The lambda is stored so that the same instance can be removed in onDestroy.
        ontObserver = (observable, data) -> onOntEvent(observable, data);
        OntEventManager.getInstance().addObserver(ontObserver);
        initData();
        initListeners();
    }
    
    /**
     * init the view
     */
    private void initView() {
        // navigation bar
        titleView = (TextView) findViewById(R.id.iv_top_title);
        // Operator mode aligns the title to the start; other modes center it.
        titleView.setGravity(RoleUtil.isOperatorMode() ? Gravity.START : Gravity.CENTER);
        leftButton = (ImageView) findViewById(R.id.iv_top_left);
        
        refreshScrollView = (RefreshScrollView) findViewById(R.id.pull_refresh);
        // content of the activity
        View v = LayoutInflater.from(this).inflate(R.layout.activity_ont_manage, null);
        // nick name
        nicknameView = (TextView) v.findViewById(R.id.tv_ont_nickname);
        nicknameLayout = (LinearLayout) v.findViewById(R.id.ll_ont_nickname);
        // online info
        ontIconView = (ImageView) v.findViewById(R.id.iv_ont_icon);
        onlineTimeView = (TextView) v.findViewById(R.id.tv_ont_online_time);
        // The dashes stay until the first ONT info with an online state arrives.
        uptimeLabel = getString(R.string.boot_up_time) + ": ";
        onlineTimeView.setText(uptimeLabel + "--:--:--");
        onlineStateView = (TextView) v.findViewById(R.id.tv_ont_online_state);
        downloadSpeedView = (TextView) v.findViewById(R.id.tv_download_speed);
        uploadSpeedView = (TextView) v.findViewById(R.id.tv_upload_speed);
        downloadUnitView = (TextView) v.findViewById(R.id.tv_download_unit);
        uploadUnitView = (TextView) v.findViewById(R.id.tv_upload_unit);
        restartLayout = (RelativeLayout) v.findViewById(R.id.rl_restart);
        connectDeviceLayout = (RelativeLayout) v.findViewById(R.id.rl_connect_device);
        if (!DeviceCapability.isSupportConnectDevice()) {
            connectDeviceLayout.setVisibility(View.GONE);
        }
        deviceInfoLayout = (RelativeLayout) v.findViewById(R.id.rl_device_info);
        runningReportLayout = (RelativeLayout) v.findViewById(R.id.rl_running_report);
        runningReportLayout.setVisibility(AppModeHelper.isRunningReportHidden() ? View.GONE : View.VISIBLE);
        scheduleRestartLayout = (RelativeLayout) v.findViewById(R.id.rl_schedule_restart);
        TextView deviceMac = (TextView) v.findViewById(R.id.tv_device_mac);
        // The MAC is read from the stored key last_cloud_mac, formatted, and inserted into the
        // mac_addr format string using an English locale.
        deviceMac.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.mac_addr),
        MacFormatUtil.formatMac(PreferenceStore.getString("last_cloud_mac"))));
        
        channelSwitchLayout = v.findViewById(R.id.rl_ChannelSwitch);
        ledSwitch = (SwitchButton) v.findViewById(R.id.sb_led_control);
        // Hidden until showOntInfo learns the device's channel switch mode; the LED switch starts
        // unchecked.
        channelSwitchLayout.setVisibility(View.GONE);
        ledSwitch.setChecked(false);
        ipv6Switch = (HwSwitch) v.findViewById(R.id.sv_ipv6_control);
        ipv6Layout = (RelativeLayout) v.findViewById(R.id.rl_ipv6_control);
        
        refreshScrollView.addChildView(v);
    }
    
    /**
     * switch the scheduleRestartLayout
     */
    private void onOntEvent(Observable observable, Object data) {
        // Casts every notification payload to OntEvent. Only event type 3 has an effect: it shows
        // or hides the scheduled-restart row according to the event's enabled value.
        OntEvent ontScheduleEvent = (OntEvent) data;
        switch (ontScheduleEvent.getType()) {
            case 3:
                scheduleRestartLayout.setVisibility(ontScheduleEvent.isEnabled() ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }
    
    private void initData() {
        // The anonymous subclass copies a successful rename into both the title and the nickname
        // row.
        nicknameEditor = new DeviceNameEditor(this, TAG) {
            @Override
            protected void onNameChanged(String name) {
                titleView.setText(name);
                nicknameView.setText(name);
            }
        };
        // The gateway name is fetched separately from the presenter load; if its answer comes
        // after the ONT info, queryGatewayName redraws with the new name.
        queryGatewayName();
        presenter = new OntManagePresenter();
        // Attaching before loadData gives the presenter its view before any data request starts.
        presenter.attachView(this, this);
        presenter.loadData();
    }
    
    /**
     * set listener for click event
     */
    private void initListeners() {
        // Pull-to-refresh reruns the whole data setup, creating a new editor and presenter;
        // showOntInfo stops the spinner.
        refreshScrollView.setOnRefreshListener(TAG, () -> {
            this.initData();
        });
        leftButton.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        ledSwitch.setOnCheckedChangeListener((SwitchButton view, boolean isChecked) -> {
            onLedSwitchChanged(view, isChecked);
        });
        ipv6Switch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            onIpv6SwitchChanged(compoundButton, isChecked);
        });
        connectDeviceLayout.setOnClickListener(this);
        runningReportLayout.setOnClickListener(this);
        scheduleRestartLayout.setOnClickListener(this);
        deviceInfoLayout.setOnClickListener(this);
        restartLayout.setOnClickListener(this);
        channelSwitchLayout.setOnClickListener(view -> {
            onChannelSwitchClick(view);
        });
    }

    private void onLedSwitchChanged(SwitchButton view, boolean isChecked) {
        showWaitingScreen();
        // keep raw sb
        showLedSwitchState(!isChecked);
        presenter.setLedSwitch(isChecked);
    }
    
    private void onIpv6SwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        // isPressed is false when showIpv6SwitchState changes the switch from code, so only a
        // user's touch sends a request.
        if (!compoundButton.isPressed()) {
            return;
        }
        showWaitingScreen();
        presenter.setIpv6Switch(isChecked);
    }
    
    /**
     * update gatewayname
     */
    private void queryGatewayName() {
        // Looks up the name of the gateway whose MAC is stored under last_cloud_mac.
        ModuleFactory.getSDKService().getGatewayName(PreferenceStore.getString("last_cloud_mac"),
                new Callback<String>() {
                    @Override
                    public void handle(String name) {
                        gatewayName = name;
                        // Redraws only if ONT info has already been shown; otherwise showOntInfo
                        // picks up the stored name when it runs.
                        if (OntManageActivity.this.ont != null) {
                            showOntInfo(OntManageActivity.this.ont);
                        }
                    }
                    
                    @Override
                    public void exception(ActionException e) {
                        // On failure gatewayName keeps its previous value, so getDisplayName falls
                        // back to the ONT's own name or the default string.
                        Logger.info(TAG, "failed");
                    }
                });
    }
    
    /**
     * show the restart confirm dialog
     */
    private void showRestartDialog() {
        DialogUtil.showCommonDialog(this, getString(R.string.restart), getString(R.string.ont_restart_tip),
        new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                // The restart request is sent only after the user confirms.
                presenter.restartOnt();
            }
        });
    }
    
    @Override
    @SuppressLint("SetTextI18n")
    public void showOntInfo(Ont ont) {
        // Stored so that later name results, the nickname editor and the detail screen use the
        // latest ONT.
        this.ont = ont;
        titleView.setText(getDisplayName());
        nicknameView.setText(gatewayName);
        // The icon is chosen from the ONT's name, which getDisplayName on the line above may just
        // have replaced with gatewayName.
        ontIconView.setImageResource(DeviceCapability.getDeviceIconRes(this, ont.getName()));
        // Updates connectionState, which the handler tick and later traffic results read; the
        // branches below test ont.getOnlineState() directly.
        updateOnlineState(ont.getOnlineState());
        if (ont.getOnlineState() == STATE_ONLINE) {
            downloadSpeedView.setText(GatewayNetworkUtils.formatSpeed(ont.getDownSpeed(),2));
            uploadSpeedView.setText(GatewayNetworkUtils.formatSpeed(ont.getUpSpeed(),2));
            downloadUnitView.setText(ByteSizeUtils.getSpeedUnit(ont.getDownSpeed()));
            uploadUnitView.setText(ByteSizeUtils.getSpeedUnit(ont.getUpSpeed()));
        } else {
            downloadSpeedView.setText(EMPTY_VALUE_TEXT);
            uploadSpeedView.setText(EMPTY_VALUE_TEXT);
            downloadUnitView.setText(R.string.uint_Kbps);
            uploadUnitView.setText(R.string.uint_Kbps);
        }
        
        if (ont.getOnlineState() == STATE_ONLINE) {
            onlineTimeView.setText(uptimeLabel + (DateUtil.toTimeStr(this, ont.getOnlineTime())));
            // Clearing pending ticks first keeps a single tick chain, restarted from the server's
            // uptime; a state other than online leaves any existing chain running with dashes.
            handler.removeMessages(MSG_UPDATE_TIME);
            scheduleTimeUpdate(ont.getOnlineTime());
        }
        
        // The frequency switch row is shown only outside restricted areas and when the mode is not
        // "none", compared ignoring case.
        channelSwitchLayout.setVisibility(AreaUtil.isRestrictedArea() || "none"
            .equalsIgnoreCase(ont.getChannelSwitchMode()) ? View.GONE : View.VISIBLE);
        
        // Triggers a traffic query at once instead of waiting for the ten-second timer.
        refreshTraffic();
        // Ends the pull-to-refresh spinner once the ONT info is drawn.
        refreshScrollView.onRefreshComplete();
    }
    
    /**
     * Picks the title in this order: the queried gateway name (also written into the ONT as its
     * name), then the ONT's own name, then the generic gateway string.
     */
    private String getDisplayName() {
        if (!TextUtils.isEmpty(gatewayName)) {
            ont.setName(gatewayName);
            return gatewayName;
        } else if (ont != null && !TextUtils.isEmpty(ont.getName())) {
            return ont.getName();
        } else {
            return getString(R.string.ap_gateway);
        }
    }
    
    /**
     * Maps the state code to status text, indicator icon and connectionState; every state other
     * than 100 also forces the LED switch off.
     */
    private void updateOnlineState(int state) {
        Drawable drawable;
        String connectState = "--";
        int resId = R.drawable.guest_status_error;
        switch (state) {
            case 100:
                connectState = getString(R.string.online);
                resId = R.drawable.ic_online_indicator;
                connectionState = STATE_ONLINE;
                break;
            case 101:
                connectState = getString(R.string.offline);
                resId = R.drawable.ic_offline_indicator;
                connectionState = STATE_OFFLINE;
                setLedSwitchState(false);
                break;
            // State 102 keeps the placeholder text "--" and uses the offline icon.
            case 102:
                resId = R.drawable.ic_offline_indicator;
                connectionState = STATE_DOWN;
                setLedSwitchState(false);
                break;
            // Unknown codes count as offline for connectionState but keep the "--" text and the
            // error icon.
            default:
                connectionState = STATE_OFFLINE;
                setLedSwitchState(false);
                break;
        }
        
        // API 21 added the theme-aware getDrawable overload; older devices use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= 21) {
            drawable = getResources().getDrawable(resId, null);
        } else {
            drawable = getResources().getDrawable(resId);
        }
        
        // img must setBounds
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // indicator at the text start, mirrored for right-to-left layouts
        if (LocaleUtils.isRtl()) {
            onlineStateView.setCompoundDrawables(null, null, drawable, null);
        } else {
            onlineStateView.setCompoundDrawables(drawable, null, null, null);
        }
        onlineStateView.setText(connectState);
    }
    
    private void onChannelSwitchClick(View view) {
        NavigationUtil.startActivity(this, FrequencySwitchActivity.class);
    }
    
    /**
     * restart the traffic refresh at once
     */
    private void refreshTraffic() {
        // Dropping a pending delayed refresh first keeps a second query chain from running next to
        // the immediate one.
        handler.removeMessages(MSG_REFRESH_STATE);
        handler.sendEmptyMessage(MSG_REFRESH_STATE);
    }
    
    /**
     * set the led switch state
     */
    private void setLedSwitchState(boolean open) {
        // The switch ends up checked only when open is true and the area is not restricted.
        ledSwitch.setChecked(open);
        if (!open || AreaUtil.isRestrictedArea()) {
            ledSwitch.setChecked(false);
        }
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_top_left) {
            finish();
        } else if (id == R.id.ll_ont_nickname) {
            // The editor receives the currently held ONT, which is null until the first
            // showOntInfo.
            nicknameEditor.showModifyDialog(ont);
        } else if (id == R.id.rl_connect_device) {
            Intent intent = new Intent(this, OntConnectDevActivity.class);
            startActivity(intent);
        } else if (id == R.id.rl_running_report) {
            Intent intent = new Intent(this, RunningReportActivity.class);
            intent.putExtra("SHOW_TIP", false);
            startActivity(intent);
        } else if (id == R.id.rl_schedule_restart) {
            Intent intent = new Intent(this, ScheduleRestartActivity.class);
            startActivity(intent);
        } else if (id == R.id.rl_device_info) {
            Intent intent = new Intent(this, OntDetailActivity.class);
            // The ONT goes into the Intent as an extra, so its type must be storable there
            // (Serializable or Parcelable).
            intent.putExtra("ont", ont);
            startActivity(intent);
        } else if (id == R.id.rl_restart) {
            // Operators on devices with the SUPPORT_AUTO_REBOOT feature go to the scheduled
            // restart screen instead of restarting at once; everyone else gets the confirmation
            // dialog.
            if (FeatureCapability.getInstance().isFeatureSupported("SUPPORT_AUTO_REBOOT") && RoleUtil.isOperatorMode()) {
                Intent intent = new Intent(this, ScheduleRestartActivity.class);
                startActivity(intent);
            } else {
                showRestartDialog();
            }
        }
    }
    
    private void scheduleTimeUpdate(int time) {
        // Message.obtain takes a message from the pool; arg1 carries the uptime value that the
        // handler adds one to on delivery.
        Message message = Message.obtain();
        message.what = MSG_UPDATE_TIME;
        message.arg1 = time;
        handler.sendMessageDelayed(message, TIME_UPDATE_INTERVAL_MS);
    }
    
    private void scheduleTrafficRefresh() {
        // Removing first keeps at most one refresh pending, even when several results arrive close
        // together.
        handler.removeMessages(MSG_REFRESH_STATE);
        handler.sendEmptyMessageDelayed(MSG_REFRESH_STATE, REFRESH_DELAY_MS);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every message and callback, which stops both the uptime tick and
        // the traffic refresh so neither writes to views after destruction.
        handler.removeCallbacksAndMessages(null);
        // Without this, the singleton manager would keep notifying, and keep referencing, the
        // destroyed activity.
        OntEventManager.getInstance().deleteObserver(ontObserver);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Set again each time this screen returns to the foreground.
        BaseApplication.getInstance().setShowInvalidDialog(true);
    }
}
