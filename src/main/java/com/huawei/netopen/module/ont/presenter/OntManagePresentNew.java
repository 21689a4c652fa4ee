/*
 * Drives the gateway management screen: each query asks the SDK service about the gateway whose
 * MAC is stored in mMac and hands the result to the attached view. attachView sets the context,
 * view and MAC that every other method reads, so it must run first. initData starts queryOntInfo,
 * which forces a system info update and also queries the LED and IPv6 states. Each system info
 * result, or failure, is stored in mSystemInfo and turned into an Ont by parseOntData, then
 * queryGatewayName adds the names and refreshes the header. The setters send the requested state
 * and, on failure, put the view's toggle back to its previous value.
 */
package com.huawei.netopen.module.ont.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.entity.Ont;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MessageLanguageUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.LedStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.SetLedStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.RebootResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.GetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanHardwareSwitchResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanHardwareSwitchInfo;
import com.huawei.netopen.module.ont.contract.IOntManageContract;

import java.util.ArrayList;
import java.util.List;

import com.huawei.netopen.mobile.sdk.BaseResult;
import unnamed.LanDeviceFilter;
import unnamed.SensitiveLogger;

/**
 * ONT实现类
 */
public class OntManagePresentNew implements IOntManageContract.IOntManagePresent {

    private static final String TAG = OntManagePresentNew.class.getName();

    /**
     * The change callbacks cast this to UIActivity to dismiss the waiting screen, so the context
     * passed to attachView must be one.
     */
    private Context mContext;

    private IOntManageContract.IOntManageView mView;

    /**
     * Read from the "last_cloud_mac" preference in attachView and passed to every SDK call to pick
     * the gateway.
     */
    private String mMac;

    private static final String ONLINE_STATUS = "normal";

    private static final String OFFLINE_STATUS = "noInternet";

    /**
     * Latest system info from queryOntInfo, or null after the last query failed; parseOntData
     * builds the header from it.
     */
    private SystemInfo mSystemInfo;

    /**
     * Builds the header Ont from mSystemInfo when present. Otherwise only error code "020" marks
     * it offline, and any other code leaves the status unset. queryGatewayName then runs on both
     * paths, so the header is shown even after a failure.
     */
    private void parseOntData(String errCode) {
        Ont ont = new Ont();
        // mSystemInfo is cleared when a query fails, so after a failure the header is built from
        // the error code instead of an earlier result.
        if (mSystemInfo != null) {
            ont.setCpu(mSystemInfo.getCpuPercent());
            ont.setIp(mSystemInfo.getLanIPAddr());
            ont.setMac(mSystemInfo.getMAC());
            ont.setName(mSystemInfo.getDevName());
            ont.setStatus(ONLINE_STATUS);
            // The offline reason is translated whenever it is non-null. The reset reason and reset
            // terminal are also skipped when empty, and a skipped field is left null.
            ont.setLastOfflineReason(mSystemInfo.getLastOfflineReason() != null
                ? MessageLanguageUtil.getOntLastOfflineReasonString(mContext, mSystemInfo.getLastOfflineReason())
                : null);
            ont.setLastRebootReason(mSystemInfo.getLastResetReason() != null && !"".equals(mSystemInfo.getLastResetReason())
                ? MessageLanguageUtil.getRebootReasonString(mContext, mSystemInfo.getLastResetReason())
                : null);
            ont.setLastRebootSource(mSystemInfo.getLastResetTerminal() != null && !"".equals(mSystemInfo.getLastResetTerminal())
                ? MessageLanguageUtil.getRebootSourceString(mContext, mSystemInfo.getLastResetTerminal())
                : null);
            ont.setOnlineTime((int) mSystemInfo.getSysDuration());
            ont.setRam(mSystemInfo.getMemPercent());
            ont.setVersion(mSystemInfo.getSwVersion());
            ont.setType(mSystemInfo.getProductClass());
            ont.setWifiBand(mSystemInfo.getWiFiBands());
            // Only a value of exactly 1 counts as enabled; any other number gives false.
            ont.setBackupEnable(mSystemInfo.getBackupEnable() == 1);
            ont.setBackupCurUplink(mSystemInfo.getBackupCurUplink());
            ont.setUpLink(mSystemInfo.getUpLink());
        } else {
            if (!TextUtils.isEmpty(errCode)) {
                if ("020".equals(errCode)) {
                    ont.setStatus(OFFLINE_STATUS);
                }
            }
        }
        queryGatewayName(ont);
    }

    /**
     * The name request always runs, and both of its callbacks refresh the header, so the header
     * appears even when the name lookup fails. The memo name request uses the same Ont object, so
     * the header may refresh twice, with whichever answer arrives second showing both changes.
     */
    private void queryGatewayName(Ont ont) {
        ModuleFactory.getSDKService().getGatewayName(mMac, new Callback<String>() {
            @Override
            public void handle(String s) {
                ont.setName(s);
                mView.refreshHeadView(ont);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getGatewayName,%s", e.toString());
                mView.refreshHeadView(ont);
            }
        });
        // Memo names are fetched only in the maintenance app; other apps stop after the name
        // request.
        if (!AppIdUtil.isMaintenance()) {
            return;
        }
        ModuleFactory.getSDKService().getGatewayMemoName(mMac, new Callback<String>() {
            @Override
            public void handle(String s) {
                ont.setMemoName(s);
                mView.refreshHeadView(ont);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getGatewayMemoName,%s", e.toString());
                mView.refreshHeadView(ont);
            }
        });
    }

    /**
     * A successful reply shows the IPv6 row and turns the switch on only for 1, so 0 or 2 leave it
     * off. A failure hides the row. The Wefttr app never queries it.
     */
    private void queryIPv6Status() {
        if (AppIdUtil.isWefttrApp()) {
            return;
        }
        ModuleFactory.getSDKService().queryIPv6SwitchStatus(mMac, new Callback<Integer>() {
            @Override
            public void handle(Integer integer) {
                mView.showIPv6Status(true);
                mView.refreshIPv6Status(integer.equals(1) ? true : false);
            }

            @Override
            public void exception(ActionException e) {
                mView.showIPv6Status(false);
                Logger.error(TAG, "getIPv6Status, %s", e.toString());
            }
        });
    }

    /**
     * handle ignores fromCache and isFinal, so every delivery overwrites mSystemInfo and rebuilds
     * the header. The LED and IPv6 queries start at once, without waiting for system info.
     */
    private void queryOntInfo() {
        SystemInfoManager.getInstance().forceUpdate(new SdkCacheCaller.CallbackAdapter<SystemInfo>(TAG) {
            @Override
            public void handle(SystemInfo systemInfo, boolean fromCache, boolean isFinal) {
                mSystemInfo = systemInfo;
                parseOntData(null);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getSystemInfo, %s", e.toString());
                mSystemInfo = null;
                parseOntData(e.getErrorCode());
            }
        });
        queryLedStatus();
        queryIPv6Status();
    }

    /**
     * Must run before the other methods, which use mView and mMac without a null check; initData
     * is the only one that checks mView.
     */
    @Override
    public void attachView(Context context, IOntManageContract.IOntManageView view) {
        mContext = context;
        mView = view;
        mMac = AppSharedPreferences.getString("last_cloud_mac");
    }

    /**
     * Sends 1 for on and 0 for off. An unsuccessful result or an exception sets the switch back to
     * the opposite of the requested state and shows a failure toast. The waiting screen is
     * dismissed on every outcome.
     */
    @Override
    public void changeIPv6Status(final boolean isCheckState) {
        ModuleFactory.getSDKService().setIPv6SwitchStatus(mMac, isCheckState ? 1 : 0, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult baseResult) {
                if (!baseResult.isSuccess()) {
                    mView.refreshIPv6Status(!isCheckState);
                    ToastUtil.show(mContext, mContext.getString(R.string.setting_fail));
                }
                ((UIActivity) mContext).dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                mView.refreshIPv6Status(!isCheckState);
                Logger.error(TAG, "changeIPv6Status, %s", e.toString());
                ToastUtil.show(mContext, mContext.getString(R.string.setting_fail));
                ((UIActivity) mContext).dismissWaitingScreen();
            }
        });
    }

    /**
     * Works like changeIPv6Status but for the LED, mapping true to LedStatus.ON. Its exception
     * path shows the toast without logging.
     */
    @Override
    public void changeLedStatus(final boolean isCheckState) {
        LedInfo ledInfo = new LedInfo();
        ledInfo.setLedStatus(isCheckState ? LedStatus.ON : LedStatus.OFF);
        ModuleFactory.getSDKService().setLedStatus(mMac, ledInfo, new Callback<SetLedStatusResult>() {
            @Override
            public void handle(SetLedStatusResult baseResult) {
                if (!baseResult.isSuccess()) {
                    mView.refreshLedStatus(!isCheckState);
                    ToastUtil.show(mContext, mContext.getString(R.string.setting_fail));
                }
                ((UIActivity) mContext).dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                mView.refreshLedStatus(!isCheckState);
                ToastUtil.show(mContext, mContext.getString(R.string.setting_fail));
                ((UIActivity) mContext).dismissWaitingScreen();
            }
        });
    }

    /**
     * Without an attached view it logs and returns, so none of the queries start.
     */
    @Override
    public void initData() {
        if (mView == null) {
            Logger.error(TAG, "not attach view");
            return;
        }
        queryOntInfo();
    }

    @Override
    public void queryConnectDevList() {
        // A null wrapper or a null station list both give refreshList(null), the same value the
        // exception path passes.
        LanDeviceManager.getInstance().request(new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(TAG) {
            @Override
            public void handle(LanDeviceWrap lanDeviceWrap, boolean fromCache, boolean isFinal) {
                if (lanDeviceWrap == null) {
                    mView.refreshList(null);
                    return;
                }
                List<LanDevice> devices = lanDeviceWrap.getOntStaList();
                if (devices == null) {
                    mView.refreshList(null);
                    return;
                }

                // Walks backwards so that removing an entry does not shift the indices still to be
                // checked. Filtered devices are removed from a copy, as the list returned by
                // getOntStaList is the cached node's own.
                devices = new ArrayList<>(devices);
                for (int i = devices.size() - 1; i >= 0; i--) {
                    if (LanDeviceFilter.isFiltered(devices.get(i))) {
                        devices.remove(i);
                    }
                }
                // Sorting comes after filtering, so only the devices that remain are ordered.
                LanDeviceUtil.sortLanDevice(devices);
                mView.refreshList(devices);
            }

            @Override
            public void exception(ActionException e) {
                mView.refreshList(null);
                // The toast text comes from mapping the SDK error code through ErrorCode.
                ToastUtil.show(mContext, ErrorCode.getErrorMsg(e.getErrorCode()));
                Logger.error(TAG, "getLanDeviceWrap, %s", e.toString());
            }
        });
    }

    /**
     * A null LedInfo is ignored, and a failure is only logged, so in both cases the LED switch
     * keeps whatever state it already shows.
     */
    public void queryLedStatus() {
        ModuleFactory.getSDKService().getLedStatus(mMac, new Callback<LedInfo>() {
            @Override
            public void handle(LedInfo integer) {
                if (integer != null) {
                    mView.refreshLedStatus(integer.getLedStatus() == LedStatus.ON);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getLedStatus, %s", e.toString());
            }
        });
    }

    @Override
    public void queryOntRealTimeData() {
        // Traffic data goes to the view unchanged. A failure is only logged, so the view keeps its
        // last speed values.
        ModuleFactory.getSDKService().getGatewayTraffic(mMac, new Callback<GatewayTraffic>() {
            @Override
            public void handle(GatewayTraffic ontSpeed) {
                mView.refreshONTSpeed(ontSpeed);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getGatewayTraffic, %s", e.toString());
            }
        });
    }

    @Override
    public void queryWlanHardwareSwitch() {
        GetWlanHardwareSwitchParam param = new GetWlanHardwareSwitchParam();
        // RadioType.ALL asks for the switch state of every radio in one call. On failure the view
        // gets null instead of a list.
        param.setRadioType(RadioType.ALL);
        ModuleFactory.getSDKService().getWlanHardwareSwitch(mMac, param, new Callback<List<WlanHardwareSwitchInfo>>() {
            @Override
            public void handle(List<WlanHardwareSwitchInfo> result) {
                mView.refreshWlanHardwareSwitch(result);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getWiFiInfoAll, %s", e.toString());
                mView.refreshWlanHardwareSwitch(null);
            }
        });
    }

    @Override
    public void restart() {
        // The success and failure toasts each have a Wefttr and a default wording. An exception
        // shows the message mapped from its error code and goes to the sensitive logger.
        ModuleFactory.getSDKService().reboot(mMac, new Callback<RebootResult>() {
            @Override
            public void handle(RebootResult rebootResult) {
                if (rebootResult.isSuccess()) {
                    ToastUtil.show(mContext, mContext.getString(AppIdUtil.isWefttrApp()
                        ? com.huawei.netopen.module.ont.R.string.catmanager_wefttr_ont_restart_success
                        : com.huawei.netopen.module.ont.R.string.catmanager_ont_restart_success));
                } else {
                    ToastUtil.show(mContext, mContext.getString(AppIdUtil.isWefttrApp()
                        ? com.huawei.netopen.module.ont.R.string.catmanager_wefttr_ont_restart_fail
                        : com.huawei.netopen.module.ont.R.string.catmanager_ont_restart_fail));
                }
            }

            @Override
            public void exception(ActionException e) {
                ToastUtil.show(mContext, ErrorCode.getErrorMsg(e.getErrorCode()));
                SensitiveLogger.error(TAG, e.toString());
            }
        });
    }

    /**
     * The type string is turned into a RadioType for the request. On success the view shows the
     * requested state. On an unsuccessful result or an exception it shows the opposite state,
     * which is the value before the change.
     */
    @Override
    public void setWifiHardwareSwitch(String type, final boolean isEnable) {
        SetWlanHardwareSwitchParam param = new SetWlanHardwareSwitchParam();
        param.setRadioType(RadioType.createRadioType(type));
        param.setEnableState(isEnable);
        final String radioTypeStr = type;
        ModuleFactory.getSDKService().setWlanHardwareSwitch(mMac, param, new Callback<SetWlanHardwareSwitchResult>() {
            @Override
            public void handle(SetWlanHardwareSwitchResult result) {
                if (result.isSuccess()) {
                    mView.refreshWlanHardwareSwitch(radioTypeStr, isEnable);
                } else {
                    mView.refreshWlanHardwareSwitch(radioTypeStr, !isEnable);
                    ToastUtil.show(mContext, R.string.setting_fail);
                }
            }

            @Override
            public void exception(ActionException e) {
                mView.refreshWlanHardwareSwitch(radioTypeStr, !isEnable);
                Logger.error(TAG, "setWifiHardwareSwitch, %s", e.toString());
                // Error code "-36" gets its own message; every other code falls back to the
                // generic failure text.
                ToastUtil.show(mContext, StringUtils.equals("-36", e.getErrorCode()) ? R.string.error__36 : R.string.setting_fail);
            }
        });
    }
}
