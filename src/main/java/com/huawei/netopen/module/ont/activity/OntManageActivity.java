/*
 * Shows and controls one gateway's management screen. It inflates a detail layout into a
 * pull-to-refresh container and shows or hides rows by app flavour, login mode and stored
 * preference flags. Data loading is handed to an OntManagePresentNew presenter, which reports back
 * through the view contract methods such as refreshHeadView and refreshONTSpeed. One Handler
 * drives two loops: a one-second tick that advances the displayed online time, and a ten-second
 * poll that asks the presenter for live traffic and is re-armed by refreshONTSpeed. mOntStatus,
 * written by parsOntStatus, is the shared state that decides whether the tick and the speed
 * readouts show real values or placeholders.
 */
package com.huawei.netopen.module.ont.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.OntService;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.maintenance.MaintainBaseApplication;
import com.huawei.netopen.common.entity.Ont;
import com.huawei.netopen.common.entity.State;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.DateUtil;
import com.huawei.netopen.common.utils.tools.FlowDataUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanHardwareSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.CollectOntLogParam;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.contract.IOntManageContract;
import com.huawei.netopen.module.ont.control.ReplaceSnService;
import com.huawei.netopen.module.ont.control.ScheduleRestartRepository;
import com.huawei.netopen.module.ont.presenter.OntManagePresentNew;
import com.huawei.netopen.module.ont.sta.RenameDeviceNameHelper;
import com.huawei.netopen.module.ont.util.QueryLogStatusTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Observer;

import com.huawei.netopen.mobile.sdk.BaseResult;
import androidx.annotation.NonNull;
import unnamed.UnitFormatter;

/**
 * Serves as the presenter's view and as the shared click listener; rows needing only navigation go
 * through onClick by view id, while the switches, channel switch and redial rows get their own
 * lambdas in setListeners.
 */
public class OntManageActivity extends UIActivity
        implements IOntManageContract.IOntManageView, View.OnClickListener {

    /**
     * Status values matched against Ont.getStatus(); parsOntStatus stores one of these three in
     * mOntStatus and maps null or any other value to NO_INTERNET.
     */
    private static final String DISCONNECTED = "disconnected";

    private static final String NO_INTERNET = "noInternet";

    private static final String NORMAL = "normal";

    private static final String TAG = "OntManageActivity";

    /**
     * Message what codes for mHandler: ADD_TIME carries the elapsed seconds in arg1,
     * REFRESH_ONT_SPEED carries nothing.
     */
    private static final int ADD_TIME = 1;

    private static final int REFRESH_ONT_SPEED = 2;

    /**
     * Delays in milliseconds: the online-time tick every second, the traffic poll every ten
     * seconds.
     */
    private static final int ADD_TIME_MILL = 1000;

    private static final int REFRESH_SPEED_TIME_MILL = 10000;

    /**
     * Placeholder shown in both speed fields while the gateway is not in NORMAL status.
     */
    private static final String DEFAULT_INIT_ONT_SPEED = "- -";

    /**
     * Handler bound to the looper of the thread that builds the activity, so both loops run on
     * that thread and may touch views; onDestroy clears its queue, which is the only thing that
     * stops the tick loop.
     */
    private final Handler mHandler =
            new Handler(
                    new Handler.Callback() {
                        @Override
                        public boolean handleMessage(@NonNull Message msg) {
                            switch (msg.what) {
                                case ADD_TIME:
                                    // Each tick shows arg1 + 1 and schedules the next with that
                                    // value, e.g. arg1 = 59 shows 60 seconds and queues 60; the
                                    // count keeps rising even while placeholders are shown.
                                    final int time = msg.arg1 + 1;
                                    if (NORMAL.equals(mOntStatus)) {
                                        mTvOntOnlineTime.setText(mOnlineTime + DateUtil.toTimeStr(OntManageActivity.this, time));
                                    } else {
                                        mTvOntOnlineTime.setText(mOnlineTime + "--:--:--");
                                    }
                                    startAddTime(time);
                                    break;
                                case REFRESH_ONT_SPEED:
                                    // Only asks for data; the next poll is queued by
                                    // refreshONTSpeed once the presenter reports back, not here.
                                    mPresent.queryOntRealTimeData();
                                    break;
                                default:
                                    break;
                            }
                            return false;
                        }
                    });

    /**
     * Width and height in pixels given to setIcon for the connect-type drawable.
     */
    private static final int CONNECT_TYPE_ICON_SIZE = 35;

    private TextView mTvOntOnlineTime;

    private SwitchCompat mIPv6Control;

    private RelativeLayout mRlWanInfo;

    private IOntManageContract.IOntManagePresent mPresent;

    private TextView mTvTitle;

    private ImageView mIvOntIcon;

    private ImageView mIvBack;

    private TextView mTvOnLineState;

    private TextView mTvDownloadSpeed;

    private TextView mTvUploadSpeed;

    private TextView mTvDownloadUnit;

    private TextView mTvUploadUnit;

    /**
     * Starts as NORMAL until the first parsOntStatus call; the tick handler and refreshONTSpeed
     * read it to choose real values or placeholders.
     */
    private String mOntStatus = NORMAL;

    private RelativeLayout mRlRestart;

    private TextView mTvTotalFlow;

    private RelativeLayout mRlDataCount;

    private RelativeLayout mRlDeviceInfo;

    private Button mBtnReplaceSnOrBackup;

    private RelativeLayout mRlConnectDevice;

    private RelativeLayout mRlOpticalMode;

    private SwitchCompat mLedControlButton;

    private TextView mTvConnectType;

    private LinearLayout mLlOntName;

    private TextView mTvOntName;

    private RefreshScrollView mPullRefresh;

    /**
     * Registered on the ScheduleRestartRepository singleton in init and removed in onDestroy; it
     * holds this activity through the lambda, so the removal must stay.
     */
    private Observer mObserver;

    private RelativeLayout mRlScheduleRestart;

    private View mRlChannelSwitch;

    private RelativeLayout mLlLogCollect;

    private LinearLayout mLlRedial;

    /**
     * Label prefix for the online time, built once in initChildView and joined with either a
     * formatted duration or "--:--:--".
     */
    private String mOnlineTime;

    private RenameDeviceNameHelper mRenameHelper;

    /**
     * Null until the first refreshHeadView; the rename dialogs, the device info row and
     * setConnectTypeView all read it, so they depend on the presenter having reported at least
     * once.
     */
    private Ont mOnt;
    private TextView mTvNickName;
    private RelativeLayout mRlIPv6Control;
    private LinearLayout mRlNickname;

    /**
     * Opens the screen without the isFromJump extra, so finish leaves the stored MAC values
     * untouched.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, OntManageActivity.class));
    }

    /**
     * When isFromJump is true, finish copies the MAC saved under MAC_FOR_PLUGIN_JUMP back into the
     * "mac" and "last_cloud_mac" preferences before closing.
     */
    public static void actionStart(Context context, boolean isFromJump) {
        Intent intent = new Intent(context, OntManageActivity.class);
        intent.putExtra("isFromJump", isFromJump);
        context.startActivity(intent);
    }

    /**
     * Required by the view contract; this screen does nothing with WLAN hardware switch updates.
     */
    @Override
    public void refreshWlanHardwareSwitch(final String deviceMAC, final boolean isEnable) {
    }

    @Override
    public void refreshWlanHardwareSwitch(final List<WlanHardwareSwitchInfo> switchInfos) {
    }

    /**
     * The log collection row appears only for a cloud login, a NORMAL gateway and a true
     * "logCollect" flag; the redial row follows isSupportRedial for the same status.
     */
    private void dealOntFeatureSwitch(String ontStatus) {
        boolean logCollect = !LoginUtil.isLocalLogin() && NORMAL.equals(ontStatus)
                && AppSharedPreferences.isBoolean("logCollect");
        mLlLogCollect.setVisibility(logCollect ? View.VISIBLE : View.GONE);
        mLlRedial.setVisibility(isSupportRedial(ontStatus) ? View.VISIBLE : View.GONE);
    }

    /**
     * Can only make the backup button visible, never hide it; offline status, a test-authority
     * token or a false "nceSupportBackupRestore" flag return early and leave its visibility as it
     * was.
     */
    @SuppressWarnings("PMD.AccessorClassGeneration")
    private void displayBackupBtn(String status) {
        if (!NORMAL.equals(status)
                || ModuleFactory.getSDKService().getLocalTokenManager().isTestAuthority()
                || !AppSharedPreferences.isBoolean("nceSupportBackupRestore")) {
            return;
        }

        // 已获取能力集
        if (!FeatureCapability.getInstance().isEmptyFeature()) {
            // Capabilities are already cached, so the check runs at once without a network call.
            isDeviceSupportBackupRestore();
            return;
        }

        // Otherwise fetches the capabilities first and checks in the callback; on failure the
        // button keeps its current visibility.
        FeatureCapability.getInstance()
                .obtainFeatureCapability(
                        new Callback<Boolean>() {
                            @Override
                            public void exception(ActionException e) {
                            }

                            @Override
                            public void handle(Boolean data) {
                                isDeviceSupportBackupRestore();
                            }
                        });
    }

    /**
     * In the isLinkHomeAssistant flavour, the button becomes a replace-gateway action only while
     * the gateway is offline and label info with a non-empty SN exists. In the isWeFttrAssistant
     * flavour it only sets text and target; visibility comes from refreshSwitch and
     * isDeviceSupportBackupRestore.
     */
    private void handleBottomButton() {
        if (AppIdUtil.isLinkHomeAssistant()) {
            if (CoreApplication.getInstance().isOntOnline()
                    || null == MaintainBaseApplication.getInstance().getGatewayLabelInfo()
                    || TextUtils.isEmpty(MaintainBaseApplication.getInstance().getGatewayLabelInfo().getSn())) {
                return;
            }
            mBtnReplaceSnOrBackup.setText(R.string.replace_gateway_title);
            mBtnReplaceSnOrBackup.setVisibility(View.VISIBLE);
            mBtnReplaceSnOrBackup.setOnClickListener(
                    view -> new ReplaceSnService().showReplaceGatewaySnDialog(this));
        } else if (AppIdUtil.isWeFttrAssistant()) {
            mBtnReplaceSnOrBackup.setText(R.string.backup_and_recovery);
            mBtnReplaceSnOrBackup.setOnClickListener(
                    view -> startActivity(new Intent(this, OntBackupAndRecoveryActivity.class)));
        }
    }

    /**
     * Binds every row of the inflated child layout; initVisibiltyView and setListeners use these
     * fields afterwards, so it must run first.
     */
    private void initChildView(View child) {
        mTvOntName = child.findViewById(R.id.tv_ont_name);
        mTvNickName = child.findViewById(R.id.tv_nickname);
        mLlOntName = child.findViewById(R.id.ll_ont_name);
        mRlNickname = child.findViewById(R.id.rl_nickname);
        mTvTotalFlow = child.findViewById(R.id.tv_ont_total_flow);
        mRlOpticalMode = child.findViewById(R.id.rl_optical_mode);
        mRlWanInfo = child.findViewById(R.id.rl_wan_info);
        mLlLogCollect = child.findViewById(R.id.ll_log_collect);
        mLlRedial = child.findViewById(R.id.ll_redial);
        mIvOntIcon = child.findViewById(R.id.iv_ont_icon);
        // The icon uses the stored device type until refreshHeadView replaces it with the type
        // reported by the gateway, when that is non-empty.
        String type = DeviceUtil.getDeviceType();
        mIvOntIcon.setImageResource(DeviceUtil.getOntImageByType(this, type));
        mTvOntOnlineTime = child.findViewById(R.id.tv_ont_online_time);
        mOnlineTime = getString(R.string.boot_up_time) + ": ";
        mTvOntOnlineTime.setText(mOnlineTime + "--:--:--");
        mTvOnLineState = child.findViewById(R.id.tv_ont_online_state);
        mTvDownloadSpeed = child.findViewById(R.id.tv_download_speed);
        mTvUploadSpeed = child.findViewById(R.id.tv_upload_speed);
        mTvDownloadUnit = child.findViewById(R.id.tv_download_unit);
        mTvUploadUnit = child.findViewById(R.id.tv_upload_unit);
        mRlRestart = child.findViewById(R.id.rl_restart);
        // In the maintenance app the restart row shows for a local login, or for a non-EMS manage
        // type with the "rebootDevice" flag set; other apps keep the layout's visibility.
        if (AppIdUtil.isMaintenance()) {
            boolean deviceRestart = AppSharedPreferences.isBoolean("common", "rebootDevice");
            boolean isEmsUser = "EMS".equals(BaseApplication.getInstance().getManageType());
            mRlRestart.setVisibility((!isEmsUser && deviceRestart) || LoginUtil.isLocalLogin()
                    ? View.VISIBLE : View.GONE);
        }
        mRlConnectDevice = child.findViewById(R.id.rl_connect_device);
        mBtnReplaceSnOrBackup = child.findViewById(R.id.tv_replace_or_backup);
        mRlDeviceInfo = child.findViewById(R.id.rl_device_info);
        mRlDataCount = child.findViewById(R.id.rl_running_report);
        // The running report row is hidden for a local login, shown otherwise.
        mRlDataCount.setVisibility(LoginUtil.isLocalLogin() ? View.GONE : View.VISIBLE);
        mRlScheduleRestart = child.findViewById(R.id.rl_schedule_restart);
        TextView tvDeviceMac = child.findViewById(R.id.tv_device_mac);
        // The MAC comes from the "last_cloud_mac" preference and is formatted into the localized
        // mac_addr template with English locale digits.
        String mac = MacFormatter.formatMacAddress(AppSharedPreferences.getString("last_cloud_mac"));
        tvDeviceMac.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.mac_addr), mac));

        mRlChannelSwitch = child.findViewById(R.id.rl_ChannelSwitch);
        mLedControlButton = child.findViewById(R.id.sb_led_control);
        mIPv6Control = child.findViewById(R.id.sv_ipv6_control);
        mRlIPv6Control = child.findViewById(R.id.rl_ipv6_control);
        // The LED row is hidden in isClaro builds; refreshLedStatus and refreshSwitch also force
        // that switch off there.
        child.findViewById(R.id.ll_ont_led).setVisibility(BuildConfigHelper.isClaro() ? View.GONE : View.VISIBLE);
        mTvConnectType = child.findViewById(R.id.tv_connect_type);
    }

    /**
     * Builds a new rename helper and a new presenter on each call; it runs from init and again on
     * every pull-to-refresh, so each refresh attaches a fresh presenter and reloads its data.
     */
    private void initPresent() {
        mRenameHelper =
                new RenameDeviceNameHelper(this, TAG) {
                    @Override
                    protected void onDeviceNameChanged(String newName, boolean isNickName) {
                        // A nickname edit updates the memo name and nickname text; a plain edit
                        // updates the device name. In both cases the title is then set from
                        // OntService.
                        if (isNickName) {
                            mOnt.setMemoName(newName);
                            mTvNickName.setText(newName);
                            mTvTitle.setText(newName);
                        } else {
                            mOnt.setName(newName);
                            mTvOntName.setText(newName);
                        }

                        // Runs after either branch, so the title shown is always the one
                        // OntService derives from the updated Ont, replacing the nickname set just
                        // above.
                        mTvTitle.setText(OntService.getInstance().getOntTitleName(OntManageActivity.this.mOnt));
                    }
                };
        mPresent = new OntManagePresentNew();
        mPresent.attachView(this, this);
        mPresent.initData();
    }

    /**
     * Header views come from the shared top bar; the detail layout is inflated without a parent
     * and handed to the refresh container, which hosts it as its scrolling child.
     */
    private void initViews() {
        mTvTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        mIvBack = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        mPullRefresh = findViewById(R.id.pull_refresh);
        View child = LayoutInflater.from(this).inflate(R.layout.activity_ont_manage, null);
        initChildView(child);
        mPullRefresh.addChildView(child);

        // Needs the fields bound by initChildView, so it cannot move above it.
        initVisibiltyView();
        final String pPPoEAccount = AppSharedPreferences.getString("PPPoEAccount");
        // The PPPoE account row and its divider appear only in the isWeFttrAssistant flavour, with
        // a stored non-empty account and a cloud login.
        if (AppIdUtil.isWeFttrAssistant()
                && !StringUtils.isEmpty(pPPoEAccount)
                && !LoginUtil.isLocalLogin()) {
            child.findViewById(R.id.ll_pppoe_account).setVisibility(View.VISIBLE);
            TextView textView = child.findViewById(R.id.tv_pppoe_account);
            textView.setText(pPPoEAccount);
            child.findViewById(R.id.vi_pppoe_account).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets defaults before any data arrives: the channel switch stays hidden until refreshHeadView
     * decides and the LED switch stays off until refreshLedStatus reports.
     */
    private void initVisibiltyView() {
        if (!DeviceUtil.isSupportWifi()) {
            mRlConnectDevice.setVisibility(View.GONE);
        }

        mRlChannelSwitch.setVisibility(View.GONE); // default not be displayed
        mLedControlButton.setChecked(false);
        // The nickname row needs the maintenance app and a cloud login; optical mode and WAN info
        // need only the maintenance app.
        mRlNickname.setVisibility(!LoginUtil.isLocalLogin() && AppIdUtil.isMaintenance()
                ? View.VISIBLE : View.GONE);
        mRlOpticalMode.setVisibility(AppIdUtil.isMaintenance() ? View.VISIBLE : View.GONE);
        mRlWanInfo.setVisibility(AppIdUtil.isMaintenance() ? View.VISIBLE : View.GONE);
        mTvTotalFlow.setVisibility(AppIdUtil.isLinkHomeAssistant() ? View.VISIBLE : View.GONE);
        // Total flow starts as "--" and is filled by refreshONTSpeed; it is only visible in the
        // isLinkHomeAssistant flavour.
        mTvTotalFlow.setText(String.format("%s:  %s", getString(R.string.total_flow), "--"));
        handleBottomButton();
    }

    /**
     * The button is enabled and shown only when both the download and upload configuration
     * capabilities are reported; with either missing nothing changes.
     */
    @SuppressWarnings("PMD.AccessorClassGeneration")
    private void isDeviceSupportBackupRestore() {
        if (FeatureCapability.getInstance()
                .isSupportFeatureCapability("SUPPORT_NCE_DOWNLOAD_CFG")
                && FeatureCapability.getInstance()
                .isSupportFeatureCapability("SUPPORT_NCE_UPLOAD_CFG")) {
            mBtnReplaceSnOrBackup.setEnabled(true);
            mBtnReplaceSnOrBackup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the isWeFttr app can redial, and only with the PPPoE refresh capability. A local login
     * then qualifies in any status; a cloud login also needs the cloud command and NORMAL status,
     * e.g. cloud login, command supported, status "noInternet" gives false.
     */
    private boolean isSupportRedial(String ontStatus) {
        if (!AppIdUtil.isWeFttr()) {
            return false;
        }
        boolean localLogin = LoginUtil.isLocalLogin();
        boolean cloudSupportCmd = CloudFeatureUtil.isCloudSupportCmd("GET_PPPOE_IP_REFRESH");
        boolean supportFeatureCapability = FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_PPPOE_IP_REFRESH");
        Logger.info(TAG, "isSupportRedial localLogin=%s, supportFeatureCapability=%s, cloudSupportCmd=%s",
                localLogin, supportFeatureCapability, cloudSupportCmd);
        return (localLogin || (cloudSupportCmd && NORMAL.equals(ontStatus))) && supportFeatureCapability;
    }

    /**
     * Turns the raw status into the label text, the indicator icon and mOntStatus, then updates
     * the rows that depend on status. Every non-NORMAL path calls refreshSwitch(false), which
     * turns the LED switch off and hides the backup button.
     */
    private void parsOntStatus(String status) {
        // Unknown or null status keeps this error icon, since only the three known statuses
        // replace it.
        int iconResId = R.drawable.guest_status_error;
        String ontStatus;
        if (status != null) {
            switch (status) {
                case NORMAL:
                    mOntStatus = NORMAL;
                    ontStatus = getString(com.huawei.netopen.common.R.string.online);
                    iconResId = R.drawable.ic_online_indicator;
                    break;
                case NO_INTERNET:
                    mOntStatus = NO_INTERNET;
                    ontStatus = getString(com.huawei.netopen.common.R.string.offline);
                    iconResId = R.drawable.ic_offline_indicator;
                    refreshSwitch(false);
                    break;
                case DISCONNECTED:
                    mOntStatus = DISCONNECTED;
                    iconResId = R.drawable.ic_offline_indicator;
                    ontStatus = "--";
                    refreshSwitch(false);
                    break;
                default:
                    ontStatus = "--";
                    mOntStatus = NO_INTERNET;
                    refreshSwitch(false);
                    break;
            }
        } else {
            mOntStatus = NO_INTERNET;
            ontStatus = "--";
            refreshSwitch(false);
        }
        // setCompoundDrawables draws nothing without bounds, so the drawable gets its intrinsic
        // minimum size first.
        Drawable image = getResources().getDrawable(iconResId, null);
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        // For Arabic the icon goes on the right side of the text, otherwise on the left.
        if (LanguageUtils.isArabic()) {
            mTvOnLineState.setCompoundDrawables(null, null, image, null);
        } else {
            mTvOnLineState.setCompoundDrawables(image, null, null, null);
        }
        mTvOnLineState.setText(ontStatus);

        // Passes the raw status, not mOntStatus, so an unknown status fails the NORMAL checks in
        // both callees.
        if (AppIdUtil.isWeFttrAssistant()) {
            displayBackupBtn(status);
        }
        dealOntFeatureSwitch(status);
    }

    /**
     * Collects the MACs of LAN devices that are both access points and online, then starts log
     * collection only when the callback's needLogCollect flag is true. An empty list is still
     * passed on.
     */
    private void queryOnLineApDevices() {
        showWaitingScreen();
        LanDeviceManager.getInstance()
                .request(new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(TAG) {
                    @Override
                    public void handle(LanDeviceWrap lanDeviceWrap, boolean needLogCollect, boolean isCachedData) {
                        // The waiting screen is dismissed before the destroyed check so it never
                        // stays up; after destruction no further UI work is done.
                        dismissWaitingScreen();
                        if (isDestroyed()) {
                            Logger.error(TAG, "Activity destroyed when received online device list.");
                            return;
                        }
                        final Collection<LanDevice> lanDevices = lanDeviceWrap.getLanDeviceMap().values();
                        List<String> macs = new ArrayList<>();
                        for (final LanDevice lanDevice : lanDevices) {
                            if (lanDevice.isAp() && lanDevice.isOnline()) {
                                macs.add(lanDevice.getMac());
                            }
                        }
                        if (needLogCollect) {
                            startLogCollect(macs);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        Logger.error(TAG, "Fail to get online device list.", e);
                        if (isDestroyed()) {
                            return;
                        }
                        ToastUtil.show(OntManageActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                    }
                });
    }

    /**
     * Drops any pending poll and posts one at once, so repeated refreshHeadView calls never run
     * two polling chains.
     */
    private void refreshOntSpeed() {
        mHandler.removeMessages(REFRESH_ONT_SPEED);
        mHandler.sendEmptyMessage(REFRESH_ONT_SPEED);
    }

    /**
     * Refreshes the LED switch and the backup button.
     *
     * @param isEnable whether the gateway is online
     */
    private void refreshSwitch(boolean isEnable) {
        // The LED ends up unchecked whenever isEnable is false or the build is isClaro; only an
        // enabled non-isClaro call leaves it on.
        mLedControlButton.setChecked(isEnable);
        if (!isEnable || BuildConfigHelper.isClaro()) {
            mLedControlButton.setChecked(false);
        }

        // In WeFttr Assistant the backup button follows isEnable; in Link Home Assistant
        // handleBottomButton decides; in other apps it is hidden.
        mBtnReplaceSnOrBackup.setVisibility(
                AppIdUtil.isWeFttrAssistant() && isEnable ? View.VISIBLE : View.GONE);
        // In the isLinkHomeAssistant flavour the line above always hides the button, and
        // handleBottomButton may show it again as the replace-gateway action.
        if (AppIdUtil.isLinkHomeAssistant()) {
            handleBottomButton();
        }
    }

    /**
     * With backup enabled, the current backup uplink text is matched in order PON, LAN, Wi-Fi and
     * the first match wins, e.g. text containing "PON" shows fiber access; with backup disabled or
     * no match it falls back to setUplinkView.
     */
    private void setConnectTypeView() {
        boolean isBackupEnabled = mOnt.isBackupEnable();
        String upLinkBackup = mOnt.getBackupCurUplink();

        if (isBackupEnabled) {
            if (upLinkBackup.contains("PON")) {
                mTvConnectType.setText(com.huawei.netopen.common.R.string.optical_fiber_access);
                setIcon(mTvConnectType, com.huawei.netopen.common.R.drawable.optical_fiber_access, CONNECT_TYPE_ICON_SIZE);
            } else if (upLinkBackup.contains("LAN")) {
                mTvConnectType.setText(com.huawei.netopen.common.R.string.ethernet_cable);
                setIcon(mTvConnectType, com.huawei.netopen.common.R.drawable.wired_access, CONNECT_TYPE_ICON_SIZE);
            } else if (upLinkBackup.contains("Wi-Fi")) {
                mTvConnectType.setText(R.string.dev_conect_type_wifi);
                setIcon(mTvConnectType, com.huawei.netopen.common.R.drawable.wifi4_4, CONNECT_TYPE_ICON_SIZE);
            } else {
                setUplinkView();
            }
        } else {
            setUplinkView();
        }
    }

    /**
     * Scales the drawable to a size by size square and places it on the right for Arabic,
     * otherwise on the left.
     */
    private void setIcon(TextView textView, int iconRes, int size) {
        Drawable icon = getResources().getDrawable(iconRes, null);
        icon.setBounds(0, 0, size, size);
        if (LanguageUtils.isArabic()) {
            textView.setCompoundDrawables(null, null, icon, null);
        } else {
            textView.setCompoundDrawables(icon, null, null, null);
        }
    }

    private void setListeners() {
        mPullRefresh.setOnRefreshListener(
                TAG,
                () -> {
                    initPresent();
                });
        mIvBack.setOnClickListener(this);
        mLlOntName.setOnClickListener(this);
        mRlNickname.setOnClickListener(this);
        mRlOpticalMode.setOnClickListener(this);
        mRlWanInfo.setOnClickListener(this);
        mLlLogCollect.setOnClickListener(this);
        mLedControlButton.setOnClickListener(
                view -> {
                    // SwitchCompat toggles its state before click listeners run, so isChecked here
                    // is the new value the user asked for.
                    boolean currentLedStatus = mLedControlButton.isChecked();
                    showWaitingScreen();
                    mPresent.changeLedStatus(currentLedStatus);
                });
        mIPv6Control.setOnClickListener(
                view -> {
                    // Acts only on a click made while the view is pressed by touch; clicks fired
                    // without a press are dropped.
                    if (!view.isPressed()) {
                        return;
                    }
                    boolean currentIPv6Status = mIPv6Control.isChecked();
                    showWaitingScreen();
                    mPresent.changeIPv6Status(currentIPv6Status);
                });
        mRlConnectDevice.setOnClickListener(this);
        mRlDataCount.setOnClickListener(this);
        mRlScheduleRestart.setOnClickListener(this);
        mRlDeviceInfo.setOnClickListener(this);
        mRlRestart.setOnClickListener(this);
        // Channel switch and redial need no data from this screen, so they bypass onClick.
        mRlChannelSwitch.setOnClickListener(view -> IntentUtil.goActivity(OntManageActivity.this, FrequencySwitchActivity.class));
        mLlRedial.setOnClickListener(view -> ModuleFactory.getOntModule().startRedial(OntManageActivity.this, true));
    }

    /**
     * Set uplink type
     * LAN: 1-3, optical fiber: 4-99
     */
    private void setUplinkView() {
        int intConnectType;
        try {
            // Integer.parseInt throws NumberFormatException on null or non-numeric text, which
            // maps to -1 and the unknown case. Examples: "2" shows ethernet, "40" shows fiber, "0"
            // or "100" show unknown.
            intConnectType = Integer.parseInt(mOnt.getUpLink());
        } catch (NumberFormatException e) {
            Logger.error(TAG, "Illegal uplink number");
            intConnectType = -1;
        }
        if (intConnectType > 0 && intConnectType <= 3) {
            mTvConnectType.setText(com.huawei.netopen.common.R.string.ethernet_cable);
            setIcon(mTvConnectType, com.huawei.netopen.common.R.drawable.wired_access, CONNECT_TYPE_ICON_SIZE);
        } else if (intConnectType > 3 && intConnectType <= 99) {
            mTvConnectType.setText(com.huawei.netopen.common.R.string.optical_fiber_access);
            setIcon(mTvConnectType, com.huawei.netopen.common.R.drawable.optical_fiber_access, CONNECT_TYPE_ICON_SIZE);
        } else {
            mTvConnectType.setText(com.huawei.netopen.common.R.string.dev_connect_type_unknow);
            // Clears any icon left from an earlier uplink type.
            mTvConnectType.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Restart is requested from the presenter only when the user confirms; cancelling does
     * nothing.
     */
    private void showConfirmRestartDialog() {
        DialogUtil.showCommonDialog(
                this,
                getString(R.string.restart),
                getString(R.string.ont_restart_tip),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        mPresent.restart();
                    }
                });
    }

    /**
     * On a collection conflict the toast appears only when QueryLogStatusTask reports finished,
     * but the log screen opens in either case. Offline gets its own message and every other code a
     * generic one.
     */
    private void showErrorMessage(ActionException e) {
        switch (e.getErrorCode()) {
            case "HomeGatewayAccessService.logCollect.conflict":
                if (QueryLogStatusTask.isFinish()) {
                    ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.error_log_collect_conflict));
                }
                startLogCollectActivity();
                break;
            case "HomeGatewayAccessService.logCollect.offline":
                ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.error_log_collect_offline));
                break;
            default:
                ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.error_999));
                break;
        }
    }

    /**
     * Takes a pooled Message and queues the next tick one second later with the elapsed seconds so
     * far.
     */
    private void startAddTime(int time) {
        Message msg = Message.obtain();
        msg.what = ADD_TIME;
        msg.arg1 = time;
        mHandler.sendMessageDelayed(msg, ADD_TIME_MILL);
    }

    /**
     * Sends the AP MAC list and the gateway MAC from the "mac" preference; success opens the log
     * screen and failure is mapped to a message by showErrorMessage.
     */
    private void startLogCollect(List<String> macs) {
        showWaitingScreen();
        CollectOntLogParam param = new CollectOntLogParam();
        param.setApMacList(macs);
        param.setMac(AppSharedPreferences.getString("mac"));
        ModuleFactory.getMaintenanceSDKService().collectOntLog(param, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult baseResult) {
                dismissWaitingScreen();
                startLogCollectActivity();
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "collectOntLog exception: %s", e.toString());
                showErrorMessage(e);
            }
        });
    }

    private void startLogCollectActivity() {
        startActivity(new Intent(this, LogCollectActivity.class));
    }

    /**
     * Removing first keeps at most one pending poll while the delayed one is queued.
     */
    private void startRefreshOntSpeed() {
        // 10秒后再获取设备的实时数据
        mHandler.removeMessages(REFRESH_ONT_SPEED);
        mHandler.sendEmptyMessageDelayed(REFRESH_ONT_SPEED, REFRESH_SPEED_TIME_MILL);
    }

    @Override
    public void finish() {
        // Screens opened through actionStart with isFromJump true switch the stored MAC back on
        // every close, including the back arrow, which calls finish.
        if (getIntent().getBooleanExtra("isFromJump", false)) {
            String mac = AppSharedPreferences.getString("MAC_FOR_PLUGIN_JUMP");
            AppSharedPreferences.setString("mac", mac);
            AppSharedPreferences.setString("last_cloud_mac", mac);
        }

        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ont_manage_refresh;
    }

    @Override
    protected void init(Bundle state) {
        // Views must be bound before the observer is registered, because its updates change the
        // schedule-restart row.
        initViews();
        mObserver =
                (observable, o) -> {
                    State state1 = (State) o;
                    // Only State updates with method id 3 affect this screen: success shows the
                    // schedule-restart row, failure hides it.
                    if (state1.getMethodId() == 3) {
                        int visibility = state1.isSuccess() ? View.VISIBLE : View.GONE;
                        mRlScheduleRestart.setVisibility(visibility);
                    }
                };
        ScheduleRestartRepository.getInstance().addObserver(mObserver);
        // The presenter is created before listeners are attached; the switch and restart lambdas
        // call mPresent when clicked.
        initPresent();
        setListeners();
    }

    @SuppressWarnings({"PMD.UnusedLocalVariable", "PMD.NPathComplexity"})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.huawei.netopen.common.R.id.iv_top_left) {
            finish();
        } else if (id == R.id.ll_ont_name) {
            mRenameHelper.showEditOntNameDialog(mOnt);
        } else if (id == R.id.rl_connect_device) {
            startActivity(new Intent(this, OntConnectDevActivity.class));
        } else if (id == R.id.rl_running_report) {
            Intent intent = new Intent(this, RunningReportActivity.class);
            intent.putExtra("SHOW_TIP", false);
            startActivity(intent);
        } else if (id == R.id.rl_schedule_restart) {
            startActivity(new Intent(this, ScheduleRestartActivity.class));
        } else if (id == R.id.rl_device_info) {
            Intent intent = new Intent(this, OntDetailActivity.class);
            intent.putExtra("ont", mOnt);
            startActivity(intent);
        } else if (id == R.id.rl_restart) {
            // For the isLinkHomeApp app with the auto-reboot capability, the restart row opens the
            // schedule page instead of asking to restart at once.
            if (FeatureCapability.getInstance()
                    .isSupportFeatureCapability("SUPPORT_AUTO_REBOOT")
                    && AppIdUtil.isLinkHomeApp()) {
                startActivity(new Intent(this, ScheduleRestartActivity.class));
            } else {
                showConfirmRestartDialog();
            }
        } else if (id == R.id.rl_nickname) {
            mRenameHelper.editOntMemoNameDialog(mOnt, true);
        } else if (id == R.id.rl_optical_mode) {
            startActivity(new Intent(this, OpticalModuleActivity.class));
        } else if (id == R.id.rl_wan_info) {
            startActivity(new Intent(this, WanInfoActivity.class));
        } else if (id == R.id.ll_log_collect) {
            // While an earlier collection is still unfinished the log screen opens directly;
            // otherwise the user must accept the consent dialog before the AP devices are queried.
            if (!QueryLogStatusTask.isFinish()) {
                startLogCollectActivity();
                return;
            }
            mRenameHelper.showAgreeLogCollectDialog(this, this::queryOnLineApDevices);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing every message stops both the online-time tick and the traffic poll, so neither
        // touches views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        ScheduleRestartRepository.getInstance().deleteObserver(mObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every app except the maintenance app sets the application's show-invalid-dialog flag on
        // each resume.
        if (!AppIdUtil.isMaintenance()) {
            BaseApplication.getInstance().setShowInvalidDialog(true);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshHeadView(Ont ont) {
        mOnt = ont;
        String nickName = ont.getMemoName();
        // The nickname is shown only for a cloud login; a local login keeps whatever text the row
        // had.
        if (!LoginUtil.isLocalLogin()) {
            mTvNickName.setText(nickName);
        }
        mTvTitle.setText(OntService.getInstance().getOntTitleName(ont));
        mTvOntName.setText(mOnt.getName());
        // An empty reported type falls back to the locally stored device type for the icon.
        String type = TextUtils.isEmpty(ont.getType()) ? DeviceUtil.getDeviceType() : ont.getType();
        mIvOntIcon.setImageResource(DeviceUtil.getOntImageByType(this, type));
        String status = ont.getStatus();
        // Runs before the speed fields are filled so mOntStatus matches this Ont when the tick and
        // the next poll read it.
        parsOntStatus(status);
        // Offline shows placeholders with a Kbps unit; online formats the reported speeds and
        // picks the unit from each value.
        if (!NORMAL.equals(ont.getStatus())) {
            mTvDownloadSpeed.setText(DEFAULT_INIT_ONT_SPEED);
            mTvUploadSpeed.setText(DEFAULT_INIT_ONT_SPEED);

            mTvDownloadUnit.setText(com.huawei.netopen.common.R.string.uint_Kbps);
            mTvUploadUnit.setText(com.huawei.netopen.common.R.string.uint_Kbps);
        } else {
            mTvDownloadSpeed.setText(NetworkUtils.calculatorSpeed(ont.getDownSpeed(), 2));
            mTvUploadSpeed.setText(NetworkUtils.calculatorSpeed(ont.getUpSpeed(), 2));

            mTvDownloadUnit.setText(UnitFormatter.getSpeedUnit(ont.getDownSpeed()));
            mTvUploadUnit.setText(UnitFormatter.getSpeedUnit(ont.getUpSpeed()));
        }

        if (NORMAL.equals(ont.getStatus())) {
            int time = ont.getOnlineTime();

            mTvOntOnlineTime.setText(mOnlineTime + DateUtil.toTimeStr(this, time));
            // Removes the pending tick before starting a new chain from the reported time, so the
            // count restarts from the gateway's value and never runs twice. A non-NORMAL status
            // leaves any existing chain running, showing "--:--:--".
            mHandler.removeMessages(ADD_TIME);
            startAddTime(time);
        }

        // The channel switch is hidden in isClaro builds, when the Wi-Fi band is "none" in any
        // case, or in the maintenance app without the "wifiSetting" flag; otherwise it is shown.
        if (BuildConfigHelper.isClaro()
                || "none".equalsIgnoreCase(ont.getWifiBand())
                || (AppIdUtil.isMaintenance()
                && !AppSharedPreferences.isBoolean("common", "wifiSetting"))) {
            mRlChannelSwitch.setVisibility(View.GONE);
        } else {
            mRlChannelSwitch.setVisibility(View.VISIBLE);
        }

        refreshOntSpeed();
        mPullRefresh.onRefreshComplete();
        // Reads mOnt, which was assigned at the top of this method.
        setConnectTypeView();
    }

    @Override
    public void refreshIPv6Status(boolean ipv6Enable) {
        mIPv6Control.setChecked(ipv6Enable);
    }

    @Override
    public void refreshLedStatus(boolean ledEnable) {
        // isClaro builds always show the LED as off, whatever the gateway reports.
        if (BuildConfigHelper.isClaro()) {
            mLedControlButton.setChecked(false);
        } else {
            mLedControlButton.setChecked(ledEnable);
        }
    }

    @Override
    public void refreshList(List<LanDevice> devices) {
    }

    /**
     * A null traffic result leaves the screen unchanged, but the next poll is still queued below.
     */
    @Override
    public void refreshONTSpeed(GatewayTraffic gatewayTraffic) {
        if (gatewayTraffic != null) {
            String lan_traffic_flow_record = getString(R.string.total_flow) + ":  ";

            if (NORMAL.equals(mOntStatus)) {
                mTvUploadSpeed.setText(NetworkUtils.calculatorSpeed(gatewayTraffic.getUpSpeed(), 2));
                mTvDownloadSpeed.setText(
                        NetworkUtils.calculatorSpeed(gatewayTraffic.getDownSpeed(), 2));

                mTvDownloadUnit.setText(UnitFormatter.getSpeedUnit(gatewayTraffic.getDownSpeed()));
                mTvUploadUnit.setText(UnitFormatter.getSpeedUnit(gatewayTraffic.getUpSpeed()));
                mTvTotalFlow.setText(String.format("%s%s", lan_traffic_flow_record,
                        FlowDataUtil.generateRankingTotalFlow(
                                (gatewayTraffic.getDsTraffic() + gatewayTraffic.getUsTraffic()) * 1024L)));
            } else {
                mTvDownloadSpeed.setText(DEFAULT_INIT_ONT_SPEED);
                mTvUploadSpeed.setText(DEFAULT_INIT_ONT_SPEED);

                // Unlike refreshHeadView, which shows Kbps while offline, the units are blanked
                // here.
                mTvDownloadUnit.setText("");
                mTvUploadUnit.setText("");

                mTvTotalFlow.setText(String.format("%s%s", lan_traffic_flow_record, "--"));
            }
        }
        // Re-arms the ten-second poll after every report, online or not, which keeps the polling
        // loop alive until onDestroy.
        startRefreshOntSpeed();
    }

    @Override
    public void showIPv6Status(boolean showIPv6) {
        mRlIPv6Control.setVisibility(showIPv6 ? View.VISIBLE : View.GONE);
    }

}
