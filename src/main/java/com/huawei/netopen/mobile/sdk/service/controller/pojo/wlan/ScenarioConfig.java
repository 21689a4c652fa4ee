/*
 * Wraps a single ScenarioType with a Lombok getter and setter.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ScenarioConfig {
    private ScenarioType scenarioType;
}
