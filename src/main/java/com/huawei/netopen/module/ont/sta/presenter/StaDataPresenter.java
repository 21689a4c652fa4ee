/*
 * Backs the detail screen of one LAN station (STA) by turning view requests into SDK calls against
 * the gateway ID read from the "mac" preference, and hands results back through
 * IStaDataResultContract. attachView must run first, because it sets the context, the view
 * callback and the gateway ID that every other method uses. Most success handlers check that the
 * activity is not destroyed or finishing before touching the view, and blocking calls pair
 * showWaitingScreen with dismissWaitingScreen. showWifiConnectType picks an MLO, ONT or AP query,
 * and each builds an "ssid@band" label. Blacklist changes update the shared LanDevice and notify
 * LanDeviceManager.
 */
package com.huawei.netopen.module.ont.sta.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.ReportAppFunctionUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetVipSTAResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.AddLanDeviceToBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceBandWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.MloSwitchState;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.control.ParentControlManager;
import com.huawei.netopen.module.ont.sta.contract.IStaDataResultContract;
import com.huawei.netopen.module.ont.sta.contract.IStaDetailContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AccessModeResolver;

/**
 * Presenter,界面模块代码中Presenter层
 */
public class StaDataPresenter implements IStaDetailContract {
    /**
     * Used as the log tag, as the tag of the SdkCacheCaller adapters, and as the single entry of
     * the list passed to notifySingleDeviceUpdate.
     */
    static final String TAG = StaDataPresenter.class.getName();

    /**
     * Delay in milliseconds between a successful offline-device delete and closing the screen.
     */
    private static final int MS_IN_SECOND = 1000;

    /**
     * Set in attachView and cast to both UIActivity and Activity, so it must be a UIActivity
     * instance.
     */
    Context mContext;

    private IStaDataResultContract mCallback;

    /**
     * Gateway identifier read from the "mac" preference in attachView and passed as the first
     * argument of each SDK call.
     */
    private String mDeviceId;

    @Override
    public void queryVipSta() {
        queryVipSta(new Callback<List<String>>() {
            @Override
            public void handle(List<String> macList) {
                mCallback.queryVipStaCallback(macList);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryVipSta exception", e);
                mCallback.queryVipStaCallback(null);
            }
        });
    }

    @Override
    public void queryVipSta(boolean isEnable) {
        ((UIActivity) mContext).showWaitingScreen();
        queryVipSta(new Callback<List<String>>() {
            @Override
            public void handle(List<String> macList) {
                mCallback.queryVipStaCallback(macList, isEnable);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryVipSta with boolean exception", e);
                ((UIActivity) mContext).dismissWaitingScreen();
                // This error code means the gateway platform does not support the command, so a
                // specific message is shown; other codes are mapped through ErrorCode.
                if ("HomeGatewayService.cmdtype.invalid".equals(e.getErrorCode())) {
                    ToastUtil.show(mContext, R.string.platform_not_support);
                } else {
                    ToastUtil.show(mContext, ErrorCode.getErrorMsg(e.getErrorCode()));
                }
                mCallback.queryVipStaCallback(null, isEnable);
            }
        });
    }

    /**
     * Shared wrapper around getVipSta that logs failures and forwards both outcomes unchanged to
     * the caller's callback.
     */
    private void queryVipSta(final Callback<List<String>> callback) {
        ModuleFactory.getSDKService().getVipSta(mDeviceId, new Callback<List<String>>() {
            @Override
            public void handle(List<String> result) {
                callback.handle(result);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "setOnlineOfflineMessageSwitchStatus: %s ", e.toString());
                callback.exception(e);
            }
        });
    }

    /**
     * Builds the access label, checked in order: MLO stations defer to AccessModeResolver; with a
     * radio type set, a real radio type of 5G-2 or 6G wins, then "5G" gives the 5G label and any
     * other value gives 2.4G; with no radio type the SSID index decides. Example: if
     * get5gIndexByIsOntMac returned 4, ssidIndex 1 maps to 2.4G and ssidIndex 4 maps to 5G.
     */
    private String getAccessType(final int ssidIndex, LanDevice device) {
        String radioType = device.getRadioType();
        if (LanDeviceUtil.isMloSta(device)) {
            return AccessModeResolver.getMloAccessType(BaseApplication.getInstance().getApplicationContext(), device);
        }
        if (!TextUtils.isEmpty(radioType)) {
            if (RadioType.G5_2.getValue().equals(device.getRealRadioType())) {
                return mContext.getString(com.huawei.netopen.common.R.string.access_5g_2);
            }
            if (RadioType.G6.getValue().equals(device.getRealRadioType())) {
                return mContext.getString(com.huawei.netopen.common.R.string.access_6g);
            }
            return "5G".equals(radioType) ? mContext.getString(com.huawei.netopen.common.R.string.access_5g)
                : mContext.getString(com.huawei.netopen.common.R.string.access_24g);
        }
        return ssidIndex < WifiUtil.get5gIndexByIsOntMac(device.getApMac())
            ? mContext.getString(com.huawei.netopen.common.R.string.access_24g)
            : mContext.getString(com.huawei.netopen.common.R.string.access_5g);
    }

    /**
     * Looks up the SSID on the access point the station is attached to. If no SSID matches the
     * index, only the access label from getAccessType is shown; otherwise the view gets
     * "ssid@connectType". Failures are only logged, so the view label is left unchanged.
     */
    private void getApWifiInfo(final int ssidIndex, LanDevice device) {
        Logger.info(TAG, "start getApWifiInfo");
        ModuleFactory.getSDKService().getApWifiInfo(mDeviceId, device.getApMac(), new Callback<Map<RadioType, RadioWifiInfo>>() {
            @Override
            public void handle(Map<RadioType, RadioWifiInfo> radioMap) {
                Logger.info(TAG, "ApWifiInfo radioType %s", device.getRadioType());
                // The SDK answers asynchronously; this skips view updates once the user has left
                // the page.
                if (!((Activity) mContext).isDestroyed() && !((Activity) mContext).isFinishing()) {
                    List<WifiInfo> list = new ArrayList<>();
                    // Only the 2.4G and 5G radios are merged, 2.4G first, so on a duplicate index
                    // the 2.4G entry wins the lookup below.
                    RadioWifiInfo radioWifi24g = radioMap.get(RadioType.G2P4);
                    RadioWifiInfo radioWifi5g = radioMap.get(RadioType.G5);

                    if (radioWifi24g != null) {
                        list.addAll(radioWifi24g.getWifiInfoList());
                    }

                    if (radioWifi5g != null) {
                        list.addAll(radioWifi5g.getWifiInfoList());
                    }

                    String ssid = getSsisBySsidIndex(list, ssidIndex);
                    if (TextUtils.isEmpty(ssid)) {
                        ssid = getAccessType(ssidIndex, device);
                    } else {
                        ssid = ssid + "@" + getConnectType(ssidIndex, device);
                    }
                    mCallback.showWifiConnectTypeCallback(ssid);
                } else {
                    Logger.error(TAG, "getApWifiInfo activity is destroyed");
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getApWifiInfo ActionException", e);
            }
        });
    }

    /**
     * Same decision order as getAccessType, but it returns band text for the "ssid@band" suffix:
     * MLO links are joined with " | ", and a real radio type that AccessModeResolver accepts is
     * returned as the raw string instead of a localized label.
     */
    private String getConnectType(final int ssidIndex, LanDevice device) {
        String radioType = device.getRadioType();
        if (LanDeviceUtil.isMloSta(device)) {
            return AccessModeResolver.getMloConnectType(BaseApplication.getInstance().getApplicationContext(), device, " | ");
        }
        if (!TextUtils.isEmpty(radioType)) {
            if (AccessModeResolver.isRealRadioTypeValid(device.getRealRadioType())) {
                return device.getRealRadioType();
            }
            return "5G".equals(radioType) ? mContext.getString(com.huawei.netopen.common.R.string.wifi_5g)
                : mContext.getString(com.huawei.netopen.common.R.string.wifi_24g);
        }
        return ssidIndex < WifiUtil.get5gIndexByIsOntMac(device.getApMac())
            ? mContext.getString(com.huawei.netopen.common.R.string.wifi_24g)
            : mContext.getString(com.huawei.netopen.common.R.string.wifi_5g);
    }

    /**
     * MLO stations take their SSID from the gateway-wide MLO state rather than from a per-index
     * lookup; an empty SSID leaves just the connect type, without the "@" separator.
     */
    private void getMloWifiInfo(final int ssidIndex, LanDevice device) {
        Logger.info(TAG, "start getMloWifiInfo");
        ModuleFactory.getSDKService().getMloInfo(mDeviceId, new com.huawei.netopen.mobile.sdk.Callback<MloSwitchState>() {

            @Override
            public void handle(MloSwitchState result) {
                Logger.info(TAG, "mlo ssid is %s", result.getSsid());
                if (!((Activity) mContext).isDestroyed() && !((Activity) mContext).isFinishing()) {
                    String ssid = result.getSsid();
                    if (TextUtils.isEmpty(ssid)) {
                        ssid = getConnectType(ssidIndex, device);
                    } else {
                        ssid = ssid + "@" + getConnectType(ssidIndex, device);
                    }
                    mCallback.showWifiConnectTypeCallback(ssid);
                } else {
                    Logger.error(TAG, "page is not exit");
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "getMloWifiInfo ActionException", exception);
            }
        });
    }

    /**
     * For stations on the gateway itself, the SSID is fetched by index and always prefixed to the
     * connect type, with no empty check as in the other two paths.
     */
    private void getOntWifiInfo(final int ssidIndex, LanDevice device) {
        Logger.info(TAG, "start getOntWifiInfo");
        ModuleFactory.getSDKService().getWifiInfo(mDeviceId, ssidIndex, new Callback<WifiInfo>() {
            @Override
            public void handle(WifiInfo wifiInfo) {
                Logger.info(TAG, "wifiInfo %s", wifiInfo.getSsid());
                if (!((Activity) mContext).isDestroyed() && !((Activity) mContext).isFinishing()) {
                    mCallback.showWifiConnectTypeCallback(wifiInfo.getSsid() + "@" + getConnectType(ssidIndex, device));
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "wifiInfo ActionException", e);
            }
        });
    }

    /**
     * Linear scan that returns the first SSID whose index matches, or null; callers treat null
     * like an empty string through TextUtils.isEmpty.
     */
    private String getSsisBySsidIndex(List<WifiInfo> wifiInfoList, int ssidIndex) {
        for (WifiInfo wifiInfo : wifiInfoList) {
            if (wifiInfo.getSsidIndex() == ssidIndex) {
                return wifiInfo.getSsid();
            }
        }
        return null;
    }

    @Override
    public void addBlackList(final LanDevice device, boolean isAddSelfSta) {
        ((UIActivity) mContext).showWaitingScreen();
        ModuleFactory.getSDKService().addLanDeviceToBlackList(mDeviceId, device, new Callback<AddLanDeviceToBlackListResult>() {
            @Override
            public void handle(AddLanDeviceToBlackListResult result) {
                ((UIActivity) mContext).dismissWaitingScreen();
                if (result.isSuccess()) {
                    device.setBlackList(true);
                    // Pushes the changed device to the shared device cache so other screens
                    // holding it refresh.
                    LanDeviceManager.getInstance().notifySingleDeviceUpdate(device, Collections.singletonList(TAG));
                    mCallback.addBlackListCallback();
                } else {
                    ToastUtil.show(mContext, mContext.getString(com.huawei.netopen.common.R.string.operate_failed));
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, e.toString());
                ((UIActivity) mContext).dismissWaitingScreen();
                // When the user blacklists their own station, error codes -2 and -3 end the call
                // silently with no toast; the waiting screen has already been dismissed above.
                if (isAddSelfSta && ("-2".equals(e.getErrorCode()) || "-3".equals(e.getErrorCode()))) {
                    return;
                }
                // The limit case is recognised by the error message, compared case-insensitively,
                // not by the error code.
                if ("BLACKLIST_UPPER_LIMIT".equalsIgnoreCase(e.getErrorMessage())) {
                    ToastUtil.show(mContext, mContext.getString(R.string.black_list_limit));
                } else {
                    ToastUtil.show(mContext, ErrorCode.getErrorMsg(e.getErrorCode()));
                }
            }
        });
    }

    @Override
    public void attachView(Context context, IStaDataResultContract callback) {
        mContext = context;
        mCallback = callback;
        mDeviceId = AppSharedPreferences.getString("mac");
    }

    @Override
    public void queryDeviceBandWidthLimit(LanDevice device) {
        ModuleFactory.getSDKService().getLanDeviceBandWidthLimit(mDeviceId, device, new Callback<LanDeviceBandWidth>() {
            @Override
            public void handle(LanDeviceBandWidth result) {
                mCallback.queryDeviceBandWidthLimitCallback(false, result.getDsBandwidth(), result.getUsBandwidth());
            }

            @Override
            public void exception(ActionException e) {
                mCallback.queryDeviceBandWidthLimitCallback(false, 0, 0);
                Logger.error(TAG, e.toString());
            }
        });
    }

    @Override
    public void queryDeviceTraffic(final String mac) {
        ModuleFactory.getSDKService().getDeviceTraffic(mDeviceId, Collections.singletonList(mac), new Callback<Map<String, LanDeviceTraffic>>() {
            @Override
            public void handle(Map<String, LanDeviceTraffic> data) {
                if (((Activity) mContext).isDestroyed() || ((Activity) mContext).isFinishing()) {
                    return;
                }

                LanDeviceTraffic traffic = data.get(mac);
                if (traffic != null) {
                    mCallback.queryDeviceTrafficCallback(traffic);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getDeviceTraffic, %s", e);
            }
        });
    }

    @Override
    public void queryStaSpeedLimit(LanDevice device) {
        List<String> macList = Collections.singletonList(device.getMac());
        ModuleFactory.getUserSDKService().queryStaSpeedLimit(mDeviceId, macList, new Callback<List<SpeedLimit>>() {
            @Override
            public void handle(List<SpeedLimit> data) {
                boolean isEmpty = data.isEmpty();
                int dsBandwidth = isEmpty ? 0 : data.get(0).getDownLimitSpeed();
                int usBandwidth = !isEmpty ? data.get(0).getUpLimitSpeed() : 0;
                mCallback.queryDeviceBandWidthLimitCallback(isEmpty, dsBandwidth, usBandwidth);
            }

            @Override
            public void exception(ActionException e) {
                mCallback.queryDeviceBandWidthLimitCallback(false, 0, 0);
                Logger.error(TAG, e.toString());
            }
        });
    }

    @Override
    public void removeDeviceFromBlackList(LanDevice device) {
        ((UIActivity) mContext).showWaitingScreen();
        ModuleFactory.getSDKService().deleteLanDeviceFromBlackList(mDeviceId, device, new Callback<DeleteLanDeviceFromBlackListResult>() {
            @Override
            public void handle(DeleteLanDeviceFromBlackListResult result) {
                if ((((Activity) mContext).isDestroyed() || ((Activity) mContext).isFinishing())) {
                    return;
                }
                ((UIActivity) mContext).dismissWaitingScreen();
                if (result.isSuccess()) {
                    device.setBlackList(false);
                    LanDeviceManager.getInstance().notifySingleDeviceUpdate(device, Collections.singletonList(TAG));
                    mCallback.removeDeviceFromBlackListCallback();
                } else {
                    ToastUtil.show(mContext, mContext.getString(com.huawei.netopen.common.R.string.operate_failed));
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "removeDeviceFromBlackList failed %s", e.toString());
                ((UIActivity) mContext).dismissWaitingScreen();
                ToastUtil.show(mContext, mContext.getString(com.huawei.netopen.common.R.string.operate_failed));
            }
        });
    }

    @Override
    public void requestDeleteDevice(final LanDevice device) {
        ((UIActivity) mContext).showWaitingScreen();
        ReportAppFunctionUtil.cacheUsedFunctionInfo("removeOfflineSta");
        LanDeviceManager.getInstance().removeOfflineDevice(device, new Callback<SetAttachParentControlResult>() {
            @Override
            public void handle(SetAttachParentControlResult result) {
                if (result != null && result.isSuccess()) {
                    // On success the screen stays blocked for one second, then shows the toast,
                    // sets RESULT_OK so the caller can refresh its list, and finishes the
                    // activity.
                    BaseApplication.getInstance().getHandler().postDelayed(() -> {
                        ((UIActivity) mContext).dismissWaitingScreen();
                        ToastUtil.show(mContext, mContext.getString(com.huawei.netopen.common.R.string.delete_success));
                        ((Activity) mContext).setResult(Activity.RESULT_OK);
                        ((Activity) mContext).finish();
                    }, MS_IN_SECOND);
                } else {
                    ((UIActivity) mContext).dismissWaitingScreen();
                    ToastUtil.show(mContext, mContext.getString(com.huawei.netopen.common.R.string.delete_failed));
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "removeOfflineDevList", e);
                ((UIActivity) mContext).dismissWaitingScreen();
                ToastUtil.show(mContext, ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        });
    }

    @Override
    public void requestDeviceDetailFromNet(final String currentMac, boolean isFromPullRefresh, final RefreshScrollView detailRefreshLayout) {
        if (!isFromPullRefresh) {
            ((UIActivity) mContext).showWaitingScreen();
        }

        LanDeviceManager.getInstance().request(new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(TAG) {
            @Override
            public void handle(LanDeviceWrap wrap, boolean dataModified, boolean isFirstLan) {
                if (((Activity) mContext).isDestroyed() || ((Activity) mContext).isFinishing()) {
                    return;
                }
                // Whatever getLanDevice returns for currentMac is forwarded unchecked to the view.
                LanDevice device = wrap.getLanDevice(currentMac);
                mCallback.requestDeviceDetailFromNetCallback(device);
                if (isFromPullRefresh) {
                    detailRefreshLayout.onRefreshComplete();
                }else{
                    ((UIActivity) mContext).dismissWaitingScreen();
                }
            }

            @Override
            public void exception(ActionException e) {
                // Unlike the success path, this path has no lifecycle check before ending the
                // refresh or dismissing the waiting screen.
                if (isFromPullRefresh) {
                    detailRefreshLayout.onRefreshComplete();
                } else {
                    ((UIActivity) mContext).dismissWaitingScreen();
                }
                Logger.error(TAG, "requestDeviceDetailFromNet ActionException ", e);
            }
        }, isFromPullRefresh);
    }

    @Override
    public void setVipSta(List<String> macList, final boolean vipStatus) {
        ModuleFactory.getSDKService().setVipSta(mDeviceId, macList, new Callback<SetVipSTAResult>() {
            @Override
            public void handle(SetVipSTAResult body) {
                ((UIActivity) mContext).dismissWaitingScreen();
                if (!body.isSuccess()) {
                    ToastUtil.show(mContext, com.huawei.netopen.common.R.string.operate_failed);
                    mCallback.setVipStaCallback(!vipStatus);
                }
            }

            @Override
            public void exception(ActionException exception) {
                ((UIActivity) mContext).dismissWaitingScreen();
                Logger.error(TAG, "setVipSta exception, %s ", exception.toString());
                ToastUtil.show(mContext, com.huawei.netopen.common.R.string.operate_failed);
                mCallback.setVipStaCallback(!vipStatus);
            }
        });
    }

    @Override
    public void showDeviceControlStatus(String currentMac) {
        ParentControlManager.getInstance().forceUpdate(new SdkCacheCaller.CallbackAdapter<ParentControlManager.ParentCtrData>(TAG) {
            @Override
            public void handle(ParentControlManager.ParentCtrData parentCtrData, boolean dataModified, boolean isFirstLan) {
                if (!((Activity) mContext).isDestroyed() && !((Activity) mContext).isFinishing()) {
                    Set<String> macSet = parentCtrData.getMacSet();
                    mCallback.setDeviceControlStatus(macSet != null && macSet.contains(currentMac));
                    mCallback.setParentControlTemplate(parentCtrData.getMTemplateList());
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getParentControl, exception:%s ", e.toString());
            }
        });
    }

    @Override
    public void showWifiConnectType(int ssidIndex, boolean isOnt, LanDevice device) {
        if (LanDeviceUtil.isMloSta(device)) {
            getMloWifiInfo(ssidIndex, device);
        } else if (isOnt) {
            getOntWifiInfo(ssidIndex, device);
        } else {
            getApWifiInfo(ssidIndex, device);
        }
    }
}
