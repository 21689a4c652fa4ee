package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.entity.WifiData;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.tools.DataProcessUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.DualbandCombineStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The Wi-Fi settings page's state: the default 2.4G/5G SSIDs with their dual-band combine, and
 * the other (custom) SSIDs; reads come from the gateway's Wi-Fi info, changes go to the gateway
 * one SSID at a time.
 */
public class DualBandWifiViewModel extends ViewModel {
    private static final String TAG = "DualBandWifiViewModel";

    private static final int SSID_INDEX_24G = 1;

    /**
     * Bumped whenever an SSID was added, changed or removed on another page.
     */
    private static final LiveValue<Long> WIFI_CHANGED = new LiveValue<>();

    private final LiveValue<Boolean> loadingState = new LiveValue<>();

    private final LiveValue<Boolean> failEvent = new LiveValue<>();

    private final LiveValue<WifiData> wifiData = new LiveValue<>();

    private final LiveValue<String> queryError = new LiveValue<>();

    private final LiveValue<List<WifiInfo>> wifiListLiveData = new LiveValue<>();

    private final LiveValue<String> loadErrorLiveData = new LiveValue<>();

    private final LiveValue<String> setErrorLiveData = new LiveValue<>();

    private final LiveValue<Boolean> setVlanSuccess = new LiveValue<>();

    private final LiveValue<String> setVlanError = new LiveValue<>();

    private final LiveValue<Boolean> setCombineSuccess = new LiveValue<>();

    private final LiveValue<String> setCombineError = new LiveValue<>();

    private final LiveValue<String> operationError = new LiveValue<>();

    private final Observer<Long> wifiChangedObserver = version -> loadData(true);

    public DualBandWifiViewModel() {
        WIFI_CHANGED.observeForever(wifiChangedObserver);
    }

    /**
     * Tells the open Wi-Fi settings pages to read the Wi-Fi info again.
     */
    public static void notifyWifiChanged() {
        WIFI_CHANGED.postValue(System.currentTimeMillis());
    }

    /**
     * Asks whether the gateway can hold more SSIDs; the answer is dropped once the owner is gone,
     * and a failed query counts as no.
     */
    public static void checkSupportAdd(LifecycleOwner owner, Consumer<Boolean> result) {
        FeatureCapability.getInstance().callbackAddSsidFeatureCapability(new Callback<Boolean>() {
            @Override
            public void handle(Boolean isSupportAdd) {
                if (isAlive(owner)) {
                    result.accept(Boolean.TRUE.equals(isSupportAdd));
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "checkSupportAdd failed, %s", exception.toString());
                if (isAlive(owner)) {
                    result.accept(Boolean.FALSE);
                }
            }
        });
    }

    private static boolean isAlive(LifecycleOwner owner) {
        return owner == null || owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }

    /**
     * Reads the default SSIDs and the custom SSID list; forceRefresh skips the cached Wi-Fi info.
     */
    public void loadData(boolean forceRefresh) {
        loadingState.postValue(Boolean.TRUE);
        requestWifiInfo(forceRefresh, new Callback<WiFiInfoAll>() {
            @Override
            public void handle(WiFiInfoAll info) {
                loadingState.postValue(Boolean.FALSE);
                postWifiInfo(info);
            }

            @Override
            public void exception(ActionException exception) {
                loadingState.postValue(Boolean.FALSE);
                failEvent.postValue(Boolean.TRUE);
                queryError.postValue(exception.getErrorCode());
                loadErrorLiveData.postValue(exception.getErrorCode());
            }
        });
    }

    public void queryWifiData(boolean forceRefresh) {
        requestWifiInfo(forceRefresh, new Callback<WiFiInfoAll>() {
            @Override
            public void handle(WiFiInfoAll info) {
                wifiData.postValue(DataProcessUtil.processWifiInfo(info));
            }

            @Override
            public void exception(ActionException exception) {
                queryError.postValue(exception.getErrorCode());
            }
        });
    }

    public void loadWifiList(boolean forceRefresh) {
        requestWifiInfo(forceRefresh, new Callback<WiFiInfoAll>() {
            @Override
            public void handle(WiFiInfoAll info) {
                wifiListLiveData.postValue(getCustomWifiList(info));
            }

            @Override
            public void exception(ActionException exception) {
                loadErrorLiveData.postValue(exception.getErrorCode());
            }
        });
    }

    private void postWifiInfo(WiFiInfoAll info) {
        wifiData.postValue(DataProcessUtil.processWifiInfo(info));
        wifiListLiveData.postValue(getCustomWifiList(info));
    }

    /**
     * The SSIDs other than the default 2.4G and 5G ones, in the gateway's order.
     */
    private static List<WifiInfo> getCustomWifiList(WiFiInfoAll info) {
        List<WifiInfo> customList = new ArrayList<>();
        if (info.getWifiInfoList() == null) {
            return customList;
        }
        int index5g = WifiUtil.get5gIndex();
        for (WifiInfo wifiInfo : info.getWifiInfoList()) {
            if (wifiInfo.getSsidIndex() != SSID_INDEX_24G && wifiInfo.getSsidIndex() != index5g) {
                customList.add(wifiInfo);
            }
        }
        return customList;
    }

    /**
     * A null answer from the gateway is a failure with no error code.
     */
    private void requestWifiInfo(boolean forceRefresh, Callback<WiFiInfoAll> callback) {
        String mac = AppSharedPreferences.getString("mac");
        WifiInfoManager.getInstance().request(mac, new SdkCacheCaller.CallbackAdapter<WiFiInfoAll>(TAG) {
            @Override
            public void handle(WiFiInfoAll info, boolean fromCache, boolean cacheExpired) {
                if (info == null) {
                    callback.exception(new ActionException(""));
                    return;
                }
                callback.handle(info);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "getWiFiInfoAll failed, %s", exception.toString());
                callback.exception(exception);
            }
        }, forceRefresh);
    }

    /**
     * Switches one SSID on or off; the custom list is read again when the gateway took it.
     */
    public void setWifiEnable(WifiInfo wifiInfo, boolean enable) {
        wifiInfo.setEnable(enable);
        setWifiInfo(wifiInfo, wifiInfo.getSsidIndex(), new SetResult() {
            @Override
            void onSuccess() {
                loadWifiList(true);
            }

            @Override
            void onError(String errorCode) {
                wifiInfo.setEnable(!enable);
                setErrorLiveData.postValue(errorCode);
            }
        });
    }

    /**
     * Gives the SSID the VLAN of the other band, so both bands can be combined.
     */
    public void setVlanId(WifiInfo wifiInfo, String vlanId) {
        String oldVlanId = wifiInfo.getVlanId();
        wifiInfo.setVlanId(vlanId);
        setWifiInfo(wifiInfo, wifiInfo.getSsidIndex(), new SetResult() {
            @Override
            void onSuccess() {
                setVlanSuccess.postValue(Boolean.TRUE);
            }

            @Override
            void onError(String errorCode) {
                wifiInfo.setVlanId(oldVlanId);
                setVlanError.postValue(errorCode);
            }
        });
    }

    /**
     * Switches the 2.4G/5G combine through the SSID of the band the user picked.
     */
    public void setDualBandCombine(WifiInfo wifiInfo, int ssidIndex, boolean enable) {
        DualbandCombineStatus oldCombine = wifiInfo.getDualbandCombine();
        wifiInfo.setDualbandCombine(enable ? DualbandCombineStatus.DUALBAND_COMBINE_ON
                : DualbandCombineStatus.DUALBAND_COMBINE_OFF);
        setWifiInfo(wifiInfo, ssidIndex, new SetResult() {
            @Override
            void onSuccess() {
                setCombineSuccess.postValue(Boolean.TRUE);
            }

            @Override
            void onError(String errorCode) {
                wifiInfo.setDualbandCombine(oldCombine);
                setCombineError.postValue(errorCode);
            }
        });
    }

    private void setWifiInfo(WifiInfo wifiInfo, int ssidIndex, SetResult result) {
        String mac = AppSharedPreferences.getString("mac");
        loadingState.postValue(Boolean.TRUE);
        ModuleFactory.getSDKService().setWifiInfo(mac, ssidIndex, WifiUtil.filterField(wifiInfo),
                new Callback<SetWifiInfoResult>() {
                    @Override
                    public void handle(SetWifiInfoResult setWifiInfoResult) {
                        loadingState.postValue(Boolean.FALSE);
                        if (setWifiInfoResult != null && setWifiInfoResult.isSuccess()) {
                            result.onSuccess();
                        } else {
                            result.onError("");
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        loadingState.postValue(Boolean.FALSE);
                        Logger.error(TAG, "setWifiInfo failed, %s", exception.toString());
                        result.onError(exception.getErrorCode());
                    }
                });
    }

    @Override
    protected void onCleared() {
        WIFI_CHANGED.removeObserver(wifiChangedObserver);
        super.onCleared();
    }

    public LiveValue<Boolean> getLoadingState() {
        return loadingState;
    }

    public LiveValue<Boolean> getFailEvent() {
        return failEvent;
    }

    public LiveValue<WifiData> getWifiData() {
        return wifiData;
    }

    public LiveValue<String> getQueryError() {
        return queryError;
    }

    public LiveValue<List<WifiInfo>> getWifiListLiveData() {
        return wifiListLiveData;
    }

    public LiveValue<String> getLoadErrorLiveData() {
        return loadErrorLiveData;
    }

    public LiveValue<String> getSetErrorLiveData() {
        return setErrorLiveData;
    }

    public LiveValue<Boolean> getSetVlanSuccess() {
        return setVlanSuccess;
    }

    public LiveValue<String> getSetVlanError() {
        return setVlanError;
    }

    public LiveValue<Boolean> getSetCombineSuccess() {
        return setCombineSuccess;
    }

    public LiveValue<String> getSetCombineError() {
        return setCombineError;
    }

    public LiveValue<String> getOperationError() {
        return operationError;
    }

    private abstract static class SetResult {
        abstract void onSuccess();

        abstract void onError(String errorCode);
    }
}
