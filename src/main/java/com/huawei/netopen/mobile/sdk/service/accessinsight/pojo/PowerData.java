/*
 * Carries one optical power reading: received and transmitted power as strings and the sample time
 * as a long, with every member marked Keep so reflection-based binding still finds it after
 * shrinking.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import androidx.annotation.Keep;

/**
 * 查询光功率信息
 *
 */
public class PowerData {
    private String rxPower;

    private String txPower;

    private long time;

    @Keep
    public String getRxPower() {
        return rxPower;
    }

    @Keep
    public long getTime() {
        return time;
    }

    @Keep
    public String getTxPower() {
        return txPower;
    }

    @Keep
    public void setRxPower(String rxPower) {
        this.rxPower = rxPower;
    }

    @Keep
    public void setTime(long time) {
        this.time = time;
    }

    @Keep
    public void setTxPower(String txPower) {
        this.txPower = txPower;
    }
}
