/*
 * Backs the Wi-Fi simulation screen with three data sources, each writing into a LiveValue that
 * the caller supplies. They are a simulation result fetched through the shared Simulation
 * instance, a house model queried from the maintenance SDK service, and a sorted device list from
 * DeviceListSorter. SimulationCallbackImpl turns Simulation's success and failure callbacks into a
 * result or a null on one LiveValue. WiFiSimulationViewModel reuses this callback when it starts a
 * simulation.
 */
package com.huawei.netopen.module.tools.entry;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseType;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseModelParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;

import java.util.List;

import unnamed.DeviceListSorter;
import unnamed.LiveValue;
import unnamed.SimulationCallback;

/**
 * WiFi模拟模型
 */
public class WiFiSimulationModel extends BaseMvvmModel
{
    private static final String TAG = WiFiSimulationModel.class.getSimpleName();

    /**
     * 获取模拟结果
     *
     * @param taskId        任务ID
     * @param simulationData 模拟数据
     */
    public void getSimulationResult(String taskId, LiveValue<SimulationResult> simulationData)
    {
        // Creates a new callback for each call, bound to the given LiveValue.
        Simulation.getInstance().getSimulationResult(taskId, new SimulationCallbackImpl(simulationData));
    }

    /**
     * 查询户型
     *
     * @param houseId     户型id
     * @param houseData   户型数据
     * @param isCreatedUP 是否为上传的户型
     */
    public void queryHouseData(String houseId, LiveValue<HouseData> houseData, boolean isCreatedUP)
    {
        QueryHouseModelParam queryHouseModelParam = new QueryHouseModelParam();
        queryHouseModelParam.setHouseId(houseId);
        // true selects HouseType.UPLOAD and false selects HouseType.PRESET.
        queryHouseModelParam.setHouseType(isCreatedUP ? HouseType.UPLOAD : HouseType.PRESET);
        ModuleFactory.getMaintenanceSDKService().queryHouseModel(queryHouseModelParam, new Callback<HouseData>()
        {
            @Override
            public void handle(HouseData value)
            {
                houseData.setValue(value);
            }

            @Override
            public void exception(ActionException exception)
            {
                // A null value marks the failure, so observers of houseData must handle null.
                houseData.setValue(null);
                Logger.error(TAG, "queryHouseModel failed", exception);
            }
        });
    }

    /**
     * 查询可选择的ONT/AP设备列表
     *
     * @param deviceList 设备列表
     */
    public void querySelectOntList(LiveValue<List<OntDeviceItem>> deviceList)
    {
        // The sort runs on the calling thread, and only its result is posted.
        deviceList.postValue(DeviceListSorter.sortDevices());
    }

    /**
     * Static, so it holds no reference to a model and the view model can build it directly.
     */
    public static class SimulationCallbackImpl implements SimulationCallback
    {
        private final LiveValue<SimulationResult> wifiData;

        public SimulationCallbackImpl(LiveValue<SimulationResult> wifiData)
        {
            this.wifiData = wifiData;
        }

        /**
         * 失败回调
         *
         * @param errorCode 错误码
         */
        @Override
        public void onFail(String errorCode)
        {
            Logger.error(TAG, "Simulation error:%s", errorCode);
            // Null is the only failure signal an observer gets; the error code stays in the log.
            wifiData.setValue(null);
        }

        /**
         * 成功回调
         *
         * @param result 模拟结果
         */
        @Override
        public void onSuccess(SimulationResult result)
        {
            wifiData.setValue(result);
        }
    }
}
