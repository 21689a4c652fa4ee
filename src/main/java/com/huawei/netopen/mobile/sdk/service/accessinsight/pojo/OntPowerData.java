/*
 * Thin wrapper that holds the optical power values as a list of PowerData under the property
 * ontPower.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import java.util.List;

import androidx.annotation.Keep;

/**
 * 出参数据实体，包裹一层
 *
 */
public class OntPowerData {
    /**
     * 功率值
     */
    private List<PowerData> ontPower;

    /**
     * Returns the stored list reference. It is null until set.
     */
    @Keep
    public List<PowerData> getOntPower() {
        return ontPower;
    }

    @Keep
    public void setOntPower(List<PowerData> ontPower) {
        this.ontPower = ontPower;
    }
}
