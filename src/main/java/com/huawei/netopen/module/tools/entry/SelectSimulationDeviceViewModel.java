/*
 * View model exposing three observable device lists, ONT, AP and all, for choosing simulation
 * devices; queryDeviceModel hands them to the inherited model, which fills them asynchronously.
 */
package com.huawei.netopen.module.tools.entry;

import java.util.List;

import unnamed.LiveValue;

/**
 * 模拟器考虑的虚拟设备选择
 */
public class SelectSimulationDeviceViewModel extends BaseMvvmViewModel<SelectSolutionDeviceModel> {
    private final LiveValue<List<OntDeviceItem>> ontDevice = new LiveValue<>();

    private final LiveValue<List<OntDeviceItem>> apDevice = new LiveValue<>();

    private final LiveValue<List<OntDeviceItem>> allDevices = new LiveValue<>();

    @Override
    public SelectSolutionDeviceModel createModel() {
        return new SelectSolutionDeviceModel();
    }

    public LiveValue<List<OntDeviceItem>> getAllDevices() {
        return allDevices;
    }

    public LiveValue<List<OntDeviceItem>> getApDevice() {
        return apDevice;
    }

    public LiveValue<List<OntDeviceItem>> getOntDevice() {
        return ontDevice;
    }

    /**
     * Returns before results arrive; observers of the three getters receive the posted lists once
     * the query finishes.
     */
    public void queryDeviceModel() {
        model.queryDeviceModel(ontDevice, apDevice, allDevices);
    }
}
