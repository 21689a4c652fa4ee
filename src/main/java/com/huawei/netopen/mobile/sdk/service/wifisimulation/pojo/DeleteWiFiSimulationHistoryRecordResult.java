/*
 * Adds no members, so the result carries only what BaseResult defines.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class DeleteWiFiSimulationHistoryRecordResult extends BaseResult {
}
