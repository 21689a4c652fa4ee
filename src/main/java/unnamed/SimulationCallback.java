package unnamed;

import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;

/**
 * Hears the end of a Wi-Fi coverage simulation: its result, or the cloud's error code.
 */
public interface SimulationCallback {
    void onSuccess(SimulationResult result);

    void onFail(String errorCode);
}
