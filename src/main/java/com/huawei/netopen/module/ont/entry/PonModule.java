/*
 * Groups the optical-module readings of one PON port under its index, with an optional mode
 * string; the fields are set only through the constructors.
 */
package com.huawei.netopen.module.ont.entry;

import java.util.List;

/**
 * 光模块
 *
 */
public class PonModule {
    private String mode;

    private String ponIndex;

    private List<OpticalModule> opticalModule;

    /**
     * Leaves mode null, so getMode returns null for objects built this way.
     */
    public PonModule(String ponIndex, List<OpticalModule> opticalModule) {
        this.ponIndex = ponIndex;
        this.opticalModule = opticalModule;
    }

    public PonModule(String ponIndex, List<OpticalModule> opticalModule, String mode) {
        this.ponIndex = ponIndex;
        this.opticalModule = opticalModule;
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    public List<OpticalModule> getOpticalModule() {
        return opticalModule;
    }

    public String getPonIndex() {
        return ponIndex;
    }
}
