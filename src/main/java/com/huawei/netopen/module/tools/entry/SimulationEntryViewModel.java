/*
 * Exposes the saved simulation records as a LiveValue for the entry screen and forwards page
 * requests to SimulationEntryModel, which posts each page into that same LiveValue.
 */
package com.huawei.netopen.module.tools.entry;

import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskResult;

import java.util.List;

import unnamed.LiveValue;

/**
 * 模拟入口ViewModel
 */
public class SimulationEntryViewModel extends BaseMvvmViewModel<SimulationEntryModel>
{
    private final LiveValue<List<SimulationTaskResult>> myHouseSolutions;

    /**
     * 构造函数
     */
    public SimulationEntryViewModel()
    {
        myHouseSolutions = new LiveValue<>();
    }

    @Override
    public SimulationEntryModel createModel()
    {
        return new SimulationEntryModel();
    }

    public LiveValue<List<SimulationTaskResult>> getMyHouseSolution()
    {
        return myHouseSolutions;
    }

    public void queryMyHouseSolution(int offset)
    {
        // The model writes the page into myHouseSolutions, so results arrive through
        // getMyHouseSolution rather than as a return value.
        model.queryCreatedHouseSolution(myHouseSolutions, offset);
    }
}
