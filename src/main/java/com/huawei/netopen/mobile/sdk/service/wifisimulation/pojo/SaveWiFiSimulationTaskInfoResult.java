/*
 * Carries the outcome of saving a simulation task and adds nothing to the BaseResult it extends.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class SaveWiFiSimulationTaskInfoResult extends BaseResult {
}
