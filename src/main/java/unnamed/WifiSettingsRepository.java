/*
 * A singleton that reads and changes Wi-Fi settings on behalf of UI activities, addressing each
 * SDK request with the string stored under the "mac" preference key. Most public methods follow
 * the same steps. They edit the caller's WifiInfo or build a request object, show the activity's
 * waiting screen, and make one asynchronous SDK call. Its callback then dismisses the screen and
 * reports either success or a localized error message through WifiDataCallback or
 * WifiInfoCallback. getWiFiInfo stores its processed result in the wifiData field. enableWifi,
 * disableWifi and setDualbandCombine update parts of that field, and several setters hand it back
 * on success.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.entity.WifiData;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.DataProcessUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.DisableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.DualbandCombineStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EnableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiHideStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiTimerResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiTransmitPowerLevelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiHideInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTransmitPowerLevel;

import java.util.Map;

public final class WifiSettingsRepository {
    /**
     * These error codes are compared as strings through TextUtils.equals, which also accepts a
     * null code without throwing. Most handlers give -4 its own toast_error_4 message, while -2
     * and -3 are looked up through ErrorCode.getErrorMsg.
     */
    private static final String CODE_NEG_2 = "-2";
    private static final String CODE_NEG_3 = "-3";
    private static final String CODE_NEG_4 = "-4";
    /**
     * Log tag used by every Logger call here and passed to the cache adapter in getWiFiInfo.
     */
    private static final String TAG = "qbe";
    /**
     * Starts as a new WifiData. getWiFiInfo replaces it whole, enableWifi, disableWifi and
     * setDualbandCombine change parts of it after a successful SDK result, and most
     * WifiDataCallback success paths return it.
     */
    private WifiData wifiData = new WifiData();

    /**
     * Private, so the holder's INSTANCE is the only object getInstance ever returns.
     */
    private WifiSettingsRepository() {
    }

    public interface WifiDataCallback {
        void onError(String errorMsg);

        void onSuccess(WifiData wifiData);
    }

    public interface WifiInfoCallback {
        void onError(String errorMsg);

        void onSuccess(WifiInfo wifiInfo);
    }

    /**
     * The JVM initializes this holder on the first getInstance call and creates INSTANCE exactly
     * once. Class initialization is thread-safe, so no locking is needed here.
     */
    private static class SingletonHolder {
        private static final WifiSettingsRepository INSTANCE = new WifiSettingsRepository();
    }

    public static WifiSettingsRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * On success this returns the same WifiInfo the caller submitted, already modified in place,
     * not data read back from the device. On failure it reports the setting_fail string.
     */
    private void notifySetResult(boolean success, WifiInfo params, WifiInfoCallback callback) {
        if (success) {
            callback.onSuccess(params);
        } else {
            callback.onError(CoreApplication.getInstance().getString(R.string.setting_fail));
        }
    }

    /**
     * Maps an exception code to a message. Code -4 gives the toast_error_4 string, and every other
     * code, including -2 and -3, goes through ErrorCode.getErrorMsg; for example, "-3" yields
     * getErrorMsg("-3").
     */
    private void notifyError(WifiInfoCallback callback, ActionException exception) {
        if (!TextUtils.equals(exception.getErrorCode(), CODE_NEG_2) && !TextUtils.equals(exception.getErrorCode(), CODE_NEG_3)) {
            if (TextUtils.equals(exception.getErrorCode(), CODE_NEG_4)) {
                callback.onError(CoreApplication.getInstance().getString(R.string.toast_error_4));
            } else {
                callback.onError(ErrorCode.getErrorMsg(exception.getErrorCode()));
            }
        } else {
            callback.onError(ErrorCode.getErrorMsg(exception.getErrorCode()));
        }
    }

    /**
     * Shows the waiting screen, then asks WifiInfoManager for the data of the stored "mac" value,
     * passing forceRefresh through to that request.
     */
    public void getWiFiInfo(final UIActivity activity, boolean forceRefresh, final WifiDataCallback callback) {
        final String mac = AppSharedPreferences.getString("mac");
        activity.showWaitingScreen();
        WifiInfoManager.getInstance().request(mac, new SdkCacheCaller.CallbackAdapter<WiFiInfoAll>(TAG) {
            @Override
            public void handle(WiFiInfoAll info, boolean isFromCache, boolean isLastVer) {
                activity.dismissWaitingScreen();
                if (info != null) {
                    WifiSettingsRepository.this.wifiData = DataProcessUtil.processWifiInfo(info);
                    callback.onSuccess(WifiSettingsRepository.this.wifiData);
                    return;
                }
                callback.onError(activity.getString(R.string.get_data_fail));
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(WifiSettingsRepository.TAG, "getWiFiInfo failed, %s", ErrorCode.getErrorInfo(e));
                activity.dismissWaitingScreen();
                callback.onError(activity.getString(R.string.get_data_fail));
            }
        }, forceRefresh);
    }

    /**
     * Sends the output of WifiUtil.filterField(wifiInfo) to the SDK for the given SSID index.
     * Every caller shows the waiting screen first and dismisses it in the callback it passes here.
     */
    private void setWifiInfo(WifiInfo wifiInfo, int ssidIdx, Callback<SetWifiInfoResult> callback) {
        String mac = AppSharedPreferences.getString("mac");
        ModuleFactory.getSDKService().setWifiInfo(mac, ssidIdx, WifiUtil.filterField(wifiInfo), callback);
    }

    /**
     * Sends wifiInfo exactly as the caller has already edited it, using its own SSID index; this
     * method changes no fields.
     */
    public void setWifiChannel(final UIActivity activity, final WifiInfo wifiInfo, final WifiInfoCallback callback) {
        activity.showWaitingScreen();
        setWifiInfo(wifiInfo, wifiInfo.getSsidIndex(), new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult setWifiInfoResult) {
                activity.dismissWaitingScreen();
                Logger.error(WifiSettingsRepository.TAG, "setWifiChannel success");
                WifiSettingsRepository.this.notifySetResult(setWifiInfoResult.isSuccess(), wifiInfo, callback);
            }

            @Override
            public void exception(ActionException e) {
                activity.dismissWaitingScreen();
                Logger.error(WifiSettingsRepository.TAG, "setWifiChannel failed,%s", ErrorCode.getErrorInfo(e));
                WifiSettingsRepository.this.notifyError(callback, e);
            }
        });
    }

    /**
     * When isAdvertisement is true, the advertisement flag on wifiInfo is stored as false and the
     * user path sends hide status ON. When AppIdUtil.isMaintenance() is true, the whole WifiInfo
     * is written at ssidIndex. Otherwise only a hide-status request is sent, using wifiInfo's own
     * index.
     */
    public void setWifiSsidAdvertisement(UIActivity activity, WifiInfo wifiInfo, int ssidIndex, boolean isAdvertisement, WifiDataCallback callback) {
        wifiInfo.setSsidAdvertisementEnabled(!isAdvertisement);
        activity.showWaitingScreen();
        if (AppIdUtil.isMaintenance()) {
            setMaintenanceWifiHide(activity, wifiInfo, ssidIndex, callback);
        } else {
            setUserWifiHide(activity, wifiInfo, isAdvertisement, callback);
        }
    }

    private void setUserWifiHide(final UIActivity activity, WifiInfo wifiInfo, final boolean isAdvertisement, final WifiDataCallback callback) {
        String mac = AppSharedPreferences.getString("mac");
        WifiHideInfo parameter = new WifiHideInfo();
        parameter.setSsidIndex(wifiInfo.getSsidIndex());
        parameter.setWifiHideStatus(isAdvertisement ? WifiHideInfo.WifiHideStatus.ON : WifiHideInfo.WifiHideStatus.OFF);
        ModuleFactory.getSDKService().setWifiHideStatus(mac, parameter, new Callback<SetWifiHideStatusResult>() {
            @Override
            public void handle(SetWifiHideStatusResult setWifiHideStatusResult) {
                activity.dismissWaitingScreen();
                if (setWifiHideStatusResult.isSuccess()) {
                    callback.onSuccess(WifiSettingsRepository.this.wifiData);
                } else {
                    callback.onError(activity.getString(R.string.set_fail));
                }
            }

            @Override
            public void exception(ActionException exception) {
                activity.dismissWaitingScreen();
                Logger.error(WifiSettingsRepository.TAG, "setUserWifiHide failed, %s", ErrorCode.getErrorInfo(exception));
                if (TextUtils.equals(exception.getErrorCode(), WifiSettingsRepository.CODE_NEG_4)) {
                    callback.onError(activity.getString(R.string.toast_error_4));
                } else {
                    callback.onError(ErrorCode.getErrorMsg(exception.getErrorCode()));
                }
            }
        });
    }

    /**
     * Relies on setWifiSsidAdvertisement having set the advertisement flag on wifiInfo before this
     * call, because the full WifiInfo is what gets sent.
     */
    private void setMaintenanceWifiHide(final UIActivity activity, WifiInfo wifiInfo, int ssidIndex, final WifiDataCallback callback) {
        setWifiInfo(wifiInfo, ssidIndex, new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult setWifiInfoResult) {
                activity.dismissWaitingScreen();
                if (setWifiInfoResult.isSuccess()) {
                    callback.onSuccess(WifiSettingsRepository.this.wifiData);
                    return;
                }
                callback.onError(activity.getString(R.string.set_fail));
            }

            @Override
            public void exception(ActionException e) {
                activity.dismissWaitingScreen();
                Logger.error(WifiSettingsRepository.TAG, "setMaintenanceWifiHide failed, %s", ErrorCode.getErrorInfo(e));
                if (TextUtils.equals(e.getErrorCode(), WifiSettingsRepository.CODE_NEG_4)) {
                    callback.onError(activity.getString(R.string.toast_error_4));
                } else {
                    callback.onError(ErrorCode.getErrorMsg(e.getErrorCode()));
                }
            }
        });
    }

    /**
     * sphyState selects DUALBAND_COMBINE_ON or DUALBAND_COMBINE_OFF on wifiInfo before sending.
     * The cached wifiData sphy status changes only after the device reports success, so a failure
     * leaves the cache as it was, although wifiInfo stays modified.
     */
    public void setDualbandCombine(final UIActivity activity, WifiInfo wifiInfo, int ssidIndex, final boolean sphyState, final WifiDataCallback callback) {
        wifiInfo.setDualbandCombine(sphyState ? DualbandCombineStatus.DUALBAND_COMBINE_ON : DualbandCombineStatus.DUALBAND_COMBINE_OFF);
        activity.showWaitingScreen();
        setWifiInfo(wifiInfo, ssidIndex, new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult result) {
                activity.dismissWaitingScreen();
                if (result.isSuccess()) {
                    WifiSettingsRepository.this.wifiData.setSphyStatus(sphyState);
                    callback.onSuccess(WifiSettingsRepository.this.wifiData);
                    return;
                }
                callback.onError(activity.getString(R.string.set_fail));
            }

            @Override
            public void exception(ActionException exception) {
                activity.dismissWaitingScreen();
                Logger.error(WifiSettingsRepository.TAG, "setSphyState failed, %s", ErrorCode.getErrorInfo(exception));
                if (TextUtils.equals(exception.getErrorCode(), WifiSettingsRepository.CODE_NEG_4)) {
                    callback.onError(activity.getString(R.string.toast_error_4));
                } else {
                    callback.onError(ErrorCode.getErrorMsg(exception.getErrorCode()));
                }
            }
        });
    }

    /**
     * standard is always written. A null or empty bandWidth leaves the frequency width as it was;
     * for example, passing "" changes only the standard.
     */
    public void setWifiMode(final UIActivity activity, final WifiInfo wifiInfo, String standard, String bandWidth, final WifiInfoCallback callback) {
        wifiInfo.setStandard(standard);
        if (!TextUtils.isEmpty(bandWidth)) {
            wifiInfo.setFrequencyWidth(bandWidth);
        }
        activity.showWaitingScreen();
        setWifiInfo(wifiInfo, wifiInfo.getSsidIndex(), new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult setWifiInfoResult) {
                activity.dismissWaitingScreen();
                Logger.error(WifiSettingsRepository.TAG, "setWifiMode success");
                WifiSettingsRepository.this.notifySetResult(setWifiInfoResult.isSuccess(), wifiInfo, callback);
            }

            @Override
            public void exception(ActionException e) {
                activity.dismissWaitingScreen();
                Logger.error(WifiSettingsRepository.TAG, "setWifiMode failed,%s", ErrorCode.getErrorInfo(e));
                WifiSettingsRepository.this.notifyError(callback, e);
            }
        });
    }

    /**
     * Writes frequencyWidth unconditionally, unlike setWifiMode, which skips an empty width.
     */
    public void setWifiFrequencyWidth(final UIActivity activity, final WifiInfo wifiInfo, String frequencyWidth, final WifiInfoCallback callback) {
        wifiInfo.setFrequencyWidth(frequencyWidth);
        activity.showWaitingScreen();
        setWifiInfo(wifiInfo, wifiInfo.getSsidIndex(), new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult setWifiInfoResult) {
                activity.dismissWaitingScreen();
                Logger.error(WifiSettingsRepository.TAG, "setWifiFrequencyWidth success");
                WifiSettingsRepository.this.notifySetResult(setWifiInfoResult.isSuccess(), wifiInfo, callback);
            }

            @Override
            public void exception(ActionException e) {
                activity.dismissWaitingScreen();
                Logger.error(WifiSettingsRepository.TAG, "setWifiFrequencyWidth failed,%s", ErrorCode.getErrorInfo(e));
                WifiSettingsRepository.this.notifyError(callback, e);
            }
        });
    }

    /**
     * bandID 1 marks the 2.4 GHz entry of the cached wifiData as enabled, and any other value
     * marks the 5 GHz entry, e.g. bandID 2 updates getWifiInfo5g. The cache changes only after the
     * device reports success.
     */
    public void enableWifi(final UIActivity activity, final int bandID, final WifiDataCallback callback) {
        String mac = AppSharedPreferences.getString("mac");
        ModuleFactory.getSDKService().enableWifi(mac, bandID, new Callback<EnableWifiResult>() {
            @Override
            public void handle(EnableWifiResult enableWifiResult) {
                activity.dismissWaitingScreen();
                if (enableWifiResult.isSuccess()) {
                    if (bandID == 1) {
                        WifiSettingsRepository.this.wifiData.getWifiInfo24g().setEnable(true);
                    } else {
                        WifiSettingsRepository.this.wifiData.getWifiInfo5g().setEnable(true);
                    }
                    callback.onSuccess(WifiSettingsRepository.this.wifiData);
                    return;
                }
                callback.onError(activity.getString(R.string.set_fail));
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(WifiSettingsRepository.TAG, "disableWifi failed, %s", ErrorCode.getErrorInfo(exception));
                activity.dismissWaitingScreen();
                if (TextUtils.equals(exception.getErrorCode(), WifiSettingsRepository.CODE_NEG_4)) {
                    callback.onError(activity.getString(R.string.toast_error_4));
                } else {
                    callback.onError(ErrorCode.getErrorMsg(exception.getErrorCode()));
                }
            }
        });
    }

    /**
     * Mirrors enableWifi but sets enable to false; a failed result reports set_fail and leaves the
     * cache unchanged.
     */
    public void disableWifi(final UIActivity activity, final int bandID, final WifiDataCallback callback) {
        String mac = AppSharedPreferences.getString("mac");
        ModuleFactory.getSDKService().disableWifi(mac, bandID, new Callback<DisableWifiResult>() {
            @Override
            public void handle(DisableWifiResult disableWifiResult) {
                activity.dismissWaitingScreen();
                if (disableWifiResult.isSuccess()) {
                    if (bandID == 1) {
                        WifiSettingsRepository.this.wifiData.getWifiInfo24g().setEnable(false);
                    } else {
                        WifiSettingsRepository.this.wifiData.getWifiInfo5g().setEnable(false);
                    }
                    callback.onSuccess(WifiSettingsRepository.this.wifiData);
                    return;
                }
                callback.onError(activity.getString(R.string.set_fail));
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(WifiSettingsRepository.TAG, "disableWifi failed, %s", ErrorCode.getErrorInfo(exception));
                activity.dismissWaitingScreen();
                if (TextUtils.equals(exception.getErrorCode(), WifiSettingsRepository.CODE_NEG_4)) {
                    callback.onError(activity.getString(R.string.toast_error_4));
                } else {
                    callback.onError(ErrorCode.getErrorMsg(exception.getErrorCode()));
                }
            }
        });
    }

    /**
     * passwordInfo must hold isSupportSphy and sphyStatus as Boolean, ssidIndex as Integer, and
     * ssidName and encryptionMode as String. It must also hold password as char[] unless the mode
     * is OPEN. A missing Boolean or Integer entry throws NullPointerException on unboxing.
     */
    public void setWifiPassword(UIActivity activity, WifiInfo wifiInfo, Map<String, Object> passwordInfo, WifiDataCallback callback) {
        boolean sphyState = ((Boolean) passwordInfo.get("isSupportSphy")).booleanValue();
        boolean sphyStatus = ((Boolean) passwordInfo.get("sphyStatus")).booleanValue();
        // Dual-band combine is forced on only when both flags are true and
        // AccessModeResolver.isSupported returns false for the radio type; otherwise the existing
        // setting is kept.
        if (sphyState && sphyStatus && !AccessModeResolver.isSupported(wifiInfo.getNewRadioType())) {
            wifiInfo.setDualbandCombine(DualbandCombineStatus.DUALBAND_COMBINE_ON);
        }
        wifiInfo.setSsid((String) passwordInfo.get("ssidName"));
        EncryptMode newEncryptModeInfo = EncryptMode.createEncryptMode((String) passwordInfo.get("encryptionMode"));
        // For OPEN mode the password is left alone, so wifiInfo keeps whatever password it already
        // held.
        if (EncryptMode.OPEN != newEncryptModeInfo) {
            wifiInfo.setPassword(new String((char[]) passwordInfo.get("password")));
        }
        int ssidIndex = ((Integer) passwordInfo.get("ssidIndex")).intValue();
        wifiInfo.setEncrypt(newEncryptModeInfo);
        activity.showWaitingScreen();
        // The result callback reads ssidName and ssidIndex again from this same map, so its
        // entries must still be present when the SDK answers.
        setWifiInfo(wifiInfo, ssidIndex, new SetWifiPasswordCallback(activity, passwordInfo, callback));
    }

    /**
     * Exceptions are mapped only through ErrorCode.getErrorMsg, with no special case for -4;
     * success returns the cached wifiData unchanged.
     */
    public void setWifiPowerLevel(final UIActivity activity, PowerLevel level, final WifiDataCallback callback) {
        activity.showWaitingScreen();
        WifiTransmitPowerLevel mLevel = new WifiTransmitPowerLevel();
        mLevel.setPowerLevel(level);
        String mac = AppSharedPreferences.getString("mac");
        ModuleFactory.getSDKService().setWifiTransmitPowerLevel(mac, mLevel, new Callback<SetWifiTransmitPowerLevelResult>() {
            @Override
            public void handle(SetWifiTransmitPowerLevelResult setWifiTransmitPowerLevelResult) {
                activity.dismissWaitingScreen();
                if (setWifiTransmitPowerLevelResult.isSuccess()) {
                    callback.onSuccess(WifiSettingsRepository.this.wifiData);
                    return;
                }
                callback.onError(activity.getString(R.string.set_fail));
            }

            @Override
            public void exception(ActionException exception) {
                activity.dismissWaitingScreen();
                Logger.error(WifiSettingsRepository.TAG, "setWifiPowerLevel failed, %s", ErrorCode.getErrorInfo(exception));
                callback.onError(ErrorCode.getErrorMsg(exception.getErrorCode()));
            }
        });
    }

    /**
     * A failed result and any exception code other than -36 both report error_043; -36 has its own
     * error__36 message.
     */
    public void setWifiTimer(final UIActivity activity, boolean enabled, String startTime, String endTime, final WifiDataCallback callback) {
        WifiTimer timer = new WifiTimer();
        timer.setEnabled(enabled);
        timer.setEndTime(endTime);
        timer.setStartTime(startTime);
        activity.showWaitingScreen();
        String mac = AppSharedPreferences.getString("mac");
        ModuleFactory.getSDKService().setWifiTimer(mac, timer, new Callback<SetWifiTimerResult>() {
            @Override
            public void handle(SetWifiTimerResult setWifiTimerResult) {
                activity.dismissWaitingScreen();
                if (setWifiTimerResult.isSuccess()) {
                    callback.onSuccess(WifiSettingsRepository.this.wifiData);
                    return;
                }
                callback.onError(activity.getString(R.string.error_043));
            }

            @Override
            public void exception(ActionException exception) {
                activity.dismissWaitingScreen();
                Logger.error(WifiSettingsRepository.TAG, "setWifiTimer failed, %s", ErrorCode.getErrorInfo(exception));
                if (exception.getErrorCode().equals("-36")) {
                    callback.onError(activity.getString(R.string.error__36));
                } else {
                    callback.onError(activity.getString(R.string.error_043));
                }
            }
        });
    }

    /**
     * Holds the activity, the request map and the caller's callback. On success it builds a new
     * WifiData instead of touching the cached one.
     */
    private static class SetWifiPasswordCallback implements Callback<SetWifiInfoResult> {
        private final UIActivity activity;
        private final WifiDataCallback callback;
        private final Map<String, Object> params;

        SetWifiPasswordCallback(UIActivity activity, Map<String, Object> params, WifiDataCallback callback) {
            this.activity = activity;
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void handle(SetWifiInfoResult setWifiInfoResult) {
            this.activity.dismissWaitingScreen();
            if (setWifiInfoResult.isSuccess()) {
                WifiData rst = new WifiData();
                WifiInfo info = new WifiInfo();
                info.setSsid((String) this.params.get("ssidName"));
                // ssidIndex 1 places the new SSID in the 2.4 GHz slot and any other index in the 5
                // GHz slot, e.g. ssidIndex 5 fills getWifiInfo5g; the returned data carries only
                // the new SSID name.
                if (((Integer) this.params.get("ssidIndex")).intValue() == 1) {
                    rst.setWifiInfo24g(info);
                } else {
                    rst.setWifiInfo5g(info);
                }
                this.callback.onSuccess(rst);
                return;
            }
            this.callback.onError(this.activity.getString(R.string.set_fail));
        }

        @Override
        public void exception(ActionException exception) {
            this.activity.dismissWaitingScreen();
            Logger.error(WifiSettingsRepository.TAG, "setWifiPassword failed, %s", ErrorCode.getErrorInfo(exception));
            // As a static nested class it has no outer instance through which to call notifyError,
            // so these branches repeat that mapping: -4 gives toast_error_4, and every other code
            // goes to ErrorCode.getErrorMsg.
            if (TextUtils.equals(exception.getErrorCode(), WifiSettingsRepository.CODE_NEG_2) || TextUtils.equals(exception.getErrorCode(), WifiSettingsRepository.CODE_NEG_3)) {
                this.callback.onError(ErrorCode.getErrorMsg(exception.getErrorCode()));
            } else if (TextUtils.equals(exception.getErrorCode(), WifiSettingsRepository.CODE_NEG_4)) {
                this.callback.onError(this.activity.getString(R.string.toast_error_4));
            } else {
                this.callback.onError(ErrorCode.getErrorMsg(exception.getErrorCode()));
            }
        }
    }
}
