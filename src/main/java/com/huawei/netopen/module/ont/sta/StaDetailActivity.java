/*
 * Shows the detail screen for one LAN station, chosen by the MAC passed in the intent, and lets
 * the user rename it, block it, limit its speed, manage parental control, delete it and open
 * camera or NVR pages. init wires the views and listeners, then asks the StaDataPresenter for the
 * device. The presenter answers through the IStaDataResultContract callbacks, which store the
 * device in mDevice and redraw the views. Two PeriodInvoker tasks share mDevice and
 * mOnlineTimeBase: one ticks the online time every second and one polls traffic every ten seconds,
 * and each stops once the device is offline. Camera and NVR entries may first need a VPN, whose
 * system consent result comes back through an activity result launcher together with the jumpSdc
 * and jumpNVR flags.
 */
package com.huawei.netopen.module.ont.sta;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.VpnService;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.huawei.netopen.common.accessmanage.AccessUtil;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.SdcNasLinkageProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.DeviceTypeManager;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.dataservice.GatewayNameManager;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.UpdateDispatcher;
import com.huawei.netopen.common.dataservice.sdc.CameraStatus;
import com.huawei.netopen.common.dataservice.sdc.SdcDeviceManager;
import com.huawei.netopen.common.dataservice.sdc.SdcStatusItem;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.transInterface.CommonTransmissionService;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.parentcontrol.ControlDeviceEntity;
import com.huawei.netopen.common.utils.parentcontrol.ControlDeviceRepository;
import com.huawei.netopen.common.utils.tools.DateUtil;
import com.huawei.netopen.common.utils.tools.DisplayUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.common.utils.tools.ModeItemUtil;
import com.huawei.netopen.common.utils.tools.VpnTools;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeleteInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.UrlFilterPolicy;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.MloStaInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.activity.ApManageActivity;
import com.huawei.netopen.module.ont.activity.DeviceControlDetailActivity;
import com.huawei.netopen.module.ont.activity.DeviceLimitSpeedActivity;
import com.huawei.netopen.module.ont.activity.DevicesControlActivity;
import com.huawei.netopen.module.ont.activity.OntManageActivity;
import com.huawei.netopen.module.ont.activity.RunningReportActivity;
import com.huawei.netopen.module.ont.entry.ControlTemplate;
import com.huawei.netopen.module.ont.sta.contract.IStaDataResultContract;
import com.huawei.netopen.module.ont.sta.contract.IStaDetailContract;
import com.huawei.netopen.module.ont.sta.presenter.StaDataPresenter;
import com.huawei.netopen.module.ont.util.PeriodInvoker;
import com.huawei.netopen.support.ModuleManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.AccessModeResolver;
import unnamed.DeviceSignalIconHelper;
import unnamed.LanDeviceFilter;
import unnamed.NasNavigator;
import unnamed.UnitFormatter;
import unnamed.VpnProvider;
import unnamed.VpnServerModule;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Acts as the click handler for every row registered in initListener, and as the view side of the
 * presenter contract, so each callback method below runs when a presenter request started here
 * completes.
 */
public class StaDetailActivity extends UIActivity implements View.OnClickListener, IStaDataResultContract {
    /**
     * Intent extra key under which callers must put the station MAC; refreshIntentData reads it
     * into mMac, and every later lookup depends on it.
     */
    public static final String TRANSLATE_MAC = "translate_mac";

    private static final String TAG = "StaDetailActivity";

    /**
     * Traffic polling period: 10 * 1000 = 10000 ms, so while the device is online the speeds
     * refresh every ten seconds.
     */
    private static final int REFRESH_SPEED_TIME_MILL = 10 * 1000;

    /**
     * Used as both the delay and the period of the online-time task, so the displayed time
     * advances once per second.
     */
    private static final int ADD_TIME_MILL = 1000;

    /**
     * Passed to setIcon, which uses it directly as drawable bounds, so these sizes are pixels with
     * no density scaling.
     */
    private static final int ONLINE_STATUS_ICON_SIZE = 20;

    private static final int CONNECT_TYPE_ICON_SIZE = 35;

    /**
     * Model value that suppresses the third-party AP tip even when LanDeviceFilter reports a
     * third-party AP.
     */
    private static final String MODEL_HWAP = "HWAP";

    /**
     * Decimal places for the speed figures, matching the "0.00" placeholder that
     * setViewBaseOnlineStatus shows before the first traffic result.
     */
    private static final int DIGITAL_TWO_SCALE = 2;

    /**
     * Request code for the speed limit screen. enterParentControl reuses it for
     * DevicesControlActivity, so that screen's result also goes through setDeviceLimitValue when
     * it returns data.
     */
    private static final int REQUEST_CODE_LIMIT = 0x12;

    private static final int REQUEST_DEVICE_DETAIL = 0x13;

    /**
     * Converts the elapsedRealtime difference in milliseconds to the whole seconds that
     * getOnlineTime is measured in.
     */
    private static final int MS_IN_SECOND = 1000;

    /**
     * Null until the first detail callback. The detail callback and the parcel returned from
     * StaDeviceDetailActivity each replace it with a whole new object, and the methods that can
     * run before the detail arrives check for null first.
     */
    private LanDevice mDevice;

    /**
     * Station MAC from the intent. It keys the traffic, VIP list, MLO map and local control
     * lookups, and it may be null when the extra is missing.
     */
    private String mMac;

    private IStaDetailContract mPresent;

    /**
     * Cached speed limit state. It is forwarded unchanged to DeviceLimitSpeedActivity and
     * overwritten by setDeviceLimitValue from either the presenter or that screen's result.
     */
    private boolean isGlobalSpeedLimit;

    private int downLimitSpeed;

    private int upLimitSpeed;

    private RefreshScrollView mRefreshScrollView;

    private ViewGroup mRefreshContent;

    private TextView mTvDownloadUnit;

    private TextView mTvUploadUnit;

    private ImageView mImgDevicePic;

    private TextView mTvStaBrand;

    private TextView mTvDeviceDetailStatus;

    private TextView mTvStaDownloadSpeed;

    private TextView mTvStaUploadSpeed;

    private TextView mTvStaConnectType;

    private TextView mTvStaMac;

    private TextView mTvDeviceControlState;

    private TextView mTvLimitSpeedStatus;

    private TextView mTvStaOnlineTime;

    private TextView mIvTopTitle;

    private ImageView mIvTopLeft;

    private SwitchCompat mSwitchView;

    private SwitchCompat mSwitchOnOffMsg;

    private View mLineOnOffMsg;

    private LinearLayout mLlOnOffMsg;

    private LinearLayout mLayoutStaLimit;

    private Button mBtnDelete;

    /**
     * Set by setDeviceControlStatus on remote login or by getInternetControlConfig on local login.
     * It chooses the delete dialog, the navigation in enterParentControl and, on the old control
     * scheme, whether the blacklist row is hidden.
     */
    private boolean isInParentControl;

    private LinearLayout mLlStaControl;

    private TextView mTvStaTraffic;

    private TextView mTvStaDetail;

    private LinearLayout mTvCameraMange;

    private TextView mTvNvrVideoPreview;

    private TextView mTvStaNickName;

    private LinearLayout mLlStaNickName;

    private LinearLayout llUplinkDevice;

    private TextView tvUplinkDevice;

    private RenameDeviceNameHelper mRenameHelper;

    /**
     * Filled only on the local-login path from ControlDeviceRepository. While it is null,
     * showPauseControlDialog does nothing.
     */
    private BaseInternetControlConfig controlConfig;

    /**
     * Templates supplied by the presenter; jumpParentControlDetailPage searches them for one whose
     * MAC list contains this station.
     */
    private List<AttachParentControlTemplate> templateList;

    /**
     * Records which page to open once the VPN consent result arrives. The accept callbacks set it
     * and the launcher callback clears it; jumpSdc is checked first and returns early, so jumpNVR
     * stays set when both are true.
     */
    private boolean jumpSdc = false;

    private boolean jumpNVR = false;

    private LinearLayout mLlThirdApTip;

    /**
     * Runs the online-time and traffic tasks. It is built with this activity's lifecycle, and each
     * task can cancel itself through its timerId.
     */
    private final PeriodInvoker mPeriodInvoker = new PeriodInvoker(TAG, getLifecycle());

    /**
     * Moment the device's reported online time was taken. The ticking task adds the seconds
     * elapsed since then, so it must be reset whenever a fresh device arrives.
     */
    private long mOnlineTimeBase = SystemClock.elapsedRealtime();

    /**
     * Keeps the displayed name in step with renames made elsewhere. Only the name is copied into
     * mDevice; other fields of the update are ignored.
     */
    private final UpdateDispatcher.Listener<LanDevice, List<String>> mLanDeviceListListener =
            (device, senders) -> {
                // Skips updates whose sender list holds this class's simple name, so its own
                // renames are not applied twice; also skips other MACs and updates that arrive
                // before the device has loaded.
                if (!senders.contains(getClass().getSimpleName()) && device != null && mDevice != null
                        && TextUtils.equals(device.getMac(), mDevice.getMac())) {
                    mDevice.setName(device.getName());
                    mIvTopTitle.setText(LanDeviceUtil.getStaExternalDisplayName(device));
                    mTvStaNickName.setText(LanDeviceUtil.getStaExternalDisplayName(device));
                }
            };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sta_detail;
    }

    /**
     * Order matters. The presenter must be attached before any request; initView must run before
     * refreshIntentData and initListener because both use the views it finds; and mMac must be
     * read before the first detail request.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mPresent = new StaDataPresenter();
        mPresent.attachView(this, this);
        initView();
        refreshIntentData();
        initListener();
        // Stays disabled until setDeviceLimitValue enables it, so the limit screen cannot open
        // with the default limit values.
        mLayoutStaLimit.setEnabled(false);
        // The pull-to-refresh listener passes true for the same flag; this first load passes
        // false.
        mPresent.requestDeviceDetailFromNet(mMac, false, mRefreshScrollView);
        periodRefreshOnlineTime();
        periodRefreshDeviceTraffic();
        // Reads the display name back from mDevice rather than using newName, so the title and
        // nickname row always show the same formatted name.
        mRenameHelper = new RenameDeviceNameHelper(this, TAG) {
            @Override
            protected void onDeviceNameChanged(String newName, boolean isLocal) {
                mIvTopTitle.setText(LanDeviceUtil.getStaExternalDisplayName(mDevice));
                mTvStaNickName.setText(LanDeviceUtil.getStaExternalDisplayName(mDevice));
            }
        };

        // Registered on the shared LanDeviceManager singleton. onDestroy removes it, and the two
        // calls must stay paired so no listener remains after the activity is gone.
        LanDeviceManager.getInstance().addSingleUpdateListener(mLanDeviceListListener);
    }

    /**
     * Results without data are ignored for both request codes, so a screen closed with back leaves
     * the current values as they are.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // 接入位置&限速界面返回
            if (requestCode == REQUEST_CODE_LIMIT) {
                // Defaults of false, 0 and 0 apply when an extra is missing, which
                // setDeviceLimitValue shows as "no limit".
                setDeviceLimitValue(data.getBooleanExtra("isGlobalSpeedLimit", false),
                        data.getIntExtra("downloadSpeed", 0),
                        data.getIntExtra("uploadSpeed", 0));
            } else if (requestCode == REQUEST_DEVICE_DETAIL) {
                // Only the icon is redrawn here. Android delivers this result before onResume, and
                // onResume then redraws the rest from the returned device through
                // setDefaultViewData.
                mDevice = data.getParcelableExtra("deviceDetail");
                mImgDevicePic.setImageResource(LanDeviceUtil.getDeviceIcon(mDevice));
            }
        }
    }

    /**
     * Dispatches by view id with an if/else chain because resource ids in library modules are not
     * compile-time constants, which is what the NonConstantResourceId suppression covers.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.huawei.netopen.common.R.id.iv_top_left) {
            finish();
        } else if (id == R.id.ll_sta_nickname) {
            // The maintenance app cannot rename; initView also removes the nickname row's drawable
            // in that case.
            if (!AppIdUtil.isMaintenance()) {
                mRenameHelper.showEditDeviceNameDialog(mDevice, true);
            }
        } else if (id == R.id.ll_sta_control) {
            enterParentControl();
        } else if (id == R.id.tv_sta_traffic) {
            Intent intent = new Intent(this, RunningReportActivity.class);
            // Without a loaded device, the report opens with no station extras.
            if (mDevice != null) {
                intent.putExtra("STA_DEVICE_MAC", mDevice.getMac());
                intent.putExtra("SHOW_TIP", true);
            }
            startActivity(intent);
        } else if (id == R.id.tv_sta_detail) {
            Intent intent = new Intent(this, StaDeviceDetailActivity.class);
            intent.putExtra("deviceInfo", mDevice);
            // The detail page may return an updated device, handled under REQUEST_DEVICE_DETAIL in
            // onActivityResult.
            startActivityForResult(intent, REQUEST_DEVICE_DETAIL);
        } else if (id == R.id.ll_sta_limit) {
            Intent intent = new Intent(this, DeviceLimitSpeedActivity.class);
            intent.putExtra("deviceInfo", mDevice);
            intent.putExtra("isGlobalSpeedLimit", isGlobalSpeedLimit);
            intent.putExtra("downloadSpeed", downLimitSpeed);
            intent.putExtra("uploadSpeed", upLimitSpeed);
            startActivityForResult(intent, REQUEST_CODE_LIMIT);
        } else if (id == R.id.btn_device_detail_delete) {
            handleDeleteDeviceClick();
        } else if (id == R.id.ll_camera_manage) {
            handleCameraManageClick();
        } else if (id == R.id.tv_nvr_video_preview) {
            handleNVRManageClick();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LanDeviceManager.getInstance().removeSingleUpdateListener(mLanDeviceListListener);
    }

    /**
     * Runs on every return to this screen, so changes made on pages opened from here (control
     * state, device data, VIP support) show up. setDefaultViewData does nothing while mDevice is
     * still null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!AppIdUtil.isMaintenance()) {
            mPresent.showDeviceControlStatus(mMac);
        }
        setDefaultViewData();
        checkSupportOnlineOfflineMessage();
    }

    /**
     * getOnlineTime is the value reported at this moment, so the tick base restarts here; without
     * this reset the display would add time already counted by the device.
     */
    @Override
    public void requestDeviceDetailFromNetCallback(LanDevice device) {
        mDevice = device;

        mOnlineTimeBase = SystemClock.elapsedRealtime();

        setViewData();
    }

    @Override
    public void queryDeviceBandWidthLimitCallback(boolean globalFlag, int downLimit, int upLimit) {
        setDeviceLimitValue(globalFlag, downLimit, upLimit);
    }

    /**
     * The speed text and its unit are computed separately from the same raw value, so each pair
     * must be derived from one number.
     */
    @Override
    public void queryDeviceTrafficCallback(LanDeviceTraffic lanDeviceTraffic) {
        long downSpeed;
        long upSpeed;
        // For MLO stations the traffic argument is ignored and the rates are taken from the shared
        // MLO map keyed by mMac; a missing entry shows 0 for both directions.
        if (LanDeviceUtil.isMloSta(mDevice)) {
            MloStaInfo mloStaInfo = (MloStaInfo) LanDeviceManager.getInstance().getMloDeviceMap().get(mMac);
            if (mloStaInfo != null) {
                // The rates arrive as strings. A null, empty or non-numeric rate counts as 0. The
                // faster band is shown. Example: a 2.4G Tx of "300" and a 5G Tx of
                // "1200" display 1200. Tx rates feed the download figure and Rx rates feed the
                // upload figure.
                downSpeed = Long.max(StringUtils.silentParseLong(mloStaInfo.getMlo2GTxRate(), 0L),
                        StringUtils.silentParseLong(mloStaInfo.getMlo5GTxRate(), 0L));
                upSpeed = Long.max(StringUtils.silentParseLong(mloStaInfo.getMlo2GRxRate(), 0L),
                        StringUtils.silentParseLong(mloStaInfo.getMlo5GRxRate(), 0L));
            } else {
                downSpeed = 0;
                upSpeed = 0;
            }
        } else {
            // Non-MLO stations use the polled traffic result directly.
            downSpeed = lanDeviceTraffic.getDownSpeed();
            upSpeed = lanDeviceTraffic.getUpSpeed();
        }
        // Two decimals via DIGITAL_TWO_SCALE; the unit views are set from UnitFormatter on the
        // same float.
        mTvStaDownloadSpeed.setText(NetworkUtils.generateSpeedValue((float) downSpeed, DIGITAL_TWO_SCALE));
        mTvStaUploadSpeed.setText(NetworkUtils.generateSpeedValue((float) upSpeed, DIGITAL_TWO_SCALE));
        mTvUploadUnit.setText(UnitFormatter.getSpeedUnit((float) upSpeed));
        mTvDownloadUnit.setText(UnitFormatter.getSpeedUnit((float) downSpeed));
    }

    /**
     * Reflects the outcome of the setVipSta request started in the two-argument
     * queryVipStaCallback.
     */
    @Override
    public void setVipStaCallback(boolean result) {
        mSwitchOnOffMsg.setChecked(result);
    }

    /**
     * The switch is on only when mMac equals an entry exactly; a null or empty list turns it off.
     */
    @Override
    public void queryVipStaCallback(List<String> macs) {
        if (macs == null || macs.isEmpty()) {
            mSwitchOnOffMsg.setChecked(false);
        } else {
            boolean exist = false;
            for (String mac : macs) {
                if (mMac.equals(mac)) {
                    exist = true;
                    break;
                }
            }
            mSwitchOnOffMsg.setChecked(exist);
        }
    }

    /**
     * Handles a tap on the switch: paramFlag is its state after the tap. Example: with list [A,
     * B], station C and paramFlag true, the list becomes [A, B, C] and is sent back. The passed
     * list is changed in place.
     */
    @Override
    public void queryVipStaCallback(List<String> macs, boolean paramFlag) {
        if (macs == null) {
            // With no list to edit, the switch is put back to its state before the tap, because no
            // change is sent.
            mSwitchOnOffMsg.setChecked(!paramFlag);
        } else {
            if (paramFlag) {
                if (!macs.contains(mMac)) {
                    macs.add(mMac);
                }
            } else {
                // Removing an absent MAC leaves the list unchanged, and the list is still sent.
                macs.remove(mMac);
            }
            mPresent.setVipSta(macs, paramFlag);
        }
    }

    /**
     * Receives the remote control state; on local login, showParentCtrl and
     * getInternetControlConfig own the control row instead.
     */
    @Override
    public void setDeviceControlStatus(boolean isInControl) {
        // 上次点击本地登录，且未远程登录
        if (LoginUtil.isLocalLogin()) {
            return;
        }
        isInParentControl = isInControl;
        if (isHideParentControl()) {
            mLlStaControl.setVisibility(View.GONE);
            mRefreshContent.findViewById(R.id.view_sta_control).setVisibility(View.GONE);
        } else {
            mTvDeviceControlState.setText(
                    isInParentControl ? R.string.in_controll : R.string.uncontrolled);
            mLlStaControl.setVisibility(View.VISIBLE);
            mRefreshContent.findViewById(R.id.view_sta_control).setVisibility(View.VISIBLE);
        }
        // Without a device yet, the device detail callback sets the blacklist status later.
        if (mDevice != null) {
            setBlackListStatus();
        }
    }

    @Override
    public void setParentControlTemplate(List<AttachParentControlTemplate> templates) {
        templateList = templates;
    }

    /**
     * True on the WeFttr app or when the build lacks network management; in both cases the control
     * row and its divider are hidden.
     */
    private boolean isHideParentControl() {
        return AppIdUtil.isWeFttr() || !BuildConfigHelper.isSupportNetworkManagement();
    }

    /**
     * Each tick shows the reported online time plus elapsed seconds. Example: getOnlineTime 120
     * and 5500 ms since mOnlineTimeBase give 120 + 5500 / 1000 = 125 seconds. While mDevice is
     * null the task keeps running without output.
     */
    private void periodRefreshOnlineTime() {
        mPeriodInvoker.addTask((timerId, addCount) -> {
            if (mDevice == null) {
                return;
            }
            int onlineTime = 0;
            if (mDevice.isOnline()) {
                onlineTime =
                        (int) mDevice.getOnlineTime()
                                + (int) ((SystemClock.elapsedRealtime() - mOnlineTimeBase) / MS_IN_SECOND);
            }
            mTvStaOnlineTime.setText(getOnlineTimeText(onlineTime));
            // An offline device shows 0 once, then the task cancels itself; this class does not
            // add it again.
            if (!mDevice.isOnline()) {
                mPeriodInvoker.cancelTask(timerId);
            }
        }, ADD_TIME_MILL, ADD_TIME_MILL);
    }

    /**
     * Polls traffic through the presenter, whose answer arrives in queryDeviceTrafficCallback. The
     * task waits while mDevice is null and cancels itself at the first tick that finds the device
     * offline.
     */
    private void periodRefreshDeviceTraffic() {
        mPeriodInvoker.addPeriodTask((timerId, addCount) -> {
            if (mDevice == null) {
                return;
            }
            if (!mDevice.isOnline()) {
                mPeriodInvoker.cancelTask(timerId);
            } else {
                mPresent.queryDeviceTraffic(mMac);
            }
        }, REFRESH_SPEED_TIME_MILL);
    }

    /**
     * The row needs both the SUPPORT_VIP_STA capability and the message build flag; the
     * maintenance app always hides the row and its line. It also runs on pull-to-refresh, so the
     * visibility can change during the session.
     */
    private void checkSupportOnlineOfflineMessage() {
        FeatureCapability.getInstance().callbackFeatureCapability("SUPPORT_VIP_STA",
                new CommonCallbackUtil.CommonCallback<Boolean>() {
                    @Override
                    public void handle(Boolean isSupport) {
                        boolean isSupportOnlineOfflineMessage = isSupport && BuildConfigHelper.isSupportMessage();
                        mLlOnOffMsg.setVisibility(isSupportOnlineOfflineMessage && !AppIdUtil.isMaintenance()
                                ? View.VISIBLE
                                : View.GONE);
                        mLineOnOffMsg.setVisibility(isSupportOnlineOfflineMessage && !AppIdUtil.isMaintenance()
                                ? View.VISIBLE
                                : View.GONE);
                        setSupportOnlineOfflineMessage(isSupportOnlineOfflineMessage);
                    }
                });
    }

    private void setSupportOnlineOfflineMessage(boolean isSupport) {
        // The VIP list is queried only when the feature is supported; otherwise the switch keeps
        // its last state.
        if (isSupport) {
            mPresent.queryVipSta();
        }
    }

    /**
     * A missing or empty MAC leaves the MAC row at its layout text. Locale.ENGLISH keeps the
     * formatted text in ASCII digits regardless of the device language.
     */
    private void refreshIntentData() {
        mMac = getIntent().getStringExtra(TRANSLATE_MAC);
        if (!TextUtils.isEmpty(mMac)) {
            mTvStaMac.setText(String.format(Locale.ENGLISH,
                            getResources().getString(R.string.mac_addr), MacFormatter.formatMacAddress(mMac)));
        }
    }

    /**
     * Called with a non-null mDevice. The row is hidden when the station's IP belongs to this
     * phone or on the maintenance app. On the old control scheme it is also hidden when the
     * station is controlled and network management is supported. Example: old scheme, in control,
     * management on gives GONE.
     */
    private void setBlackListStatus() {
        boolean sameGateway = LanDeviceUtil.isThisPhone(mDevice.getIp());
        AccessUtil.getAccessClass().isSupportNewControl(this, true, new CommonCallbackUtil.CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean isSupportNewControl) {
                // The access check answers asynchronously and may arrive after the screen closed,
                // so the views are left untouched then.
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                boolean hideAllBlacklist = sameGateway || AppIdUtil.isMaintenance();
                boolean hideBlacklist =
                        hideAllBlacklist || (isInParentControl && BuildConfigHelper.isSupportNetworkManagement());
                boolean needHide = isSupportNewControl ? hideAllBlacklist : hideBlacklist;
                setBlacklistVisibility(needHide ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * The row and its divider always change together so no stray divider is left.
     */
    private void setBlacklistVisibility(int visibility) {
        DisplayUtil.setViewVisibility(this, R.id.ll_sta_join_blacklists, visibility);
        DisplayUtil.setViewVisibility(this, R.id.view_join_blacklists, visibility);
    }

    /**
     * The content is inflated with no parent and handed to RefreshScrollView through addChildView,
     * so its views are found on mRefreshContent rather than on the activity layout.
     */
    @SuppressLint("InflateParams")
    private void initView() {
        mIvTopLeft = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        mIvTopTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        mRefreshScrollView = findViewById(R.id.rsv_container);
        mRefreshContent = (ViewGroup) LayoutInflater.from(this)
                .inflate(R.layout.activity_sta_detail_content, null);
        mRefreshScrollView.addChildView(mRefreshContent);
        // Pull-to-refresh reloads the device with the refresh flag set and rechecks VIP support;
        // the result lands in requestDeviceDetailFromNetCallback.
        mRefreshScrollView.setOnRefreshListener(TAG, () -> {
            mPresent.requestDeviceDetailFromNet(mMac, true, mRefreshScrollView);
            checkSupportOnlineOfflineMessage();
        });
        mTvDownloadUnit = mRefreshContent.findViewById(R.id.tv_download_unit);
        mTvUploadUnit = mRefreshContent.findViewById(R.id.tv_upload_unit);
        mImgDevicePic = mRefreshContent.findViewById(R.id.img_sta_pic);
        mTvStaBrand = mRefreshContent.findViewById(R.id.sta_brand);
        mTvDeviceDetailStatus = mRefreshContent.findViewById(R.id.tv_sta_status);
        mTvStaDownloadSpeed = mRefreshContent.findViewById(R.id.tv_download_speed);
        mTvStaUploadSpeed = mRefreshContent.findViewById(R.id.tv_upload_speed);
        mTvStaConnectType = mRefreshContent.findViewById(R.id.tv_sta_connect_type);
        mTvStaMac = mRefreshContent.findViewById(R.id.tv_sta_mac);
        mTvDeviceControlState = mRefreshContent.findViewById(R.id.tv_sta_control_state);
        mTvLimitSpeedStatus = mRefreshContent.findViewById(R.id.tv_sta_limit_state);
        mTvStaOnlineTime = mRefreshContent.findViewById(R.id.tv_sta_online_time);
        // Shows a zero online time until the first device arrives.
        mTvStaOnlineTime.setText(getOnlineTimeText(0));
        mSwitchView = mRefreshContent.findViewById(R.id.switch_sta_join_blacklists);
        mSwitchOnOffMsg = mRefreshContent.findViewById(R.id.on_off_msg_switch);
        mLineOnOffMsg = mRefreshContent.findViewById(R.id.on_off_msg_line);
        mLlOnOffMsg = mRefreshContent.findViewById(R.id.ll_on_off_msg);
        mLayoutStaLimit = mRefreshContent.findViewById(R.id.ll_sta_limit);
        mLlStaControl = mRefreshContent.findViewById(R.id.ll_sta_control);
        mTvStaTraffic = mRefreshContent.findViewById(R.id.tv_sta_traffic);
        mTvStaDetail = mRefreshContent.findViewById(R.id.tv_sta_detail);
        mTvCameraMange = mRefreshContent.findViewById(R.id.ll_camera_manage);
        mTvNvrVideoPreview = mRefreshContent.findViewById(R.id.tv_nvr_video_preview);
        // The traffic report is not offered on local login.
        mTvStaTraffic.setVisibility(LoginUtil.isLocalLogin() ? View.GONE : View.VISIBLE);
        mBtnDelete = mRefreshContent.findViewById(R.id.btn_device_detail_delete);
        mLlStaNickName = mRefreshContent.findViewById(R.id.ll_sta_nickname);
        mTvStaNickName = mRefreshContent.findViewById(R.id.tv_sta_nickname);
        if (AppIdUtil.isMaintenance()) {
            mTvStaNickName.setCompoundDrawables(null, null, null, null);
        }
        llUplinkDevice = mRefreshContent.findViewById(R.id.ll_uplink_device);
        tvUplinkDevice = mRefreshContent.findViewById(R.id.tv_uplink_device);
        mLlThirdApTip = mRefreshContent.findViewById(R.id.ll_third_ap_tip);

        // handleHideView runs last so the maintenance app's hiding wins over anything shown before
        // it.
        showParentCtrl();
        handleHideView();
    }

    /**
     * Only the maintenance app hides these rows; other builds leave them to the later per-device
     * checks.
     */
    private void handleHideView() {
        if (AppIdUtil.isMaintenance()) {
            DisplayUtil.setViewVisibility(this, R.id.ll_sta_join_blacklists, View.GONE);
            DisplayUtil.setViewVisibility(this, R.id.view_join_blacklists, View.GONE);
            DisplayUtil.setViewVisibility(this, R.id.ll_on_off_msg, View.GONE);
            DisplayUtil.setViewVisibility(this, R.id.on_off_msg_line, View.GONE);
            DisplayUtil.setViewVisibility(this, R.id.ll_sta_limit, View.GONE);
            DisplayUtil.setViewVisibility(this, R.id.v_sta_limit_under_line, View.GONE);
        }
    }

    /**
     * Every listener targets a view found in initView, and the result launcher is registered here
     * because the Activity Result API accepts registration only before the activity is started.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        mIvTopLeft.setOnClickListener(this);
        mLlStaControl.setOnClickListener(this);
        mLayoutStaLimit.setOnClickListener(this);
        mTvStaTraffic.setOnClickListener(this);
        mTvStaDetail.setOnClickListener(this);
        mTvCameraMange.setOnClickListener(this);
        mTvNvrVideoPreview.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);
        mLlStaNickName.setOnClickListener(this);
        // Returning true consumes every touch, so the switch never toggles itself; its checked
        // state changes only through the add/remove callbacks and setDefaultViewData. On
        // finger-up, a checked switch removes the block; blocking this phone's own station first
        // asks for confirmation.
        mSwitchView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mSwitchView.isEnabled()) {
                    if (mSwitchView.isChecked()) {
                        removeDeviceFromBlackList();
                    } else if (mDevice != null && LanDeviceUtil.isThisPhone(mDevice.getIp())) {
                        showAddBlackListDialog();
                    } else {
                        requestAddBlackListFromNet(false);
                    }
                }
            }
            return true;
        });
        // 开启通知在线离线事件
        mSwitchOnOffMsg.setOnClickListener(v -> mPresent.queryVipSta(mSwitchOnOffMsg.isChecked()));

        llUplinkDevice.setOnClickListener(v -> viewUplinkDeviceInfo());
        // On consent the VPN connection starts and the pending camera or NVR page opens; on
        // refusal a toast is shown and both jump flags stay as they were.
        intentActivityResultLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Logger.info(TAG, "VPN permission authorized");
                        if (vpnServerModule != null) {
                            vpnServerModule.startVpnConnect();
                        }
                        if (jumpSdc) {
                            jumpSdc = false;
                            gotoCameraManagePage(mDevice);
                            return;
                        }
                        if (jumpNVR) {
                            jumpNVR = false;
                            jumpNVR();
                        }
                    } else {
                        Logger.warn(TAG, "VPN permission not granted");
                        ToastUtil.show(StaDetailActivity.this,
                                com.huawei.netopen.common.R.string.vpn_unsupported_no_permission);
                    }
                });
    }

    /**
     * Called only after the row was shown for an online device. A non-empty AP MAC that differs
     * from the stored gateway "mac" opens that AP's management page if the AP is in the cached
     * list, and nothing otherwise; all other cases open the gateway's own page.
     */
    private void viewUplinkDeviceInfo() {
        if (!TextUtils.equals(mDevice.getApMac(), AppSharedPreferences.getString("mac"))
                && !TextUtils.isEmpty(mDevice.getApMac())) {
            LanDeviceWrap currentLanDeviceWrap = LanDeviceManager.getInstance().getLanDeviceFromCache();
            if (currentLanDeviceWrap == null || currentLanDeviceWrap.getAllApDevice() == null) {
                Logger.error(TAG, "currentLanDeviceWrap is null");
                return;
            }
            for (LanDevice apDevice : currentLanDeviceWrap.getAllApDevice()) {
                if (TextUtils.equals(mDevice.getApMac(), apDevice.getMac())) {
                    Intent intent = new Intent(this, ApManageActivity.class);
                    intent.putExtra("lanDevice", apDevice);
                    startActivity(intent);
                    break;
                }
            }
        } else {
            OntManageActivity.actionStart(this);
        }
    }

    /**
     * Logs and returns without a device; otherwise the presenter answers in
     * removeDeviceFromBlackListCallback.
     */
    private void removeDeviceFromBlackList() {
        if (mDevice == null) {
            Logger.error(TAG, "removeDeviceFromBlackList:mDevice is null !");
            return;
        }
        mPresent.removeDeviceFromBlackList(mDevice);
    }

    /**
     * Once unblocked, the delete button appears only for an offline station on a non-maintenance
     * app, the same rule setViewBaseOnlineStatus uses.
     */
    @Override
    public void removeDeviceFromBlackListCallback() {
        mSwitchView.setChecked(false);
        mBtnDelete.setVisibility(mDevice.isOnline() || AppIdUtil.isMaintenance() ? View.GONE : View.VISIBLE);
    }

    /**
     * Redraws from the cached device without network calls. The brand is shown only when the icon
     * is one of the default type images; a missing type entry leaves the brand view as it was.
     * Example: brand "--" hides the view, and "- -" or empty also clear its text.
     */
    private void setDefaultViewData() {
        if (null != mDevice) {
            mImgDevicePic.setImageResource(LanDeviceUtil.getDeviceIcon(mDevice));
            mIvTopTitle.setText(LanDeviceUtil.getStaExternalDisplayName(mDevice));
            mTvStaNickName.setText(LanDeviceUtil.getStaExternalDisplayName(mDevice));
            mSwitchView.setChecked(mDevice.isBlackList());
            mTvStaOnlineTime.setText(getOnlineTimeText(getStaOnlineTime()));
            // The signal icon is attached to the connect type view, whose text
            // setDeviceConnectType then fills in.
            DeviceSignalIconHelper.getInstance().loadSignalIcon(mDevice,
                    resId -> setIcon(mTvStaConnectType, resId, CONNECT_TYPE_ICON_SIZE));
            setDeviceConnectType(mDevice);

            if (!DeviceTypeManager.getInstance().getDefaultImgResId()
                    .contains(LanDeviceUtil.getDeviceIcon(mDevice))) {
                mTvStaBrand.setVisibility(View.GONE);
                return;
            }
            DeviceTypeInfo deviceTypeInfo = DeviceTypeManager.getInstance().getFromCache(mDevice.getMac());
            if (deviceTypeInfo == null) {
                return;
            }
            String brand = deviceTypeInfo.getBrand();
            mTvStaBrand.setVisibility((StringUtils.isEmpty(brand) || "- -".equals(brand)
                    || "--".equals(brand)) ? View.GONE : View.VISIBLE);
            mTvStaBrand.setText((StringUtils.isEmpty(brand) || "- -".equals(brand)) ? ""
                    : deviceTypeInfo.getBrand());
        }
    }

    /**
     * Full redraw after a device arrives. On the maintenance app or without
     * SUPPORT_USER_SPEED_LIMIT the bandwidth limit query is used; otherwise the per-station speed
     * limit query is used.
     */
    private void setViewData() {
        if (mDevice != null) {
            showParentCtrl();
            // 设置默认值
            setDefaultViewData();
            setViewBaseOnlineStatus();

            // Shown for third-party APs except those whose model equals MODEL_HWAP.
            mLlThirdApTip.setVisibility(LanDeviceFilter.isThirdPartyAp(mDevice) && !TextUtils.equals(mDevice.getModel(),
                    MODEL_HWAP) ? View.VISIBLE : View.GONE);

            if (AppIdUtil.isMaintenance() || !FeatureCapability.getInstance().isSupportFeatureCapability(
                    "SUPPORT_USER_SPEED_LIMIT")) {
                mPresent.queryDeviceBandWidthLimit(mDevice);
            } else {
                mPresent.queryStaSpeedLimit(mDevice);
            }
            // The uplink row and its divider are only made visible here, for online devices.
            if (mDevice.isOnline()) {
                mRefreshContent.findViewById(R.id.divider_uplink_device).setVisibility(View.VISIBLE);
                llUplinkDevice.setVisibility(View.VISIBLE);
                getUpLinkDeviceName();
            }
            setBlackListStatus();
            // Camera and video preview entries are offered only in languages for which
            // isSdcSupportLanguages returns true.
            if (LanguageUtils.isSdcSupportLanguages()) {
                showCameraMangeEntry();
                showVideoPreviewEntry();
            }
        }
    }

    /**
     * A non-empty AP MAC that differs from the stored gateway "mac" names the AP directly.
     * Otherwise the gateway name is requested for the AP MAC, or the gateway MAC when the AP MAC
     * is empty, and an empty result or error shows the device type.
     */
    private void getUpLinkDeviceName() {
        String defaultApMac = AppSharedPreferences.getString("mac");
        if (!TextUtils.equals(mDevice.getApMac(), defaultApMac) && !TextUtils.isEmpty(
                mDevice.getApMac())) {
            tvUplinkDevice.setText(LanDeviceUtil.getApName(mDevice.getApMac()));
            return;
        }

        String macRequestAp =
                !TextUtils.isEmpty(mDevice.getApMac()) ? mDevice.getApMac() : defaultApMac;
        GatewayNameManager.getInstance()
                .request(macRequestAp, new SdkCacheCaller.CallbackAdapter<String>(TAG) {
                    @Override
                    public void handle(String result, boolean isDataChanged, boolean isUseFlashCache) {
                        if (!isDestroyed() && !isFinishing()) {
                            tvUplinkDevice.setText(
                                    TextUtils.isEmpty(result) ? DeviceUtil.getDeviceType() : result);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(StaDetailActivity.TAG, "Failed to getGatewayName %s", e);
                        if (!isDestroyed() && !isFinishing()) {
                            tvUplinkDevice.setText(DeviceUtil.getDeviceType());
                        }
                    }
                }, false);
        // After the possibly cached answer above, a forced update refreshes the cached name; its
        // result is discarded here.
        GatewayNameManager.getInstance()
                .forceUpdate(macRequestAp, new SdkCacheCaller.NoOpCallback("updateLanDeviceName"));
    }

    /**
     * Only ever makes the entry visible, for an online station on an NVR that has the security
     * monitor capability.
     */
    private void showVideoPreviewEntry() {
        if (mDevice.isOnline() && TextUtils.equals(mDevice.getApDeviceType(), "NVR")
                && FeatureCapability.getInstance().isSupportSecurityMonitorCapability()) {
            mTvNvrVideoPreview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The control-aware dialog is possible only for a controlled station on an app that is neither
     * maintenance nor WeFttr and supports network management; then the new-control check decides
     * whether the control config is deleted too.
     */
    private void handleDeleteDeviceClick() {
        if (AppIdUtil.isMaintenance() || AppIdUtil.isWefttrApp() || !BuildConfigHelper.isSupportNetworkManagement()) {
            showDeleteDeviceDialog(false);
        } else if (!isInParentControl) {
            showDeleteDeviceDialog(false);
        } else {
            AccessUtil.getAccessClass().isSupportNewControl(this, false, new CommonCallbackUtil.CommonCallback<Boolean>() {
                @Override
                public void handle(Boolean isSupportNewControl) {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    showDeleteDeviceDialog(isSupportNewControl);
                }
            });
        }
    }

    /**
     * The presenter performs the deletion; the waiting screen is shown before the null check.
     */
    private void requestDeleteDevice() {
        showWaitingScreen();
        if (mDevice == null) {
            Logger.error(TAG, "requestDeleteDevice:mDevice is null !");
            return;
        }
        Logger.info(TAG, "start requestDeleteDevice");
        mPresent.requestDeleteDevice(mDevice);
    }

    /**
     * Deletes the station's control config on the gateway stored under "mac". It runs right after
     * the device deletion request without waiting for it, and its result is only logged.
     */
    private void requestDeleteParentControlConfig() {
        if (mDevice == null) {
            Logger.error(TAG, "requestDeleteParentControlConfig:mDevice is null !");
            return;
        }
        Logger.info(TAG, "start requestDeleteParentControlConfig");
        String deviceMac = AppSharedPreferences.getString("mac");
        ModuleFactory.getUserSDKService()
                .deleteInternetControlConfig(
                        deviceMac, mDevice.getMac(), new Callback<DeleteInternetControlConfigResult>() {
                            @Override
                            public void handle(DeleteInternetControlConfigResult deleteResult) {
                                Logger.info(TAG, "requestDeleteParentControlConfig success");
                            }

                            @Override
                            public void exception(ActionException e) {
                                Logger.error(TAG, "requestDeleteParentControlConfig failed", e);
                            }
                        });
    }

    /**
     * Online shows a green dot and "0.00" speeds until the first traffic result; offline shows "-
     * -". Delete is offered only for an offline, non-blocked station on a non-maintenance app.
     */
    private void setViewBaseOnlineStatus() {
        mTvDeviceDetailStatus.setText(
                mDevice.isOnline() ? com.huawei.netopen.common.R.string.online
                        : com.huawei.netopen.common.R.string.offline);
        setIcon(mTvDeviceDetailStatus,
                mDevice.isOnline() ? com.huawei.netopen.common.R.drawable.green_circle
                        : R.drawable.ic_offline_indicator, ONLINE_STATUS_ICON_SIZE);
        mBtnDelete.setVisibility(!mDevice.isOnline() && !mDevice.isBlackList() && !AppIdUtil.isMaintenance() ? View.VISIBLE : View.GONE);
        mTvStaDownloadSpeed.setText(mDevice.isOnline() ? "0.00" : "- -");
        mTvStaUploadSpeed.setText(mDevice.isOnline() ? "0.00" : "- -");
    }

    /**
     * Checks in order: unknown-type station, offline, MLO (unless showConnectWifiNameApp), then
     * the interface text: LAN, PON or SSID. For SSID the index is the text after the first four
     * characters, for example "SSID5" gives 5.
     */
    private void setDeviceConnectType(LanDevice device) {
        if (DeviceUtil.isB866StaUnknownType(mDevice)) {
            mTvStaConnectType.setCompoundDrawables(null, null, null, null);
            mTvStaConnectType.setText(com.huawei.netopen.common.R.string.dev_connect_type_unknow);
            return;
        }
        if (!device.isOnline()) {
            mTvStaConnectType.setText("- -");
            return;
        }
        if (LanDeviceUtil.isMloSta(device) && !showConnectWifiNameApp()) {
            mTvStaConnectType.setText(AccessModeResolver.getMloConnectType(this, device));
            return;
        }
        String connectInterface = device.getConnectInterface();
        if (TextUtils.isEmpty(connectInterface)) {
            mTvStaConnectType.setText(getString(com.huawei.netopen.common.R.string.dev_connect_type_unknow));
            return;
        }
        if (connectInterface.contains("LAN")) {
            mTvStaConnectType.setText(getString(com.huawei.netopen.common.R.string.ethernet_cable));
        } else if (connectInterface.contains("PON")) {
            mTvStaConnectType.setText(getString(com.huawei.netopen.common.R.string.optical_fiber_access));
        } else if (connectInterface.contains("SSID")) {
            // Without a radio type, or on apps that show the Wi-Fi name, the band is derived from
            // the SSID index instead.
            if (TextUtils.isEmpty(device.getRadioType()) || showConnectWifiNameApp()) {
                showWifiConnectType(StringUtils.stringToInt(connectInterface.substring(4)));
            } else {
                mTvStaConnectType.setText(
                        AccessModeResolver.getRadioConnectType(getApplicationContext(), device));
            }
        } else {
            mTvStaConnectType.setText(getString(com.huawei.netopen.common.R.string.dev_connect_type_unknow));
        }
    }

    /**
     * Indexes below the AP's 5G start index are 2.4G; at or above it, the radio type chooses 5G-2
     * or 6G, with plain 5G otherwise. Example: with a start index of 5, index 2 shows 2.4G. On
     * apps that show the Wi-Fi name, the presenter then replaces this text through
     * showWifiConnectTypeCallback.
     */
    private void showWifiConnectType(int index) {
        if (LanDeviceUtil.isMloSta(mDevice)) {
            mTvStaConnectType.setText(AccessModeResolver.getMloConnectType(this, mDevice));
        } else if (index < WifiUtil.get5gIndexByIsOntMac(mDevice.getApMac())) {
            mTvStaConnectType.setText(getString(com.huawei.netopen.common.R.string.access_24g));
        } else if (RadioType.G5_2.getValue().equals(mDevice.getRealRadioType())) {
            mTvStaConnectType.setText(getString(com.huawei.netopen.common.R.string.access_5g_2));
        } else if (RadioType.G6.getValue().equals(mDevice.getRealRadioType())) {
            mTvStaConnectType.setText(getString(com.huawei.netopen.common.R.string.access_6g));
        } else {
            mTvStaConnectType.setText(getString(com.huawei.netopen.common.R.string.access_5g));
        }

        if (showConnectWifiNameApp()) {
            // True when there is no AP MAC, or the AP MAC is the stored gateway MAC.
            boolean isDirectlyConnect = TextUtils.isEmpty(mDevice.getApMac())
                    || TextUtils.equals(mDevice.getApMac(), AppSharedPreferences.getString("mac"));
            mPresent.showWifiConnectType(index, isDirectlyConnect, mDevice);
        }
    }

    @Override
    public void showWifiConnectTypeCallback(String typeDesc) {
        mTvStaConnectType.setText(typeDesc);
    }

    /**
     * Also enables the limit row, so the limit screen opens only with known values. A global limit
     * wins; otherwise 0/0 means no limit and any nonzero value, for example down 0 and up 512,
     * shows the limited text.
     */
    private void setDeviceLimitValue(boolean isGlobal, int downLimit, int upLimit) {
        isGlobalSpeedLimit = isGlobal;
        downLimitSpeed = downLimit;
        upLimitSpeed = upLimit;
        mLayoutStaLimit.setEnabled(true);
        if (isGlobal) {
            mTvLimitSpeedStatus.setText(R.string.speed_limit_follow_global);
        } else {
            if (downLimit == 0 && upLimit == 0) {
                mTvLimitSpeedStatus.setText(com.huawei.netopen.common.R.string.limit_nolimit);
            } else {
                mTvLimitSpeedStatus.setText(R.string.limit_rate_start);
            }
        }
    }

    /**
     * On local login only pausing is offered, which does nothing without a cached control config.
     * Otherwise the new scheme opens the built-in control module, and the old scheme opens the
     * station's template detail when controlled or the device picker when not.
     */
    private void enterParentControl() {
        // 控制-本地登录不跳转
        if (LoginUtil.isLocalLogin()) {
            showPauseControlDialog();
            return;
        }
        AccessUtil.getAccessClass().isSupportNewControl(this, true, new CommonCallbackUtil.CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean isSupportNewControl) {
                if (isSupportNewControl) {
                    ModeItemUtil.enterInternalParentControl(StaDetailActivity.this, false,
                            isInParentControl, mDevice.getMac());
                    return;
                }
                // 控制-管控中，点击"去管控"，直接到详情页面
                if (isInParentControl) {
                    jumpParentControlDetailPage();
                } else {
                    Intent parentControlIntent =
                            new Intent(StaDetailActivity.this, DevicesControlActivity.class);
                    parentControlIntent.putExtra("mac", mDevice.getMac());
                    startActivityForResult(parentControlIntent, REQUEST_CODE_LIMIT);
                }
            }
        });
    }

    /**
     * Starts one detail page for each template whose MAC list holds the station; a null or empty
     * template list opens nothing.
     */
    private void jumpParentControlDetailPage() {
        if (templateList == null || templateList.isEmpty()) {
            // 模板为空，不跳转
            return;
        }
        for (AttachParentControlTemplate template : templateList) {
            if (template.getMacList().contains(mDevice.getMac())) {
                Intent intent = new Intent(this, DeviceControlDetailActivity.class);
                intent.putExtra("template", getControlTemplate(template));
                intent.putExtra("is_create", false);
                startActivity(intent);
            }
        }
    }

    /**
     * Forces the passed template's URL policy to blacklist before wrapping it. Each attached MAC
     * uses its cached LanDevice when present, otherwise a new LanDevice carrying only the MAC, so
     * the list keeps one entry per template MAC in the same order.
     */
    private ControlTemplate getControlTemplate(AttachParentControlTemplate template) {
        ControlTemplate controlTemplate = new ControlTemplate();
        // 固定用黑名单
        template.setUrlFilterPolicy(UrlFilterPolicy.BLACK_LIST);
        controlTemplate.setTemplate(template);

        LanDeviceWrap currentLanDeviceWrap =
                LanDeviceManager.getInstance().getLanDeviceFromCache();

        List<LanDevice> attachedDevices = new ArrayList<>();
        for (String mac : template.getMacList()) {
            LanDevice item;
            if (currentLanDeviceWrap == null
                    || currentLanDeviceWrap.getLanDevice(mac) == null) {
                item = new LanDevice();
                item.setMac(mac);
            } else {
                item = currentLanDeviceWrap.getLanDevice(mac);
            }
            attachedDevices.add(item);
        }
        controlTemplate.setControlDevices(attachedDevices);
        return controlTemplate;
    }

    /**
     * Offline stations count as 0 seconds whatever the device reports.
     */
    private int getStaOnlineTime() {
        int onlineTime = 0;
        if (mDevice.isOnline()) {
            onlineTime = (int) mDevice.getOnlineTime();
        }
        return onlineTime;
    }

    /**
     * Builds "label:time", with the seconds formatted by DateUtil.
     */
    private String getOnlineTimeText(int onlineTime) {
        return String.format("%s:%s", getResources().getString(R.string.online_time),
                DateUtil.toTimeStr(this, onlineTime));
    }

    /**
     * Arabic layouts put the icon on the right; setBounds is needed because setCompoundDrawables
     * uses the drawable's bounds as they are.
     */
    private void setIcon(TextView tv, int id, int size) {
        Drawable drawable = getResources().getDrawable(id, null);
        drawable.setBounds(0, 0, size, size);
        // 阿拉伯语下图标显示在右侧
        if (LanguageUtils.isArabic()) {
            tv.setCompoundDrawables(null, null, drawable, null);
            return;
        }
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Confirming always deletes the device; the control config deletion is added only when the
     * control-aware hint was shown.
     */
    private void showDeleteDeviceDialog(boolean isDeleteParentControlConfig) {
        DialogUtil.showCommonDialog(this, com.huawei.netopen.common.R.string.notice,
                isDeleteParentControlConfig ? R.string.controlled_sta_delete_hint
                        : com.huawei.netopen.common.R.string.delete_device_tip,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        requestDeleteDevice();
                        if (isDeleteParentControlConfig) {
                            requestDeleteParentControlConfig();
                        }
                    }
                });
    }

    /**
     * Confirmation step used when the station is this phone; confirming sends the block request
     * with true.
     */
    private void showAddBlackListDialog() {
        DialogUtil.showCommonDialog(this, com.huawei.netopen.common.R.string.notice, R.string.tip_add_blacklist, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                requestAddBlackListFromNet(true);
            }
        });
    }

    /**
     * The flag is true only after the confirmation dialog for this phone's own station.
     */
    private void requestAddBlackListFromNet(boolean joinBlackList) {
        if (mDevice == null) {
            Logger.error(TAG, "requestAddBlackListFromNet:mDevice is null !");
            return;
        }
        mPresent.addBlackList(mDevice, joinBlackList);
    }

    /**
     * A blocked station cannot be deleted, so the delete button is hidden along with checking the
     * switch.
     */
    @Override
    public void addBlackListCallback() {
        mSwitchView.setChecked(true);
        mBtnDelete.setVisibility(View.GONE);
    }

    /**
     * Apps that support SDC store the camera serial for this MAC under "CACHED_SDC_CAMERA_INFO"
     * before jumping to the live page. Other apps hand mDevice to the deployment navigator, and
     * when that navigator is missing nothing happens.
     */
    private void gotoCameraManagePage(LanDevice device) {
        if (AppIdUtil.isSupportSdcApp()) {
            SdcNasLinkageProvider sdcProvider = (SdcNasLinkageProvider) ModuleManager.getInstance().getProvider(ModuleName.SDC_NAS_LINKAGE.getModuleName());
            if (sdcProvider == null) {
                Logger.error(TAG, "SecurityMonitorProvider is null");
                return;
            }
            if (device != null) {
                AppSharedPreferences.setString("CACHED_SDC_CAMERA_INFO",
                        SdcDeviceManager.getInstance().getCameraSn(device.getMac()));
            }
            sdcProvider.jumpToCameraLivePage(this, device);
        } else {
            NasNavigator provider = (NasNavigator) ModuleManager.getInstance().getProvider(ModuleName.SDC_DEPLOYMENT.getModuleName());
            if (provider != null) {
                provider.connectLanDevice(this, mDevice, Boolean.TRUE);
            }
        }
    }

    /**
     * Needs an online station whose AP device type is "Camera". On local login the entry follows
     * the camera's activation state; remotely, with camera live support, the gateway's camera list
     * is fetched and matchSdc may show the entry.
     */
    private void showCameraMangeEntry() {
        if (mDevice.isOnline() && "Camera".equals(mDevice.getApDeviceType())) {
            // 和摄像头连接在同一个光猫下且为局域网连接
            NasNavigator provider = (NasNavigator) ModuleManager.getInstance().getProvider(
                    ModuleName.SDC_DEPLOYMENT.getModuleName());
            if (provider != null && LoginUtil.isLocalLogin()) {
                CameraStatus cameraStatus = provider.getCameraStatus(mDevice.getMac());
                boolean isActivate = cameraStatus != null && cameraStatus.isActivated();
                mTvCameraMange.setVisibility(isActivate ? View.VISIBLE : View.GONE);
            } else if (FeatureCapability.getInstance().isSupportCameraLive()) {
                // 和摄像头连接在同一个光猫下且为远程连接
                Logger.info(TAG, "get single sdc status start");
                SdcDeviceManager.getInstance().requestSdcStatusInfo(new Callback<List<SdcStatusItem>>() {
                    @Override
                    public void handle(List<SdcStatusItem> cameraStatusItems) {
                        if (cameraStatusItems == null || cameraStatusItems.isEmpty()) {
                            return;
                        }
                        matchSdc(cameraStatusItems);
                    }

                    @Override
                    public void exception(ActionException e) {
                        // 当请求终端摄像头状态接口异常时不显示入口
                    }
                }, AppSharedPreferences.getString("mac"));
            }
        }
    }

    /**
     * Camera MACs are compared after removing colons and ignoring case; a null camera MAC never
     * matches. The first match shows the entry and stops the loop.
     */
    private void matchSdc(List<SdcStatusItem> cameraStatusItems) {
        for (SdcStatusItem cameraItem : cameraStatusItems) {
            String cameraMac =
                    cameraItem.getMac() == null ? null : cameraItem.getMac().replace(":", "");
            if (StringUtils.equalsIgnoreCase(mDevice.getMac(), cameraMac)) {
                // 下联设备匹配成功，摄像头管理显示
                mTvCameraMange.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Local login opens the NVR list at once. Remotely, when VpnService.prepare returns an Intent,
     * consent is still needed and the permission flow runs. With consent already granted, the VPN
     * start is requested and the page opens without waiting for the connection.
     */
    private void handleNVRManageClick() {
        if (LoginUtil.isLocalLogin()) {
            jumpNVR();
        } else {
            if (VpnService.prepare(BaseApplication.getInstance()) != null) {
                checkNVRPermission();
            } else {
                startVpn("wefttr");
                jumpNVR();
            }
        }
    }

    /**
     * Same three-way choice as the NVR entry, with the "linkhome" server id and the camera page.
     */
    private void handleCameraManageClick() {
        if (LoginUtil.isLocalLogin()) {
            gotoCameraManagePage(mDevice);
        } else {
            if (VpnService.prepare(BaseApplication.getInstance()) != null) {
                checkSdcPermission();
            } else {
                startVpn("linkhome");
                gotoCameraManagePage(mDevice);
            }
        }
    }

    /**
     * Does nothing without the VPN module or launcher, or when a VPN is already connected. With
     * consent granted, the connection starts only when the isConnectOntWifi check reports true;
     * failures go to vpnResultCommonCallback.
     */
    private void startVpn(String serverId) {
        if (vpnServerModule == null || vpnServerModule.judgeIfConnected()
                || intentActivityResultLauncher == null) {
            return;
        }
        // 已授权且连接光猫Wi-Fi时连接VPN
        if (VpnService.prepare(BaseApplication.getInstance()) == null) {
            showWaitingScreen();
            CommonTransmissionService.getInstance()
                    .isConnectOntWifi(new CommonCallbackUtil.CommonCallback<Boolean>() {
                        @Override
                        public void handle(Boolean isSamePackage) {
                            dismissWaitingScreen();
                            if (isSamePackage && vpnServerModule != null) {
                                vpnServerModule.initVpn(serverId, intentActivityResultLauncher);
                                vpnServerModule.startVpnConnect(vpnResultCommonCallback);
                            }
                        }
                    });
        }
    }

    /**
     * When isConnectOntWifi reports true the camera page opens without a VPN. Otherwise the user
     * is asked for VPN permission; on accept jumpSdc is set and the VPN is set up with the
     * launcher, whose callback opens the page.
     */
    private void checkSdcPermission() {
        showWaitingScreen();
        CommonTransmissionService.getInstance().isConnectOntWifi(new CommonCallbackUtil.CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean isSamePackage) {
                dismissWaitingScreen();
                if (isSamePackage) {
                    gotoCameraManagePage(mDevice);
                } else {
                    PermissionPresenter.getInstance().checkVpnPermission(StaDetailActivity.this,
                            getString(com.huawei.netopen.common.R.string.apply_for_vpn_permission_linkhome),
                            new PermissionPresenter.CommonPermissionCallback() {
                                @Override
                                public void accept() {
                                    // 未授权时去授权
                                    if (vpnServerModule == null) {
                                        return;
                                    }
                                    jumpSdc = true;
                                    vpnServerModule.initVpn("linkhome",
                                            intentActivityResultLauncher);
                                    vpnServerModule.startVpnConnect(vpnResultCommonCallback);
                                }
                            });
                }
            }
        });
    }

    /**
     * Mirrors checkSdcPermission with the "wefttr" server id, the NVR rationale text and the
     * jumpNVR flag.
     */
    private void checkNVRPermission() {
        showWaitingScreen();
        CommonTransmissionService.getInstance().isConnectOntWifi(new CommonCallbackUtil.CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean isSamePackage) {
                dismissWaitingScreen();
                if (isSamePackage) {
                    jumpNVR();
                } else {
                    PermissionPresenter.getInstance().checkVpnPermission(StaDetailActivity.this,
                            getString(com.huawei.netopen.common.R.string.apply_for_vpn_permission_wefttr),
                            new PermissionPresenter.CommonPermissionCallback() {
                                @Override
                                public void accept() {
                                    // 未授权时去授权
                                    if (vpnServerModule == null) {
                                        return;
                                    }
                                    jumpNVR = true;
                                    vpnServerModule.initVpn("wefttr",
                                            intentActivityResultLauncher);
                                    vpnServerModule.startVpnConnect(vpnResultCommonCallback);
                                }
                            });
                }
            }
        });
    }

    /**
     * Opens the security monitor's LAN device view with a one-element list holding this station; a
     * missing provider is only logged.
     */
    private void jumpNVR() {
        VpnProvider securityMonitorProvider =
                (VpnProvider) ModuleManager.getInstance()
                        .getProvider(ModuleName.SECURITY_MONITOR.getModuleName());
        if (securityMonitorProvider == null) {
            Logger.error(TAG, "SecurityMonitorProvider is null");
            return;
        }
        securityMonitorProvider.showLanDevices(this, Arrays.asList(mDevice));
    }

    /**
     * An empty extend policy adds the "just today" line to the message.
     */
    private void showPauseControlDialog() {
        if (controlConfig == null) {
            return;
        }
        String message1 = getString(R.string.parent_control_local_pause_hint);
        String message = TextUtils.isEmpty(controlConfig.getExtendPolicy()) ? message1.concat("\n").concat(
                getString(R.string.parent_control_local_pause_just_today)) : message1;
        DialogUtil.showCommonDialog(this, getString(com.huawei.netopen.common.R.string.notice),
                getString(R.string.pause_device_control), message, new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        pauseControlConfig();
                    }
                });
    }

    /**
     * Sends an allow-all config for mMac to the gateway stored under "last_cloud_mac". The extend
     * policy is "" when the current one is empty and "on" otherwise.
     */
    private void pauseControlConfig() {
        showWaitingScreen();
        final InternetControlConfig resetParentControl = new InternetControlConfig();
        String MOdemMac = AppSharedPreferences.getString("last_cloud_mac");

        resetParentControl.setExtendPolicy(
                TextUtils.isEmpty(controlConfig.getExtendPolicy()) ? "" : "on");
        resetParentControl.setPolicy(BaseInternetControlConfig.InternetControlPolicy.ALLOW_ALL);
        resetParentControl.setMac(mMac);

        ModuleFactory.getUserSDKService()
                .setInternetControlConfig(MOdemMac, resetParentControl,
                        new Callback<SetInternetControlConfigResult>() {
                            @Override
                            public void handle(SetInternetControlConfigResult result) {
                                // A result that is not successful only dismisses the waiting
                                // screen and shows no message.
                                dismissWaitingScreen();
                                // The toast, the local config and the control entry are updated
                                // only on a successful result.
                                if (result.isSuccess()) {
                                    ToastUtil.show(StaDetailActivity.this,
                                            getString(com.huawei.netopen.common.R.string.setting_succeed));
                                    controlConfig.setPolicy(resetParentControl.getPolicy());
                                    mLlStaControl.setVisibility(View.GONE);
                                    mRefreshContent.findViewById(R.id.view_sta_control).setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void exception(ActionException e) {
                                ToastUtil.show(StaDetailActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                                dismissWaitingScreen();
                                Logger.error(TAG,
                                        "setControlConfigPolicy setInternetControlConfig mPolicy=%s, policy=%s, ex=%s",
                                        controlConfig.getPolicy(), resetParentControl.getPolicy(),
                                        e.toString());
                            }
                        });
    }

    /**
     * Local-login source of the control state; the WeFttr app skips it. The first repository entry
     * whose MAC equals mMac supplies controlConfig; none found, or an allow-all policy, hides the
     * control row and divider.
     */
    private void getInternetControlConfig() {
        if (AppIdUtil.isWeFttr()) {
            return;
        }
        for (ControlDeviceEntity controlDevice : ControlDeviceRepository.getInstance()
                .getControlDeviceList()) {
            String macAddr = controlDevice.getLanDevice().getMac();
            if (TextUtils.equals(mMac, macAddr)) {
                controlConfig = controlDevice.getControlConfig();
                break;
            }
        }

        if (controlConfig == null
                || BaseInternetControlConfig.InternetControlPolicy.ALLOW_ALL.getValue()
                        .equals(controlConfig.getPolicy().getValue())) {
            mLlStaControl.setVisibility(View.GONE);
            mRefreshContent.findViewById(R.id.view_sta_control).setVisibility(View.GONE);
            return;
        }
        // The station counts as controlled even when the row stays hidden because network
        // management is unsupported.
        isInParentControl = true;
        mTvDeviceControlState.setText(R.string.in_controll);
        if (BuildConfigHelper.isSupportNetworkManagement()) {
            mLlStaControl.setVisibility(View.VISIBLE);
            mRefreshContent.findViewById(R.id.view_sta_control).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from initView and setViewData. Local login derives visibility from the cached control
     * config; remote login shows the row unless isHideParentControl is true.
     */
    private void showParentCtrl() {
        if (LoginUtil.isLocalLogin()) {
            getInternetControlConfig();
            return;
        }
        if (isHideParentControl()) {
            mLlStaControl.setVisibility(View.GONE);
            mRefreshContent.findViewById(R.id.view_sta_control).setVisibility(View.GONE);
            return;
        }
        mLlStaControl.setVisibility(View.VISIBLE);
        mRefreshContent.findViewById(R.id.view_sta_control).setVisibility(View.VISIBLE);
    }

    /**
     * True for the package name compared here, or for the maintenance app when it is not the
     * WeFttr app; it switches connect type text to the presenter's Wi-Fi name description.
     */
    private boolean showConnectWifiNameApp() {
        return "com.oi.smartwifi".equals(getPackageName())
                || (AppIdUtil.isMaintenance() && !AppIdUtil.isWefttrApp());
    }

    /**
     * Fetched once when the activity is constructed; every use checks it for null.
     */
    private final VpnServerModule vpnServerModule = ModuleFactory.getVpnServerModule();

    /**
     * Registered in initListener; null until then, which startVpn checks.
     */
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;

    /**
     * Only failures are handled here, as a VPN error toast chosen by the error code; success
     * results are left to CommonCallback.
     */
    private Callback<Boolean> vpnResultCommonCallback = new CommonCallbackUtil.CommonCallback<Boolean>() {
        @Override
        public void exception(ActionException e) {
            String resultCode = e.getErrorCode();
            VpnTools.getInstance().showErrorToast(StaDetailActivity.this, resultCode);
        }
    };
}
