package com.huawei.netopen.module.ont.apspeedlimit;

import androidx.lifecycle.ViewModel;

import com.huawei.netopen.common.entity.State;
import com.huawei.netopen.common.utils.eventnotify.EventId;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.GlobalSpeedLimit;
import com.huawei.netopen.module.ont.apspeedlimit.model.ApSpeedLimitRepository;
import com.huawei.netopen.module.ont.apspeedlimit.model.LocalConfigEntity;

import java.util.List;
import java.util.Observer;

import unnamed.MainThreadEventBus;
import unnamed.LiveValue;
import androidx.annotation.Nullable;

/**
 * ApSpeedLimitViewModel
 *
 */
public class ApSpeedLimitViewModel extends ViewModel {
    /**
     * global speed limit configuration
     */
    private final LiveValue<GlobalSpeedLimit> globalConfigLiveData = new LiveValue<>();

    /**
     * local speed limit configuration of the APs, a list of LocalConfigEntity
     */
    private final LiveValue<List<LocalConfigEntity>> localConfigLiveData = new LiveValue<>();

    /**
     * AP list
     */
    private final LiveValue<List<LanDevice>> apDeviceList = new LiveValue<>();

    /**
     * Boolean save result
     */
    private final LiveValue<Boolean> saveResultLiveData = new LiveValue<>();

    /**
     * Boolean for deletion
     */
    private final LiveValue<Boolean> deleteSuccessLiveData = new LiveValue<>();

    /**
     * Loader status
     */
    private final LiveValue<Boolean> loadingLiveData = new LiveValue<>();

    /**
     * Failure messages of the configuration
     */
    private final LiveValue<String> setConfigFailed = new LiveValue<>();

    /**
     * whether a non-silent global query waits for globalObserver to clear the loading state
     */
    private volatile boolean isGlobalQueryLoading;

    /**
     * classwise observer for global
     */
    private Observer globalObserver;

    /**
     * classwise observer for local speed limit configuration
     */
    private Observer localObserver;

    /**
     * classwise observer for set global speed limit configuration
     */
    private Observer setGlobalObserver;

    /**
     * classwise observer for set local speed limit configuration
     */
    private Observer setLocalObserver;

    /**
     * classwise observer for delete speed limit configuration
     */
    private Observer delConfigObserver;

    /**
     * classwise observer for the AP device list
     */
    private Observer apListObserver;

    /**
     * ApSpeedLimitViewModel
     */
    public ApSpeedLimitViewModel() {
        // The observer fields are only assigned inside initObserver, so it must run before the
        // register calls, or each register call would receive null.
        initObserver();
        MainThreadEventBus.getInstance().register(EventId.QUERY_GLOBAL_CONFIG, globalObserver);
        MainThreadEventBus.getInstance().register(EventId.QUERY_LOCAL_CONFIG, localObserver);
        MainThreadEventBus.getInstance().register(EventId.SET_GLOBAL_CONFIG, setGlobalObserver);
        MainThreadEventBus.getInstance().register(EventId.SET_LOCAL_CONFIG, setLocalObserver);
        MainThreadEventBus.getInstance().register(EventId.DELETE_LIMIT_SPEED, delConfigObserver);
        MainThreadEventBus.getInstance().register(EventId.QUERY_AP_LIST, apListObserver);
    }

    /**
     * delete the limit speed configuration of devices
     *
     * @param deviceMacList devices whose configuration is deleted
     */
    public void deleteDevice(List<String> deviceMacList) {
        // The waiting screen shown here is hidden by delConfigObserver when the delete result
        // arrives on DELETE_LIMIT_SPEED.
        loadingLiveData.postValue(true);
        ApSpeedLimitRepository.getInstance().delLimitSpeedConfig(deviceMacList);
    }

    /**
     * get the limit speed configuration of APlist
     *
     * @return List<LanDevice> device list configuration
     */
    public LiveValue<List<LanDevice>> getApDeviceList() {
        return apDeviceList;
    }

    /**
     * if delete the configuration succeeded
     *
     * @return if success
     */
    public LiveValue<Boolean> getDeleteSuccessLiveData() {
        return deleteSuccessLiveData;
    }

    /**
     * get the global speed limit configuration
     *
     * @return GlobalSpeedLimit
     */
    public LiveValue<GlobalSpeedLimit> getGlobalConfigLiveData() {
        return globalConfigLiveData;
    }

    /**
     * get the loading status
     *
     * @return is loading
     */
    public LiveValue<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    /**
     * get the local configuration of device
     *
     * @return List<LocalConfigEntity> device local config list
     */
    public LiveValue<List<LocalConfigEntity>> getLocalConfigLiveData() {
        return localConfigLiveData;
    }

    /**
     * get the result of save config
     *
     * @return save config result
     */
    public LiveValue<Boolean> getSaveResultLiveData() {
        return saveResultLiveData;
    }

    /**
     * get status of config
     *
     * @return status of config
     */
    public LiveValue<String> getSetConfigFailed() {
        return setConfigFailed;
    }

    @Override
    protected void onCleared() {
        // Each unregister passes the same observer instance that the constructor registered. The
        // fields are never reassigned after construction, so every registration is matched.
        super.onCleared();

        //unregister eventBus
        MainThreadEventBus.getInstance().unregister(EventId.QUERY_GLOBAL_CONFIG, globalObserver);
        MainThreadEventBus.getInstance().unregister(EventId.QUERY_LOCAL_CONFIG, localObserver);
        MainThreadEventBus.getInstance().unregister(EventId.SET_GLOBAL_CONFIG, setGlobalObserver);
        MainThreadEventBus.getInstance().unregister(EventId.SET_LOCAL_CONFIG, setLocalObserver);
        MainThreadEventBus.getInstance().unregister(EventId.DELETE_LIMIT_SPEED, delConfigObserver);
        MainThreadEventBus.getInstance().unregister(EventId.QUERY_AP_LIST, apListObserver);
    }

    /**
     * queryAllConfigInfo
     */
    public void queryAllConfigInfo() {
        loadingLiveData.postValue(true);
        ApSpeedLimitRepository.getInstance().queryGlobalConfigFromSdk();
        // Loading is posted true once for two requests. globalObserver does not post false for
        // this request, so the waiting screen is hidden by localObserver when the local result
        // arrives.
        ApSpeedLimitRepository.getInstance().queryAllLocalConfig(false, false);
    }

    /**
     * qery ap list
     */
    public void queryApList() {
        loadingLiveData.postValue(true);
        // Both flags go straight to the repository. Loading is cleared by whichever observer
        // receives the result.
        ApSpeedLimitRepository.getInstance().queryAllLocalConfig(false, true);
    }

    /**
     * query the global configuration
     *
     * @param isSilent isSilent
     */
    public void queryGlobalConfig(boolean isSilent) {
        // A silent query leaves the loading state untouched. A non-silent one is cleared by
        // globalObserver when the global result arrives.
        if (!isSilent) {
            isGlobalQueryLoading = true;
            loadingLiveData.postValue(true);
        }
        ApSpeedLimitRepository.getInstance().queryGlobalConfigFromSdk();
    }

    /**
     * query the local configuration
     *
     * @param isSilent isSilent
     */
    public void queryLocalConfig(boolean isSilent) {
        // This query never changes the loading state here, even when isSilent is false. The flag
        // only goes to the repository.
        ApSpeedLimitRepository.getInstance().queryAllLocalConfig(isSilent, false);
    }

    /**
     * save speed limit configuration
     *
     * @param alterDeviceList alterDeviceList
     * @param isAddDeviceConfig isAddDeviceConfig
     */
    public void saveLimitSpeedConfig(List<LocalConfigEntity> alterDeviceList, boolean isAddDeviceConfig) {
        loadingLiveData.postValue(true);
        //save speed limit configuration of ap device
        ApSpeedLimitRepository.getInstance().saveApLimitSpeedConfig(alterDeviceList, isAddDeviceConfig);
    }

    /**
     * setGlobalSwitch
     *
     * @param lsd lsd
     * @param globalListener global limit speed call back
     */
    public void setGlobalSwitch(GlobalSpeedLimit lsd,
            @Nullable ApSpeedLimitActivity.GlobalLimitSpeedListener globalListener) {
        loadingLiveData.postValue(true);
        // The loading state is cleared by setGlobalObserver on SET_GLOBAL_CONFIG.
        ApSpeedLimitRepository.getInstance().setGlobalSwitchStatus(lsd, globalListener);
    }

    /**
     * initGlobalObserver
     *
     */
    private void initGlobalObserver() {
        // Event arguments are cast to State without a check. On failure, getActionException() is
        // dereferenced directly, so a failed State must carry an exception.
        globalObserver = (observable, arg) -> {
            if (isGlobalQueryLoading) {
                isGlobalQueryLoading = false;
                loadingLiveData.postValue(false);
            }
            State state = (State) arg;
            if (state.isSuccess()) {
                globalConfigLiveData.postValue((GlobalSpeedLimit) state.getData());
            } else {
                setConfigFailed.postValue(state.getActionException().getErrorCode());
            }
        };
    }

    /**
     * initObserver
     */
    private void initObserver() {
        initGlobalObserver();

        localObserver = (observable, arg) -> {
            loadingLiveData.postValue(false);
            State state = (State) arg;
            if (state.isSuccess()) {
                localConfigLiveData.postValue((List<LocalConfigEntity>) state.getData());
            } else {
                // A failure posts null to the local config list, so observers of
                // getLocalConfigLiveData must accept null.
                localConfigLiveData.postValue(null);
                setConfigFailed.postValue(state.getActionException().getErrorCode());
            }
        };

        setGlobalObserver = (observable, arg) -> {
            loadingLiveData.postValue(false);
            State state = (State) arg;
            if (state.isSuccess()) {
                globalConfigLiveData.postValue((GlobalSpeedLimit) state.getData());
            } else {
                setConfigFailed.postValue(state.getActionException().getErrorCode());
            }
        };

        setLocalObserver = (observable, arg) -> {
            loadingLiveData.postValue(false);
            State state = (State) arg;
            // The save outcome is reported only through saveResultLiveData, as true or false.
            // Unlike the other observers, setConfigFailed is not posted.
            saveResultLiveData.postValue(state.isSuccess());
        };

        delConfigObserver = (observable, arg) -> {
            loadingLiveData.postValue(false);
            State state = (State) arg;
            if (state.isSuccess()) {
                // This branch only runs on success, so it always posts true. The delete result
                // carries the refreshed local config list.
                deleteSuccessLiveData.postValue(state.isSuccess());
                localConfigLiveData.postValue((List<LocalConfigEntity>) state.getData());
            } else {
                setConfigFailed.postValue(state.getActionException().getErrorCode());
            }
        };

        apListObserver = (observable, arg) -> {
            loadingLiveData.postValue(false);
            State state = (State) arg;
            if (state.isSuccess()) {
                apDeviceList.postValue((List<LanDevice>) state.getData());
            } else {
                setConfigFailed.postValue(state.getActionException().getErrorCode());
            }
        };
    }
}
