/*
 * Holds an AP's MAC, its last reset reason, last offline reason and last reset terminal, plus a
 * machine item string, through plain getters and setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.ap;

import com.alibaba.fastjson2.annotation.JSONField;

import androidx.annotation.Keep;

public class APSystemInfo {

    private String mac;

    private String lastResetReason;

    private String lastOfflineReason;

    private String lastResetTerminal;


    /**
     * fastjson2 reads and writes this field under the JSON key MachineItem rather than under the
     * field name.
     */
    @JSONField(name = "MachineItem")
    private String onuMachineItem;

    public String getLastOfflineReason() {
        return lastOfflineReason;
    }

    public String getLastResetReason() {
        return lastResetReason;
    }

    public String getLastResetTerminal() {
        return lastResetTerminal;
    }

    public String getMac() {
        return mac;
    }

    @Keep
    public String getOnuMachineItem() {
        return onuMachineItem;
    }

    public void setLastOfflineReason(String lastOfflineReason) {
        this.lastOfflineReason = lastOfflineReason;
    }

    public void setLastResetReason(String lastResetReason) {
        this.lastResetReason = lastResetReason;
    }

    public void setLastResetTerminal(String lastResetTerminal) {
        this.lastResetTerminal = lastResetTerminal;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Keep
    public void setOnuMachineItem(String onuMachineItem) {
        this.onuMachineItem = onuMachineItem;
    }
}
