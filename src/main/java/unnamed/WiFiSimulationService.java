package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.DeleteWiFiSimulationHistoryRecordResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.DownloadWiFiSimulationResultParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseModelParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseTypeMapParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryWiFiSimulationDevicesParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryWiFiSimulationHistoryRecordParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SaveWiFiSimulationTaskInfoResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskInfo;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationParamV2;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.WiFiSimulationDeviceData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.WiFiSimulationHouseInfo;

import java.util.List;

/**
 * The Wi-Fi coverage simulation of the platform: preset house types, the devices to place, the
 * simulation tasks with their history and results, and the house model of a task.
 */
public interface WiFiSimulationService extends ApiCall {
    String getName();

    String getDescription();

    void queryHouseTypeMap(QueryHouseTypeMapParam param, Callback<List<WiFiSimulationHouseInfo>> callback);

    void queryWiFiSimulationDevices(QueryWiFiSimulationDevicesParam param,
        Callback<List<WiFiSimulationDeviceData>> callback);

    void saveWiFiSimulationTaskInfo(SimulationTaskInfo simulationTaskInfo,
        Callback<SaveWiFiSimulationTaskInfoResult> callback);

    void startWiFiSimulation(StartWiFiSimulationParam param, Callback<StartWiFiSimulationResult> callback);

    void startWiFiSimulationV2(StartWiFiSimulationParamV2 param, Callback<StartWiFiSimulationResult> callback);

    void queryHouseModel(QueryHouseModelParam queryHouseModelParam, Callback<HouseData> callback);

    void deleteWiFiSimulationHistoryRecord(String taskId, Callback<DeleteWiFiSimulationHistoryRecordResult> callback);

    void queryWiFiSimulationHistoryRecord(QueryWiFiSimulationHistoryRecordParam param,
        Callback<List<SimulationTaskResult>> callback);

    void downloadWiFiSimulationResult(DownloadWiFiSimulationResultParam param, Callback<SimulationResult> callback);
}
