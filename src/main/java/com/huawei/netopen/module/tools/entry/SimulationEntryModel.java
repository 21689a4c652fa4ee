/*
 * Fetches one page of saved Wi-Fi simulation records from the maintenance SDK service and
 * publishes it into a LiveValue that the caller owns. Each request carries a fixed limit of five
 * and the caller's offset. Both outcomes post a list, so observers never receive null from this
 * path.
 */
package com.huawei.netopen.module.tools.entry;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryWiFiSimulationHistoryRecordParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskResult;

import java.util.Collections;
import java.util.List;

import unnamed.LiveValue;

/**
 * 模拟入口模型
 */
public class SimulationEntryModel extends BaseMvvmModel
{
    /**
     * Sent as the request limit on every page query.
     */
    private static final int MY_SOLUTION_PAGE_SIZE = 5;
    private static final String TAG = SimulationEntryModel.class.getName();

    /**
     * 分页查询已创建的户型方案，失败时返回空列表
     *
     * @param houseSolutions 创建的户型
     * @param offset         偏移量
     */
    public void queryCreatedHouseSolution(LiveValue<List<SimulationTaskResult>> houseSolutions, int offset)
    {
        QueryWiFiSimulationHistoryRecordParam simulationHistoryRecordParam =
                new QueryWiFiSimulationHistoryRecordParam();
        simulationHistoryRecordParam.setLimit(MY_SOLUTION_PAGE_SIZE);
        // Passed through unchanged, so offset 10 produces a request with offset 10 and limit 5.
        simulationHistoryRecordParam.setOffset(offset);
        ModuleFactory.getMaintenanceSDKService().queryWiFiSimulationHistoryRecord(simulationHistoryRecordParam,
                new Callback<List<SimulationTaskResult>>()
                {
                    @Override
                    public void handle(List<SimulationTaskResult> value)
                    {
                        Logger.info(TAG, "queryWiFiSimulationHistoryRecord success");
                        houseSolutions.postValue(value);
                    }

                    @Override
                    public void exception(ActionException exception)
                    {
                        Logger.error(TAG, "queryWiFiSimulationHistoryRecord failed", exception);
                        // An empty list stands for both a failed query and an empty page, so
                        // observers cannot tell the two apart.
                        houseSolutions.postValue(Collections.emptyList());
                    }
                });
    }
}
