/*
 * Names the deployment density scenarios with string values and looks them up by that value.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan;

public enum ScenarioType {
    /**
     * NORMAL
     */
    NORMAL("Normal"),

    /**
     * HIGHDENSITY
     */
    HIGHDENSITY("HighDensity"),

    /**
     * LOWDENSITY
     */
    LOWDENSITY("LowDensity"),

    /**
     * SPARSE
     */
    SPARSE("Sparse"),

    /**
     * AUTO
     */
    AUTO("Auto");

    private String value;

    ScenarioType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Matching is exact and case-sensitive. "highdensity", an unknown string or null all fall back
     * to NORMAL instead of failing, so the caller cannot tell a bad value from a real NORMAL.
     */
    public static ScenarioType createScenarioTypeByValue(String type) {
        ScenarioType[] scenarioTypes = ScenarioType.values();
        for(ScenarioType scenarioType: scenarioTypes) {
            if (scenarioType.value.equals(type)) {
                return scenarioType;
            }
        }
        return NORMAL;
    }
}
