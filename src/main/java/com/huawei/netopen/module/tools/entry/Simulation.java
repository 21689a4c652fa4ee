/*
 * Runs a Wi-Fi simulation through the maintenance SDK service and hands the downloaded result to a
 * SimulationCallback. startSimulation submits the task and records the returned task ID in
 * currentTaskId. It then calls getSimulationResult with that ID and the same callback, so one
 * callback receives either the downloaded result or a single error code. One shared instance,
 * built lazily through a nested holder class, keeps the ID of the last task that started
 * successfully.
 */
package com.huawei.netopen.module.tools.entry;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.DownloadWiFiSimulationResultParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResultType;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationParamV2;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationResult;

import unnamed.SimulationCallback;

/**
 * 模拟
 */
public final class Simulation
{

    private static final String TAG = Simulation.class.getSimpleName();

    /**
     * Written only when a start request succeeds, so it is null until the first success and a
     * failed start leaves the earlier ID in place.
     */
    private String currentTaskId;

    private Simulation()
    {
    }

    /**
     * 获取模拟的实例
     *
     * @return 模拟实例
     */
    public static Simulation getInstance()
    {
        return SingleTon.INSTANCE;
    }

    public String getCurrentTaskId()
    {
        return currentTaskId;
    }

    /**
     * Java loads this holder class, and so builds INSTANCE, only on the first getInstance call.
     */
    private static class SingleTon
    {
        private static final Simulation INSTANCE = new Simulation();
    }

    /**
     * 获取模拟结果
     *
     * @param taskId   任务ID
     * @param callback 回调接口
     */
    public void getSimulationResult(String taskId, SimulationCallback callback)
    {
        DownloadWiFiSimulationResultParam downloadWiFiSimulationResultParam =
                new DownloadWiFiSimulationResultParam();
        downloadWiFiSimulationResultParam.setTaskId(taskId);
        // Requests the RESULT file type of the task, which comes back as a SimulationResult.
        downloadWiFiSimulationResultParam.setFileType(SimulationResultType.RESULT);
        ModuleFactory.getMaintenanceSDKService().downloadWiFiSimulationResult(downloadWiFiSimulationResultParam,
                new Callback<SimulationResult>()
                {
                    @Override
                    public void handle(SimulationResult result)
                    {
                        Logger.info(TAG, "downloadWiFiSimulationResult success");
                        callback.onSuccess(result);
                    }

                    @Override
                    public void exception(ActionException exception)
                    {
                        // The caller gets only the error code; the exception itself is kept only
                        // in the log.
                        callback.onFail(exception.getErrorCode());
                        Logger.error(TAG, "downloadWiFiSimulationResult failed", exception);
                    }
                });
    }

    /**
     * 开始模拟
     *
     * @param simulation 模拟信息
     * @param callback   回调信息
     */
    public void startSimulation(StartWiFiSimulationParamV2 simulation, SimulationCallback callback)
    {
        ModuleFactory.getMaintenanceSDKService().startWiFiSimulationV2(simulation, new Callback<StartWiFiSimulationResult>()
        {
            @Override
            public void handle(StartWiFiSimulationResult result)
            {
                Logger.info(TAG, "startWiFiSimulation success");
                // Stored before the download starts, so getCurrentTaskId already returns this task
                // while its result is still being fetched.
                currentTaskId = result.getTaskId();
                // Chains the download with the caller's callback, so onSuccess receives the
                // simulation result rather than the start response, and a download failure reaches
                // the same onFail.
                getSimulationResult(currentTaskId, callback);
            }

            @Override
            public void exception(ActionException exception)
            {
                callback.onFail(exception.getErrorCode());
                Logger.error(TAG, "startWiFiSimulation failed", exception);
            }
        });
    }
}
