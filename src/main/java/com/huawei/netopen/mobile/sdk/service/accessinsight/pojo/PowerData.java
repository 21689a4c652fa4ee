package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import unnamed.Keep2;

/**
 * 查询光功率信息
 *
 */
public class PowerData {
    /**
     * Power readings are kept as strings exactly as given; this class does no parsing and no unit
     * conversion.
     */
    private String rxPower;

    private String txPower;

    private long time;

    @Keep2
    public String getRxPower() {
        return rxPower;
    }

    @Keep2
    public long getTime() {
        return time;
    }

    @Keep2
    public String getTxPower() {
        return txPower;
    }

    @Keep2
    public void setRxPower(String rxPower) {
        this.rxPower = rxPower;
    }

    @Keep2
    public void setTime(long time) {
        this.time = time;
    }

    @Keep2
    public void setTxPower(String txPower) {
        this.txPower = txPower;
    }
}
