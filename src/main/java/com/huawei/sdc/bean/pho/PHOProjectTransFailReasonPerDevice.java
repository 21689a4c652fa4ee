/*
 * Pairs a device id with an integer cause code, which can be passed to
 * PHOProjectTransFailReasonEnum.getEnumName to get display text.
 */
package com.huawei.sdc.bean.pho;

public class PHOProjectTransFailReasonPerDevice {
    private String devId;
    private int cause;

    public int getCause() {
        return cause;
    }

    public String getDevId() {
        return devId;
    }

    public void setCause(int cause) {
        this.cause = cause;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
