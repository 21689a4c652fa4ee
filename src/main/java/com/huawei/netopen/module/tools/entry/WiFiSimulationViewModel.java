/*
 * Holds the Wi-Fi simulation screen's state in three SingleLiveData values, for the house data,
 * the simulation result and the selectable devices, and fills them through WiFiSimulationModel.
 * startSimulate builds a StartWiFiSimulationParamV2 from the house, the placed markers and the
 * area text. It then starts the task through the shared Simulation instance. The start path and
 * getSimulationResult both write into wifiLiveData, so one observer sees results from either path.
 */
package com.huawei.netopen.module.tools.entry;

import com.huawei.netopen.common.utils.tools.NumberUtil;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.GridSize;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationDeviceInfo;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationParamV2;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveValue;
import androidx.annotation.NonNull;

/**
 * WiFi模拟的视图模型
 */
public class WiFiSimulationViewModel extends BaseMvvmViewModel<WiFiSimulationModel>
{
    /**
     * SingleLiveData forwards each set value once, so an observer that subscribes after delivery
     * does not receive an earlier house model again.
     */
    private final LiveValue<HouseData> houseDataLiveData = new SingleLiveData<>();

    private final LiveValue<SimulationResult> wifiLiveData = new SingleLiveData<>();

    private final LiveValue<List<OntDeviceItem>> ontAndApSelectDeviceList = new SingleLiveData<>();

    @Override
    public WiFiSimulationModel createModel()
    {
        return new WiFiSimulationModel();
    }

    /**
     * 获取房子数据
     *
     * @return 房子数据
     */
    public LiveValue<HouseData> getHouseDataLiveData()
    {
        return houseDataLiveData;
    }

    /**
     * 获取可选择的设备列表
     *
     * @return 列表
     */
    public LiveValue<List<OntDeviceItem>> getSelectDeviceList()
    {
        return ontAndApSelectDeviceList;
    }

    /**
     * 获取模拟结果
     *
     * @param taskId 任务ID
     */
    public void getSimulationResult(String taskId)
    {
        model.getSimulationResult(taskId, wifiLiveData);
    }

    /**
     * WiFi模拟数据
     *
     * @return WiFi模拟数据
     */
    public LiveValue<SimulationResult> getWifiLiveData()
    {
        return wifiLiveData;
    }

    /**
     * 分析选择设备列表
     *
     */
    public void parseSelectDeviceList()
    {
        model.querySelectOntList(ontAndApSelectDeviceList);
    }

    /**
     * 查询房子数据
     *
     * @param houseId     户型ID
     * @param isCreatedUP 是否为上传的户型
     */
    public void queryHouseData(String houseId, boolean isCreatedUP)
    {
        model.queryHouseData(houseId, houseDataLiveData, isCreatedUP);
    }

    /**
     * 开始模拟
     *
     * @param houseData     房子数据
     * @param houseUid      房屋ID
     * @param markers       设备列表
     * @param housePxInMeter 户型面积
     * @param isCreatedUP   是否为上传的户型
     */
    public void startSimulate(@NonNull HouseData houseData, String houseUid, @NonNull List<Marker> markers,
                              String housePxInMeter, boolean isCreatedUP)
    {
        // These explicit checks back the @NonNull annotations, so a null argument throws
        // NullPointerException before any request is built.
        if (houseData == null) {
            throw new NullPointerException("houseData is marked non-null but is null");
        }

        if (markers == null) {
            throw new NullPointerException("markers is marked non-null but is null");
        }
        StartWiFiSimulationParamV2 simulationParam = new StartWiFiSimulationParamV2();
        // Uploaded houses send the full house data and an area, while preset houses send only
        // houseUid; the area is rounded to the nearest whole number, so "3.456" becomes 346.
        if (isCreatedUP)
        {
            simulationParam.setHouseData(houseData);
            // Rounded after the multiplication, so the fraction is kept. For example, "12.7"
            // gives 12.7 × 100 = 1270.
            simulationParam.setHouseArea(Math.round(NumberUtil.parseFloat(housePxInMeter) * 100));
        }
        else
        {
            simulationParam.setHouseUid(houseUid);
        }

        // The grid size is fixed to GRID_SIZE_ZERO_FOUR for every request.
        simulationParam.setGridSize(GridSize.GRID_SIZE_ZERO_FOUR);

        List<SimulationDeviceInfo> simulationDeviceInfoList = new ArrayList<>();

        // With no markers the device list is never set, and with markers that are all null an
        // empty list is set.
        if (!markers.isEmpty())
        {
            for (int i = 0; i < markers.size(); i++)
            {
                Marker marker = markers.get(i);

                // Null entries are skipped, so the device list can be shorter than markers.
                if (marker == null)
                {
                    continue;
                }

                Point point = marker.getPoint();
                // Coordinates are divided by 1000, so a marker at (2500, 1200) is sent as (2.5,
                // 1.2).
                SimulationDeviceInfo simulationDeviceInfo =
                        new SimulationDeviceInfo(marker.getRouterInfo().getDrawableName(),
                                point.getPointX() / 1000.0f, point.getPointY() / 1000.0f, 1.f);
                simulationDeviceInfoList.add(simulationDeviceInfo);
            }

            simulationParam.setDeviceInfoList(simulationDeviceInfoList);
        }
        // Goes straight to the Simulation singleton rather than through model, and reuses
        // wifiLiveData so the downloaded result lands where getSimulationResult also writes.
        Simulation.getInstance().startSimulation(simulationParam, new WiFiSimulationModel.SimulationCallbackImpl(wifiLiveData));
    }
}
