/*
 * Pairs a device id with a PHOProjectDevicesSetResultDIR result object; both are plain references
 * that stay null until their setters are called.
 */
package com.huawei.sdc.bean.pho;

public class PHOProjectDevicesSetResultDI {
    private String device_id;
    private PHOProjectDevicesSetResultDIR result;

    public String getDevice_id() {
        return device_id;
    }

    public PHOProjectDevicesSetResultDIR getResult() {
        return result;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setResult(PHOProjectDevicesSetResultDIR result) {
        this.result = result;
    }
}
