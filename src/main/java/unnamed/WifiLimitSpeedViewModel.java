/*
 * ViewModel for a Wi-Fi speed-limit screen. enableLimitSpeed and updateWifiLimit ask
 * WifiLimitSpeedManager for work and raise the loading flag. Answers come back as State objects
 * under three event ids. Each observer clears the loading flag and moves the State's data or error
 * code into the LiveValue fields that the getters expose.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.huawei.netopen.common.entity.State;
import com.huawei.netopen.common.utils.eventnotify.EventId;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Results arrive through MainThreadEventBus observers registered in the constructor. onCleared must remove
 * the same instances, or the bus keeps this ViewModel alive.
 */
public class WifiLimitSpeedViewModel extends ViewModel {
    private final LiveValue<Boolean> loadingLiveData = new LiveValue<>();

    private final LiveValue<List<WifiInfo>> wifiInfoLiveData = new LiveValue<>();

    private final LiveValue<Boolean> saveSuccessLiveData = new LiveValue<>();

    private final LiveValue<String> errorCodeLiveData = new LiveValue<>();

    private final LiveValue<Boolean> delSuccessLiveData = new LiveValue<>();

    /**
     * Kept in fields because onCleared must pass these same instances to removeObserver.
     */
    private Observer queryWifiInfoObserver;

    private Observer saveLimitSpeedObserver;

    private Observer delLimitSpeedObserver;

    public WifiLimitSpeedViewModel() {
        initObserver();
    }

    private void initObserver() {
        // The cast expects the bus to post a State for this event; on failure the list is reset to
        // null and the error code is posted after it.
        queryWifiInfoObserver = (Observable observable, Object data) -> {
            loadingLiveData.postValue(false);
            State state = (State) data;
            if (state.isSuccess()) {
                wifiInfoLiveData.postValue((List<WifiInfo>) state.getData());
            } else {
                wifiInfoLiveData.postValue(null);
                errorCodeLiveData.postValue(state.getActionException().getErrorCode());
            }
        };
        // A success with null data reports saveSuccess as false and keeps the current list; a
        // failure posts only the error code, not saveSuccess.
        saveLimitSpeedObserver = (Observable observable, Object data) -> {
            loadingLiveData.postValue(false);
            State state = (State) data;
            if (state.isSuccess()) {
                List<WifiInfo> wifiList = (List<WifiInfo>) state.getData();
                saveSuccessLiveData.postValue(wifiList != null);
                if (wifiList != null) {
                    wifiInfoLiveData.postValue((List<WifiInfo>) state.getData());
                }
            } else {
                errorCodeLiveData.postValue(state.getActionException().getErrorCode());
            }
        };

        delLimitSpeedObserver = (Observable observable, Object data) -> {
            loadingLiveData.postValue(false);
            State state = (State) data;

            // A deletion counts as successful only when isSuccess holds and the data is non-null;
            // a failed delete posts false but no error code.
            boolean isSuccessfulDeletion = state.isSuccess();
            if (state.isSuccess()) {
                if (state.getData() != null) {
                    wifiInfoLiveData.postValue((List<WifiInfo>) state.getData());
                } else {
                    isSuccessfulDeletion = false;
                }
            }
            delSuccessLiveData.postValue(isSuccessfulDeletion);
        };
        MainThreadEventBus.getInstance().addObserver(EventId.QUERY_WIFI_INFO, queryWifiInfoObserver);
        MainThreadEventBus.getInstance().addObserver(EventId.SAVE_LIMIT_SPEED, saveLimitSpeedObserver);
        MainThreadEventBus.getInstance().addObserver(EventId.DEL_LIMIT_SPEED, delLimitSpeedObserver);
    }

    public LiveValue<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public LiveValue<Boolean> getDelSuccessLiveData() {
        return delSuccessLiveData;
    }

    public LiveValue<String> getErrorCodeLiveData() {
        return errorCodeLiveData;
    }

    public LiveValue<Boolean> getSaveSuccessLiveData() {
        return saveSuccessLiveData;
    }

    public LiveValue<List<WifiInfo>> getWifiInfoLiveData() {
        return wifiInfoLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Each removal uses the same event id as its registration.
        MainThreadEventBus.getInstance().removeObserver(EventId.QUERY_WIFI_INFO, queryWifiInfoObserver);
        MainThreadEventBus.getInstance().removeObserver(EventId.SAVE_LIMIT_SPEED, saveLimitSpeedObserver);
        MainThreadEventBus.getInstance().removeObserver(EventId.DEL_LIMIT_SPEED, delLimitSpeedObserver);
    }

    public void enableLimitSpeed(boolean isFrequencyBand, boolean displayLoadingWindow) {
        // Loading is raised only on request, but the query observer posts false either way.
        if (displayLoadingWindow) {
            loadingLiveData.postValue(true);
        }
        WifiLimitSpeedManager.getInstance().queryWifiInfo(isFrequencyBand);
    }

    public void updateWifiLimit(WifiInfo wifi, boolean isFrequencyBand) {
        // Always raises loading, which stays on until one of the observers posts false.
        loadingLiveData.postValue(true);
        WifiLimitSpeedManager.getInstance().updateWifiLimit(wifi, isFrequencyBand);
    }
}
