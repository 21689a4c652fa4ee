/*
 * Manages one access point, shown by the ONT app: its MAC, uptime, live traffic and speed limit,
 * plus restart, delete, replace, rename, Wi-Fi, IPTV and install-position actions. The AP comes
 * either as a ready LanDevice in mLanDevice or only as a MAC in htmlApMac. In the second case
 * setApInfo looks the AP up in an uncached LAN device query, and setNoApInfo builds a MAC-only
 * placeholder when the query fails or the list is empty. initData serves both the first load and
 * pull-to-refresh, and its isFromPullRefresh flag decides whether the waiting screen or the
 * refresh indicator gets closed. refreshApInfo and refreshApSpeed take in fresh details and
 * traffic, and a LanDeviceManager listener keeps the title in step with renames.
 */
package com.huawei.netopen.module.ont.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceService;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.dataservice.UpdateDispatcher;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.ChoiceDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.common.utils.app.ReportAppFunctionUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.DateUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.ApSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.HwGlobalAPSpeedLimit;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.AccessModeResolver;
import unnamed.DeviceSignalIconHelper;
import androidx.annotation.NonNull;
import unnamed.PluginManager;
import unnamed.CustomToastUtils;
import unnamed.UnitFormatter;

/**
 * Uses the views, mLanDevice, htmlApMac, mPresent, mHandler and mRenameHelper inherited from
 * BaseApManageActivity throughout.
 */
public class ApManageActivity extends BaseApManageActivity {

    public static final String LAN_DEVICE = "lanDevice";

    /**
     * Intent extra key that carries the AP's MAC to the connected-device and running-report
     * screens.
     */
    public static final String AP_DEVICE_MAC = "apMac";

    /**
     * Serves as the log tag and as the key under which the pull-to-refresh listener is registered.
     */
    static final String TAG = ApManageActivity.class.getSimpleName();

    /**
     * Message code queued on mHandler after each traffic update; onDestroy clears it along with
     * every other pending message.
     */
    private static final int REFRESH_AP_SPEED = 1;

    /**
     * 10 * 1000 = 10000 ms between traffic refresh messages.
     */
    private static final int REFRESH_SPEED_TIME_MILL = 10 * 1000;

    /**
     * Delay in ms between a successful delete and the toast and finish.
     */
    private static final int MS_IN_SECOND = 1000;

    /**
     * Receives single-device updates from LanDeviceManager; it is registered in init and removed
     * in onDestroy.
     */
    private final UpdateDispatcher.Listener<LanDevice, List<String>> mLanDeviceListListener;

    /**
     * Connect-type values that startApInstallPositionIntent passes to the install-position page.
     */
    private static final String WIFI_2P4G = "2.4G";

    private static final String WIFI_5G = "5G";

    public ApManageActivity() {
        // Updates triggered by this activity itself are ignored
        mLanDeviceListListener = (device, decoratorIds) -> {
            // Skips null devices and updates tagged with this class's simple name. Only an update
            // whose MAC equals the shown AP's MAC changes the stored name and the title, so
            // updates for other LAN devices have no effect here.
            if (!decoratorIds.contains(this.getClass().getSimpleName()) && null != device) {
                if (null != mLanDevice) {
                    if (TextUtils.equals(device.getMac(), mLanDevice.getMac())) {
                        mLanDevice.setName(device.getName());
                        mTvTitle.setText(LanDeviceUtil.getDisplayDeviceName(device));
                    }
                }
            }
        };
    }

    /**
     * Does nothing while no AP is known. Every other path ends in showDeleteApDialog, except the
     * case where the ONT Wi-Fi check fails.
     */
    private void deleteApLogic() {
        if (null == mLanDevice) {
            return;
        }
        if (LoginUtil.isLocalLogin()) {
            showDeleteApDialog();
            return;
        } else if (AppIdUtil.isMaintenance()) {
            ActivityUtil.isConnectOntWifi(this, new CommonCallbackUtil.CommonCallback<Boolean>() {
                @Override
                public void handle(Boolean isConnectedOntWifi) {
                    if (isConnectedOntWifi) {
                        showDeleteApDialog();
                    } else {
                        CustomToastUtils.showToast(ApManageActivity.this, getString(R.string.claro_wifi_mac_not_match_tip));
                    }
                }
            });
        } else {
            showDeleteApDialog();
        }
    }

    /**
     * With a known AP, binding happens at once. With only htmlApMac, the device list is queried
     * first, and the waiting screen opens only on the first load, since a pull refresh already
     * shows its own indicator.
     */
    private void initData(boolean isFromPullRefresh) {
        if (null != mLanDevice) {
            initPresent(isFromPullRefresh);
            bindData(mPullRefresh, isFromPullRefresh);
            setLedCtrlStatus();
        } else {
            if (null != htmlApMac) {
                if (!isFromPullRefresh) {
                    showWaitingScreen();
                }
                setApInfo(isFromPullRefresh);
            }
        }
        // The speed-limit label is filled separately, by MAC, for non-maintenance apps whose
        // features support AP limits. While setApInfo is still running mLanDevice is null, so
        // htmlApMac is used.
        if (!AppIdUtil.isMaintenance() && FeatureCapability.getInstance().isSupportApSpeedLimit()) {
            queryApLimitSpeedConfig(null == mLanDevice ? htmlApMac : mLanDevice.getMac());
        }
    }

    private void initView() {
        mTvTitle = findViewById(R.id.iv_top_title);
        mTvBack = findViewById(R.id.iv_top_left);
        mTvBack.setOnClickListener(this);
        // A pull refresh reruns initData with true, so the refresh indicator is completed instead
        // of the waiting screen being closed.
        mPullRefresh.setOnRefreshListener(TAG, () -> initData(true));
    }

    private void openApWifiSetting() {
        PluginManager pluginManager = ModuleFactory.getSDKService().getPluginManager();
        Intent intent = new Intent(ApManageActivity.this, ModuleFactory.getPluginModule().getPluginWebViewClass());
        // The page sits beside the plugin directory: everything from the last separator of the
        // plugin path on is cut, e.g. /a/b/plugins becomes /a/b, then the fixed page path and the
        // ontMac, apMac and loginMode query follow. A plugin path with no separator makes
        // substring throw.
        final String url = "file://" + pluginManager.getPluginPath().substring(0, pluginManager.getPluginPath().lastIndexOf(File.separator))
                + "/com.huawei.ifield.apWifiSetting/dist/index.html?ontMac="
                + AppSharedPreferences.getString("mac") + "&apMac="
                + mLanDevice.getMac() + "&loginMode=" + LoginUtil.getAccessString();
        intent.putExtra("url", url);
        intent.putExtra("name", "PLUGIN_AP_WIFI_SETTING");
        startActivity(intent);
        ReportAppFunctionUtil.cacheUsedFunctionInfo("SET_WIFI_INFO");
    }

    private void openScanApMac() {
        // The scanner opens only after camera permission is accepted, and OLD_MAC gives it the
        // current AP's MAC.
        PermissionPresenter.getInstance().checkCameraPermission(this, new PermissionPresenter.CommonPermissionCallback() {
            @Override
            public void accept() {
                Bundle bundle = new Bundle();
                bundle.putString("OLD_MAC", mLanDevice.getMac());
                IntentUtil.goActivity(ApManageActivity.this, ScanApMacActivity.class, bundle);
            }
        });
    }

    /**
     * Looks up the limit on two levels: first the AP's own entry, then the global limit when the
     * list is null or empty, or when the matching entry has both rates at or below zero. Example:
     * up 0 and down 0 falls through to the global query, while up 0 and down 20 is shown with
     * upload as no limit. If no entry matches the MAC, the label is left unchanged.
     */
    private void queryApLimitSpeedConfig(final String mac) {
        // The query is scoped to the id stored under last_cloud_mac, and the same id is passed on
        // to the global fallback.
        String deviceId = AppSharedPreferences.getString("last_cloud_mac");
        ModuleFactory.getUserSDKService().queryApSpeedLimit(deviceId, Collections.singletonList(mac), new Callback<List<ApSpeedLimit>>() {
            @Override
            public void handle(List<ApSpeedLimit> data) {
                if (null == data || data.isEmpty()) {
                    queryGlobalLimitSpeed(deviceId);
                    return;
                }
                for (ApSpeedLimit speedLimit : data) {
                    if (mac.equals(speedLimit.getMac())) {
                        int upRate = speedLimit.getUpRate();
                        int downRate = speedLimit.getDownRate();
                        // No AP-specific limit: fall back to the global one
                        if (upRate <= 0 && downRate <= 0) {
                            queryGlobalLimitSpeed(deviceId);
                            break;
                        }
                        showApSpeedLimitConfig(upRate, downRate);
                        break;
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryApSpeedLimit failed, %s", e);
                // A failed AP query shows the no-limit text and does not try the global limit.
                apLimitValue.setText(getString(R.string.limit_nolimit));
            }
        });
    }

    /**
     * Final level: a null result, a failure, or both rates at or below zero all show the no-limit
     * text. Otherwise the pair is shown, and a single side at zero still reads as no limit.
     */
    private void queryGlobalLimitSpeed(String deviceId) {
        ModuleFactory.getUserSDKService().queryGlobalApSpeedLimit(deviceId, new Callback<HwGlobalAPSpeedLimit>() {
            @Override
            public void handle(HwGlobalAPSpeedLimit data) {
                if (null == data) {
                    apLimitValue.setText(getString(R.string.limit_nolimit));
                    return;
                }
                int upRate = data.getUpRate();
                int downRate = data.getDownRate();
                if (upRate <= 0 && downRate <= 0) {
                    apLimitValue.setText(getString(R.string.limit_nolimit));
                    return;
                }
                showApSpeedLimitConfig(upRate, downRate);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryGlobalSpeedLimit failed, %s", e);
                apLimitValue.setText(getString(R.string.limit_nolimit));
            }
        });
    }

    /**
     * Removes the AP through LanDeviceManager as an offline device. mLanDevice must be non-null
     * here, which deleteApLogic ensures before the dialog opens.
     */
    private void requestDeleteDevice() {
        showWaitingScreen();
        LanDeviceManager.getInstance().removeOfflineDevice(mLanDevice, new Callback<SetAttachParentControlResult>() {
            @Override
            public void handle(final SetAttachParentControlResult data) {
                dismissWaitingScreen();
                if (null != data && data.isSuccess()) {
                    // On success the screen waits MS_IN_SECOND before it toasts, returns RESULT_OK
                    // to its caller and finishes. The delayed task dismisses the waiting screen a
                    // second time.
                    BaseApplication.getInstance().getHandler().postDelayed(() -> {
                        dismissWaitingScreen();
                        ToastUtil.show(ApManageActivity.this, getString(R.string.delete_success));
                        setResult(RESULT_OK);
                        finish();
                    }, MS_IN_SECOND);
                } else {
                    // A null result, or one that is not marked success, counts as a failed delete.
                    ToastUtil.show(ApManageActivity.this, getString(R.string.delete_failed));
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "removeOfflineApList", e);
                dismissWaitingScreen();
                ToastUtil.show(ApManageActivity.this, getString(R.string.delete_failed));
            }
        });
    }

    private void setApInfo(boolean isFromPullRefresh) {
        LanDeviceService.getInstance().queryLanDeviceWrapNoCache(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap lanDeviceWrap) {
                // The waiting screen was opened only for a first load, so it is only dismissed
                // then.
                if (!isFromPullRefresh) {
                    dismissWaitingScreen();
                }
                if (null == lanDeviceWrap) {
                    if (isFromPullRefresh) {
                        mPullRefresh.onRefreshComplete();
                    }
                    setNoApInfo();
                    Logger.error(TAG, "setApInfo: lanDeviceWrap = null");
                    return;
                }
                List<LanDevice> lanDeviceList = lanDeviceWrap.getAllApDevice();
                // With no AP list or no target MAC nothing can match, so the placeholder is shown
                // instead.
                if (null == lanDeviceList || lanDeviceList.isEmpty() || TextUtils.isEmpty(htmlApMac)) {
                    if (isFromPullRefresh) {
                        mPullRefresh.onRefreshComplete();
                    }
                    setNoApInfo();
                    return;
                }
                boolean matched = false;
                // The loop does not stop at a match. If the list held the MAC twice, each device
                // would be bound in turn and the last would stay in mLanDevice.
                for (LanDevice device : lanDeviceList) {
                    if (StringUtils.equals(device.getMac(), htmlApMac)) {
                        matched = true;
                        mLanDevice = device;
                        bindData(mPullRefresh, isFromPullRefresh);
                        initPresent(isFromPullRefresh);
                        setLedCtrlStatus();
                    }
                }
                // On a match, refresh completion is left to bindData, which receives mPullRefresh
                // and the flag; without a match it is completed here. On a first load, a missed
                // match does not call setNoApInfo.
                if (isFromPullRefresh && !matched) {
                    mPullRefresh.onRefreshComplete();
                }
            }

            @Override
            public void exception(ActionException e) {
                // Closes whichever of the two indicators this load opened.
                if (isFromPullRefresh) {
                    mPullRefresh.onRefreshComplete();
                } else {
                    dismissWaitingScreen();
                }
                setNoApInfo();
                Logger.error(ApManageActivity.TAG, "setApInfo:%s", e.toString());
            }
        });
    }

    /**
     * When only the MAC is known, a placeholder LanDevice holding just that MAC is created, so the
     * click handlers that read mLanDevice.getMac() have a device. The times show --:--:--, the
     * name row is hidden and the default AP icon is used.
     */
    private void setNoApInfo() {
        if (null == mLanDevice && null != htmlApMac) {
            mLanDevice = new LanDevice();
            mLanDevice.setMac(htmlApMac);
            mTvDeviceMac.setText(MacFormatter.formatMacAddress(mLanDevice.getMac()));
        }
        mTvApOnlineTime.setText(String.format(Locale.ENGLISH, "%s:%s",
                getResources().getString(com.huawei.netopen.module.ont.R.string.online_time), "--:--:--"));
        mTvApPowerOnTime.setText(String.format(Locale.ENGLISH, "%s:%s",
                getResources().getString(com.huawei.netopen.module.ont.R.string.boot_up_time), "--:--:--"));
        mRlApDeviceName.setVisibility(View.GONE);
        mIvApIcon.setImageResource(R.drawable.icon_ap_picture01);
    }

    /**
     * Builds one line from both rates, and a rate at or below zero prints the no-limit text.
     * Example: up 0, down 50 gives the upload label, a colon and the no-limit text, then " / ",
     * then the download label, a colon, 50 and the Mbps unit string.
     */
    private void showApSpeedLimitConfig(int upRate, int downRate) {
        String upLimit = getString(R.string.upload) + ":";
        if (upRate <= 0) {
            upLimit += getString(R.string.limit_nolimit);
        } else {
            upLimit += upRate + getString(R.string.uint_Mbps);
        }
        String downLimit = getString(R.string.download) + ":";
        if (downRate <= 0) {
            downLimit += getString(R.string.limit_nolimit);
        } else {
            downLimit += downRate + getString(R.string.uint_Mbps);
        }
        apLimitValue.setText(upLimit + " / " + downLimit);
    }

    private void showDeleteApDialog() {
        DialogUtil.showCommonDialog(this, R.string.notice,
                R.string.delete_device_tip, new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        requestDeleteDevice();
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    /**
     * Confirms a restart. With no presenter the action fails with a toast; otherwise resetAP runs
     * with the AP's MAC.
     */
    private void showDialog() {
        DialogUtil.showCommonDialog(this, getString(com.huawei.netopen.module.ont.R.string.restart),
                getString(com.huawei.netopen.module.ont.R.string.ap_restart_tip),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        if (null == mPresent) {
                            ToastUtil.show(ApManageActivity.this, R.string.operate_failed);
                            return;
                        }
                        mPresent.resetAP(mLanDevice.getMac());
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    private void showReplaceDialog() {
        new ChoiceDialog.ChoiceBuilder(this).setChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int which) {
                // Index 0 is the scan item listed first in setItems below, and any other index
                // opens the list-based replacement. Both routes pass the current MAC as OLD_MAC.
                if (which == 0) {
                    openScanApMac();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("OLD_MAC", mLanDevice.getMac());
                    IntentUtil.goActivity(ApManageActivity.this, ReplaceApFromApListActivity.class, bundle);
                }
            }

            @Override
            public void cancel() {

            }
        }).setItems(new CharSequence[]{getString(com.huawei.netopen.module.ont.R.string.ap_change_scan),
                getString(com.huawei.netopen.module.ont.R.string.ap_change_select)}, -1)
                .setSubTitles(new CharSequence[]{
                        getString(com.huawei.netopen.module.ont.R.string.ap_change_scan_des),
                        getString(com.huawei.netopen.module.ont.R.string.ap_change_select_des)})
                .setTitle(com.huawei.netopen.module.ont.R.string.ap_change_title)
                .setNegative(getString(R.string.cancel)).setCancelable(true).build().show();
    }

    private void startApInstallPositionIntent() {
        Intent intent = new Intent(this, ModuleFactory.getPluginModule().getApInstallPositionClass());
        PluginManager pluginManager = ModuleFactory.getSDKService().getPluginManager();
        // Uses the same parent-directory trimming as openApWifiSetting; the maintenance app and
        // the regular app load different install pages.
        String url = "file://" + pluginManager.getPluginPath().substring(0, pluginManager.getPluginPath().lastIndexOf(File.separator))
                + (AppIdUtil.isMaintenance() ? "/com.huawei.ifield.apinstall/dist/index.html"
                : "/com.huawei.ifield.apinstall.app/dist/index.html");
        // The default is 5G when the displayed access mode equals the access_5g text, and 2.4G
        // otherwise.
        final String defaultConnectType = getString(R.string.access_5g).equals(AccessModeResolver.getAccessMode(this, mLanDevice))
                ? WIFI_5G : WIFI_2P4G;
        // Prefer the radio type reported by the device when it is valid
        final String connectTypeFromIfa = AccessModeResolver.isValidRadioType(mLanDevice.getRealRadioType())
                ? mLanDevice.getRealRadioType() : defaultConnectType;
        // Example: a valid real radio type reported by the device is sent as is. Without one, an
        // AP whose access mode reads as the 5G text is sent with connectType=5G.
        url += "?mac=" + mLanDevice.getMac() + "&connectType=" + connectTypeFromIfa;
        intent.putExtra("url", url);
        intent.putExtra("mac", mLanDevice.getMac());
        startActivity(intent);
    }

    private void startApWifiSetting() {
        // A local login opens the page directly; any other login needs location permission first.
        if (LoginUtil.isLocalLogin()) {
            openApWifiSetting();
            return;
        }
        PermissionPresenter.getInstance().checkLocationPermission(this, new PermissionPresenter.CommonPermissionCallback() {
            @Override
            public void accept() {
                openApWifiSetting();
            }
        });
    }

    private void startIptvActivity() {
        Intent intent = new Intent(this, StbConfigurationActivity.class);
        intent.putExtra("ap_mac", mLanDevice.getMac());
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.ont.R.layout.ap_manage_refresh;
    }

    /**
     * initView must run before initData, because it sets the title view and the pull-refresh
     * listener that loading relies on.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initView();
        LanDeviceManager.getInstance().addSingleUpdateListener(mLanDeviceListListener);
        initData(false);
    }

    /**
     * Most targets read mLanDevice or its MAC, so they rely on mLanDevice having been set, either
     * by binding or by the setNoApInfo placeholder.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_top_left) {
            finish();
        } else if (viewId == com.huawei.netopen.module.ont.R.id.rl_device_info) {
            Intent contentIntent = new Intent(this, ApContentActivity.class);
            // ApContentActivity receives the whole LanDevice under apDetail, while the other
            // screens receive only the MAC.
            contentIntent.putExtra("apDetail", mLanDevice);
            startActivity(contentIntent);
        } else if (viewId == com.huawei.netopen.module.ont.R.id.rl_stb_configuration) {
            startIptvActivity();
        } else if (viewId == com.huawei.netopen.module.ont.R.id.rl_connect_device) {
            Intent connectIntent = new Intent(this, ApConnectDeviceActivity.class);
            connectIntent.putExtra(AP_DEVICE_MAC, mLanDevice.getMac());
            startActivity(connectIntent);
        } else if (viewId == com.huawei.netopen.module.ont.R.id.rl_running_report) {
            Intent countIntent = new Intent(this, ApDataCountActivity.class);
            countIntent.putExtra(AP_DEVICE_MAC, mLanDevice.getMac());
            startActivity(countIntent);
        } else if (viewId == com.huawei.netopen.module.ont.R.id.rl_restart) {
            showDialog();
        } else if (viewId == com.huawei.netopen.module.ont.R.id.bt_install_position) {
            startApInstallPositionIntent();
        } else if (viewId == com.huawei.netopen.module.ont.R.id.btn_delete_ap) {
            deleteApLogic();
        } else if (viewId == com.huawei.netopen.module.ont.R.id.rl_ap_device_name) {
            mRenameHelper.showEditDeviceNameDialog(mLanDevice, false);
        } else if (viewId == com.huawei.netopen.module.ont.R.id.rl_ap_device_alias) {
            mRenameHelper.showEditDeviceAliasDialog(mLanDevice, false);
        } else if (viewId == com.huawei.netopen.module.ont.R.id.ap_wifi_setting) {
            startApWifiSetting();
        } else if (viewId == com.huawei.netopen.module.ont.R.id.bt_replace_ap) {
            showReplaceDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the queued REFRESH_AP_SPEED messages, so no traffic refresh is pending once the
        // screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        LanDeviceManager.getInstance().removeSingleUpdateListener(mLanDeviceListListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the results to PermissionPresenter together with this activity.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    /**
     * Replaces mLanDevice with the fresh details and stores the reported online time in
     * timeAfterFresh, cast to int for DateUtil. The signal icon loads through a callback, and the
     * access-mode text is refreshed from the new device.
     */
    @Override
    public void refreshApInfo(final LanDevice apDetail) {
        mLanDevice = apDetail;
        timeAfterFresh = apDetail.getOnlineTime();
        mTvApOnlineTime.setText(getResources().getString(com.huawei.netopen.module.ont.R.string.online_time)
                + ":" + DateUtil.toTimeStr(this, (int) timeAfterFresh));
        DeviceSignalIconHelper.getInstance().loadSignalIcon(mLanDevice,
                icon -> setIcon(mTvStaConnectType, icon, 35));
        mTvStaConnectType.setText(AccessModeResolver.getAccessMode(this, mLanDevice));
    }

    /**
     * Shows both speeds and their units only when traffic is present. The next REFRESH_AP_SPEED
     * message is queued after REFRESH_SPEED_TIME_MILL whether or not traffic is null.
     */
    @Override
    public void refreshApSpeed(final LanDeviceTraffic traffic) {
        if (null != traffic) {
            mTvUploadSpeed.setText(NetworkUtils.calculatorSpeed(traffic.getUpSpeed(), 2));
            mTvDownloadSpeed.setText(NetworkUtils.calculatorSpeed(traffic.getDownSpeed(), 2));
            mTvDownloadUnit.setText(UnitFormatter.getSpeedUnit(traffic.getDownSpeed()));
            mTvUploadUnit.setText(UnitFormatter.getSpeedUnit(traffic.getUpSpeed()));
        }
        mHandler.sendEmptyMessageDelayed(REFRESH_AP_SPEED, REFRESH_SPEED_TIME_MILL);
    }
}
