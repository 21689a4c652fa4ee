/*
 * Holds an optimization outcome: a status, a list of per-device results, and total, success and
 * failure counts for the 2G and 5G groups. fastjson2 maps each count, through annotations on its
 * getter and its setter, to keys such as "2GRadioNum" and "5GRadioFail". These keys start with a
 * digit, so they cannot be Java property names. The status and the list use their default property
 * names.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan;

import com.alibaba.fastjson2.annotation.JSONField;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceOptimizeResult;

import java.util.List;


public class RadioOptimizeResult {

    private String optimizeStatus;

    private List<DeviceOptimizeResult> list;

    /**
     * Counts are kept as the strings received and are never parsed here, so a malformed count
     * surfaces only when a caller converts it.
     */
    private String radioNum2GP4;

    private String radioSucc2GP4;

    private String radioFail2GP4;

    private String radioNum5G;

    private String radioSucc5G;

    private String radioFail5G;

    public List<DeviceOptimizeResult> getList() {
        return list;
    }

    public String getOptimizeStatus() {
        return optimizeStatus;
    }

    /**
     * The same name is set on the getter and on its setter, so one key is used for both writing
     * and reading; renaming only one side would break the round trip.
     */
    @JSONField(name = "2GRadioFail")
    public String getRadioFail2GP4() {
        return radioFail2GP4;
    }

    @JSONField(name = "5GRadioFail")
    public String getRadioFail5G() {
        return radioFail5G;
    }

    @JSONField(name = "2GRadioNum")
    public String getRadioNum2GP4() {
        return radioNum2GP4;
    }

    @JSONField(name = "5GRadioNum")
    public String getRadioNum5G() {
        return radioNum5G;
    }

    @JSONField(name = "2GRadioSucc")
    public String getRadioSucc2GP4() {
        return radioSucc2GP4;
    }

    @JSONField(name = "5GRadioSucc")
    public String getRadioSucc5G() {
        return radioSucc5G;
    }

    public void setList(List<DeviceOptimizeResult> list) {
        this.list = list;
    }

    public void setOptimizeStatus(String optimizeStatus) {
        this.optimizeStatus = optimizeStatus;
    }

    @JSONField(name = "2GRadioFail")
    public void setRadioFail2GP4(String radioFail2GP4) {
        this.radioFail2GP4 = radioFail2GP4;
    }

    @JSONField(name = "5GRadioFail")
    public void setRadioFail5G(String radioFail5G) {
        this.radioFail5G = radioFail5G;
    }

    @JSONField(name = "2GRadioNum")
    public void setRadioNum2GP4(String radioNum2GP4) {
        this.radioNum2GP4 = radioNum2GP4;
    }

    @JSONField(name = "5GRadioNum")
    public void setRadioNum5G(String radioNum5G) {
        this.radioNum5G = radioNum5G;
    }

    @JSONField(name = "2GRadioSucc")
    public void setRadioSucc2GP4(String radioSucc2GP4) {
        this.radioSucc2GP4 = radioSucc2GP4;
    }

    @JSONField(name = "5GRadioSucc")
    public void setRadioSucc5G(String radioSucc5G) {
        this.radioSucc5G = radioSucc5G;
    }
}
