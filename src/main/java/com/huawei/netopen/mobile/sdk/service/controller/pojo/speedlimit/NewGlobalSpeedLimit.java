/*
 * Extends GlobalSpeedLimit with maximum limits and bandwidth values.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class NewGlobalSpeedLimit extends GlobalSpeedLimit {

    private int uploadMaxLimit;
    private int downloadMaxLimit;
    private int upBandwidth;
    private int downBandwith;
}
